// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_CTRL_PROP
{
    public OnOffProperties_MR_CTRL_PROP OnOffProperties = new OnOffProperties_MR_CTRL_PROP();

    public OnOffProperties_MR_CTRL_PROP getOnOffProperties_MR_CTRL_PROP() { return OnOffProperties; }
}
