// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class SL_PARTITION_INFO_T
{
    public SL_PARTITION_DETAILS_T[] PartitionDetails = {};

    public SL_PARTITION_DETAILS_T[] getPartitionDetails() { return PartitionDetails; }
    public int getPartitionCount() { return PartitionDetails.length; }
}
