// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class OnOffProperties_MR_CTRL_PROP
{
    public byte EnableJBOD;
    public byte EnablePI;
    public byte EnableShield;
    public byte EnableSSC;

    public byte getEnableJBOD() { return EnableJBOD; }
    public byte getEnablePI() { return EnablePI; }
    public byte getEnableShield() { return EnableShield; }
    public byte getEnableSSC() { return EnableSSC; }
}
