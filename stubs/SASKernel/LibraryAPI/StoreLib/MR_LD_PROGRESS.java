// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_LD_PROGRESS
{
    public active_MR_LD_PROGRESS active = new active_MR_LD_PROGRESS();
    public pause_MR_LD_PROGRESS pause = new pause_MR_LD_PROGRESS();
    public MR_PROGRESS bgi = new MR_PROGRESS();
    public MR_PROGRESS cc = new MR_PROGRESS();
    public MR_PROGRESS recon = new MR_PROGRESS();
    public MR_PROGRESS fgi = new MR_PROGRESS();
    public MR_PROGRESS Erase = new MR_PROGRESS();
    public MR_PROGRESS disassociate = new MR_PROGRESS();

    public active_MR_LD_PROGRESS getactive_MR_LD_PROGRESS1() { return active; }
    public pause_MR_LD_PROGRESS getpause_MR_LD_PROGRESS1() { return pause; }
    public MR_PROGRESS getbgi() { return bgi; }
    public MR_PROGRESS getcc() { return cc; }
    public MR_PROGRESS getrecon() { return recon; }
    public MR_PROGRESS getfgi() { return fgi; }
    public MR_PROGRESS getErase() { return Erase; }
    public MR_PROGRESS getdisassociate() { return disassociate; }
}
