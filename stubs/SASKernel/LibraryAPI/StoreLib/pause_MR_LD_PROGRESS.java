// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class pause_MR_LD_PROGRESS
{
    public boolean cc;
    public boolean bgi;
    public boolean recon;

    public boolean getcc() { return cc; }
    public boolean getbgi() { return bgi; }
    public boolean getrecon() { return recon; }
}
