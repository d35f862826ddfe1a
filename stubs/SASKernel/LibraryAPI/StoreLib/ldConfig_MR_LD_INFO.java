// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class ldConfig_MR_LD_INFO
{
    public MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES();
    public MR_LD_PARAMETERS params = new MR_LD_PARAMETERS();
    public MR_SPAN[] span = {};

    public MR_LD_PROPERTIES getproperties() { return properties; }
    public MR_LD_PARAMETERS getparams() { return params; }
    public MR_SPAN[] getspan() { return span; }
}
