// Stand-in for the RAID controller: the operations a simulated virtual drive allows, from its file.
package SASKernel.SASLogical;

public class SASLogicalDriveOperationsAllowed
{
    public int[] ops = {};
    public boolean forceDeleteLD;
    public boolean SSCCacheable;
    public boolean disassociatedSSC;
    public boolean startRecon;

    public boolean isForceDeleteLD() { return forceDeleteLD; }
    public boolean isSSCCacheable() { return SSCCacheable; }
    public boolean isdisassociatedSSC() { return disassociatedSSC; }
    public boolean isStartRecon() { return startRecon; }

    /** Opcodes are matched on their low 16 bits, the width this query takes. */
    public boolean isOperationAllowed(short opcode)
    {
        for (int op : ops)
            if ((short) op == opcode)
                return true;
        return false;
    }
}
