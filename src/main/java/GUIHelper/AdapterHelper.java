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
import java.util.function.Function;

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
        return helpersOf(adapter.getEnclosures(), new EnclosureHelper[0], object -> new EnclosureHelper((SASEnclosure) object, this));
    }

    public PhysicalDriveHelper[] getPhysicalDrives()
    {
        return helpersOf(adapter.getPhysicalDrives(), new PhysicalDriveHelper[0], object -> new PhysicalDriveHelper((SASPhysicalDrive) object, this));
    }

    public ArrayHelper[] getArrays()
    {
        return helpersOf(adapter.getArrays(), new ArrayHelper[0], object -> new ArrayHelper((SASArray) object, this));
    }

    public LogicalDriveHelper[] getLogicalDrives()
    {
        return helpersOf(adapter.getLogicalDrives(), new LogicalDriveHelper[0], object -> new LogicalDriveHelper((SASLogicalDrive) object, this));
    }

    /** The helpers of the objects the controller has now, made the first time each is asked for. */
    @SuppressWarnings("unchecked")
    private <T extends GUIHelperInterface> T[] helpersOf(List<? extends ISASObject> objects, T[] type, Function<ISASObject, T> create)
    {
        ArrayList<T> list = new ArrayList<T>();
        for (ISASObject object : objects)
        {
            T helper = (T) helpers.get(object);
            if (helper == null)
            {
                helper = create.apply(object);
                helpers.put(object, helper);
            }
            list.add(helper);
        }
        return list.toArray(type);
    }

    public boolean isAnyReconInProgress()
    {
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
        setChanged();
        notifyObservers(arg);
    }

    public int findunconfiguredAndOnlinePdCnt()
    {
        int count = 0;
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
