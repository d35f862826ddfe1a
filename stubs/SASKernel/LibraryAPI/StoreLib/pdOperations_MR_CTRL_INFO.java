// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class pdOperations_MR_CTRL_INFO
{
    public boolean SupportTemperature;

    public boolean isSupportTemperature() { return SupportTemperature; }
}
