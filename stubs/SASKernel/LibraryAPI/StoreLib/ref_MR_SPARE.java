// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class ref_MR_SPARE
{
    public short deviceId;

    public short getdeviceId() { return deviceId; }
}
