// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class active_MR_PD_PROGRESS
{
    public byte clear;
    public byte patrol;
    public byte rbld;
    public byte CopyBack;
    public byte Erase;

    public byte getclear() { return clear; }
    public byte getpatrol() { return patrol; }
    public byte getrbld() { return rbld; }
    public byte getCopyBack() { return CopyBack; }
    public byte getErase() { return Erase; }
}
