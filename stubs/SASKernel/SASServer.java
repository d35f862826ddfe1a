// Stand-in for the RAID controller: the host, with the partition tables of the disks its OS sees.
package SASKernel;

import KernelExceptions.VKOperationFailedException;
import SASKernel.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;

import java.util.ArrayList;

public class SASServer extends ISASObject
{
    public byte systemType;
    /** Partition tables by OS drive number. */
    public ArrayList<SL_PARTITION_INFO_T> osDrive = new ArrayList<SL_PARTITION_INFO_T>();

    public SASServer getInformation() { return this; }
    public byte getSystemType() { return systemType; }

    /** The simulation has one controller, so the OS drive number alone names the disk. */
    public SL_PARTITION_INFO_T getPartitionInfo(long receiverWWN, int osDriveNumber, short driveId, short ctrlId) throws VKOperationFailedException
    {
        if (osDriveNumber < 0 || osDriveNumber >= osDrive.size())
            throw new VKOperationFailedException(VKOperationFailedException.NO_DEVICE);
        return osDrive.get(osDriveNumber);
    }
}
