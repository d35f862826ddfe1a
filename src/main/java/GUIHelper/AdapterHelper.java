/*
 * Wraps the SASAdapter as the root node and as a factory of the other helpers. Each list getter
 * turns the adapter's current device objects into helpers through helpersOf, which makes each
 * helper once and caches it by device object, so MainFrame's repeated refreshes get the same
 * helper objects. The other methods read capability and on/off flags from the controller info and
 * properties for the helpers' rules. notifyMethod relays drive events to observers such as
 * MainFrame, which rebuilds its views.
 */
package GUIHelper;

import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_PROP;
import SASKernel.LibraryAPI.StoreLib.adapterOperations_MR_CTRL_INFO;
import SASKernel.LibraryAPI.StoreLib.pdMixSupport_MR_CTRL_INFO;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASBBU;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASEnclosure;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import javax.swing.ImageIcon;

/**
 * AdapterHelper stands for the controller: it hands out the helpers of its enclosures, drives,
 * drive groups and virtual drives, and answers the controller questions the helpers ask.
 */
public class AdapterHelper extends Observable implements GUIHelperInterface
{
    private final SASAdapter adapter;
    // One helper for each device object, made the first time it is asked for.
    private final HashMap<ISASObject, GUIHelperInterface> helpers = new HashMap<ISASObject, GUIHelperInterface>();

    public AdapterHelper(SASAdapter adapter)
    {
        this.adapter = adapter;
    }

    public ISASObject getDeviceObject()
    {
        return adapter;
    }

    public String getText()
    {
        return Resource.getString("ADAPTER_TEXT", "Controller") + " " + adapter.getCtrlID();
    }

    public String getDescription()
    {
        return getText();
    }

    public ImageIcon getIcon()
    {
        return getImageIcon(Resource.getString("ADAPTER_IMAGE", "adapter.png"));
    }

    static ImageIcon getImageIcon(String path)
    {
        // Loads an image from the class path through the system class loader; the other helpers
        // share it for their icons.
        return new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(path)));
    }

    public MR_CTRL_INFO getAdapterInfo()
    {
        return adapter.getInformation();
    }

    public MR_CTRL_PROP getAdapterProperties()
    {
        return adapter.getProperties();
    }

    /** The battery backup unit, null where the controller has none. */
    public SASBBU getBBU()
    {
        return adapter.getBBUObject();
    }

    public EnclosureHelper[] getEnclosures()
    {
        // The empty array argument fixes the runtime array type, so this cast succeeds.
        return (EnclosureHelper[]) helpersOf(adapter.getEnclosures(), new EnclosureHelper[0]);
    }

    public PhysicalDriveHelper[] getPhysicalDrives()
    {
        return (PhysicalDriveHelper[]) helpersOf(adapter.getPhysicalDrives(), new PhysicalDriveHelper[0]);
    }

    public ArrayHelper[] getArrays()
    {
        return (ArrayHelper[]) helpersOf(adapter.getArrays(), new ArrayHelper[0]);
    }

    public LogicalDriveHelper[] getLogicalDrives()
    {
        return (LogicalDriveHelper[]) helpersOf(adapter.getLogicalDrives(), new LogicalDriveHelper[0]);
    }

    /**
     * The helpers of the objects the controller has now, made the first time each is asked for,
     * in an array of the type given.
     */
    private GUIHelperInterface[] helpersOf(List<? extends ISASObject> objects, GUIHelperInterface[] type)
    {
        ArrayList<GUIHelperInterface> list = new ArrayList<GUIHelperInterface>();
        for (ISASObject object : objects)
        {
            // Looked up by device object; a helper made once is handed back on later calls,
            // keeping its observers and state.
            GUIHelperInterface helper = helpers.get(object);
            if (helper == null)
            {
                // The helper type follows the object's runtime class; anything that is not an
                // enclosure, drive or group is cast to a virtual drive, and the cast throws for
                // any other type.
                if (object instanceof SASEnclosure)
                    helper = new EnclosureHelper((SASEnclosure) object, this);
                else if (object instanceof SASPhysicalDrive)
                    helper = new PhysicalDriveHelper((SASPhysicalDrive) object, this);
                else if (object instanceof SASArray)
                    helper = new ArrayHelper((SASArray) object, this);
                else
                    helper = new LogicalDriveHelper((SASLogicalDrive) object, this);
                helpers.put(object, helper);
            }
            list.add(helper);
        }
        // toArray fills a new array of the given array's runtime class, e.g. EnclosureHelper[] for
        // new EnclosureHelper[0].
        return list.toArray(type);
    }

    public boolean isAnyReconInProgress()
    {
        // True at the first virtual drive whose active progress shows a reconstruction; false when
        // there are no virtual drives.
        for (SASLogicalDrive ld : adapter.getLogicalDrives())
            if (ld.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
                return true;
        return false;
    }

    public boolean isSecuritySupported()
    {
        return operations().getsupportSecurity() != 0;
    }

    /** Security comes from full disk encryption drives alone where the controller does not encrypt. */
    public boolean isOnlyFDESupported()
    {
        return isSecuritySupported() && operations().getsupportCtrlEncryption() == 0;
    }

    public boolean isPowerSaveSupportedOnConfiguredDrives()
    {
        return operations().getsupportPowerSaveConfigured() != 0;
    }

    public boolean isSupportPSMaxWithCache()
    {
        return operations().getsupportPSMaxWithCache() != 0;
    }

    private adapterOperations_MR_CTRL_INFO operations()
    {
        return getAdapterInfo().getadapterOperations_MR_CTRL_INFO();
    }

    public boolean isPIEnabledOnController()
    {
        return getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnablePI() != 0;
    }

    public boolean isShieldEnable()
    {
        return getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableShield() != 0;
    }

    public boolean isSSCEnabled()
    {
        return getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableSSC() != 0;
    }

    /** The IDs of the virtual drives that the SSD cache drive caches. */
    public byte[] getAssociatedLdIds()
    {
        return adapter.getAssociatedLdIds();
    }

    /** Drive events are handed on to the observers of the controller. */
    public void notifyMethod(Object arg)
    {
        // setChanged must come first, because Observable.notifyObservers does nothing for an
        // unchanged object.
        setChanged();
        notifyObservers(arg);
    }

    public int findunconfiguredAndOnlinePdCnt()
    {
        int count = 0;
        // Counts drives whose state is 0 or 24.
        for (SASPhysicalDrive drive : adapter.getPhysicalDrives())
            if (drive.getState() == 0 || drive.getState() == 24)
                count++;
        return count;
    }

    /**
     * Whether the drive may join a group beside the member, under the controller's mixing rules:
     * hard disks and SSDs, and within each, different interfaces (SAS, SATA). A group of the SSD
     * cache takes SSDs alone.
     */
    public boolean isDriveMixAllowed(SASPhysicalDrive drive, SASPhysicalDrive member, boolean forSSCD)
    {
        // The checks run in order: an SSD cache group rejects any drive whose media type is not
        // 0x01; differing media types follow allowMixSSDHDDInLD; two 0x01 drives follow
        // allowSSDMixInLD unless their interfaces match; other same-media pairs follow
        // allowMixInLD unless their interfaces match. For example, two 0x01 drives of different
        // drive types with allowSSDMixInLD 0 give false.
        pdMixSupport_MR_CTRL_INFO mix = getAdapterInfo().getpdMixSupport_MR_CTRL_INFO();
        boolean sameInterface = drive.getDriveType() == member.getDriveType();
        if (forSSCD && drive.getMediatype() != 0x01)
            return false;
        if (drive.getMediatype() != member.getMediatype())
            return mix.getallowMixSSDHDDInLD() != 0;
        if (drive.getMediatype() == 0x01)
            return sameInterface || mix.getallowSSDMixInLD() != 0;
        return sameInterface || mix.getallowMixInLD() != 0;
    }
}
