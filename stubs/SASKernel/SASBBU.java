// Stand-in for the RAID controller: the battery backup unit and its firmware status.
package SASKernel;

import SASKernel.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;

public class SASBBU
{
    public char batteryType;
    public MR_BBU_FW_STATUS fwStatus = new MR_BBU_FW_STATUS();

    public SASBBU getInformation() { return this; }
    public SASBBU getStatus() { return this; }
    public char getbatteryType() { return batteryType; }
    public MR_BBU_FW_STATUS getMrbbufwStatus() { return fwStatus; }
}
