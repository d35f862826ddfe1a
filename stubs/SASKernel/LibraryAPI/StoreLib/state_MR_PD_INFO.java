// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class state_MR_PD_INFO
{
    public pdType_MR_PD_INFO pdType = new pdType_MR_PD_INFO();

    public pdType_MR_PD_INFO getpdType_MR_PD_INFO1() { return pdType; }
}
