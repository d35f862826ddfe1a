// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class ldOperations_MR_CTRL_INFO
{
    public boolean SupportSSCAssociation;

    public boolean isSupportSSCAssociation() { return SupportSSCAssociation; }
}
