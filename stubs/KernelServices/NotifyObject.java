// Stand-in for the RAID controller: the event a simulated controller object hands its observers.
package KernelServices;

public class NotifyObject
{
    private final int notifyCode;
    private final Object notifyObject;

    public NotifyObject(int notifyCode, Object notifyObject)
    {
        this.notifyCode = notifyCode;
        this.notifyObject = notifyObject;
    }

    public int getNotifyCode() { return notifyCode; }
    public Object getNotifyObject() { return notifyObject; }
}
