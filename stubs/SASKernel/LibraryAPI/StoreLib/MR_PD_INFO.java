// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_PD_INFO
{
    public short enclDeviceId;
    public short enclPartnerDeviceId = -1;
    public pathInfo_MR_PD_INFO pathInfo = new pathInfo_MR_PD_INFO();
    public char slotNumber;
    public char mediatype;
    public long rawSize;
    public long coercedSize;
    public byte disabledForRemoval;
    public byte PowerState;
    public state_MR_PD_INFO state = new state_MR_PD_INFO();
    public byte notSupported;
    public byte NotCertified;
    public Security_MR_PD_INFO Security = new Security_MR_PD_INFO();
    public MR_PD_PROGRESS progInfo = new MR_PD_PROGRESS();
    public byte deviceSpeed;
    public byte linkSpeed;
    public char scsiDevType;
    public byte temperature = -1;
    public properties_MR_PD_INFO properties = new properties_MR_PD_INFO();
    public int mediaErrCount;
    public int predFailCount;
    public int ShieldCounter;
    public MR_TIME_STAMP ShieldDiagCompletionTime = new MR_TIME_STAMP();
    public short copyBackPartnerId = -1;

    public short getenclDeviceId() { return enclDeviceId; }
    public short getenclPartnerDeviceId() { return enclPartnerDeviceId; }
    public pathInfo_MR_PD_INFO getpathInfo_MR_PD_INFO1() { return pathInfo; }
    public char getslotNumber() { return slotNumber; }
    public char getmediatype() { return mediatype; }
    public long getrawSize() { return rawSize; }
    public long getcoercedSize() { return coercedSize; }
    public byte getdisabledForRemoval() { return disabledForRemoval; }
    public byte getPowerState() { return PowerState; }
    public state_MR_PD_INFO getstate_MR_PD_INFO1() { return state; }
    public byte getnotSupported() { return notSupported; }
    public byte getNotCertified() { return NotCertified; }
    public Security_MR_PD_INFO getSecurity_MR_PD_INFO() { return Security; }
    public MR_PD_PROGRESS getprogInfo() { return progInfo; }
    public byte getdeviceSpeed() { return deviceSpeed; }
    public byte getlinkSpeed() { return linkSpeed; }
    public char getscsiDevType() { return scsiDevType; }
    public byte gettemperature() { return temperature; }
    public properties_MR_PD_INFO getproperties_MR_PD_INFO() { return properties; }
    public int getmediaErrCount() { return mediaErrCount; }
    public int getpredFailCount() { return predFailCount; }
    public int getShieldCounter() { return ShieldCounter; }
    public MR_TIME_STAMP getShieldDiagCompletionTime() { return ShieldDiagCompletionTime; }
    public short getcopyBackPartnerId() { return copyBackPartnerId; }
}
