// Stand-in for the RAID controller: a snapshot's point-in-time record, which the program only
// holds; the simulated controller keeps none.
package SASKernel.LibraryAPI.StoreLib;

public class MR_LD_PIT_INFO
{
}
