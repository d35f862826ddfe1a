/*
 * Builds the application window around two trees of device helpers and a read-only property table.
 * refresh rebuilds both tree models from AdapterHelper at construction, on every tab switch and on
 * every event the frame observes, and restores each tree's selection by device object.
 * showSelected then fills the table and the progress panel from the helper of the node selected in
 * the visible tab. A right click selects a node and opens a menu of its helper's operations, and
 * run asks for any input and for permission before handing an operation to the helper.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.ProgressInfo;
import GUIHelper.PropertyInfo;

import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.MR_SPARE;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;

import Utils.DoubleIcons;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The main window: the physical view (controller, enclosures, drives) and the logical view
 * (controller, drive groups with their virtual drives, drives and the hot spares that can serve
 * them), the properties and the running operation of the selected node, and its menu.
 */
public class MainFrame extends JFrame implements Observer
{
    /**
     * Source of every tree node's helper; the frame observes it, so controller events trigger a
     * rebuild.
     */
    private final AdapterHelper adapterHelper;
    private final JTabbedPane views = new JTabbedPane();
    private final JTree physicalTree = new JTree(new DefaultTreeModel(null));
    private final JTree logicalTree = new JTree(new DefaultTreeModel(null));
    /**
     * Holds the PropertyInfo rows in table order; the tooltip lookup indexes it by table row, so
     * it is replaced only together with the table rows in showSelected.
     */
    private ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();
    private final DefaultTableModel propertyModel = new DefaultTableModel(new Object[] {Resource.getString("PROPERTY_TEXT", "Property"), Resource.getString("VALUE_TEXT", "Value")}, 0)
    {
        // Every cell refuses editing, so the table is display only.
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };
    private final JTable propertyTable = new JTable(propertyModel)
    {
        public String getToolTipText(MouseEvent e)
        {
            // Row -1, as below the last row, gives no tooltip; otherwise the property's own
            // tooltip is preferred over its description.
            int row = rowAtPoint(e.getPoint());
            if (row < 0)
                return null;
            return properties.get(row).hasTooltip ? properties.get(row).tooltip : properties.get(row).description;
        }
    };
    private final JPanel progressPanel = new JPanel(new BorderLayout());
    private final JLabel progressText = new JLabel();
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private final JButton abort = new JButton(Resource.getString("ABORT_TEXT", "Abort"));
    private final JButton resume = new JButton(Resource.getString("RESUME_TEXT", "Resume"));
    /**
     * The operation state of the selected helper, null when none runs; the Abort and Resume
     * buttons read its opcodes when pressed.
     */
    private ProgressInfo progress;
    // The hot spare helpers of the logical view, made anew on every refresh.
    private final ArrayList<PhysicalDriveHelper> spareHelpers = new ArrayList<PhysicalDriveHelper>();
    // While the views are built anew their selections change, and a device selected may be gone.
    private boolean refreshing;

    public MainFrame(AdapterHelper adapterHelper)
    {
        super(Resource.getString("APP_TITLE", "RAID Controller Manager"));
        this.adapterHelper = adapterHelper;
        adapterHelper.addObserver(this);
        views.addTab(Resource.getString("PHYSICAL_VIEW_TEXT", "Physical"), new JScrollPane(physicalTree));
        views.addTab(Resource.getString("LOGICAL_VIEW_TEXT", "Logical"), new JScrollPane(logicalTree));
        views.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                // Switching tabs rebuilds the views, so the details follow the selection of the
                // tab now shown.
                refresh();
            }
        });
        for (final JTree tree : new JTree[] {physicalTree, logicalTree})
        {
            tree.setCellRenderer(new HelperRenderer());
            ToolTipManager.sharedInstance().registerComponent(tree);
            tree.addTreeSelectionListener(new TreeSelectionListener()
            {
                public void valueChanged(TreeSelectionEvent e)
                {
                    // Skipped during refresh, which calls showSelected once after both trees are
                    // rebuilt.
                    if (!refreshing)
                        showSelected();
                }
            });
            tree.addMouseListener(new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    // Only a right click opens the menu; other clicks just change the selection.
                    if (SwingUtilities.isRightMouseButton(e))
                        showMenu(tree, e.getX(), e.getY());
                }
            });
        }
        ActionListener press = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Abort sends the progress's abortOpCode and Resume its opCode, to the helper
                // selected at press time; both buttons sit on a panel shown only while progress is
                // non-null.
                selectedHelper().issueOperation(new OperationDetails(e.getSource() == abort ? progress.abortOpCode : progress.opCode, null));
            }
        };
        abort.addActionListener(press);
        resume.addActionListener(press);
        progressBar.setStringPainted(true);
        // A long text is cut short before the bar and the buttons are.
        JPanel controls = new JPanel();
        controls.add(progressBar);
        controls.add(abort);
        controls.add(resume);
        progressPanel.add(progressText, BorderLayout.CENTER);
        progressPanel.add(controls, BorderLayout.EAST);
        JPanel details = new JPanel(new BorderLayout());
        details.add(new JScrollPane(propertyTable), BorderLayout.CENTER);
        details.add(progressPanel, BorderLayout.SOUTH);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, views, details);
        split.setDividerLocation(560);
        getContentPane().add(split);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(1100, 650);
        // Fills both trees before the window is shown.
        refresh();
    }

    public void busy()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void ready()
    {
        setCursor(Cursor.getDefaultCursor());
    }

    public JTree getPhysicalTree()
    {
        return physicalTree;
    }

    public JTree getLogicalTree()
    {
        return logicalTree;
    }

    /**
     * @return 0 for the physical view, 1 for the logical view
     */
    public int getSelectedView()
    {
        return views.getSelectedIndex();
    }

    /** An event on the controller or on a drive: the views show the new state. */
    public void update(Observable o, Object arg)
    {
        // Arrives from the adapter helper and from every helper that add() subscribed; the
        // argument is ignored.
        refresh();
    }

    /** Builds both views anew and selects again the devices selected before, where they still are. */
    private void refresh()
    {
        // Selections are read before setModel replaces the models and drops them; they are kept as
        // device objects because the spare helpers are new on every pass.
        refreshing = true;
        ISASObject physicalSelection = deviceOf(physicalTree.getSelectionPath());
        ISASObject logicalSelection = deviceOf(logicalTree.getSelectionPath());
        // Detaches the previous pass's spare helpers from their drive objects, so discarded
        // helpers stop receiving that drive's events.
        for (PhysicalDriveHelper spare : spareHelpers)
            spare.getDeviceObject().deleteObserver(spare);
        spareHelpers.clear();

        DefaultMutableTreeNode physicalRoot = new DefaultMutableTreeNode(adapterHelper);
        EnclosureHelper[] enclosures = adapterHelper.getEnclosures();
        for (EnclosureHelper enclosure : enclosures)
            physicalRoot.add(new DefaultMutableTreeNode(enclosure));
        for (PhysicalDriveHelper drive : adapterHelper.getPhysicalDrives())
        {
            // The drive goes under the child at its enclosure's index, because children were added
            // in array order; a drive whose enclosure helper is not listed gets index -1 and hangs
            // from the root. For example, enclosures [E0, E1] and a drive in E1 give index 1.
            int at = Arrays.asList(enclosures).indexOf(drive.getEnclosureHelper());
            add(at < 0 ? physicalRoot : (DefaultMutableTreeNode) physicalRoot.getChildAt(at), drive);
        }

        DefaultMutableTreeNode logicalRoot = new DefaultMutableTreeNode(adapterHelper);
        SASAdapter adapter = (SASAdapter) adapterHelper.getDeviceObject();
        for (ArrayHelper group : adapterHelper.getArrays())
        {
            DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(group);
            logicalRoot.add(groupNode);
            // A virtual drive spanning several groups appears under each of them.
            for (LogicalDriveHelper ld : adapterHelper.getLogicalDrives())
                if (Arrays.asList(ld.getArrays()).contains(group))
                    add(groupNode, ld);
            for (PhysicalDriveHelper drive : group.getPhysicalDrives())
                add(groupNode, drive);
            for (MR_SPARE spare : adapter.getspare())
            {
                // A spare that is not dedicated serves every group; a dedicated one serves the
                // groups its arrayRef lists, so it can appear under several groups.
                boolean serves = spare.getspareType_MR_SPARE1().getisDedicated() == 0;
                for (short arrayId : spare.arrayRef)
                    serves |= arrayId == group.getDeviceObject().getID();
                if (serves)
                {
                    // A new helper for each group lets setArrayHelper record which group this copy
                    // of the spare serves.
                    PhysicalDriveHelper spareHelper = new PhysicalDriveHelper(adapter.findDrive(spare.getref().getdeviceId()), adapterHelper);
                    spareHelper.setArrayHelper(group);
                    spareHelpers.add(spareHelper);
                    add(groupNode, spareHelper);
                }
            }
        }
        show(physicalTree, physicalRoot, physicalSelection);
        show(logicalTree, logicalRoot, logicalSelection);
        refreshing = false;
        // Called directly because selection events were skipped while refreshing was set.
        showSelected();
    }

    private void add(DefaultMutableTreeNode parent, GUIHelperInterface helper)
    {
        // Used only for drive and virtual drive helpers, which must be Observable or the cast
        // throws; Observable.addObserver ignores an observer already registered, so cached helpers
        // added on every refresh notify the frame once.
        parent.add(new DefaultMutableTreeNode(helper));
        ((Observable) helper).addObserver(this);
    }

    private void show(JTree tree, DefaultMutableTreeNode root, ISASObject selection)
    {
        tree.setModel(new DefaultTreeModel(root));
        // getRowCount grows as rows expand, so this single pass opens every level.
        for (int row = 0; row < tree.getRowCount(); row++)
            tree.expandRow(row);
        // A device that stands in several places is selected again at its first.
        Enumeration<?> nodes = root.preorderEnumeration();
        while (nodes.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            // Device objects are compared by identity, the root's included.
            if (((GUIHelperInterface) node.getUserObject()).getDeviceObject() == selection)
            {
                tree.setSelectionPath(new TreePath(node.getPath()));
                return;
            }
        }
    }

    /**
     * Maps a selection path to the device its node stands for, or null when nothing is selected.
     */
    private static ISASObject deviceOf(TreePath path)
    {
        return path == null ? null : helperOf(path).getDeviceObject();
    }

    private static GUIHelperInterface helperOf(TreePath path)
    {
        return path == null ? null : (GUIHelperInterface) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }

    private GUIHelperInterface selectedHelper()
    {
        // Reads the tree of the tab now shown, so the buttons and showSelected act on that tab's
        // selection.
        return helperOf((getSelectedView() == 0 ? physicalTree : logicalTree).getSelectionPath());
    }

    /** Shows the properties and the running operation of the selected node. */
    @SuppressWarnings("unchecked")
    private void showSelected()
    {
        GUIHelperInterface helper = selectedHelper();
        // A virtual drive acting as a snapshot repository shows its snapshot property list instead
        // of the general one.
        if (helper instanceof LogicalDriveHelper && ((LogicalDriveHelper) helper).getInformation().getsnapshotRepository() == 1)
            properties = ((LogicalDriveHelper) helper).getSnapshotPropertyList();
        else
            properties = helper == null ? new ArrayList<PropertyInfo>() : helper.getPropertyList();
        // The table is emptied and refilled from properties in the same order, which keeps row
        // indexes aligned for the tooltips.
        propertyModel.setRowCount(0);
        // A property with a tooltip shows its value followed by its tooltipValue.
        for (PropertyInfo property : properties)
            propertyModel.addRow(new Object[] {property.name, property.hasTooltip ? property.value + " " + property.tooltipValue : property.value});
        progress = helper == null ? null : helper.getProgressInfo();
        progressPanel.setVisible(progress != null);
        if (progress != null)
        {
            progressText.setText(progress.text);
            progressBar.setValue(progress.value);
            // An abortOpCode of -1 hides Abort; Resume shows only while progress.state is true.
            abort.setVisible(progress.abortOpCode != -1);
            resume.setVisible(progress.state);
        }
    }

    private void showMenu(JTree tree, int x, int y)
    {
        TreePath path = tree.getPathForLocation(x, y);
        if (path == null)
            return;
        // Selecting first makes selectedHelper return the node under the pointer, and the
        // selection listener updates the details too.
        tree.setSelectionPath(path);
        final GUIHelperInterface helper = selectedHelper();
        ArrayList<OperationDetails> operations = helper.getOperationList();
        // No menu opens for a helper without operations; null counts as empty.
        if (operations == null || operations.isEmpty())
            return;
        JPopupMenu menu = new JPopupMenu();
        for (final OperationDetails op : operations)
        {
            // "---" entries become separators, never first and never two in a row, and a trailing
            // one is removed below; for example ---, A, ---, ---, B, --- gives A | B.
            if (op.getName().equals("---"))
            {
                if (menu.getComponentCount() > 0 && !(menu.getComponent(menu.getComponentCount() - 1) instanceof JPopupMenu.Separator))
                    menu.addSeparator();
                continue;
            }
            JMenuItem item = new JMenuItem(op.getName());
            item.setToolTipText(op.getDescription());
            // A mnemonic of 0 leaves the item without one.
            if (op.getMnemonics() != 0)
                item.setMnemonic(op.getMnemonics());
            item.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The helper and operation are those captured when the menu was built.
                    run(helper, op);
                }
            });
            menu.add(item);
        }
        int last = menu.getComponentCount() - 1;
        if (last >= 0 && menu.getComponent(last) instanceof JPopupMenu.Separator)
            menu.remove(last);
        menu.show(tree, x, y);
    }

    /** Asks for the input an item takes, then the helper's confirmation, then issues the operation. */
    private void run(GUIHelperInterface helper, OperationDetails op)
    {
        // Only an operation whose parameter is Boolean.TRUE asks for input, and the entered text
        // replaces that parameter; Cancel returns null and nothing is issued.
        if (Boolean.TRUE.equals(op.getParam()))
        {
            String input = JOptionPane.showInputDialog(this, op.getDescription(), op.getName(), JOptionPane.QUESTION_MESSAGE);
            if (input == null)
                return;
            op.setParameter(input);
        }
        boolean allowed;
        // For opcode 3 on a virtual drive whose allowed operations include force delete, the
        // helper judges the whole OperationDetails; every other case is judged by opcode alone.
        if (op.getOpcode() == 3 && helper instanceof LogicalDriveHelper && ((LogicalDriveHelper) helper).getAllowedOperations().isForceDeleteLD())
            allowed = ((LogicalDriveHelper) helper).isOperationAllowed(op);
        else
            allowed = helper.isOperationAllowed(op.getOpcode());
        if (allowed)
            helper.issueOperation(op);
    }

    /** Draws a node with its helper's label, tooltip and icon, and its status icon beside. */
    private static class HelperRenderer extends DefaultTreeCellRenderer
    {
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean focus)
        {
            // The superclass call sets the selection colours and focus; text, icon and tooltip are
            // then replaced with the helper's.
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focus);
            GUIHelperInterface helper = (GUIHelperInterface) ((DefaultMutableTreeNode) value).getUserObject();
            ImageIcon status = helper.getStatusIcon();
            setText(helper.getText());
            // With a status icon, DoubleIcons draws it together with the device icon; without one,
            // only the device icon shows.
            setIcon(status == null ? helper.getIcon() : new DoubleIcons(helper.getIcon(), status, 0));
            setToolTipText(helper.getDescription());
            return this;
        }
    }
}
