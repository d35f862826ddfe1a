// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_SPARE
{
    public ref_MR_SPARE ref = new ref_MR_SPARE();
    public spareType_MR_SPARE spareType = new spareType_MR_SPARE();
    public short[] arrayRef = {};

    public ref_MR_SPARE getref() { return ref; }
    public spareType_MR_SPARE getspareType_MR_SPARE1() { return spareType; }
}
