// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_PROGRESS
{
    public int progress;
    public int elapsedSecs;
    public int EstimatedSecs;

    public int getprogress() { return progress; }
    public int getelapsedSecs() { return elapsedSecs; }
    public int getEstimatedSecs() { return EstimatedSecs; }
}
