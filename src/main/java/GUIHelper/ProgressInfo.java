/*
 * Plain record of one drive operation's progress: its opcode, percent done, label text, elapsed
 * and estimated seconds, and whether it is paused.
 */
package GUIHelper;

/**
 * The operation running on a drive: its percent done, the opcode that aborts it (-1 for none),
 * and, where state (paused) is true, the opcode that resumes it.
 */
public class ProgressInfo
{
    public int opCode;
    public int value;
    public String text;
    public int abortOpCode;
    public int elapsedSecs;
    public int estimatedSecs;
    public boolean state;
}
