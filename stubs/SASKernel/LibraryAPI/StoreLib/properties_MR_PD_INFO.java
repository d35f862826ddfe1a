// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class properties_MR_PD_INFO
{
    public boolean EmergencySpare;
    public boolean CommissionedSpare;
    public byte PiEligible;
    public byte PiType;

    public boolean isEmergencySpare() { return EmergencySpare; }
    public boolean isCommissionedSpare() { return CommissionedSpare; }
    public byte getPiEligible() { return PiEligible; }
    public byte getPiType() { return PiType; }
}
