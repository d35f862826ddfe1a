// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_BBU_FW_STATUS
{
    public boolean replacePack;
    public boolean remainingCapacityLow;
    public boolean learnCycleRequested;
    public boolean learnCycleActive;
    public boolean dischargeActive;
    public boolean premiumFeatureReqd;
    public boolean packMissing;
    public boolean voltageLow;
    public boolean i2cErrorsDetected;
    public boolean noSpace;
    public boolean microcodeUpdateReqd;

    public boolean getreplacePack() { return replacePack; }
    public boolean getremainingCapacityLow() { return remainingCapacityLow; }
    public boolean getlearnCycleRequested() { return learnCycleRequested; }
    public boolean getlearnCycleActive() { return learnCycleActive; }
    public boolean getdischargeActive() { return dischargeActive; }
    public boolean getpremiumFeatureReqd() { return premiumFeatureReqd; }
    public boolean getpackMissing() { return packMissing; }
    public boolean getvoltageLow() { return voltageLow; }
    public boolean geti2cErrorsDetected() { return i2cErrorsDetected; }
    public boolean getnoSpace() { return noSpace; }
    public boolean getmicrocodeUpdateReqd() { return microcodeUpdateReqd; }
}
