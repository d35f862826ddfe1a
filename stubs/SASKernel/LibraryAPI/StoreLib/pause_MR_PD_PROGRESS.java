// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class pause_MR_PD_PROGRESS
{
    public boolean patrol;
    public boolean rbld;
    public boolean CopyBack;

    public boolean getpatrol() { return patrol; }
    public boolean getrbld() { return rbld; }
    public boolean getCopyBack() { return CopyBack; }
}
