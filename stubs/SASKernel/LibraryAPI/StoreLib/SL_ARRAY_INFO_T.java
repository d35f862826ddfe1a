// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class SL_ARRAY_INFO_T
{
    public long size;
    public freeInfo_SL_ARRAY_INFO_T[] freeInfo = {};

    public long getsize() { return size; }
    public freeInfo_SL_ARRAY_INFO_T[] getfreeInfo_SL_ARRAY_INFO_T() { return freeInfo; }
    public int getfreeCount() { return freeInfo.length; }
}
