// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class holeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE
{
    public int HoleSize;
    public byte HoleRecoverable;
    public byte SourceTargetId;

    public int getHoleSize() { return HoleSize; }
    public byte getHoleRecoverable() { return HoleRecoverable; }
    public byte getSourceTargetId() { return SourceTargetId; }
}
