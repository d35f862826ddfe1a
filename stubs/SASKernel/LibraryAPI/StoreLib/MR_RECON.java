// Stand-in for the RAID controller: a reconstruction request, built by the program and handed
// to the simulated controller with operation 12.
package SASKernel.LibraryAPI.StoreLib;

public class MR_RECON
{
    public short ldRef;
    public byte operation;

    public void setldRef(short value) { ldRef = value; }
    public void setoperation(byte value) { operation = value; }
}
