// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class AdapterStatus_MR_CTRL_INFO
{
    public boolean SSCPolicyWB;

    public boolean isSSCPolicyWB() { return SSCPolicyWB; }
}
