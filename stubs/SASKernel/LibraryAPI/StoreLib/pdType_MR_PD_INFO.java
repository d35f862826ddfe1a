// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class pdType_MR_PD_INFO
{
    public byte isForeign;
    public byte inVD;

    public byte getisForeign() { return isForeign; }
    public byte getinVD() { return inVD; }
}
