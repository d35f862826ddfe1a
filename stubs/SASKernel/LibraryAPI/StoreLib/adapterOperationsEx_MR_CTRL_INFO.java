// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class adapterOperationsEx_MR_CTRL_INFO
{
    public byte BlockSSDWriteCacheChange;
    public byte SupportSuspendResumeBGops;
    public byte SupportEmergencySpares;

    public byte getBlockSSDWriteCacheChange() { return BlockSSDWriteCacheChange; }
    public byte getSupportSuspendResumeBGops() { return SupportSuspendResumeBGops; }
    public byte getSupportEmergencySpares() { return SupportEmergencySpares; }
}
