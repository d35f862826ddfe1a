// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class SL_PARTITION_DETAILS_T
{
    public byte BootIndicator;

    public byte getBootIndicator() { return BootIndicator; }
}
