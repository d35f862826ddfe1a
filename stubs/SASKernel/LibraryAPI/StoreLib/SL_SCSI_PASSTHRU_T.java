// Stand-in for the RAID controller: a SCSI command for a drive, and the data it answers.
package SASKernel.LibraryAPI.StoreLib;

public class SL_SCSI_PASSTHRU_T
{
    public short deviceId;
    public byte[] cdb;
    public byte[] sense;
    public byte[] data;

    /** The flags, LUN, direction and timeout of a real request mean nothing to the simulation. */
    public SL_SCSI_PASSTHRU_T(short deviceId, byte flags, byte lun, byte direction, short timeout, byte[] cdb, int senseLength, byte[] sense)
    {
        this.deviceId = deviceId;
        this.cdb = cdb;
        this.sense = sense;
        data = new byte[cdb[4] & 0xFF];
    }

    public byte[] getdata() { return data; }
}
