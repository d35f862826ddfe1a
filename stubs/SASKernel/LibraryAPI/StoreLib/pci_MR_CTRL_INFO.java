// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class pci_MR_CTRL_INFO
{
    public int vendorId;
    public int devId;
    public int subVendorId;
    public int subDevId;

    public int getvendorId() { return vendorId; }
    public int getdevId() { return devId; }
    public int getsubVendorId() { return subVendorId; }
    public int getsubDevId() { return subDevId; }
}
