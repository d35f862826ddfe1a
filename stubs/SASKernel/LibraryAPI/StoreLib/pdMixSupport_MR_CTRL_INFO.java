// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class pdMixSupport_MR_CTRL_INFO
{
    public byte allowMixSSDHDDInLD;
    public byte allowMixInLD;
    public byte allowSSDMixInLD;

    public byte getallowMixSSDHDDInLD() { return allowMixSSDHDDInLD; }
    public byte getallowMixInLD() { return allowMixInLD; }
    public byte getallowSSDMixInLD() { return allowSSDMixInLD; }
}
