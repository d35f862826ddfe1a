// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_LD_SNAPSHOT_REPOSITORY_SPACE
{
    public holeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE[] RecoverableholeInfo = {};

    public holeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE[] getRecoverableholeInfo() { return RecoverableholeInfo; }
    public int getNumHoles() { return RecoverableholeInfo.length; }
}
