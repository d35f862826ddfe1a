// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_PD_PROGRESS
{
    public active_MR_PD_PROGRESS active = new active_MR_PD_PROGRESS();
    public pause_MR_PD_PROGRESS pause = new pause_MR_PD_PROGRESS();
    public MR_PROGRESS clear = new MR_PROGRESS();
    public MR_PROGRESS patrol = new MR_PROGRESS();
    public MR_PROGRESS rbld = new MR_PROGRESS();
    public MR_PROGRESS Erase = new MR_PROGRESS();

    public active_MR_PD_PROGRESS getactive_MR_PD_PROGRESS1() { return active; }
    public pause_MR_PD_PROGRESS getpause_MR_PD_PROGRESS1() { return pause; }
    public MR_PROGRESS getclear() { return clear; }
    public MR_PROGRESS getpatrol() { return patrol; }
    public MR_PROGRESS getrbld() { return rbld; }
    public MR_PROGRESS getErase() { return Erase; }
}
