// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class SL_DRIVE_DISTRIBUTION_T
{
    public mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T[] mappedDriveInfo = {};

    public mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T[] getmappedDriveInfo() { return mappedDriveInfo; }
    public int getmappedDevicesCount() { return mappedDriveInfo.length; }
}
