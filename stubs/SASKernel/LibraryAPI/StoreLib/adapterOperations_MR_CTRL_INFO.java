// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class adapterOperations_MR_CTRL_INFO
{
    public boolean SupportOCEwithNoDriveAddition;
    public byte supportMultipath;
    public byte globalHotSpares;
    public byte dedicatedHotSpares;
    public byte supportSecurity;
    public byte supportCtrlEncryption;
    public byte supportPowerSaveConfigured;
    public byte supportPSMaxWithCache;

    public boolean isSupportOCEwithNoDriveAddition() { return SupportOCEwithNoDriveAddition; }
    public byte getsupportMultipath() { return supportMultipath; }
    public byte getglobalHotSpares() { return globalHotSpares; }
    public byte getdedicatedHotSpares() { return dedicatedHotSpares; }
    public byte getsupportSecurity() { return supportSecurity; }
    public byte getsupportCtrlEncryption() { return supportCtrlEncryption; }
    public byte getsupportPowerSaveConfigured() { return supportPowerSaveConfigured; }
    public byte getsupportPSMaxWithCache() { return supportPSMaxWithCache; }
}
