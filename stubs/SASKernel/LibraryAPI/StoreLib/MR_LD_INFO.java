// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_LD_INFO
{
    public ldConfig_MR_LD_INFO ldConfig = new ldConfig_MR_LD_INFO();
    public byte snapshotRepository;
    public byte PowerState;
    public MR_LD_PROGRESS progInfo = new MR_LD_PROGRESS();
    public long size;
    public String logicalVPDPage83 = "";

    public ldConfig_MR_LD_INFO getldConfig() { return ldConfig; }
    public byte getsnapshotRepository() { return snapshotRepository; }
    public byte getPowerState() { return PowerState; }
    public MR_LD_PROGRESS getprogInfo() { return progInfo; }
    public long getsize() { return size; }
    public byte[] getlogicalVPDPage83() { return logicalVPDPage83.getBytes(); }
}
