/*
 * Loads the controller from the named file, wraps it in an AdapterHelper, then builds and shows
 * MainFrame on the Swing event thread, publishing it in mainScreen as the dialogs' parent.
 */
package GUI;

import GUIHelper.AdapterHelper;

import SASKernel.SASAdapter.SASAdapter;

import javax.swing.SwingUtilities;

/**
 * The start: reads the controller, creates its helper and shows the main window.
 */
public class VivaldiStartupDialog
{
    public static MainFrame mainScreen;
    /** The OEM whose rules the menus follow; 0 for none. */
    public static int OEM_TYPE;

    /**
     * @param args the simulated controller file, stubs/controller.properties where none is named
     */
    public static void main(String[] args) throws Exception
    {
        // Loading runs on the main thread before any window exists, and a load failure ends main
        // with its exception.
        final AdapterHelper adapterHelper = new AdapterHelper(SASAdapter.load(args.length > 0 ? args[0] : "stubs/controller.properties"));
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                mainScreen = new MainFrame(adapterHelper);
                mainScreen.setVisible(true);
            }
        });
    }
}
