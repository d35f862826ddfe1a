// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_LD_PARAMETERS
{
    public byte SnapshotEnabled;
    public byte isSSCD;
    public char state;
    public byte PRL;
    public byte RLQ;
    public byte SRL;
    public char numDrives;
    public char spanDepth;
    public byte stripeSize;
    public byte PinnedCacheState;
    public byte ISConsistent;
    public byte CurrentAccessPolicy;
    public byte AccessPolicyStatus;
    public byte EncryptionType;
    public byte powerSavingOptions;
    public byte PIEnabled;
    public byte BadBlocksExist;

    public byte getSnapshotEnabled() { return SnapshotEnabled; }
    public byte getisSSCD() { return isSSCD; }
    public char getstate() { return state; }
    public byte getPRL() { return PRL; }
    public byte getRLQ() { return RLQ; }
    public byte getSRL() { return SRL; }
    public char getnumDrives() { return numDrives; }
    public char getspanDepth() { return spanDepth; }
    public byte getstripeSize() { return stripeSize; }
    public byte getPinnedCacheState() { return PinnedCacheState; }
    public byte getISConsistent() { return ISConsistent; }
    public byte getCurrentAccessPolicy() { return CurrentAccessPolicy; }
    public byte getAccessPolicyStatus() { return AccessPolicyStatus; }
    public byte getEncryptionType() { return EncryptionType; }
    public byte getpowerSavingOptions() { return powerSavingOptions; }
    public byte getPIEnabled() { return PIEnabled; }
    public byte getBadBlocksExist() { return BadBlocksExist; }
}
