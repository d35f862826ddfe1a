// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_RECON
{
    public short ldRef;
    public byte operation;

    public void setldRef(short value) { ldRef = value; }
    public void setoperation(byte value) { operation = value; }
}
