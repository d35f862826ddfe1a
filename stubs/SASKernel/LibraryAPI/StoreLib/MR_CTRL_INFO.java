// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_CTRL_INFO
{
    public hwPresent_MR_CTRL_INFO hwPresent = new hwPresent_MR_CTRL_INFO();
    public byte CacheIsPinned;
    public ldOperations_MR_CTRL_INFO ldOperations = new ldOperations_MR_CTRL_INFO();
    public short currentSSCsize;
    public AdapterStatus_MR_CTRL_INFO AdapterStatus = new AdapterStatus_MR_CTRL_INFO();
    public adapterOperations_MR_CTRL_INFO adapterOperations = new adapterOperations_MR_CTRL_INFO();
    public adapterOperationsEx_MR_CTRL_INFO adapterOperationsEx = new adapterOperationsEx_MR_CTRL_INFO();
    public raidLevels_MR_CTRL_INFO raidLevels = new raidLevels_MR_CTRL_INFO();
    public pci_MR_CTRL_INFO pci = new pci_MR_CTRL_INFO();
    public int maxConfigurablePds;
    public pdOperations_MR_CTRL_INFO pdOperations = new pdOperations_MR_CTRL_INFO();
    public pdMixSupport_MR_CTRL_INFO pdMixSupport = new pdMixSupport_MR_CTRL_INFO();

    public hwPresent_MR_CTRL_INFO gethwPresent_MR_CTRL_INFO() { return hwPresent; }
    public byte getCacheIsPinned() { return CacheIsPinned; }
    public ldOperations_MR_CTRL_INFO getldOperations_MR_CTRL_INFO() { return ldOperations; }
    public short getcurrentSSCsize() { return currentSSCsize; }
    public AdapterStatus_MR_CTRL_INFO getAdapterStatus_MR_CTRL_INFO() { return AdapterStatus; }
    public adapterOperations_MR_CTRL_INFO getadapterOperations_MR_CTRL_INFO() { return adapterOperations; }
    public adapterOperationsEx_MR_CTRL_INFO getadapterOperationsEx_MR_CTRL_INFO() { return adapterOperationsEx; }
    public raidLevels_MR_CTRL_INFO getraidLevels_MR_CTRL_INFO() { return raidLevels; }
    public pci_MR_CTRL_INFO getpci_MR_CTRL_INFO() { return pci; }
    public int getmaxConfigurablePds() { return maxConfigurablePds; }
    public pdOperations_MR_CTRL_INFO getpdOperations_MR_CTRL_INFO() { return pdOperations; }
    public pdMixSupport_MR_CTRL_INFO getpdMixSupport_MR_CTRL_INFO() { return pdMixSupport; }
}
