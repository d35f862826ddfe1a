// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_SAS_CONNECTORS
{
    public MR_SAS_CONNECTOR_INFO[] connectors = {};

    public MR_SAS_CONNECTOR_INFO[] getConnectors() { return connectors; }
}
