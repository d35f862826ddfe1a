/*
 * Test support shared by the GUI tests: file writes a temporary controller file from
 * base.properties plus a test's own lines, load builds the simulated adapter and a hidden main
 * window on it, and answer plays the user on a separate thread. That thread polls for a showing
 * dialog, records its title and every label and button text, then clicks the named buttons on the
 * event thread. The property, opcode and device helpers read the results the tests compare.
 */
package GUIHelper;

import GUI.MainFrame;
import GUI.VivaldiStartupDialog;

import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Test support: a simulated controller built from base.properties with a test's own lines over
 * it, the main window on it, and a user who answers the dialogs.
 */
public class Controller
{
    /**
     * A cached pool gives every pending answer its own thread, so answers never wait on each
     * other.
     */
    private static final ExecutorService user = Executors.newCachedThreadPool();

    /** The file of the base controller with the lines over it (a later key wins). */
    public static String file(String... lines) throws Exception
    {
        // base.properties is read from the root of the test class path and decoded with the
        // platform's default charset.
        StringBuilder text = new StringBuilder(new String(Controller.class.getResourceAsStream("/base.properties").readAllBytes()));
        // Each line starts with a newline, so it stands on its own line even when the base file
        // lacks a final newline.
        for (String line : lines)
            text.append('\n').append(line);
        File file = File.createTempFile("controller", ".properties");
        // The file is removed when the JVM exits.
        file.deleteOnExit();
        Files.writeString(file.toPath(), text);
        return file.getPath();
    }

    /** The controller helper of that controller, with the main window (not shown) on it. */
    public static AdapterHelper load(String... lines) throws Exception
    {
        // OEM_TYPE is static, so resetting it here keeps a value set by an earlier test from
        // leaking into this one.
        VivaldiStartupDialog.OEM_TYPE = 0;
        AdapterHelper adapter = new AdapterHelper(SASAdapter.load(file(lines)));
        // The frame is built on the event thread, and storing it in mainScreen makes it the parent
        // of every CustomMsgBox dialog.
        SwingUtilities.invokeAndWait(() -> VivaldiStartupDialog.mainScreen = new MainFrame(adapter));
        return adapter;
    }

    public static SASAdapter device(AdapterHelper adapter)
    {
        return (SASAdapter) adapter.getDeviceObject();
    }

    public static List<Integer> opcodes(ArrayList<OperationDetails> operations)
    {
        // Separators, named "---", are dropped so only real opcodes remain.
        return operations.stream().filter(op -> !op.getName().equals("---")).map(OperationDetails::getOpcode).collect(Collectors.toList());
    }

    /** The value of the property row of that name, null where there is no such row. */
    public static String property(ArrayList<?> properties, String name)
    {
        // The first row with that name wins; any row that is not a PropertyInfo throws
        // ClassCastException.
        for (Object row : properties)
            if (name.equals(((PropertyInfo) row).name))
                return ((PropertyInfo) row).value;
        return null;
    }

    /**
     * Waits for the next dialog to show, presses the named buttons and boxes in turn, as a user
     * does, and hands back the dialog's title and texts.
     */
    public static Future<String> answer(String... presses)
    {
        return user.submit(() ->
        {
            JDialog dialog = null;
            // Polls every 20 ms for up to 500 rounds, about ten seconds; when several dialogs
            // show, the last one found in a round is taken.
            for (int wait = 0; dialog == null && wait < 500; wait++, Thread.sleep(20))
                for (Window window : Window.getWindows())
                    if (window instanceof JDialog && window.isShowing())
                        dialog = (JDialog) window;
            if (dialog == null)
                throw new AssertionError("No dialog showed");
            // The texts are captured before any press, in the form "title: text text ...", depth
            // first in component order.
            String text = dialog.getTitle() + ":" + texts(dialog);
            for (String press : presses)
            {
                AbstractButton button = button(dialog, press);
                // A missing button fails the answer, which surfaces as ExecutionException when the
                // test calls get.
                if (button == null)
                    throw new AssertionError("No " + press + " in " + text);
                // Each press runs on the event thread and finishes before the next one, so ticking
                // a box can enable Yes before Yes is pressed.
                SwingUtilities.invokeAndWait(button::doClick);
            }
            return text;
        });
    }

    private static String texts(Container container)
    {
        StringBuilder text = new StringBuilder();
        for (Component component : container.getComponents())
        {
            // A label's text is added, and its children are still searched by the Container check
            // below.
            if (component instanceof JLabel)
                text.append(' ').append(((JLabel) component).getText());
            if (component instanceof AbstractButton)
                text.append(' ').append(((AbstractButton) component).getText());
            // Every Swing component is a Container, so this recursion visits the whole tree.
            if (component instanceof Container)
                text.append(texts((Container) component));
        }
        return text.toString();
    }

    private static AbstractButton button(Container container, String text)
    {
        for (Component component : container.getComponents())
        {
            // Depth-first, so the first matching button in component order is pressed.
            if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText()))
                return (AbstractButton) component;
            if (component instanceof Container && button((Container) component, text) != null)
                return button((Container) component, text);
        }
        return null;
    }
}
