// Stand-in for the RAID controller: a simulated virtual drive and the operations it takes.
package SASKernel.SASLogical;

import KernelExceptions.VKOperationFailedException;
import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.MR_LD_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PROGRESS;
import SASKernel.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_REPOSITORY_SPACE;
import SASKernel.LibraryAPI.StoreLib.MR_LD_TARGETID_LIST;
import SASKernel.LibraryAPI.StoreLib.MR_PROGRESS;
import SASKernel.LibraryAPI.StoreLib.MR_RECON;
import SASKernel.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import SASKernel.LibraryAPI.StoreLib.mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class SASLogicalDrive extends ISASObject
{
    public MR_LD_INFO info = new MR_LD_INFO();
    public String name = "";
    public SASLogicalDriveOperationsAllowed allowed = new SASLogicalDriveOperationsAllowed();
    public byte supportLDBBM;
    public int readPolicy;
    public int IOCachePolicy;
    public int writePolicy;
    public int defaultWritePolicy;
    /** The IDs of the drive groups the virtual drive spans. */
    public short[] arrays = {};
    public MR_LD_SNAPSHOT_INFO snapshot;
    public MR_LD_SNAPSHOT_REPOSITORY_SPACE repositorySpace;
    public MR_LD_TARGETID_LIST repositoryLds;

    public MR_LD_INFO getInformation() { return info; }
    public String getName() { return name; }
    public long getSize() { return info.size; }
    public byte getSupportLDBBM() { return supportLDBBM; }
    public int getReadPolicy() { return readPolicy; }
    public int getIOCachePolicy() { return IOCachePolicy; }
    public int getWritePolicy() { return writePolicy; }
    public int getDefaultWritePolicy() { return defaultWritePolicy; }
    public SASLogicalDriveOperationsAllowed getAllAllowedOperations() { return allowed; }
    public SASLogicalDriveOperationsAllowed getLDAllowedOps() { return allowed; }
    public MR_LD_SNAPSHOT_INFO getSnapshotInformation() { return snapshot; }
    public MR_LD_SNAPSHOT_REPOSITORY_SPACE getSnapshotRepositorySpace() { return repositorySpace; }
    public MR_LD_TARGETID_LIST getSnapshotRepositoryLds() { return repositoryLds; }
    public int getArrayCount() { return getSASArrayList().size(); }

    public ArrayList<SASArray> getSASArrayList()
    {
        ArrayList<SASArray> list = new ArrayList<SASArray>();
        for (short arrayId : arrays)
        {
            SASArray group = ((SASAdapter) parent).findArray(arrayId);
            if (group != null)
                list.add(group);
        }
        return list;
    }

    /** The members of every group spanned, null where one is missing. */
    public ArrayList<SASPhysicalDrive> getConstituentPDList()
    {
        ArrayList<SASPhysicalDrive> drives = new ArrayList<SASPhysicalDrive>();
        for (SASArray group : getSASArrayList())
            drives.addAll(group.getPhysicalDriveList());
        return drives;
    }

    public Vector<SASPhysicalDrive> getGraphicalLayoutInformation()
    {
        return new Vector<SASPhysicalDrive>(getConstituentPDList());
    }

    /** A virtual drive the OS does not see has no partitions. */
    public SL_PARTITION_INFO_T getPartitionInfo() throws VKOperationFailedException
    {
        SASAdapter adapter = (SASAdapter) parent;
        for (mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T mapped : adapter.ldMap.mappedDriveInfo)
            if (mapped.driveId == id)
                return adapter.server.getPartitionInfo(adapter.receiverWWN, mapped.osDriveNumber, id, adapter.id);
        return new SL_PARTITION_INFO_T();
    }

    public int fireOperation(OperationDetails op) throws VKOperationFailedException
    {
        int code = op.getOpcode();
        if (!allows(code))
            throw new VKOperationFailedException(VKOperationFailedException.NOT_ALLOWED);
        SASAdapter adapter = (SASAdapter) parent;
        MR_LD_PROGRESS prog = info.progInfo;
        MR_LD_PARAMETERS params = info.ldConfig.params;
        switch (code)
        {
            case 2:
                if (!(op.getParam() instanceof String))
                    throw new VKOperationFailedException(VKOperationFailedException.BAD_PARAMETER);
                name = (String) op.getParam();
                break;
            case 3:
                remove();
                break;
            case 6:
                prog.active.cc = true;
                prog.cc = new MR_PROGRESS();
                break;
            case 7:
                prog.active.bgi = prog.active.cc = prog.pause.bgi = prog.pause.cc = false;
                break;
            case 9:
                prog.active.fgi = true;
                prog.fgi = new MR_PROGRESS();
                break;
            case 10:
                prog.active.fgi = false;
                break;
            case 12:
                if (!(op.getParam() instanceof MR_RECON))
                    throw new VKOperationFailedException(VKOperationFailedException.BAD_PARAMETER);
                prog.active.recon = true;
                prog.recon = new MR_PROGRESS();
                break;
            case 51249152:
                params.BadBlocksExist = 0;
                break;
            case 1162:
                allowed.disassociatedSSC = true;
                adapter.associatedLds = Arrays.copyOf(adapter.associatedLds, adapter.associatedLds.length + 1);
                adapter.associatedLds[adapter.associatedLds.length - 1] = (byte) id;
                break;
            case 1163:
                allowed.SSCCacheable = true;
                adapter.associatedLds = withoutThis(adapter.associatedLds);
                break;
            case 1165:
                params.CurrentAccessPolicy = info.ldConfig.properties.accessPolicy;
                params.AccessPolicyStatus = 0;
                break;
            case 51511808:
                prog.active.cc |= prog.pause.cc;
                prog.active.bgi |= prog.pause.bgi;
                prog.pause.cc = prog.pause.bgi = false;
                break;
            case 51511552:
                prog.active.recon |= prog.pause.recon;
                prog.pause.recon = false;
                break;
        }
        notifyEvent(81, "Virtual drive " + id + ": operation " + code);
        return 0;
    }

    /**
     * The controller's list leaves out associating with the SSD cache drive (1162), disassociating
     * (1163) and giving access back (1165): they follow the flags the controller keeps for them.
     */
    private boolean allows(int code)
    {
        SASAdapter adapter = (SASAdapter) parent;
        boolean association = adapter.info.ldOperations.SupportSSCAssociation;
        boolean cached = withoutThis(adapter.associatedLds).length < adapter.associatedLds.length;
        MR_LD_PARAMETERS params = info.ldConfig.params;
        if (code == 1162)
            return association && allowed.SSCCacheable && !cached;
        if (code == 1163)
            return association && allowed.disassociatedSSC && cached;
        if (code == 1165)
            return params.CurrentAccessPolicy == 3 && info.ldConfig.properties.accessPolicy != 3 && params.AccessPolicyStatus == 1;
        return allowed.isOperationAllowed((short) code);
    }

    /** The simulation holds no cached data, so a forced delete ends as a plain one. */
    public void deleteLD(int force) throws VKOperationFailedException
    {
        if (!allowed.isOperationAllowed((short) 3))
            throw new VKOperationFailedException(VKOperationFailedException.NOT_ALLOWED);
        remove();
        notifyEvent(81, "Virtual drive " + id + " deleted");
    }

    /** A group left with no virtual drive goes, and its drives become unconfigured good. */
    private void remove()
    {
        SASAdapter adapter = (SASAdapter) parent;
        ArrayList<SASArray> groups = getSASArrayList();
        adapter.ld.remove(this);
        adapter.associatedLds = withoutThis(adapter.associatedLds);
        for (SASArray group : groups)
        {
            if (!group.getLogicalDriveList().isEmpty())
                continue;
            adapter.array.remove(group);
            for (SASPhysicalDrive spare : group.getDedicatedPhysicalDriveList())
                spare.leaveGroup(group.id);
            for (SASPhysicalDrive drive : group.getPhysicalDriveList())
                if (drive != null)
                {
                    drive.state = 0;
                    drive.info.state.pdType.inVD = 0;
                    drive.updateAllAllowedOperations();
                }
        }
    }

    private byte[] withoutThis(byte[] ids)
    {
        byte[] left = new byte[ids.length];
        int count = 0;
        for (byte ldId : ids)
            if (ldId != id)
                left[count++] = ldId;
        return Arrays.copyOf(left, count);
    }
}
