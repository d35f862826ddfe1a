// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class Security_MR_PD_INFO
{
    public boolean FDECapable;
    public boolean Foreign;
    public boolean Locked;
    public boolean Secured;
    public boolean FdeEnabled;
    public boolean EKMNeeded;

    public boolean getFDECapable() { return FDECapable; }
    public boolean getForeign() { return Foreign; }
    public boolean getLocked() { return Locked; }
    public boolean getSecured() { return Secured; }
    public boolean getFdeEnabled() { return FdeEnabled; }
    public boolean isEKMNeeded() { return EKMNeeded; }
}
