// Stand-in for the RAID controller: plain data of the simulated controller, set from its file.
package SASKernel.LibraryAPI.StoreLib;

public class MR_TIME_STAMP
{
    public byte day;
    public byte month;
    public short year;

    public byte getday() { return day; }
    public byte getmonth() { return month; }
    public short getyear() { return year; }
}
