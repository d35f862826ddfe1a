/*
 * End-to-end Swing tests that start the program through VivaldiStartupDialog.main on a simulated
 * controller file and drive the main window as a user would: switching views, selecting rows,
 * right-clicking for the popup menu and answering dialogs through Controller.answer. All reads and
 * changes of Swing state run on the event thread through invokeAndWait, and the helpers labels and
 * find read the trees' rendered texts and search the frame and its owned windows for showing
 * components.
 */
package GUI;

import static org.junit.Assert.*;

import GUIHelper.Controller;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;

import SASKernel.Operations.OperationDetails;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.Future;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class StartTest
{
    // P0: the start shows both views, the selected node's properties and operation, and its menu,
    // whose operation runs under the busy cursor and shows its result in both views.
    @Test
    public void startShowsViewsPropertiesAndMenuAndRunsAnOperation() throws Exception
    {
        // The two extra lines make virtual drive 0 run a consistency check that is 40 percent
        // done, which the progress bar checks below depend on.
        VivaldiStartupDialog.main(new String[] {Controller.file("ld.0.info.progInfo.active.cc=true", "ld.0.info.progInfo.cc.progress=40")});
        MainFrame frame = VivaldiStartupDialog.mainScreen;
        JTree physical = frame.getPhysicalTree();
        JTree logical = frame.getLogicalTree();
        assertTrue(frame.isShowing());
        // labels reads only visible rows, so this list also asserts that the physical tree starts
        // fully expanded.
        assertEquals("[Controller 0, Enclosure: ENCL (252), Slot: 0, SAS, 2.000 GB, Online, Slot: 1, SAS, 2.000 GB, Online, "
                     + "Slot: 2, SAS, 2.000 GB, Online, Slot: 3, SAS, 2.000 GB, Unconfigured Good]", labels(physical).toString());

        // Tab index 1 is the logical view, as the getSelectedView assertion confirms.
        SwingUtilities.invokeAndWait(() -> find(frame, JTabbedPane.class).setSelectedIndex(1));
        assertEquals(1, frame.getSelectedView());
        assertEquals("[Controller 0, Drive Group: 0, Virtual Drive: 0, Data, 4.000 GB, Optimal, Slot: 0, SAS, 2.000 GB, Online, "
                     + "Slot: 1, SAS, 2.000 GB, Online, Slot: 2, SAS, 2.000 GB, Online]", labels(logical).toString());

        // Row 0 is the controller and row 1 the drive group, so row 2 is virtual drive 0.
        SwingUtilities.invokeAndWait(() -> logical.setSelectionRow(2));
        JTable table = find(frame, JTable.class);
        // Table row 0 holds the heading, so the RAID level is the second row.
        assertEquals("RAID Level", table.getValueAt(1, 0));
        assertEquals("5", table.getValueAt(1, 1));
        // find skips components that are not showing, so this asserts that the progress bar is on
        // screen for the running check.
        assertTrue(find(frame, JProgressBar.class).isShowing());
        assertEquals(40, find(frame, JProgressBar.class).getValue());

        // Filled from the observer: one cursor type per notification from the drive.
        List<Integer> cursors = new ArrayList<Integer>();
        // The observer records the frame's cursor at each notification, to show the operation runs
        // under the wait cursor.
        GUIHelperInterface ld = (GUIHelperInterface) ((DefaultMutableTreeNode) logical.getPathForRow(2).getLastPathComponent()).getUserObject();
        ((Observable) ld).addObserver((o, arg) -> cursors.add(frame.getCursor().getType()));
        Rectangle row = logical.getRowBounds(2);
        // A right-button press with the popup-trigger flag set, five pixels inside row 2, opens
        // the popup menu for that row.
        SwingUtilities.invokeAndWait(() -> logical.dispatchEvent(new MouseEvent(logical, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
                                                                                row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3)));
        JMenuItem delete = null;
        for (Component item : find(frame, JPopupMenu.class).getComponents())
            if (item instanceof JMenuItem && ((JMenuItem) item).getText().equals("Delete"))
                delete = (JMenuItem) item;
        // The item's mnemonic must be 'D', its first letter.
        assertEquals('D', delete.getMnemonic());
        // The answering thread starts before the click because doClick blocks on the modal
        // confirmation; it ticks the confirm box, then presses Yes.
        Future<String> dialog = Controller.answer("Confirm", "Yes");
        SwingUtilities.invokeAndWait(delete::doClick);
        // get waits for the answer and rethrows any failure of the answering thread.
        assertTrue(dialog.get().startsWith("Confirm Delete Virtual Disk"));

        // Exactly one notification arrived, and it came while the wait cursor was set; the default
        // cursor must be back afterwards.
        assertEquals("[" + Cursor.WAIT_CURSOR + "]", cursors.toString());
        assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
        // After the delete, the logical tree keeps only the controller and the freed disk in slot
        // 0, row 2 of the physical tree, is unconfigured good.
        assertEquals("[Controller 0]", labels(logical).toString());
        assertTrue(labels(physical).get(2).endsWith("Unconfigured Good"));
        // Disposing the frame keeps its windows out of later tests' searches.
        frame.dispose();
    }

    // P0: deleting the virtual drive selected in the logical view, with a drive selected in the
    // physical view, asks nothing of the gone drive, and both views lose it at once.
    @Test
    public void refreshAfterADeleteLeavesTheGoneDriveOutOfBothViews() throws Exception
    {
        // load builds a new MainFrame over a fresh controller and stores it in
        // VivaldiStartupDialog.mainScreen without showing it.
        LogicalDriveHelper ld = Controller.load().getLogicalDrives()[0];
        MainFrame frame = VivaldiStartupDialog.mainScreen;
        // Row 2 of the physical tree is the disk in slot 0; row 2 of the logical tree is virtual
        // drive 0.
        SwingUtilities.invokeAndWait(() ->
        {
            frame.setVisible(true);
            frame.getPhysicalTree().setSelectionRow(2);
            find(frame, JTabbedPane.class).setSelectedIndex(1);
            frame.getLogicalTree().setSelectionRow(2);
        });
        // Started before the blocking confirmation so a second thread can answer it.
        Future<String> dialog = Controller.answer("Confirm", "Yes");
        // isOperationAllowed shows the modal confirmation on the event thread and returns only
        // once it is answered.
        SwingUtilities.invokeAndWait(() -> assertTrue(ld.isOperationAllowed(3)));
        SwingUtilities.invokeAndWait(() -> ld.issueOperation(new OperationDetails(3, null)));
        // Waiting here rethrows anything that failed in the answering thread.
        dialog.get();
        // Both trees must already be updated when issueOperation returns, with no further events
        // processed.
        assertEquals("[Controller 0]", labels(frame.getLogicalTree()).toString());
        assertTrue(labels(frame.getPhysicalTree()).get(2).endsWith("Unconfigured Good"));
        frame.dispose();
    }

    /** The labels the trees draw, row by row. */
    private static List<String> labels(JTree tree) throws Exception
    {
        // Filled on the event thread, then read once invokeAndWait returns.
        List<String> labels = new ArrayList<String>();
        // Each row is drawn with the tree's own renderer as unselected, expanded, not a leaf and
        // without focus; the cast fails if the renderer is not a JLabel.
        SwingUtilities.invokeAndWait(() ->
        {
            for (int row = 0; row < tree.getRowCount(); row++)
                labels.add(((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, tree.getPathForRow(row).getLastPathComponent(),
                                                                                            false, true, false, row, false)).getText());
        });
        return labels;
    }

    /** The first showing component of that type in the frame or its popups. */
    private static <T extends Component> T find(Container container, Class<T> type)
    {
        // Owned windows, such as a heavyweight popup, are searched first; lightweight popups sit
        // inside the frame and are found by the component search.
        if (container instanceof Window)
            for (Window owned : ((Window) container).getOwnedWindows())
                if (owned.isShowing() && find(owned, type) != null)
                    return find(owned, type);
        for (Component component : container.getComponents())
        {
            // Components that are not showing, such as those on a hidden tab, are skipped, though
            // their children are still searched.
            if (type.isInstance(component) && component.isShowing())
                return type.cast(component);
            if (component instanceof Container && find((Container) component, type) != null)
                return find((Container) component, type);
        }
        // null when nothing showing of that type exists.
        return null;
    }
}
