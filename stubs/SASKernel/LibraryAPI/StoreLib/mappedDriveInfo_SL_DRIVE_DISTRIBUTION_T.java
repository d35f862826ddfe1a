// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T
{
    public short driveId;
    public int osDriveNumber;
    public String osDiskName = "";

    public short getdriveId() { return driveId; }
    public int getosDriveNumber() { return osDriveNumber; }
    public byte[] getosDiskName() { return osDiskName.getBytes(); }
}
