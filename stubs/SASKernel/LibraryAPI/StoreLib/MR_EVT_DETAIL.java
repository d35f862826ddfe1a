// Stand-in for the RAID controller: the detail of a controller event, built by the simulated
// controller when it tells its observers of the event.
package SASKernel.LibraryAPI.StoreLib;

public class MR_EVT_DETAIL
{
    public String description = "";

    public byte[] getdescription() { return description.getBytes(); }
}
