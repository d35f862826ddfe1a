// Stand-in for the RAID controller: an operation request, as the menus build it and the controller takes it.
package SASKernel.Operations;

public class OperationDetails
{
    private int opcode;
    private String name;
    private String description;
    private Object param;
    private boolean dummyCmd;
    private boolean forceClear;
    private char mnemonics;

    public OperationDetails(int opcode, String name, String description, Object param)
    {
        this.opcode = opcode;
        this.name = name;
        this.description = description;
        this.param = param;
    }

    public OperationDetails(int opcode, Object param)
    {
        this(opcode, null, null, param);
    }

    public int getOpcode() { return opcode; }
    public void setOpcode(int opcode) { this.opcode = opcode; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public Object getParam() { return param; }
    public void setParameter(Object param) { this.param = param; }
    public void setDummyCmd(boolean dummyCmd) { this.dummyCmd = dummyCmd; }
    public char getMnemonics() { return mnemonics; }
    public void setMnemonics(char mnemonics) { this.mnemonics = mnemonics; }
    public boolean isForceClear() { return forceClear; }
    public void setForceClear(boolean forceClear) { this.forceClear = forceClear; }
}
