// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class active_MR_LD_PROGRESS
{
    public boolean bgi;
    public boolean cc;
    public boolean recon;
    public boolean fgi;
    public boolean erase;
    public boolean disassociate;

    public boolean getbgi() { return bgi; }
    public boolean getcc() { return cc; }
    public boolean getrecon() { return recon; }
    public boolean getfgi() { return fgi; }
    public boolean geterase() { return erase; }
    public boolean getdisassociate() { return disassociate; }
}
