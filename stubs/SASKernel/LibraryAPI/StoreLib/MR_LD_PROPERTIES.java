// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_LD_PROPERTIES
{
    public byte accessPolicy;
    public byte diskCachePolicy;
    public short ldRef;
    public byte autoSnapshot;
    public byte disableAutoDeleteOldestPIT;
    public byte defaultPSPolicy;
    public byte currentPSPolicy;

    public byte getaccessPolicy() { return accessPolicy; }
    public byte getdiskCachePolicy() { return diskCachePolicy; }
    public short getldRef() { return ldRef; }
    public byte getautoSnapshot() { return autoSnapshot; }
    public byte getdisableAutoDeleteOldestPIT() { return disableAutoDeleteOldestPIT; }
    public byte getdefaultPSPolicy() { return defaultPSPolicy; }
    public byte getcurrentPSPolicy() { return currentPSPolicy; }
}
