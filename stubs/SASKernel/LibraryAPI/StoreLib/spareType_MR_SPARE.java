// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class spareType_MR_SPARE
{
    public byte isDedicated;
    public byte isEnclAffinity;

    public byte getisDedicated() { return isDedicated; }
    public byte getisEnclAffinity() { return isEnclAffinity; }
}
