/*
 * Shows a modal warning as soon as it is constructed, parented to the main window, with text and
 * title from Resource and English fallbacks; the constructor returns once the user closes it.
 */
package GUI.PreservedCache;

import GUI.VivaldiStartupDialog;

import Utils.Resource;

import javax.swing.JOptionPane;

/**
 * Tells the user that the preserved cache of a virtual drive holds the operation back.
 */
public class PreservedCachePresent
{
    public PreservedCachePresent()
    {
        JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen,
                                      Resource.getString("MSG_PRESERVED_CACHE", "<html>Preserved cache is present for this virtual drive.<br>Discard or recover the preserved cache before running this operation.</html>"),
                                      Resource.getString("PRESERVED_CACHE_TITLE", "Preserved Cache Present"), JOptionPane.WARNING_MESSAGE);
    }
}
