// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class hwPresent_MR_CTRL_INFO
{
    public byte bbu;

    public byte getbbu() { return bbu; }
}
