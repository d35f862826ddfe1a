// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class SL_DRIVE_DISTRIBUTION_EX_T extends SL_DRIVE_DISTRIBUTION_T
{
}
