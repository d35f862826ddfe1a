// Stand-in for the RAID controller: a simulated drive group.
package SASKernel.SASLogical;

import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.MR_SPARE;
import SASKernel.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;

public class SASArray extends ISASObject
{
    /** info.size is the capacity each member gives the group. */
    public SL_ARRAY_INFO_T info = new SL_ARRAY_INFO_T();
    /** The device IDs of the members, -1 where a member is missing. */
    public short[] pds = {};

    public SL_ARRAY_INFO_T getInformation() { return info; }
    public SL_ARRAY_INFO_T getSLArrayInformation() { return info; }
    public long getSize() { return info.size; }

    /** The members, null where one is missing. */
    public ArrayList<SASPhysicalDrive> getPhysicalDriveList()
    {
        ArrayList<SASPhysicalDrive> drives = new ArrayList<SASPhysicalDrive>();
        for (short deviceId : pds)
            drives.add(((SASAdapter) parent).findDrive(deviceId));
        return drives;
    }

    public ArrayList<SASLogicalDrive> getLogicalDriveList()
    {
        ArrayList<SASLogicalDrive> lds = new ArrayList<SASLogicalDrive>();
        for (SASLogicalDrive ld : ((SASAdapter) parent).ld)
            if (ld.getSASArrayList().contains(this))
                lds.add(ld);
        return lds;
    }

    public ArrayList<SASPhysicalDrive> getDedicatedPhysicalDriveList()
    {
        ArrayList<SASPhysicalDrive> spares = new ArrayList<SASPhysicalDrive>();
        for (MR_SPARE spare : ((SASAdapter) parent).spare)
            for (short arrayId : spare.arrayRef)
                if (spare.spareType.isDedicated == 1 && arrayId == id)
                    spares.add(((SASAdapter) parent).findDrive(spare.ref.deviceId));
        return spares;
    }

    public long getSmallestPDSize()
    {
        long smallest = Long.MAX_VALUE;
        for (SASPhysicalDrive drive : getPhysicalDriveList())
            if (drive != null)
                smallest = Math.min(smallest, drive.getInformation().getcoercedSize());
        return smallest;
    }

    public boolean checkForMissingPhysicalDrive()
    {
        return getPhysicalDriveList().contains(null);
    }
}
