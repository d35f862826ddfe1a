// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class freeInfo_SL_ARRAY_INFO_T
{
    public long startBlock;

    public long getstartBlock() { return startBlock; }
}
