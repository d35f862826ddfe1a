// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_LD_SNAPSHOT_INFO
{
    public MR_LD_PIT_INFO[] LdPitInfo = {};
    public byte State;
    public int CapacityLeft;
    public long Size;
    public byte TargetIDforSnapshot;

    public MR_LD_PIT_INFO[] getLdPitInfo() { return LdPitInfo; }
    public byte getState() { return State; }
    public int getCapacityLeft() { return CapacityLeft; }
    public long getSize() { return Size; }
    public byte getTargetIDforSnapshot() { return TargetIDforSnapshot; }
    public MR_LD_SNAPSHOT_INFO getParams() { return this; }
}
