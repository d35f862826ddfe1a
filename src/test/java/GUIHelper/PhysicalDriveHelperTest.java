/*
 * Exercises PhysicalDriveHelper against a simulated controller built by load(), whose "key=value"
 * strings override fields of the default setup before the helpers are made. Each test reads
 * labels, icons, menus, property rows and progress from the helpers, then changes the underlying
 * SASAdapter and SASPhysicalDrive objects directly and checks that the helper's next answer
 * follows. Calls that raise a question dialog block, so the test first starts answer(...) to press
 * the dialog's buttons and later reads the dialog's text from its future. The private helpers at
 * the end flatten menus, progress, property rows and icons into strings that the asserts compare.
 */
package GUIHelper;

import static GUIHelper.Controller.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import GUI.VivaldiStartupDialog;

import KernelExceptions.VKOperationFailedException;

import SASKernel.LibraryAPI.StoreLib.MR_PD_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_PD_PROGRESS;
import SASKernel.LibraryAPI.StoreLib.MR_SPARE;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASPhysical.SASEnclosure;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Utils.DoubleIcons;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The physical drive helper on the simulated controller of Controller: drive 0 is online in
 * group 0, drive 3 unconfigured good.
 */
public class PhysicalDriveHelperTest
{
    /**
     * Caps each test at sixty seconds, so a test that waits on a dialog nobody answers fails
     * instead of hanging the run.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(60);

    /** A test that fails while the program waits on a question leaves no dialog to the next. */
    @After
    public void closeDialogs() throws Exception
    {
        // Swing windows are touched only on the event thread, and invokeAndWait makes the cleanup
        // finish before the next test starts.
        SwingUtilities.invokeAndWait(() ->
        {
            // Window.getWindows also returns hidden windows, so only dialogs that are still on
            // screen are disposed.
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing())
                    window.dispose();
        });
    }

    // PD1
    @Test
    public void driveShowsItsLabelTableRowAndIcons() throws Exception
    {
        // load() with no overrides gives the default controller, whose drive 0 is online in group
        // 0.
        PhysicalDriveHelper drive = load().getPhysicalDrives()[0];
        assertEquals("Slot: 0, SAS, 2.000 GB, Online", drive.getText());
        // The flag adds the enclosure name and id in front of the short label that getText()
        // returns.
        assertEquals("Enclosure: ENCL (252), Slot: 0, SAS, 2.000 GB, Online", drive.getText(true));
        // The table row splits the long label into location, interface and size, and leaves the
        // state out.
        assertArrayEquals(new String[] {"Enclosure: ENCL (252), Slot: 0", "SAS", "2.000 GB"}, drive.getTextForTable());
        assertEquals("configured.png", icon(drive.getIcon()));
        // An online drive has no status overlay, so the test checks for null rather than a file
        // name through icon().
        assertNull(drive.getStatusIcon());
    }

    // PD2
    @Test
    public void driveMenuOffersTheOperationsItsStateAllows() throws Exception
    {
        AdapterHelper adapter = load();
        // Each menu entry is written as its opcode, followed by "/param" only when the item
        // carries a parameter, so "34275584/true" is one item with parameter true.
        assertEquals("2 4 34275584/true", menu(adapter.getPhysicalDrives()[0]));
        PhysicalDriveHelper unconfigured = adapter.getPhysicalDrives()[3];
        assertEquals("10 11/true 19/1", menu(unconfigured));
        // item() looks up the entry by opcode, so the name and mnemonic checks below apply to the
        // same object the menu would hand out.
        OperationDetails dedicated = item(unconfigured, 11);
        assertEquals("Assign Dedicated Hot Spare...", dedicated.getName());
        assertEquals('D', dedicated.getMnemonics());
    }

    // PD3
    @Test
    public void operationIsConfirmedThenIssuedToTheDrive() throws Exception
    {
        PhysicalDriveHelper drive = load().getPhysicalDrives()[0];
        // isOperationAllowed blocks while its confirmation dialogs are open, so it runs on another
        // thread and the test answers the two questions in the order they appear.
        Future<Boolean> allowed = CompletableFuture.supplyAsync(() -> drive.isOperationAllowed(2));
        // The first question warns about the state change; answering the second one also with Yes
        // is what lets the verdict come back true.
        assertEquals(confirm("Warning : This will make the Physical Drive Offline ! Are you sure ?"), answer("Confirm", "Yes").get());
        assertEquals(confirm("It is advisable to backup data before this operation . Are you ready ?"), answer("Confirm", "Yes").get());
        assertTrue(allowed.get());
        // The issued item is the one from the menu, and the label afterwards shows that the
        // simulated drive changed state.
        drive.issueOperation(item(drive, 2));
        assertEquals("Slot: 0, SAS, 2.000 GB, Offline", drive.getText());
        // After the operation the main screen's cursor is back to the default, so any wait cursor
        // shown during the call is cleared.
        assertEquals(Cursor.DEFAULT_CURSOR, VivaldiStartupDialog.mainScreen.getCursor().getType());
    }

    // PD4
    @Test
    public void progressShowsTheRunningRebuildAndAbortsIt() throws Exception
    {
        // State 20 and the rebuild fields make a rebuild appear active; progress(drive) below
        // flattens the result as text, value, opcode/abort opcode and paused flag.
        PhysicalDriveHelper drive = load("pd.0.state=20", "pdAllowed.20.ops=6", "pd.0.info.progInfo.active.rbld=1", "pd.0.info.progInfo.rbld.progress=40",
                                         "pd.0.info.progInfo.rbld.elapsedSecs=120", "pd.0.info.progInfo.rbld.EstimatedSecs=180").getPhysicalDrives()[0];
        ProgressInfo progress = drive.getProgressInfo();
        assertEquals("Rebuild 40 5/6 false", progress(drive));
        assertEquals(120, progress.elapsedSecs);
        assertEquals(180, progress.estimatedSecs);
        // Issuing the abort opcode that the progress itself reports stops the rebuild, and
        // afterwards getProgressInfo returns null because nothing is left running.
        drive.issueOperation(new OperationDetails(progress.abortOpCode, null));
        assertNull(drive.getProgressInfo());
    }

    // PD5
    @Test
    public void propertiesDescribeTheDrive() throws Exception
    {
        // Temperature shows only because SupportTemperature is switched on; without it the
        // Temperature row takes its value elsewhere, as the later row test shows.
        AdapterHelper adapter = load("pd.0.productInfo=DISK", "pd.0.serialNumber=SN0001", "pd.0.info.deviceSpeed=4", "pd.0.info.linkSpeed=3",
                                     "pd.0.info.pathInfo.sasAddr=0x5000c50012345601", "info.pdOperations.SupportTemperature=true",
                                     "pd.0.info.temperature=40");
        // Rows are checked by name, not by position, and 40 C is shown with its Fahrenheit value
        // 40 × 9 / 5 + 32 = 104.0; the SAS address keeps its 0x prefix but its hex digits are
        // upper case.
        assertRows(adapter.getPhysicalDrives()[0], "Usable Capacity", "2.000 GB", "Product ID", "DISK", "Serial Number", "SN0001", "Device ID", "0",
                   "Status", "Online", "Drive Speed", "12.0 Gbps", "Negotiated Link Speed", "6.0 Gbps", "SCSI Device Type", "Disk",
                   "SAS Address 0", "0x5000C50012345601", "Temperature", "40 C(104.0 F)", "Power Status", "On", "Pred Fail Count", "0",
                   "Enclosure ID", "252", "Enclosure Model", "ENCL", "Slot Number", "0", "Full Disk Encryption capable", "No", "Data Protection", "Incapable");
    }

    // PD6
    @Test
    public void driveEventRereadsTheDriveAndReachesTheController() throws Exception
    {
        AdapterHelper adapter = load();
        PhysicalDriveHelper drive = adapter.getPhysicalDrives()[0];
        // The list is thread-safe, so observers that are notified off the test thread can still
        // record into it.
        List<String> heard = new CopyOnWriteArrayList<String>();
        adapter.addObserver((o, event) -> heard.add("controller"));
        drive.addObserver((o, event) -> heard.add("drive"));
        // Replacing the drive's info with a new MR_PD_INFO whose rawSize is 8388608 shows whether
        // the event makes the helper read the device again.
        SASPhysicalDrive device = device(adapter).pd.get(0);
        device.info = new MR_PD_INFO();
        device.info.rawSize = 8388608;
        // The label changes from 2.000 GB for 4194304 to 4.000 GB for 8388608, so the helper
        // reread the device while handling the event.
        device.notifyEvent(114, "Drive 0: state changed");
        // The controller's observer is notified before the drive's.
        assertEquals(asList("controller", "drive"), heard);
        assertEquals("Slot: 0, SAS, 4.000 GB, Online", drive.getText());
    }

    // PD7
    @Test
    public void copybackGoesToTheChosenEligibleDriveAndPairsThePartners() throws Exception
    {
        AdapterHelper adapter = load();
        PhysicalDriveHelper source = adapter.getPhysicalDrives()[0], destination = adapter.getPhysicalDrives()[3];
        // Drive 3 is the only unconfigured good drive in the default setup, so it is the only
        // possible destination.
        assertEquals(asList(destination), source.getEligibleCopyBackDrives());
        OperationDetails copyback = item(source, 34275584);
        // The parameter is the destination's device id as a string; issueOperation reads it to
        // choose the drive.
        copyback.setParameter("3");
        assertTrue(source.isOperationAllowed(copyback.getOpcode()));
        source.issueOperation(copyback);
        assertSame(destination, source.getCopyBackDestinationPDHelper());
        assertSame(source, destination.getCopyBackSourceHelper());
        // Both helpers are linked after the call, and each label names its partner with the
        // partner's long label.
        assertEquals("Slot: 0, SAS, 2.000 GB, Replacing with Enclosure: ENCL (252), Slot: 3, SAS, 2.000 GB", source.getText());
        assertEquals("Slot: 3, SAS, 2.000 GB, Replacing Enclosure: ENCL (252), Slot: 0, SAS, 2.000 GB", destination.getText());
    }

    // PD8
    @Test
    public void driveTellsItsConnectorLocationInquiryUsageAndOsUse() throws Exception
    {
        // Connector 0 is placed at location 2, and the enclosure's position is 1; the vendor,
        // product, revision and serial fields feed the inquiry string.
        AdapterHelper adapter = load("connectors.connectors.0.name=Port 0 - 3", "connectors.connectors.0.location=2", "encl.0.enclPosition=1",
                                     "pd.0.vendorInfo=VEND", "pd.0.productInfo=DISK", "pd.0.productRevisionLevel=R1", "pd.0.serialNumber=SN0001");
        PhysicalDriveHelper drive = adapter.getPhysicalDrives()[0];
        assertEquals("Port 0 - 3", drive.getConnectorname());
        // Location 2 is shown as "Internal"; the later connector test shows location 3 as
        // "External".
        assertEquals("Internal", drive.getenclLocation());
        assertEquals("1", drive.getPosition());
        // The first eight characters are skipped; after them the vendor fills 8 columns, the
        // product 16 and the revision 4, followed by the serial.
        assertEquals("VEND    DISK            R1  SN0001", drive.getInquiryData((byte) 56).substring(8).trim());
        assertEquals("Yes", drive.getImportableValue());
        // The usage details are the controller's own logical drive list.
        assertEquals(device(adapter).ld, drive.getUsageDetails());
        assertFalse(drive.isOSDrive(device(adapter).pd.get(0)));
        assertNull(drive.getSSDLifeLeftStatus());
    }

    @Test
    public void labelsNameForeignSsdPowerAndEnclosureKind() throws Exception
    {
        // Drive 3 is foreign with mediatype 1, drive 1 is in power save, drive 2 is in power save
        // and disabled for removal, and drive 0 is in state 17.
        AdapterHelper adapter = load("pd.3.info.state.pdType.isForeign=1", "pd.3.info.mediatype=1", "pd.1.info.PowerState=1", "pd.2.info.PowerState=1",
                                     "pd.2.info.disabledForRemoval=1", "pd.0.state=17");
        PhysicalDriveHelper[] drives = adapter.getPhysicalDrives();
        // mediatype 1 turns the interface into "SSD (SAS)", and the foreign flag puts "(Foreign)"
        // in front of the state.
        assertEquals("Slot: 3, SSD (SAS), 2.000 GB, (Foreign) Unconfigured Good", drives[3].getText());
        assertEquals("Enclosure: ENCL (252), Slot: 3, SSD (SAS), 2.000 GB, (Foreign) ", drives[3].getTextForeign().toString());
        // A power-saving online drive gets " - Powersave" after its state.
        assertEquals("Slot: 1, SAS, 2.000 GB, Online - Powersave", drives[1].getText());
        // The copyback text gives the long label without the state and, for a drive disabled for
        // removal, ends with " - Ready To Remove".
        assertEquals("Enclosure: ENCL (252), Slot: 2, SAS, 2.000 GB - Ready To Remove", drives[2].getCopyBackPDText());
        // With adapterType 2 the enclosure product name is left out of the long label, and the
        // backplane flag then changes the word "Enclosure" to "Backplane".
        device(adapter).adapterType = 2;
        assertEquals("Enclosure (252), Slot: 0, SAS, 2.000 GB, Failed", drives[0].getText(true));
        device(adapter).encl.get(0).backplane = true;
        assertEquals("Backplane (252), Slot: 0, SAS, 2.000 GB, Failed", drives[0].getText(true));
    }

    @Test
    public void hotSpareLabelsNameTheirTypeAndUnusableOnlyInTheLogicalView() throws Exception
    {
        // Drives 3 and 4 are spares of 1.000 GB (rawSize 2097152). The first spare record is
        // global by default, and the second is marked dedicated.
        AdapterHelper adapter = load("pd.3.state=2", "pd.3.info.rawSize=2097152", "spare.0.ref.deviceId=3", "pd.4.id=4", "pd.4.state=2", "pd.4.driveType=2",
                                     "pd.4.info.slotNumber=4", "pd.4.info.rawSize=2097152", "spare.1.ref.deviceId=4", "spare.1.spareType.isDedicated=1");
        PhysicalDriveHelper global = adapter.getPhysicalDrives()[3], dedicated = adapter.getPhysicalDrives()[4];
        // Both spares are tied to group 0, which the logical view needs before it can judge
        // whether a spare can be used.
        global.setArrayHelper(adapter.getArrays()[0]);
        dedicated.setArrayHelper(adapter.getArrays()[0]);
        assertEquals("Slot: 3, SAS, 1.000 GB, Global Hot Spare ", global.getText());
        // The tab pane that holds the logical tree is found by walking up from the tree, and
        // switching it to tab 1 is done on the event thread.
        JTabbedPane views = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, VivaldiStartupDialog.mainScreen.getLogicalTree());
        SwingUtilities.invokeAndWait(() -> views.setSelectedIndex(1));
        // With that tab selected, the global spare's label ends in "Unusable", while the dedicated
        // spare's label stays the same.
        assertEquals("Slot: 3, SAS, 1.000 GB, Global Hot Spare Unusable", global.getText());
        assertEquals("Slot: 4, SAS, 1.000 GB, Dedicated Hot Spare ", dedicated.getText());
        // The label is computed from the live device on every call: doubling rawSize to 4194304
        // gives 2.000 GB and drops "Unusable".
        device(adapter).pd.get(3).info.rawSize = 4194304;
        assertEquals("Slot: 3, SAS, 2.000 GB, Global Hot Spare ", global.getText());
    }

    @Test
    public void iconsFollowSupportForeignStateSecurityAndPower() throws Exception
    {
        // Drive 0 is encryption capable and secured, drive 2 has power state -1, and drive 3 is
        // disabled for removal.
        AdapterHelper adapter = load("pd.0.info.Security.FDECapable=true", "pd.0.info.Security.Secured=true", "pd.2.info.PowerState=-1", "pd.3.info.disabledForRemoval=1");
        PhysicalDriveHelper[] drives = adapter.getPhysicalDrives();
        assertEquals("fde_locked.png", icon(drives[0].getIcon()));
        // DoubleIcons show up as "base+overlay", so power state -1 puts the transitioning overlay
        // on the configured image.
        assertEquals("configured.png+transitioning_icon.gif", icon(drives[2].getIcon()));
        assertEquals("unconfigured.png+psave.png", icon(drives[3].getIcon()));
        // The remaining checks change one flag at a time on drive 3, so each assert also shows
        // which flag takes priority over the ones set before it.
        SASPhysicalDrive drive = device(adapter).pd.get(3);
        drive.info.disabledForRemoval = 0;
        drive.state = 17;
        // State 17 gives the failed status icon.
        assertEquals("failed.png", icon(drives[3].getStatusIcon()));
        drive.state = 2;
        // A spare record for drive 3 is what turns the state-2 drive into a global hot spare icon.
        MR_SPARE spare = spare(adapter, 3);
        assertEquals("hotspare_global.png", icon(drives[3].getIcon()));
        spare.spareType.isDedicated = 1;
        drive.info.Security.FDECapable = true;
        // A dedicated spare that is encryption capable shows the FDE hot spare image.
        assertEquals("hotspare_fde.png", icon(drives[3].getIcon()));
        drive.info.state.pdType.isForeign = 1;
        // The foreign flag overrides the hot spare and encryption images.
        assertEquals("foreign_drive_unconfigured.png", icon(drives[3].getIcon()));
        drive.info.notSupported = 1;
        // notSupported overrides everything set before it.
        assertEquals("non_supported_pd.png", icon(drives[3].getIcon()));
    }

    @Test
    public void hotSpareItemsFollowAdapterTypeOemAndPciIds() throws Exception
    {
        // adapterType 2 and these PCI ids are the setup under which the dedicated hot spare entry
        // below depends on the OEM type and the subsystem id.
        AdapterHelper adapter = load("adapterType=2", "info.pci.vendorId=0x1000", "info.pci.devId=0x58", "info.pci.subVendorId=0x1028", "info.pci.subDevId=0x1F1F");
        PhysicalDriveHelper drive = adapter.getPhysicalDrives()[3];
        SASAdapter controller = device(adapter);
        assertEquals("10 11/true 19/1", menu(drive));
        // OEM_TYPE is a static field of VivaldiStartupDialog, so setting it changes the menus
        // until it is set again.
        VivaldiStartupDialog.OEM_TYPE = 2561;
        assertEquals("19/1", menu(drive));
        // Under OEM 2561 the subsystem ids 0x21D and 0x1F1E bring back item 10, vendor id 0
        // removes it, and adapter types 3 and 1 bring it back whatever the ids are.
        controller.info.pci.subDevId = 0x21D;
        assertEquals("10 19/1", menu(drive));
        controller.info.pci.subDevId = 0x1F1E;
        assertEquals("10 19/1", menu(drive));
        controller.info.pci.vendorId = 0;
        assertEquals("19/1", menu(drive));
        controller.adapterType = 3;
        assertEquals("10 19/1", menu(drive));
        controller.adapterType = 1;
        assertEquals("10 19/1", menu(drive));
        VivaldiStartupDialog.OEM_TYPE = 0;
        // With the OEM cleared, the two adapter capability flags each remove one hot spare item:
        // global removes 10 and dedicated removes 11.
        controller.info.adapterOperations.globalHotSpares = 0;
        assertEquals("11/true 19/1", menu(drive));
        controller.info.adapterOperations.dedicatedHotSpares = 0;
        assertEquals("19/1", menu(drive));
    }

    @Test
    public void removalAndStateChangeItemsFollowTheDriveStateFlagsAndJbodLimit() throws Exception
    {
        // pdAllowed is looked up by drive state here: state 0 allows opcodes 14 and 15, and state
        // 64 also allows 19; drive 3 starts in state 1.
        AdapterHelper adapter = load("pdAllowed.0.ops=14,15", "pdAllowed.64.ops=14,15,19", "pd.3.state=1");
        PhysicalDriveHelper drive = adapter.getPhysicalDrives()[3];
        SASAdapter controller = device(adapter);
        SASPhysicalDrive device = controller.pd.get(3);
        // In state 1 only item 19 is offered, with parameter 0.
        assertEquals("19/0", menu(drive));
        device.state = 0;
        // Of 14 and 15 only one is ever offered, and the disabledForRemoval flag decides which.
        assertEquals("19/1 14", menu(drive));
        device.info.disabledForRemoval = 1;
        assertEquals("19/1 15", menu(drive));
        device.info.disabledForRemoval = 0;
        // A drive in power save or one capable of encryption loses both removal items.
        device.info.PowerState = 1;
        assertEquals("19/1", menu(drive));
        device.info.PowerState = 0;
        device.info.Security.FDECapable = true;
        assertEquals("19/1", menu(drive));
        device.info.Security.FDECapable = false;
        // Clearing makeSystemSupported for state 0 drops item 19 and leaves item 14.
        controller.pdAllowed.get(0).makeSystemSupported = false;
        assertEquals("14", menu(drive));
        device.state = 64;
        // In state 64 item 19 comes with parameter 2.
        assertEquals("19/2", menu(drive));
        // With JBOD disabled, or with maxConfigurablePds at 3 (no more than the default setup
        // already holds), the state-64 drive has an empty menu.
        controller.properties.OnOffProperties.EnableJBOD = 0;
        assertEquals("", menu(drive));
        controller.properties.OnOffProperties.EnableJBOD = 1;
        controller.info.maxConfigurablePds = 3;
        assertEquals("", menu(drive));
    }

    @Test
    public void formatIndicatorAndSecureEraseItemsFollowControllerOemAndSecurity() throws Exception
    {
        // Only opcode 0 is allowed in state 0, and the kernel advertises 33540 and 33541 on a
        // server of system type 4.
        AdapterHelper adapter = load("pdAllowed.0.ops=0", "pdAllowed.0.makeSystemSupported=false", "kernelOps=33540,33541", "server.systemType=4");
        PhysicalDriveHelper drive = adapter.getPhysicalDrives()[3];
        SASAdapter controller = device(adapter);
        assertEquals("", menu(drive));
        // Item 0, named Format, appears only on a controller with the warhawk flag set.
        controller.warhawk = true;
        assertEquals("0", menu(drive));
        assertEquals("Format", item(drive, 0).getName());
        VivaldiStartupDialog.OEM_TYPE = 2561;
        // OEM 2561 adds the advertised kernel operations, and each is offered only while it is
        // still listed in kernelOps and the system type is 4.
        assertEquals("0 33540 33541", menu(drive));
        controller.kernelOps = new int[] {33541};
        assertEquals("0 33541", menu(drive));
        controller.server.systemType = 1;
        assertEquals("0", menu(drive));
        // reprovisionAllowed puts item 34341632 before Format.
        controller.pdAllowed.get(0).reprovisionAllowed = true;
        assertEquals("34341632 0", menu(drive));
        controller.pdAllowed.get(0).reprovisionAllowed = false;
        // Item 34341120 needs security support on the controller and a drive that is both foreign
        // and locked; turning security support off removes it again.
        controller.info.adapterOperations.supportSecurity = 1;
        controller.pd.get(3).info.Security.Foreign = true;
        assertEquals("0", menu(drive));
        controller.pd.get(3).info.Security.Locked = true;
        assertEquals("34341120 0", menu(drive));
        controller.info.adapterOperations.supportSecurity = 0;
        assertEquals("0", menu(drive));
    }

    @Test
    public void replaceMissingIsOfferedOnlyToADriveThatFitsTheGroup() throws Exception
    {
        // A -1 in group 0's member list leaves a missing slot, so drive 3 is offered item 3 with
        // parameter true.
        AdapterHelper adapter = load("array.0.pds=0,1,-1", "pdAllowed.0.ops=3", "pdAllowed.0.makeSystemSupported=false");
        PhysicalDriveHelper drive = adapter.getPhysicalDrives()[3];
        SASAdapter controller = device(adapter);
        assertEquals("3/true", menu(drive));
        // A coercedSize of 4194303, one below the 4194304 that is set back next, removes the item,
        // so a drive smaller by even one unit does not fit.
        controller.pd.get(3).info.coercedSize = 4194303;
        assertEquals("", menu(drive));
        controller.pd.get(3).info.coercedSize = 4194304;
        // The same mixing and encryption rules that govern copyback destinations also govern this
        // item.
        assertMixAndSecurityRules(controller, () -> menu(drive).equals("3/true"));
        // Once the group has no missing member, the item goes away.
        controller.array.get(0).pds = new short[] {0, 1, 2};
        assertEquals("", menu(drive));
    }

    @Test
    public void copybackDestinationsFollowSizeMixSecurityProtectionAndSpareRules() throws Exception
    {
        AdapterHelper adapter = load();
        PhysicalDriveHelper source = adapter.getPhysicalDrives()[0];
        SASAdapter controller = device(adapter);
        SASPhysicalDrive candidate = controller.pd.get(3);
        // Eligibility is read again on every check, so each change below is judged against the
        // live objects.
        BooleanSupplier eligible = () -> source.getEligibleCopyBackDrives().contains(adapter.getPhysicalDrives()[3]);
        // adapterType 2, or a destination one unit too small, removes the copyback item from the
        // source's menu.
        controller.adapterType = 2;
        assertEquals("2 4", menu(source));
        controller.adapterType = 1;
        candidate.info.coercedSize = 4194303;
        assertEquals("2 4", menu(source));
        candidate.info.coercedSize = 4194304;
        // A foreign drive is never a destination.
        candidate.info.state.pdType.isForeign = 1;
        assertFalse(eligible.getAsBoolean());
        candidate.info.state.pdType.isForeign = 0;
        // The helper leaves the controller with mixing allowed and drive 3 an encryption-capable
        // SSD, which the checks below build on.
        assertMixAndSecurityRules(controller, eligible);
        // When the group has protection information enabled, the destination must be PiEligible.
        controller.ld.get(0).info.ldConfig.params.PIEnabled = 1;
        assertFalse(eligible.getAsBoolean());
        candidate.info.properties.PiEligible = 1;
        assertTrue(eligible.getAsBoolean());
        // A drive with an erase running is excluded.
        candidate.info.progInfo.active.Erase = 1;
        assertFalse(eligible.getAsBoolean());
        candidate.info.progInfo.active.Erase = 0;
        // A drive in state 2 with no spare record is excluded, and adding a global spare record
        // makes it eligible again.
        candidate.state = 2;
        assertFalse(eligible.getAsBoolean());
        MR_SPARE spare = spare(adapter, 3);
        assertTrue(eligible.getAsBoolean());
        // Once SSD interface mixing is switched off, the global spare no longer qualifies, but a
        // spare dedicated to group 0 does.
        controller.info.pdMixSupport.allowSSDMixInLD = 0;
        assertFalse(eligible.getAsBoolean());
        spare.spareType.isDedicated = 1;
        spare.arrayRef = new short[] {0};
        assertTrue(eligible.getAsBoolean());
        // The size check still applies to a dedicated spare.
        candidate.info.coercedSize = 4194303;
        assertFalse(eligible.getAsBoolean());
        // In state 20 the source has no destination list at all, so the result is null rather than
        // empty.
        controller.pd.get(0).state = 20;
        assertNull(source.getEligibleCopyBackDrives());
    }

    @Test
    public void confirmationsGuardDestructiveOperationsAndDeclinesStopThem() throws Exception
    {
        AdapterHelper adapter = load();
        PhysicalDriveHelper drive = adapter.getPhysicalDrives()[3];
        // Drive 3 is asked for opcode 2 on another thread: Yes to the first question and No to the
        // second gives false.
        Future<Boolean> allowed = CompletableFuture.supplyAsync(() -> drive.isOperationAllowed(2));
        answer("Confirm", "Yes").get();
        answer("No").get();
        assertFalse(allowed.get());
        // Only the start of this warning is compared, and answering No to its dialog still leaves
        // the verdict false.
        assertTrue(ask(drive, 1, false, "No").startsWith("Confirm: Warning : Forcing a failed physical disk to Online will result in changing the virtual disk state."));
        assertEquals(confirm("Warning : This will mark the Physical Drive as Missing ! Are you sure ?"), ask(drive, 4, true, "Confirm", "Yes"));
        assertEquals(confirm("Warning : This will remove the hotspare drive ! Are you sure ?"), ask(drive, 13, false, "No"));
        assertEquals(confirm("Warning : This will rebuild the Physical Drive ! Are you sure ?"), ask(drive, 5, true, "Confirm", "Yes"));
        // The secure erase dialog embeds the long label of the drive in HTML.
        assertEquals("Confirm Secure Erase: <html>All data on this drive will be erased for good:<br>Enclosure: ENCL (252), Slot: 3, SAS, 2.000 GB, "
                     + "Unconfigured Good null Yes No", ask(drive, 34341120, false, "No"));
        // After a Yes the verdict is true.
        ask(drive, 34341632, true, "Yes");
        // No answer is queued here, so these calls must return without showing a dialog; if one
        // were shown, the test would wait until its timeout.
        assertTrue(drive.isOperationAllowed(0));
        device(adapter).warhawk = true;
        // With warhawk set, Format asks its own question, which names the drive by its device id.
        assertEquals("Confirm Format Physical Disk: <html>You have chosen to format Physical Disk 3.  All data<br> on the Physical disk will be lost.<br><br>"
                     + "Are you sure you want to format Physical Disk 3?</html> Confirm null Yes No", ask(drive, 0, true, "Confirm", "Yes"));
        assertTrue(drive.isOperationAllowed(10));
    }

    @Test
    public void refusedOperationsReportTheirErrorCode() throws Exception
    {
        AdapterHelper adapter = load();
        PhysicalDriveHelper online = adapter.getPhysicalDrives()[0], unconfigured = adapter.getPhysicalDrives()[3];
        // The refused call shows a message with the error code in hex, and the drive's label stays
        // unchanged.
        assertEquals("Message: Can not make dedicated hotspare : Error Code : 0x3 null OK", refused(unconfigured, new OperationDetails(11, "7")));
        assertEquals("Slot: 3, SAS, 2.000 GB, Unconfigured Good", unconfigured.getText());
        assertEquals("Message: Operation Failed : ErrorCode = 0x1 null OK", refused(unconfigured, new OperationDetails(1, null)));
        OperationDetails copyback = new OperationDetails(34275584, "0");
        // When a copyback fails, its dialog is titled "Error", and the OperationDetails parameter
        // is replaced by the VKOperationFailedException that holds the code.
        assertEquals("Error: Operation Failed : ErrorCode = 0x3 null OK", refused(online, copyback));
        assertEquals(3, ((VKOperationFailedException) copyback.getParam()).GetErrorCode());
        assertEquals(Cursor.DEFAULT_CURSOR, VivaldiStartupDialog.mainScreen.getCursor().getType());
    }

    @Test
    public void osDriveWarnsBeforeItsJbodDriveBecomesUnconfigured() throws Exception
    {
        // Drive 3 is in state 64 and is mapped to OS drive 1, whose first partition is marked
        // bootable.
        AdapterHelper adapter = load("pd.3.state=64", "pdMap.mappedDriveInfo.0.driveId=3", "pdMap.mappedDriveInfo.0.osDriveNumber=1",
                                     "server.osDrive.1.PartitionDetails.0.BootIndicator=1");
        PhysicalDriveHelper drive = adapter.getPhysicalDrives()[3];
        SASPhysicalDrive device = device(adapter).pd.get(3);
        assertTrue(drive.isOSDrive(device));
        OperationDetails unconfigure = item(drive, 19);
        // issueOperation blocks on the OS drive warning, so the answer is started first; a No
        // leaves the drive in state 64, which is labelled "System".
        Future<String> dialog = answer("No");
        drive.issueOperation(unconfigure);
        assertEquals(confirm("This is an OS drive. Are you sure you want to continue?"), dialog.get());
        assertEquals("Slot: 3, SAS, 2.000 GB, System", drive.getText());
        // With a Yes the operation goes ahead and the drive becomes unconfigured good.
        dialog = answer("Confirm", "Yes");
        drive.issueOperation(unconfigure);
        dialog.get();
        assertEquals("Slot: 3, SAS, 2.000 GB, Unconfigured Good", drive.getText());
        // Once the boot flag is cleared the drive is no longer an OS drive, so the operation runs
        // without a question, since no answer is queued.
        device.state = 64;
        device(adapter).server.osDrive.get(1).PartitionDetails[0].BootIndicator = 0;
        assertFalse(drive.isOSDrive(device));
        drive.issueOperation(unconfigure);
        assertEquals("Slot: 3, SAS, 2.000 GB, Unconfigured Good", drive.getText());
    }

    @Test
    public void progressFollowsItsPriorityAndResumesWhatIsPaused() throws Exception
    {
        // Clear and patrol are active on drive 3, the rebuild and erase have progress values,
        // suspend/resume is supported, and drive 0 names drive 3 as its copyback partner.
        AdapterHelper adapter = load("pd.3.info.progInfo.active.clear=1", "pd.3.info.progInfo.clear.progress=10", "pd.3.info.progInfo.active.patrol=1",
                                     "pd.3.info.progInfo.patrol.progress=20", "pd.3.info.progInfo.rbld.progress=30", "pd.3.info.progInfo.Erase.progress=50",
                                     "info.adapterOperationsEx.SupportSuspendResumeBGops=1", "pd.0.info.copyBackPartnerId=3");
        PhysicalDriveHelper drive = adapter.getPhysicalDrives()[3];
        MR_PD_PROGRESS progress = device(adapter).pd.get(3).info.progInfo;
        // progress() flattens to text, value, opcode/abort opcode and paused flag; -1 stands for
        // no opcode.
        assertEquals("Clear 10 -1/-1 false", progress(drive));
        // With state 32 the clear is no longer reported and patrol read is shown instead.
        device(adapter).pd.get(3).state = 32;
        assertEquals("Patrol Read 20 -1/-1 false", progress(drive));
        // A paused operation is shown as suspended, with a resume opcode and a true flag, but only
        // while the controller supports suspend and resume.
        progress.pause.patrol = true;
        assertEquals("Patrol Read has been suspended 20 17237504/-1 true", progress(drive));
        device(adapter).info.adapterOperationsEx.SupportSuspendResumeBGops = 0;
        assertEquals("Patrol Read 20 -1/-1 false", progress(drive));
        device(adapter).info.adapterOperationsEx.SupportSuspendResumeBGops = 1;
        progress.active.patrol = 0;
        progress.active.rbld = 1;
        progress.pause.rbld = true;
        // A paused rebuild keeps abort opcode 6 beside its resume opcode.
        assertEquals("Rebuild has been suspended 30 34472192/6 true", progress(drive));
        progress.active.rbld = 0;
        progress.active.CopyBack = 1;
        // The copyback text names the partner through the copyBackPartnerId set on drive 0.
        assertEquals("Replacing Enclosure: ENCL (252), Slot: 0, SAS, 2.000 GB 30 34275584/34275840 false", progress(drive));
        progress.pause.CopyBack = true;
        assertEquals("Replace Drive Operation has been suspended 30 34472448/34275840 true", progress(drive));
        progress.active.CopyBack = 0;
        progress.active.Erase = 1;
        // An active erase takes priority over the paused rebuild and copyback.
        assertEquals("Drive Erase 50 34537728/34537984 false", progress(drive));
        // With nothing active, paused operations are still reported, with value 0: rebuild first,
        // then replace, then patrol read.
        progress.active.Erase = 0;
        assertEquals("Rebuild has been suspended 0 34472192/6 true", progress(drive));
        progress.pause.rbld = false;
        assertEquals("Replace Drive Operation has been suspended 0 34472448/6 true", progress(drive));
        progress.pause.CopyBack = false;
        assertEquals("Patrol Read has been suspended 0 17237504/6 true", progress(drive));
        progress.pause.patrol = false;
        // Only after every pause is cleared is there no progress at all.
        assertNull(drive.getProgressInfo());
    }

    @Test
    public void propertyRowsFollowTemperaturePowerSpareSecurityProtectionAndShield() throws Exception
    {
        // Drive 0 has driveType 3, a serial longer than the row shows, two temperature sources, an
        // emergency spare context, security, protection information and shield data.
        AdapterHelper adapter = load("pd.0.driveType=3", "pd.0.serialNumber=WD-0123456789ABCDEFGHIJ", "pd.0.Temperature=30", "pd.0.info.temperature=40",
                                     "info.adapterOperationsEx.SupportEmergencySpares=1", "pd.0.info.state.pdType.inVD=1", "info.adapterOperations.supportSecurity=1",
                                     "pd.0.info.Security.Secured=true", "pd.0.info.properties.PiEligible=1", "pd.0.info.properties.PiType=2",
                                     "properties.OnOffProperties.EnableShield=1", "pd.0.info.ShieldCounter=5", "pd.0.info.ShieldDiagCompletionTime.day=3",
                                     "pd.0.info.ShieldDiagCompletionTime.month=4", "pd.0.info.ShieldDiagCompletionTime.year=2015");
        PhysicalDriveHelper drive = adapter.getPhysicalDrives()[0];
        SASAdapter controller = device(adapter);
        SASPhysicalDrive device = controller.pd.get(0);
        // The serial is cut to its first 20 characters; the 23-character "WD-0123456789ABCDEFGHIJ"
        // becomes "WD-0123456789ABCDEFG".
        assertRows(drive, "Serial Number", "WD-0123456789ABCDEFG", "Temperature", "30 C(86.0 F)", "Emergency Spare", "No", "Commissioned Hotspare", "No",
                   "Secured", "Yes", "Data Protection", "Capable", "Data Protection Type", "Type2", "Shield Counter", "5", "Diagnostics Complete Date", "3-4-2015");
        // With SupportTemperature the info temperature is used; its value -1 falls back to the
        // drive's own Temperature, and when both are -1 the row is gone.
        controller.info.pdOperations.SupportTemperature = true;
        assertRows(drive, "Temperature", "40 C(104.0 F)");
        device.info.temperature = -1;
        assertRows(drive, "Temperature", "30 C(86.0 F)");
        device.Temperature = -1;
        assertRows(drive, "Temperature", null);
        device.Temperature = 30;
        // A drive in power save hides its temperature row; power state -1 reads "Transitioning".
        device.info.PowerState = 1;
        assertRows(drive, "Temperature", null, "Power Status", "Powersave");
        device.info.PowerState = -1;
        assertRows(drive, "Power Status", "Transitioning");
        // Power state 2 together with disabledForRemoval still reads "Powersave".
        device.info.PowerState = 2;
        device.info.disabledForRemoval = 1;
        assertRows(drive, "Power Status", "Powersave");
        // Both spare rows need the drive to be in a virtual drive, and the emergency spare row
        // also needs the controller's emergency spare support.
        device.info.properties.EmergencySpare = device.info.properties.CommissionedSpare = true;
        assertRows(drive, "Emergency Spare", "Yes", "Commissioned Hotspare", "Yes");
        device.info.state.pdType.inVD = 0;
        assertRows(drive, "Emergency Spare", null, "Commissioned Hotspare", null);
        device.info.state.pdType.inVD = 1;
        controller.info.adapterOperationsEx.SupportEmergencySpares = 0;
        assertRows(drive, "Emergency Spare", null);
        // Under OEM 2561 a drive that is not encryption capable shows "N/A" for Secured, and the
        // row disappears without security support.
        VivaldiStartupDialog.OEM_TYPE = 2561;
        assertRows(drive, "Secured", "N/A");
        device.info.Security.FDECapable = true;
        assertRows(drive, "Secured", "Yes");
        controller.info.adapterOperations.supportSecurity = 0;
        assertRows(drive, "Secured", null);
        // The protection type row is shown only when the drive is PiEligible.
        device.info.properties.PiEligible = 0;
        assertRows(drive, "Data Protection", "Incapable", "Data Protection Type", null);
        // A day of 0 drops the completion date row, and the date is otherwise shown as
        // day-month-year.
        device.info.ShieldDiagCompletionTime.day = 0;
        assertRows(drive, "Shield Counter", "5", "Diagnostics Complete Date", null);
        // The shield rows need shield support on the controller.
        controller.properties.OnOffProperties.EnableShield = 0;
        assertRows(drive, "Shield Counter", null);
    }

    @Test
    public void eventsAreForwardedAndRepaintedByTheirCode() throws Exception
    {
        AdapterHelper adapter = load();
        PhysicalDriveHelper drive = adapter.getPhysicalDrives()[0];
        // The main window stops listening: its own refresh would repaint the trees too.
        adapter.deleteObservers();
        // The drive's existing observers go as well, so that only the two recorders below count
        // notifications.
        drive.deleteObservers();
        List<Object> heard = new CopyOnWriteArrayList<Object>();
        adapter.addObserver((o, event) -> heard.add("controller"));
        drive.addObserver((o, event) -> heard.add("drive"));
        JTree physical = VivaldiStartupDialog.mainScreen.getPhysicalTree(), logical = VivaldiStartupDialog.mainScreen.getLogicalTree();
        // The RepaintManager that is replaced only records dirty regions of the two trees, which
        // puts repaints in the same list as notifications; the real manager is saved first.
        RepaintManager painter = RepaintManager.currentManager(physical);
        RepaintManager.setCurrentManager(new RepaintManager()
        {
            public void addDirtyRegion(JComponent component, int x, int y, int width, int height)
            {
                if (component == physical || component == logical)
                    heard.add(component);
            }
        });
        // The manager is restored in finally, so later tests paint normally even if an assert
        // fails.
        try
        {
            // Event 418 repaints both trees between the controller's and the drive's
            // notifications, event 303 repaints neither, and event 113 reaches only the drive's
            // observers.
            device(adapter).pd.get(0).notifyEvent(418, "Drive 0: event 418");
            assertEquals(asList("controller", physical, logical, "drive"), heard);
            heard.clear();
            device(adapter).pd.get(0).notifyEvent(303, "Drive 0: event 303");
            assertEquals(asList("controller", "drive"), heard);
            heard.clear();
            device(adapter).pd.get(0).notifyEvent(113, "Drive 0: event 113");
            assertEquals(asList("drive"), heard);
        }
        finally
        {
            RepaintManager.setCurrentManager(painter);
        }
    }

    @Test
    public void connectorLocationPositionImportAndSsdCacheDriveRules() throws Exception
    {
        // The enclosure hangs off connector 1, which is located at 3; connector 2 is also named
        // for the multipath case below.
        AdapterHelper adapter = load("connectors.connectors.0.name=Port 0 - 3", "connectors.connectors.1.name=Port 4 - 7", "connectors.connectors.1.location=3",
                                     "connectors.connectors.2.name=Port 8", "encl.0.enclConnectorIndex=1", "encl.0.enclPosition=1");
        PhysicalDriveHelper drive = adapter.getPhysicalDrives()[0];
        SASAdapter controller = device(adapter);
        SASPhysicalDrive device = controller.pd.get(0);
        // Connector 1 at location 3 gives "External"; with only one enclosure the position row is
        // absent.
        assertRows(drive, "Connector", "Port 4 - 7", "Enclosure Location", "External", "Enclosure Position", null);
        // Connector 0 has no location set, which reads "Unknown", and enclosure connector index
        // 65535 names the connector "Internal".
        controller.encl.get(0).enclConnectorIndex = 0;
        assertEquals("Unknown", drive.getenclLocation());
        controller.encl.get(0).enclConnectorIndex = 65535;
        assertEquals("Internal", drive.getConnectorname());
        // With multipath support the drive's own path entries choose the connector: -1 is skipped
        // and 1 gives "Port 4 - 7".
        controller.info.adapterOperations.supportMultipath = 1;
        device.info.pathInfo.connectorIndex = new byte[] {-1, 1};
        assertEquals("Port 4 - 7", drive.getConnectorname());
        assertEquals("External", drive.getenclLocation());
        // A second connector index makes the name join both connectors with ", ".
        controller.encl.get(0).enclConnectorIndex = 0;
        controller.encl.get(0).secondConnectorIndex = 2;
        assertEquals("Port 0 - 3, Port 8", drive.getConnectorname());
        // Without a connector list the name is null.
        controller.connectors = null;
        assertNull(drive.getConnectorname());
        // A second enclosure makes the position row appear.
        controller.encl.add(new SASEnclosure());
        assertRows(drive, "Enclosure Position", "1");
        // A foreign drive is not importable when pdAllowed entry 24 forbids foreign import.
        device.info.state.pdType.isForeign = 1;
        controller.pdAllowed.get(24).foreignImportNotAllowed = true;
        assertEquals("No", drive.getImportableValue());
        // SSD life rules with warhawk: 21 above the warning threshold 20 is "Optimal", 20 is
        // "Needs Attention", and 5 at the error threshold 5 is "Exhausted".
        controller.warhawk = true;
        device.SSDLifeLeft = 21;
        device.DriveLifeWarningThreshold = 20;
        device.DriveLifeErrorThreshold = 5;
        assertEquals("Optimal", drive.getSSDLifeLeftStatus());
        device.SSDLifeLeft = 20;
        assertEquals("Needs Attention", drive.getSSDLifeLeftStatus());
        device.SSDLifeLeft = 5;
        device.Location = 1;
        device.Cage = 2;
        device.FlashType = 1;
        device.Temperature = 35;
        controller.lifeCurveStatus = 90;
        // Location 1 with cage 2 reads "Upper - 2", and life curve status 90 reads "Throttling".
        assertRows(drive, "SSD Life Left", "5 % - Exhausted", "Current Location of SSD", "Upper - 2", "SSD Flash Type", "MLC", "Life Curve Status", "Throttling",
                   "Temperature (in Celsius)", "35");
        // The flash type row's description, used as its tooltip, is the row name itself.
        for (Object row : drive.getPropertyList())
            if ("SSD Flash Type".equals(((PropertyInfo) row).name))
                assertEquals("the tooltip of the row", "SSD Flash Type", ((PropertyInfo) row).description);
    }

    /** The opcodes of the drive's menu, separators left out, each with its parameter where it has one. */
    private static String menu(PhysicalDriveHelper drive)
    {
        StringBuilder text = new StringBuilder();
        // Separator entries are named "---" and are left out, so they never show in the compared
        // strings.
        for (OperationDetails op : drive.getOperationList())
            if (!op.getName().equals("---"))
                text.append(text.length() == 0 ? "" : " ").append(op.getOpcode()).append(op.getParam() == null ? "" : "/" + op.getParam());
        return text.toString();
    }

    private static OperationDetails item(PhysicalDriveHelper drive, int opcode)
    {
        // Separators are skipped here too, so an opcode shared with a separator cannot match it.
        for (OperationDetails op : drive.getOperationList())
            if (op.getOpcode() == opcode && !op.getName().equals("---"))
                return op;
        // A missing item fails with the whole menu in the message, which shows what was offered
        // instead.
        throw new AssertionError("No " + opcode + " in " + menu(drive));
    }

    /** The drive as a spare of the controller, global until the test says otherwise. */
    private static MR_SPARE spare(AdapterHelper adapter, int deviceId)
    {
        // A new MR_SPARE with only the device id set is added to the controller's live list, and
        // the returned object lets the test change it later.
        MR_SPARE spare = new MR_SPARE();
        spare.ref.deviceId = (short) deviceId;
        device(adapter).spare.add(spare);
        return spare;
    }

    /**
     * Drive 3 beside the members of group 0 under the mixing rules (interfaces, then SSD and hard
     * disk, then SSD interfaces) and in a group secured by full disk encryption.
     */
    private static void assertMixAndSecurityRules(SASAdapter controller, BooleanSupplier eligible)
    {
        // Each change makes drive 3 differ from group 0 in one more way, and each following flag
        // allows that difference again: first driveType against the members, then SSD against hard
        // disk, then the SSD interface once all members are SSDs, and finally encryption.
        SASPhysicalDrive candidate = controller.pd.get(3);
        assertTrue(eligible.getAsBoolean());
        candidate.driveType = 3;
        assertFalse(eligible.getAsBoolean());
        controller.info.pdMixSupport.allowMixInLD = 1;
        assertTrue(eligible.getAsBoolean());
        candidate.info.mediatype = 1;
        assertFalse(eligible.getAsBoolean());
        controller.info.pdMixSupport.allowMixSSDHDDInLD = 1;
        assertTrue(eligible.getAsBoolean());
        // The three members of group 0 are drives 0 to 2.
        for (int member = 0; member < 3; member++)
            controller.pd.get(member).info.mediatype = 1;
        assertFalse(eligible.getAsBoolean());
        controller.info.pdMixSupport.allowSSDMixInLD = 1;
        assertTrue(eligible.getAsBoolean());
        controller.ld.get(0).info.ldConfig.params.EncryptionType = 1;
        assertFalse(eligible.getAsBoolean());
        candidate.info.Security.FDECapable = true;
        assertTrue(eligible.getAsBoolean());
    }

    /** The question an operation asks, answered with the presses, after the helper's verdict is checked. */
    private static String ask(PhysicalDriveHelper drive, int opcode, boolean allowed, String... presses) throws Exception
    {
        // The answer is started before the verdict is asked for, because isOperationAllowed blocks
        // until the dialog is answered.
        Future<String> dialog = answer(presses);
        assertEquals(allowed, drive.isOperationAllowed(opcode));
        return dialog.get();
    }

    private static String confirm(String message)
    {
        // The text a Yes/No confirmation dialog yields through answer(), as the asserts compare
        // it.
        return "Confirm: " + message + " Confirm null Yes No";
    }

    /** The message an operation the controller refuses shows. */
    private static String refused(PhysicalDriveHelper drive, OperationDetails op) throws Exception
    {
        // The single OK press closes the error or message dialog that issueOperation blocks on.
        Future<String> dialog = answer("OK");
        drive.issueOperation(op);
        return dialog.get();
    }

    private static String progress(PhysicalDriveHelper drive)
    {
        ProgressInfo p = drive.getProgressInfo();
        // An opcode of -1 in this string means no opcode is set.
        return p.text + " " + p.value + " " + p.opCode + "/" + p.abortOpCode + " " + p.state;
    }

    /** Names and values of property rows in turn; a null value stands for a row that is not there. */
    private static void assertRows(PhysicalDriveHelper drive, String... pairs)
    {
        // The rows are read once per call, so all pairs are checked against the same list; the row
        // name doubles as the failure message.
        ArrayList<?> rows = drive.getPropertyList();
        for (int i = 0; i < pairs.length; i += 2)
            assertEquals(pairs[i], pairs[i + 1], property(rows, pairs[i]));
    }

    /** The name of the image an icon shows, "first+second" for an icon with an overlay. */
    private static String icon(ImageIcon icon) throws Exception
    {
        // DoubleIcons keeps its two images in private fields, so reflection reads them and each is
        // named in turn.
        if (icon instanceof DoubleIcons)
        {
            Field first = DoubleIcons.class.getDeclaredField("first"), second = DoubleIcons.class.getDeclaredField("second");
            first.setAccessible(true);
            second.setAccessible(true);
            return icon((ImageIcon) first.get(icon)) + "+" + icon((ImageIcon) second.get(icon));
        }
        // Toolkit.getImage caches images by URL, so the icon's image is the same object as the
        // image of its resource file, and comparing references finds the file name; null means no
        // file in the resources matched.
        for (String name : new File("src/main/resources").list())
            if (icon.getImage() == Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(name)))
                return name;
        return null;
    }
}
