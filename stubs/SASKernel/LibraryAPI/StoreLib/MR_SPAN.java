// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_SPAN
{
    public long startBlock;
    public long numBlocks;

    public long getstartBlock() { return startBlock; }
    public long getnumBlocks() { return numBlocks; }
}
