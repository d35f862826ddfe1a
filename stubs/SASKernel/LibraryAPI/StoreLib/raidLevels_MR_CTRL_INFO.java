// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class raidLevels_MR_CTRL_INFO
{
    public byte SRL_03;

    public byte getSRL_03() { return SRL_03; }
}
