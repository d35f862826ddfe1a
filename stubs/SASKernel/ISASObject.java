// Stand-in for the RAID controller: what every simulated controller object has.
package SASKernel;

import KernelExceptions.VKOperationFailedException;
import KernelServices.NotifyObject;
import SASKernel.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import SASKernel.Operations.OperationDetails;

import java.util.Observable;

public abstract class ISASObject extends Observable
{
    public short id;
    public ISASObject parent;

    public short getID() { return id; }
    public ISASObject parent() { return parent; }

    /** Objects without a capacity of their own answer 0. */
    public long getSize() { return 0; }

    /** Objects that take no operation refuse every one. */
    public int fireOperation(OperationDetails op) throws VKOperationFailedException
    {
        throw new VKOperationFailedException(VKOperationFailedException.NOT_ALLOWED);
    }

    /** Tells the observers of an event: the notify code is 0x102000 plus the event code. */
    public void notifyEvent(int eventCode, String description)
    {
        MR_EVT_DETAIL detail = new MR_EVT_DETAIL();
        detail.description = description;
        setChanged();
        notifyObservers(new NotifyObject(0x102000 + eventCode, detail));
    }

    /** The number an operation's parameter names: typed in as text, or set by the menu. */
    protected static int number(Object param) throws VKOperationFailedException
    {
        try
        {
            return param instanceof Number ? ((Number) param).intValue() : Integer.parseInt(String.valueOf(param).trim());
        }
        catch (NumberFormatException e)
        {
            throw new VKOperationFailedException(VKOperationFailedException.BAD_PARAMETER);
        }
    }
}
