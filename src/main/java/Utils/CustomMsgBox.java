/*
 * Shows the program's modal dialogs, always parented on VivaldiStartupDialog.mainScreen unless a
 * caller passes its own parent, with titles and button texts read through Resource and English
 * defaults where the bundle lacks a key. The plain message, confirm and error calls wrap
 * JOptionPane directly. Both check-box confirmations share ask, which builds a JOptionPane with
 * its own Yes and No buttons plus a check box, and has one listener serve all three. Every call
 * blocks the calling thread until the user closes the dialog.
 */
package Utils;

import GUI.VivaldiStartupDialog;

import KernelExceptions.VKOperationFailedException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * CustomMsgBox shows the program's modal messages and confirmations over the main window.
 */
public class CustomMsgBox
{
    /**
     * Shows a message.
     */
    public CustomMsgBox(String message)
    {
        // The dialog shows and is dismissed during construction; the object keeps no state.
        JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, message, Resource.getString("MSG_TITLE", "Message"), JOptionPane.INFORMATION_MESSAGE);
    }

    public static boolean confirm(String message)
    {
        // Only Yes returns true; No or closing the window both count as a refusal.
        return JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, message, Resource.getString("CONFIRM_TITLE", "Confirm"),
                                             JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    public static boolean confirmWithCheck(String message)
    {
        return confirmWithCheck(VivaldiStartupDialog.mainScreen, Resource.getString("CONFIRM_TITLE", "Confirm"), message);
    }

    /**
     * Asks a question whose Yes stays disabled until the user ticks the confirmation box.
     */
    public static boolean confirmWithCheck(Component parent, String title, String message)
    {
        JCheckBox check = new JCheckBox(Resource.getString("CONFIRM_CHECK_TEXT", "Confirm"));
        // Element 1 is the Yes answer; the box value is dropped because Yes can only be pressed
        // while the box is ticked.
        return ask(parent, title, new Object[] {message, check}, check, true)[1];
    }

    /**
     * Asks a question with a box that forces the operation; helpTopic names the question's help
     * page, for which the program has no viewer.
     * @return whether the force box was ticked, then whether the user said Yes
     */
    public static boolean[] confirmWithForceCheck(Component parent, String title, String message, String forceText, String question, String helpTopic)
    {
        JCheckBox force = new JCheckBox(forceText);
        // With checkEnablesYes false, Yes is live from the start and the force box is only
        // reported back; the question text sits below the box.
        return ask(parent, title, new Object[] {message, force, question}, force, false);
    }

    public static void errorMsg(VKOperationFailedException e)
    {
        // The code is printed with Integer.toHexString: 255 shows as 0xff and -1 as 0xffffffff.
        JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen,
                                      Resource.getString("MSG_UNKNOWN_ERROR", "Operation Failed") + " : ErrorCode = 0x" + Integer.toHexString(e.GetErrorCode()),
                                      Resource.getString("MSG_ERROR_TITLE", "Error"), JOptionPane.ERROR_MESSAGE);
    }

    private static boolean[] ask(Component parent, String title, Object[] message, JCheckBox check, boolean checkEnablesYes)
    {
        JButton yes = new JButton(Resource.getString("BUTTON_YES", "Yes"));
        JButton no = new JButton(Resource.getString("BUTTON_NO", "No"));
        // Passing no as the initial value makes No the default button, so Enter declines.
        JOptionPane pane = new JOptionPane(message, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION, null, new Object[] {yes, no}, no);
        yes.setEnabled(!checkEnablesYes);
        ActionListener press = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Ticking or unticking the box only re-evaluates Yes; unticking disables Yes
                // again. A button press sets the pane's value, which closes the dialog that
                // createDialog built.
                if (e.getSource() == check)
                    yes.setEnabled(!checkEnablesYes || check.isSelected());
                else
                    pane.setValue(e.getSource());
            }
        };
        check.addActionListener(press);
        yes.addActionListener(press);
        no.addActionListener(press);
        JDialog dialog = pane.createDialog(parent, title);
        // setVisible blocks here until the modal dialog closes.
        dialog.setVisible(true);
        dialog.dispose();
        // The value equals yes only when Yes was pressed; closing the window leaves a value that
        // is not yes, so the answer is false.
        return new boolean[] {check.isSelected(), pane.getValue() == yes};
    }
}
