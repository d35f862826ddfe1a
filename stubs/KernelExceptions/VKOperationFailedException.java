// Stand-in for the RAID controller: the error the simulated controller answers a refused request with.
package KernelExceptions;

public class VKOperationFailedException extends Exception
{
    public static final int NOT_ALLOWED   = 0x01;
    public static final int BAD_PARAMETER = 0x03;
    public static final int NO_DEVICE     = 0x0C;

    private final int errorCode;

    public VKOperationFailedException(int errorCode)
    {
        super("Error code 0x" + Integer.toHexString(errorCode));
        this.errorCode = errorCode;
    }

    public int GetErrorCode() { return errorCode; }
}
