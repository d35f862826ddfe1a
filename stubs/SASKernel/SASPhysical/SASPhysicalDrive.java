// Stand-in for the RAID controller: a simulated drive and the operations it takes.
package SASKernel.SASPhysical;

import KernelExceptions.VKOperationFailedException;
import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.MR_PD_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_PD_PROGRESS;
import SASKernel.LibraryAPI.StoreLib.MR_PROGRESS;
import SASKernel.LibraryAPI.StoreLib.MR_SPARE;
import SASKernel.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASLogical.SASLogicalDrive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class SASPhysicalDrive extends ISASObject
{
    public MR_PD_INFO info = new MR_PD_INFO();
    public short state;
    public byte driveType;
    public String vendorInfo = "";
    public String productInfo = "";
    public String serialNumber = "";
    public String productRevisionLevel = "";
    /** The live sensor reading in Celsius, -1 where the drive has no sensor. */
    public short Temperature = -1;
    public int SSDLifeLeft;
    public byte Location;
    public int Cage;
    public int FlashType;
    public int DriveLifeWarningThreshold;
    public int DriveLifeErrorThreshold;
    private SASPhysicalDriveOperationsAllowed allowed = new SASPhysicalDriveOperationsAllowed();

    public short getDeviceId() { return id; }
    public MR_PD_INFO getInformation() { return info; }
    public short getState() { return state; }
    public byte getDriveType() { return driveType; }
    public char getMediatype() { return info.mediatype; }
    public long getSize() { return info.coercedSize; }
    public String getVendorInfo() { return vendorInfo; }
    public String getProductInfo() { return productInfo; }
    public String getSerialNumber() { return serialNumber; }
    public String getPDSerialNumber() { return serialNumber; }
    public String getProductRevisionLevel() { return productRevisionLevel; }
    public SASPhysicalDrive getSSDInformation() { return this; }
    public short getTemperature() { return Temperature; }
    public int getSSDLifeLeft() { return SSDLifeLeft; }
    public byte getLocation() { return Location; }
    public int getCage() { return Cage; }
    public int getFlashType() { return FlashType; }
    public int getDriveLifeWarningThreshold() { return DriveLifeWarningThreshold; }
    public int getDriveLifeErrorThreshold() { return DriveLifeErrorThreshold; }
    public SASPhysicalDriveOperationsAllowed getAllAllowedOperations() { return allowed; }

    /** The allowed operations follow the drive's state, as the controller's table gives them. */
    public void updateAllAllowedOperations()
    {
        ArrayList<SASPhysicalDriveOperationsAllowed> table = ((SASAdapter) parent).pdAllowed;
        allowed = state < table.size() ? table.get(state) : new SASPhysicalDriveOperationsAllowed();
    }

    public boolean isKernelOperationAllowed(int opcode)
    {
        for (int op : ((SASAdapter) parent).kernelOps)
            if (op == opcode)
                return true;
        return false;
    }

    public SASArray getSASArray()
    {
        for (SASArray group : ((SASAdapter) parent).array)
            if (group.getPhysicalDriveList().contains(this))
                return group;
        return null;
    }

    public ArrayList<SASLogicalDrive> getLogicalDriveList()
    {
        SASArray group = getSASArray();
        return group == null ? null : group.getLogicalDriveList();
    }

    /** The virtual drives that use the drive. */
    public Vector<SASLogicalDrive> getGraphicalLayoutInformation() throws VKOperationFailedException
    {
        ArrayList<SASLogicalDrive> lds = getLogicalDriveList();
        return lds == null ? new Vector<SASLogicalDrive>() : new Vector<SASLogicalDrive>(lds);
    }

    public SL_PARTITION_INFO_T getPartitionInfo(int osDriveNumber) throws VKOperationFailedException
    {
        SASAdapter adapter = (SASAdapter) parent;
        return adapter.server.getPartitionInfo(adapter.receiverWWN, osDriveNumber, id, adapter.id);
    }

    /**
     * 21 reads the temperature; an opcode with bit 0x8000 must be in the driver's list, every
     * other one allowed in the drive's state.
     */
    public int fireOperation(OperationDetails op) throws VKOperationFailedException
    {
        int code = op.getOpcode();
        if (code == 21)
        {
            if (Temperature < 0)
                throw new VKOperationFailedException(VKOperationFailedException.NO_DEVICE);
            return Temperature;
        }
        if (!((code & 0x8000) == 0x8000 ? isKernelOperationAllowed(code) : allowed.isOperationAllowed(code)))
            throw new VKOperationFailedException(VKOperationFailedException.NOT_ALLOWED);
        SASAdapter adapter = (SASAdapter) parent;
        MR_PD_PROGRESS prog = info.progInfo;
        switch (code)
        {
            case 1:
                state = 24;
                break;
            case 2:
                state = 16;
                break;
            case 3:
                SASArray missing = adapter.findArray(number(op.getParam()));
                if (missing == null || !missing.checkForMissingPhysicalDrive())
                    throw new VKOperationFailedException(VKOperationFailedException.BAD_PARAMETER);
                missing.pds[missing.getPhysicalDriveList().indexOf(null)] = id;
                info.state.pdType.inVD = 1;
                state = 16;
                break;
            case 4:
                SASArray group = getSASArray();
                if (group != null)
                    group.pds[group.getPhysicalDriveList().indexOf(this)] = -1;
                info.state.pdType.inVD = 0;
                state = 0;
                break;
            case 5:
                state = 20;
                prog.active.rbld = 1;
                prog.rbld = new MR_PROGRESS();
                break;
            case 6:
            case 34275840:
            case 34537984:
                abort();
                break;
            case 10:
            case 11:
                MR_SPARE spare = new MR_SPARE();
                spare.ref.deviceId = id;
                if (code == 11)
                {
                    SASArray served = adapter.findArray(number(op.getParam()));
                    if (served == null)
                        throw new VKOperationFailedException(VKOperationFailedException.BAD_PARAMETER);
                    spare.spareType.isDedicated = 1;
                    spare.arrayRef = new short[] {served.id};
                }
                adapter.spare.add(spare);
                state = 2;
                break;
            case 13:
                removeSpare();
                state = 0;
                break;
            case 14:
            case 15:
                info.disabledForRemoval = (byte) (code == 14 ? 1 : 0);
                break;
            case 19:
                int wanted = number(op.getParam());
                if (wanted == 0 && state == 1 || wanted == 2 && state == 64)
                    state = 0;
                else if (wanted == 1 && state == 0)
                    state = 64;
                else
                    throw new VKOperationFailedException(VKOperationFailedException.BAD_PARAMETER);
                break;
            case 34275584:
                SASPhysicalDrive destination = adapter.findDrive(number(op.getParam()));
                if (destination == null || destination == this || state != 24 || destination.state != 0 && destination.state != 2)
                    throw new VKOperationFailedException(VKOperationFailedException.BAD_PARAMETER);
                destination.removeSpare();
                destination.state = 32;
                destination.info.copyBackPartnerId = id;
                info.copyBackPartnerId = destination.id;
                destination.info.progInfo.active.CopyBack = 1;
                destination.info.progInfo.rbld = new MR_PROGRESS();
                destination.updateAllAllowedOperations();
                destination.notifyEvent(114, "Drive " + destination.id + ": copyback from drive " + id);
                break;
            case 34341632:
            case 34341120:
                info.Security.Secured = info.Security.Locked = info.Security.Foreign = false;
                info.state.pdType.isForeign = 0;
                break;
            case 17237504:
                prog.active.patrol = 1;
                prog.pause.patrol = false;
                break;
            case 34472192:
                prog.active.rbld = 1;
                prog.pause.rbld = false;
                break;
            case 34472448:
                prog.active.CopyBack = 1;
                prog.pause.CopyBack = false;
                break;
        }
        updateAllAllowedOperations();
        notifyEvent(114, "Drive " + id + ": operation " + code);
        return 0;
    }

    /** Stops a rebuild (the drive stays offline), a patrol read, an erase or a copyback onto this drive. */
    private void abort()
    {
        MR_PD_PROGRESS prog = info.progInfo;
        if (state == 20)
            state = 16;
        if (state == 32)
        {
            SASPhysicalDrive source = ((SASAdapter) parent).findDrive(info.copyBackPartnerId);
            if (source != null)
                source.info.copyBackPartnerId = -1;
            info.copyBackPartnerId = -1;
            state = 0;
        }
        prog.active.rbld = prog.active.patrol = prog.active.CopyBack = prog.active.Erase = 0;
        prog.pause.rbld = prog.pause.patrol = prog.pause.CopyBack = false;
    }

    private void removeSpare()
    {
        ArrayList<MR_SPARE> spares = ((SASAdapter) parent).spare;
        for (int i = spares.size() - 1; i >= 0; i--)
            if (spares.get(i).ref.deviceId == id)
                spares.remove(i);
    }

    /** A dedicated hot spare whose group went serves the others; serving none, it is unconfigured good. */
    public void leaveGroup(short groupId)
    {
        for (MR_SPARE spare : ((SASAdapter) parent).getspare())
            if (spare.ref.deviceId == id)
            {
                short[] left = new short[spare.arrayRef.length];
                int count = 0;
                for (short arrayId : spare.arrayRef)
                    if (arrayId != groupId)
                        left[count++] = arrayId;
                spare.arrayRef = Arrays.copyOf(left, count);
                if (count == 0)
                {
                    removeSpare();
                    state = 0;
                    updateAllAllowedOperations();
                }
            }
    }
}
