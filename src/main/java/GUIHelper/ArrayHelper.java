/*
 * Answers questions about one drive group. Its members are found by filtering the adapter helper's
 * drive helpers, so they are the same cached helpers the trees show. Its encryption, SSD cache and
 * protection flags come from the parameters of the virtual drives on it. Each flag is true when
 * any one virtual drive has it, and false for a group with no virtual drives.
 */
package GUIHelper;

import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * ArrayHelper holds a drive group: its members and what its virtual drives say of it.
 */
public class ArrayHelper implements GUIHelperInterface
{
    private final SASArray array;
    private final AdapterHelper parent;

    public ArrayHelper(SASArray array, AdapterHelper parent)
    {
        this.array = array;
        this.parent = parent;
    }

    public ISASObject getDeviceObject()
    {
        return array;
    }

    public String getText()
    {
        return Resource.getString("ARRAY_TEXT", "Drive Group") + ": " + array.getID();
    }

    public String getDescription()
    {
        return getText();
    }

    public ImageIcon getIcon()
    {
        return AdapterHelper.getImageIcon(Resource.getString("ARRAY_IMAGE", "array.png"));
    }

    /** The members present; a missing member has no helper. */
    public PhysicalDriveHelper[] getPhysicalDrives()
    {
        ArrayList<SASPhysicalDrive> members = array.getPhysicalDriveList();
        ArrayList<PhysicalDriveHelper> drives = new ArrayList<PhysicalDriveHelper>();
        // Order follows the controller's drive list, not the group's member list.
        for (PhysicalDriveHelper drive : parent.getPhysicalDrives())
            if (members.contains(drive.getDeviceObject()))
                drives.add(drive);
        return drives.toArray(new PhysicalDriveHelper[0]);
    }

    /** The group can grow where a member has more capacity than the group takes of each. */
    public boolean canExpand()
    {
        // E.g. members of size 900 and 500 in a group taking 500 of each: the first exceeds it, so
        // the result is true.
        for (PhysicalDriveHelper drive : getPhysicalDrives())
            if (drive.getSize() > array.getSize())
                return true;
        return false;
    }

    public boolean isArrayEncrypted()
    {
        // Any encryption type other than 0 counts; isFDEOnlyDriveGroup looks for type 1 alone.
        for (MR_LD_PARAMETERS params : virtualDriveParameters())
            if (params.getEncryptionType() != 0)
                return true;
        return false;
    }

    /** A group secured by full disk encryption takes FDE-capable drives alone. */
    public boolean isFDEOnlyDriveGroup()
    {
        for (MR_LD_PARAMETERS params : virtualDriveParameters())
            if (params.getEncryptionType() == 1)
                return true;
        return false;
    }

    public boolean isSSCD()
    {
        for (MR_LD_PARAMETERS params : virtualDriveParameters())
            if (params.getisSSCD() == 1)
                return true;
        return false;
    }

    public boolean isArrayPIEnabled()
    {
        for (MR_LD_PARAMETERS params : virtualDriveParameters())
            if (params.getPIEnabled() != 0)
                return true;
        return false;
    }

    /** The parameters of the group's virtual drives. */
    private ArrayList<MR_LD_PARAMETERS> virtualDriveParameters()
    {
        ArrayList<MR_LD_PARAMETERS> parameters = new ArrayList<MR_LD_PARAMETERS>();
        // Built on every call; nothing is cached here.
        for (SASLogicalDrive ld : array.getLogicalDriveList())
            parameters.add(ld.getInformation().getldConfig().getparams());
        return parameters;
    }
}
