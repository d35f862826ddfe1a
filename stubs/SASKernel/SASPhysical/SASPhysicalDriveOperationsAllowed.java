// Stand-in for the RAID controller: the operations a simulated drive allows in a state, from its file.
package SASKernel.SASPhysical;

public class SASPhysicalDriveOperationsAllowed
{
    public int[] ops = {};
    public boolean makeSystemSupported;
    public boolean reprovisionAllowed;
    public boolean foreignImportNotAllowed;

    public boolean isMakeSystemSupported() { return makeSystemSupported; }
    public boolean isReprovisionAllowed() { return reprovisionAllowed; }
    public boolean isforeignImportNotAllowed() { return foreignImportNotAllowed; }

    public boolean isOperationAllowed(int opcode)
    {
        for (int op : ops)
            if (op == opcode)
                return true;
        return false;
    }
}
