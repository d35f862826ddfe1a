/*
 * Keeps a drive and, when buildUI runs, asks through a modal yes/no warning whether to erase it,
 * holding the answer for getSelectedOption; buildUI must run before the answer is read.
 */
package GUI.security;

import GUI.VivaldiStartupDialog;

import GUIHelper.PhysicalDriveHelper;

import Utils.Resource;

import javax.swing.JOptionPane;

/**
 * Asks the user to confirm the secure erase of a drive.
 */
public class ConfirmSecureEraseDialog
{
    private final PhysicalDriveHelper drive;
    /**
     * Starts as CLOSED_OPTION, so reading before buildUI, like closing the dialog, is not a
     * confirmation.
     */
    private int selectedOption = JOptionPane.CLOSED_OPTION;

    public ConfirmSecureEraseDialog(PhysicalDriveHelper drive)
    {
        this.drive = drive;
    }

    /**
     * Shows the modal question; its answer is kept for getSelectedOption.
     */
    public void buildUI()
    {
        // The drive's getText(true) is appended to the localized message, which opens an HTML
        // block.
        selectedOption = JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen,
                                                       Resource.getString("MSG_SECURE_ERASE", "<html>All data on this drive will be erased for good:<br>") + drive.getText(true),
                                                       Resource.getString("SECURE_ERASE_TITLE", "Confirm Secure Erase"),
                                                       JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * @return 0 where the user confirmed
     */
    public int getSelectedOption()
    {
        return selectedOption;
    }
}
