// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class pathInfo_MR_PD_INFO
{
    public byte[] connectorIndex = {-1,-1};
    public long[] sasAddr = {};

    public byte[] getconnectorIndex() { return connectorIndex; }
    public long[] getsasAddr() { return sasAddr; }
    public int getcount() { return sasAddr.length; }
}
