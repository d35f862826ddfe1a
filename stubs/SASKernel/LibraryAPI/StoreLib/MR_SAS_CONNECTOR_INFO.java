// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_SAS_CONNECTOR_INFO
{
    public String name = "";
    public byte location;

    public byte[] getName() { return name.getBytes(); }
    public byte getLocation() { return location; }
}
