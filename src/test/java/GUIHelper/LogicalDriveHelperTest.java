/*
 * Unit tests of LogicalDriveHelper on the simulated controller from Controller.load, each test
 * overriding base properties with key=value lines. Many tests then change fields of the simulated
 * device through Controller.device after loading, and expect the helper's labels, menus,
 * properties and progress to follow those live values. Operations run on the event thread through
 * issue, and a dialog the code will raise is always answered by a Controller.answer started before
 * the blocking call. The helpers page, row, menu and progress flatten results into strings so each
 * assertion compares one line.
 */
package GUIHelper;

import static GUIHelper.Controller.answer;
import static GUIHelper.Controller.device;
import static GUIHelper.Controller.load;
import static GUIHelper.Controller.opcodes;
import static GUIHelper.Controller.property;
import static org.junit.Assert.*;

import GUI.VivaldiStartupDialog;

import KernelServices.NotifyObject;

import SASKernel.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import SASKernel.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import SASKernel.LibraryAPI.StoreLib.MR_LD_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PROGRESS;
import SASKernel.LibraryAPI.StoreLib.MR_RECON;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASLogical.SASLogicalDrive;

import Utils.DoubleIcons;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;
import javax.swing.plaf.TreeUI;

import org.junit.Test;

public class LogicalDriveHelperTest
{
    /**
     * Prefixes for the params and properties of virtual drive 0, and the params of drive 1.
     */
    private static final String P = "ld.0.info.ldConfig.params.";
    private static final String PR = "ld.0.info.ldConfig.properties.";
    private static final String P1 = "ld.1.info.ldConfig.params.";
    /**
     * With BOOT, these lines make drive 0 an OS drive, which expansionOsDriveCacheLinksAndWwid
     * checks through isOSDrive.
     */
    private static final String OS_DISK = "ldMap.mappedDriveInfo.0.osDiskName=/dev/sda";
    private static final String BOOT = "server.osDrive.0.PartitionDetails.0.BootIndicator=1";
    /**
     * The label of the force box in the delete confirmation; answer presses it by this text.
     */
    private static final String FORCE = "(F)orce the delete to complete quickly (not recommended)";

    // VD1
    @Test
    public void treeNodeShowsLabelTooltipAndIcons() throws Exception
    {
        // The base controller alone gives drive 0 the name Data, a size shown as 4 GB and the
        // state Optimal.
        LogicalDriveHelper ld = load().getLogicalDrives()[0];
        assertEquals("Virtual Drive: 0, Data, 4.000 GB, Optimal", ld.getText());
        assertEquals("<html>Virtual Drive: 0, Data, 4.000 GB, Optimal</html>", ld.getDescription());
        // assertSame works because Toolkit.getImage caches images by URL, so the same resource
        // yields the same Image.
        assertSame(image("volume.png"), ld.getIcon().getImage());
        assertNull(ld.getStatusIcon());
    }

    // VD2
    @Test
    public void menuOffersTheAllowedOperations() throws Exception
    {
        ArrayList<OperationDetails> menu = load().getLogicalDrives()[0].getOperationList();
        // Separators stay in the list as "---" entries, in menu order.
        assertEquals(Arrays.asList("Rename...", "Start Initialization", "Start Consistency Check", "---", "---", "Delete"),
                menu.stream().map(OperationDetails::getName).collect(Collectors.toList()));
        // Boolean.TRUE marks the rename item as one that takes input from the user.
        assertEquals(Boolean.TRUE, menu.get(0).getParam());
        assertEquals('R', menu.get(0).getMnemonics());
    }

    // VD3
    @Test
    public void deleteAsksThenRemovesTheDrive() throws Exception
    {
        AdapterHelper adapter = load();
        LogicalDriveHelper ld = adapter.getLogicalDrives()[0];
        // The confirmation blocks the calling thread, so the answer thread must be running first;
        // it ticks the "Confirm" box that enables Yes, then presses Yes.
        Future<String> dialog = answer("Confirm", "Yes");
        assertTrue(ld.isOperationAllowed(3));
        assertEquals("Confirm Delete Virtual Disk: <html>You have chosen to delete Virtual Disk 0.  All data<br> on the virtual disk will be lost."
                + "<br><br>Are you sure you want to delete Virtual Disk 0?</html> Confirm null Yes No", dialog.get());
        // The delete is issued with the menu's own item for opcode 3.
        issue(ld, item(ld, 3));
        // The simulated controller's drive list empties once the delete is issued.
        assertTrue(device(adapter).ld.isEmpty());
    }

    // VD4
    @Test
    public void progressShowsTheRunningCheck() throws Exception
    {
        String prog = "ld.0.info.progInfo.";
        LogicalDriveHelper ld = load(prog + "active.cc=true", prog + "cc.progress=40", prog + "cc.elapsedSecs=1200", prog + "cc.EstimatedSecs=1800")
                .getLogicalDrives()[0];
        // Format of progress(): opcode, percent, text, then the abort opcode where there is one.
        assertEquals("6 40% Check Consistency abort 7", progress(ld));
        // The elapsed and estimated seconds pass through unchanged from the progress lines.
        assertEquals("1200 of 1800 s", ld.getProgressInfo().elapsedSecs + " of " + ld.getProgressInfo().estimatedSecs + " s");
    }

    // VD5
    @Test
    public void propertiesDescribeTheDrive() throws Exception
    {
        LogicalDriveHelper ld = load("ld.0.readPolicy=4", "ld.0.IOCachePolicy=96", "ld.0.writePolicy=1", "ld.0.defaultWritePolicy=1", P + "stripeSize=7",
                PR + "diskCachePolicy=2", PR + "accessPolicy=2").getLogicalDrives()[0];
        // Headings show as bare names and rows as name=value, joined with "; ".
        assertEquals("General:; RAID Level=5; Name=Data; Size=4.000 GB; Parity Size=2.000 GB; Stripe Size=64 KB; Virtual Disk State=Optimal;"
                + " IO and Cache Policies:; Disk Cache Policy=Disable; Read Policy=Read Ahead Always; IO Policy=Cached IO; Write Policy:;"
                + " Current Write Policy=Write Back; Default Write Policy=Write Back with BBU; Access Policy:; Current Access Policy=Read Write;"
                + " Default Access Policy=Read Only", page(ld.getPropertyList()));
        assertEquals("5", ld.getRAIDLevel());
        assertEquals("2.000 GB", ld.getParityinformation("5"));
        assertEquals("2.667 GB", ld.getDataSpace("5"));
    }

    // VD6
    @Test
    public void eventRereadsTheDriveRepaintsAndTellsObservers() throws Exception
    {
        AdapterHelper adapter = load();
        LogicalDriveHelper ld = adapter.getLogicalDrives()[0];
        List<Object> told = new ArrayList<Object>();
        ld.addObserver((o, arg) -> told.add(arg));
        // 4194304 blocks halve to 2097152 KB, then 2048 MB, then 2 GB, so the label changes from 4
        // GB to 2 GB.
        MR_LD_INFO info = new MR_LD_INFO();
        info.size = 4194304;
        info.ldConfig.params.state = 2;
        device(adapter).ld.get(0).info = info;
        // The UIs of both trees before the event; new instances afterwards show that both trees
        // were repainted with fresh UIs.
        TreeUI[] before = uis();
        raise(device(adapter).ld.get(0), 81);
        assertEquals("Virtual Drive: 0, Data, 2.000 GB, Degraded", ld.getText());
        assertNotSame(before[0], uis()[0]);
        assertNotSame(before[1], uis()[1]);
        // The notify code is the event code added to 0x102000, here 0x102000 + 81.
        assertEquals(0x102000 + 81, ((NotifyObject) told.get(0)).getNotifyCode());
    }

    // VD7
    @Test
    public void expansionOsDriveCacheLinksAndWwid() throws Exception
    {
        AdapterHelper adapter = load("info.adapterOperations.SupportOCEwithNoDriveAddition=true", "ld.0.allowed.startRecon=true",
                "ld.0.info.ldConfig.span.0.numBlocks=4194304", "array.0.info.freeInfo.0.startBlock=4194304", OS_DISK, BOOT,
                "associatedLds=0", "ld.1.id=1", P1 + "isSSCD=1", "ld.0.info.logicalVPDPage83= 600605b0 ");
        LogicalDriveHelper ld = adapter.getLogicalDrives()[0];
        // The operation list is built before canExpand is asked.
        ld.getOperationList();
        assertTrue(ld.canExpand());
        assertTrue(ld.isOSDrive(device(adapter).ldMap));
        assertEquals("/dev/sda", new String(ld.getOSDiskName((short) 0)));
        // Drive 1, the cache drive, lists drive 0 through associatedLds=0.
        assertEquals(Arrays.asList(ld), adapter.getLogicalDrives()[1].getLdsAssociatedToSSCD());
        // The spaces around the page 83 value are trimmed from the WWID.
        assertEquals("600605b0", ld.getWWID());
    }

    @Test
    public void labelsAndIconsFollowTheKindAndStateOfTheDrive() throws Exception
    {
        // Drive 1 has 1048576 blocks, which is 524288 KB or 512 MB; drive 2 has 2097152 blocks,
        // which is 1 GB.
        AdapterHelper adapter = load(P + "CurrentAccessPolicy=3", P + "AccessPolicyStatus=1", "ld.1.id=1", "ld.1.name=Cache", "ld.1.info.size=1048576",
                P1 + "isSSCD=1", P1 + "state=1", P1 + "CurrentAccessPolicy=3", P1 + "AccessPolicyStatus=1", "ld.2.id=2", "ld.2.info.size=2097152",
                "ld.2.info.snapshotRepository=1");
        LogicalDriveHelper[] lds = adapter.getLogicalDrives();
        assertEquals("Virtual Drive: 0, Data, 4.000 GB, Optimal - Access Blocked", lds[0].getText());
        // A blocked drive gets a DoubleIcons, the volume icon with a second icon.
        assertTrue(lds[0].getIcon() instanceof DoubleIcons);
        // an SSD cache drive is not blocked itself
        assertTrue(lds[1].getText().endsWith(" Virtual Drive: 1, Cache, 512.000 MB, Partially Degraded"));
        assertSame(image("sscd_vd.png"), lds[1].getIcon().getImage());
        assertSame(image("partialdegraded.png"), lds[1].getStatusIcon().getImage());
        assertEquals("Snapshot Repository: 2, 1.000 GB, Offline", lds[2].getText());
        assertSame(image("volume_snapshot.png"), lds[2].getIcon().getImage());
        assertSame(image("failed.png"), lds[2].getStatusIcon().getImage());
        // These changes come after the helper was built, so the icon is expected to follow the
        // device's live values.
        device(adapter).ld.get(2).info.PowerState = 1;
        device(adapter).ld.get(2).info.ldConfig.params.state = 2;
        assertTrue(lds[2].getIcon() instanceof DoubleIcons);
        assertSame(image("degraded.png"), lds[2].getStatusIcon().getImage());
    }

    @Test
    public void menuGatingFollowsControllerTypeBadBlocksAndSsdCaching() throws Exception
    {
        // Opcode 12 appears only when adapterType is 3.
        assertEquals("[9, 6, 3]", menu(load("adapterType=2").getLogicalDrives()[0]));
        assertEquals("[9, 6, 12, 3]", menu(load("adapterType=3").getLogicalDrives()[0]));
        // With warhawk set, both allowed opcodes 1 and 3 appear.
        AdapterHelper adapter = load("warhawk=true", "ld.0.allowed.ops=1,3");
        LogicalDriveHelper ld = adapter.getLogicalDrives()[0];
        assertEquals("[1, 3]", menu(ld));
        // Clearing warhawk later removes opcode 1, so the flag is read each time the menu is
        // built.
        device(adapter).warhawk = false;
        assertEquals("[3]", menu(ld));
        adapter = load("ld.0.allowed.ops=3,51249152", "ld.0.supportLDBBM=1", "ld.0.allowed.SSCCacheable=true",
                "ld.0.allowed.disassociatedSSC=true", "info.ldOperations.SupportSSCAssociation=true");
        SASLogicalDrive drive = device(adapter).ld.get(0);
        ld = adapter.getLogicalDrives()[0];
        assertEquals("[1162, 3]", menu(ld));
        // With bad blocks present and bad block management supported, 51249152 joins the menu.
        drive.info.ldConfig.params.BadBlocksExist = 1;
        assertEquals("[51249152, 1162, 3]", menu(ld));
        // bad blocks are left, but without bad block management the item goes
        drive.supportLDBBM = 0;
        // enabling SSD caching turns the item into its reverse once the controller tells of it
        issue(ld, item(ld, 1162));
        // Besides the reversed item, opcode 51249152 is gone once supportLDBBM is 0.
        assertEquals("[1163, 3]", menu(ld));
        // access blocked by an offline SSD cache drive offers forced access, which lifts the block
        drive.info.ldConfig.params.CurrentAccessPolicy = 3;
        drive.info.ldConfig.params.AccessPolicyStatus = 1;
        assertEquals("[1163, 1165, 3]", menu(ld));
        // The page names the reason the current and default access policies differ.
        assertTrue(page(ld.getPropertyList()).matches(".*; Reason for difference in Access Policy=Associated .* - SSD Caching virtual drive is offline"));
        // Forced access clears the block: the item leaves the menu and the label loses " - Access
        // Blocked".
        issue(ld, item(ld, 1165));
        assertEquals("[1163, 3]", menu(ld));
        assertEquals("Virtual Drive: 0, Data, 4.000 GB, Optimal", ld.getText());
    }

    // Enabling SSD caching from the menu allows disabling it, and disabling allows enabling again.
    @Test
    public void ssdCachingIsEnabledThenDisabled() throws Exception
    {
        // Only these two lines separate this drive from the base one; enabling and then disabling
        // must toggle between 1162 and 1163.
        LogicalDriveHelper ld = load("info.ldOperations.SupportSSCAssociation=true", "ld.0.allowed.SSCCacheable=true").getLogicalDrives()[0];
        issue(ld, item(ld, 1162));
        assertEquals("[2, 9, 6, 1163, 3]", menu(ld));
        issue(ld, item(ld, 1163));
        assertEquals("[2, 9, 6, 1162, 3]", menu(ld));
    }

    @Test
    public void raidLevelMapping() throws Exception
    {
        // A second array of three drives, and controller type 3.
        AdapterHelper adapter = load("array.1.id=1", "array.1.info.size=4194304", "array.1.pds=3", "adapterType=3");
        SASAdapter controller = device(adapter);
        MR_LD_PARAMETERS params = controller.ld.get(0).info.ldConfig.params;
        LogicalDriveHelper ld = adapter.getLogicalDrives()[0];
        // On type 3 the same PRL gives 1E with RLQ 1 and 1 with RLQ 0.
        params.PRL = 0x11;
        params.RLQ = 1;
        assertEquals("1E", ld.getRAIDLevel());
        params.RLQ = 0;
        assertEquals("1", ld.getRAIDLevel());
        // treatR1EAsR10 turns the same parameters into 10.
        controller.treatR1EAsR10 = 1;
        assertEquals("10", ld.getRAIDLevel());
        // From here on the PRL is 1 on controller type 1, so the number of drives decides between
        // 1E and 1.
        params.PRL = 1;
        // other controller types: RAID 1 over more than two drives is 1E
        controller.adapterType = 1;
        assertEquals("1E", ld.getRAIDLevel());
        // With two drives, PRL 1 reads as 1.
        params.numDrives = 2;
        assertEquals("1", ld.getRAIDLevel());
        params.PRL = 0x11;
        // PRL 0x11 gives 10 while treatR1EAsR10 is set and 1 once it is cleared.
        assertEquals("10", ld.getRAIDLevel());
        controller.treatR1EAsR10 = 0;
        assertEquals("1", ld.getRAIDLevel());
        params.PRL = 5;
        // A secondary level of 1 with a single array gives 51; spanning two arrays gives 50, and
        // PRL 0 over two arrays gives 00.
        params.SRL = 1;
        assertEquals("51", ld.getRAIDLevel());
        controller.ld.get(0).arrays = new short[] {0, 1};
        assertEquals("50", ld.getRAIDLevel());
        params.PRL = 0;
        assertEquals("00", ld.getRAIDLevel());
    }

    @Test
    public void mirrorParityAndDataSpaceByRaidLevel() throws Exception
    {
        // With PRL 1 the page gains a mirror row, and data and parity are expected at 2 GB and 4
        // GB of the 4 GB drive.
        AdapterHelper adapter = load(P + "PRL=1");
        MR_LD_PARAMETERS params = device(adapter).ld.get(0).info.ldConfig.params;
        LogicalDriveHelper ld = adapter.getLogicalDrives()[0];
        assertEquals("2.000 GB", ld.getDataSpace(ld.getRAIDLevel()));
        assertEquals("4.000 GB", ld.getParityinformation(ld.getRAIDLevel()));
        assertEquals("4.000 GB", property(ld.getPropertyList(), "Mirror Data Size"));
        assertEquals("2.000 GB", ld.getDataSpace("1"));
        // The remaining assertions pass the level as a string, so each call tests that level's
        // formula with the current numDrives and spanDepth.
        params.numDrives = 6;
        assertEquals("2.667 GB", ld.getDataSpace("6"));
        assertEquals("2.000 GB", ld.getParityinformation("6"));
        params.spanDepth = 2;
        assertEquals("4.000 GB", ld.getDataSpace("10"));
        assertEquals("4.000 GB", ld.getParityinformation("10"));
        // Going from two spans to three raises the RAID 10 data space from 4 GB to 6 GB.
        params.spanDepth = 3;
        assertEquals("6.000 GB", ld.getDataSpace("10"));
        params.spanDepth = 2;
        params.numDrives = 3;
        assertEquals("5.333 GB", ld.getDataSpace("50"));
        assertEquals("2.000 GB", ld.getParityinformation("50"));
        params.numDrives = 4;
        assertEquals("4.000 GB", ld.getDataSpace("60"));
        assertEquals("4.000 GB", ld.getParityinformation("60"));
        params.PRL = 0;
        // RAID 0 reports no data space, and its page has neither parity nor mirror rows.
        assertEquals("0.000 KB", ld.getDataSpace("0"));
        assertFalse(page(ld.getPropertyList()).matches(".*(Parity|Mirror).*"));
    }

    @Test
    public void integratedRaidAndSsdDiskCachePropertyBranches() throws Exception
    {
        // On type 2 the page shows a single access policy and a single write policy;
        // defaultWritePolicy 17 reads as Always Write Back.
        AdapterHelper adapter = load("adapterType=2", PR + "accessPolicy=2", PR + "diskCachePolicy=1", "ld.0.defaultWritePolicy=17");
        LogicalDriveHelper ld = adapter.getLogicalDrives()[0];
        assertTrue(page(ld.getPropertyList()).endsWith("Optimal; IO and Cache Policies:; Access Policy=Read Only; Disk Cache Policy=Enable;"
                + " Read Policy=No Read Ahead; IO Policy=Direct IO; Write Policy:; Write Policy=Always Write Back"));
        // type 2: disk cache only where all drives share an interface
        device(adapter).pd.get(1).driveType = 3;
        // The row stays on the page with a null value once drive 1's type differs from the others.
        assertEquals("Disk Cache Policy=null", row(ld, "Disk Cache Policy"));
        // other types: Unchanged on SSDs where the controller blocks SSD cache changes
        device(adapter).adapterType = 1;
        device(adapter).pd.get(1).info.mediatype = 1;
        // On type 1 an SSD member still shows Enable until the controller blocks SSD write cache
        // changes.
        assertEquals("Disk Cache Policy=Enable", row(ld, "Disk Cache Policy"));
        device(adapter).info.adapterOperationsEx.BlockSSDWriteCacheChange = 1;
        assertEquals("Disk Cache Policy=Unchanged", row(ld, "Disk Cache Policy"));
    }

    @Test
    public void writePolicyDifferenceReason() throws Exception
    {
        // A battery present with current and default write policies differing gives the reason
        // row, which starts as null.
        AdapterHelper adapter = load("ld.0.writePolicy=0", "ld.0.defaultWritePolicy=1", "info.hwPresent.bbu=1", "bbu.batteryType=1");
        SASAdapter controller = device(adapter);
        MR_BBU_FW_STATUS status = controller.bbu.fwStatus;
        LogicalDriveHelper ld = adapter.getLogicalDrives()[0];
        String reason = "Reason for difference in Write Policy=";
        // Each later assignment must win over the earlier ones, so the assertions follow the
        // reasons in rising priority.
        assertEquals(reason + "null", row(ld, reason));
        status.replacePack = true;
        assertEquals(reason + "BBU has failed", row(ld, reason));
        status.learnCycleActive = true;
        assertEquals(reason + "BBU is in a re-learn cycle", row(ld, reason));
        controller.bbu.batteryType = 6;
        // Battery type 6 words the re-learn reason differently.
        assertEquals(reason + "BBU is in re-learn cycle", row(ld, reason));
        controller.ld.get(0).info.progInfo.active.recon = true;
        assertEquals(reason + "Reconstruction is in progress", row(ld, reason));
        controller.info.CacheIsPinned = 1;
        assertEquals(reason + "Pinned cache is present on the controller", row(ld, reason));
        controller.info.hwPresent.bbu = 0;
        // Without a battery the reason row disappears entirely.
        assertNull(row(ld, reason));
    }

    @Test
    public void securityPowerSaveAndDataProtectionRows() throws Exception
    {
        AdapterHelper adapter = load("info.adapterOperations.supportSecurity=1", "info.adapterOperations.supportCtrlEncryption=1", P + "EncryptionType=2",
                "info.adapterOperations.supportPowerSaveConfigured=1", PR + "defaultPSPolicy=6",
                PR + "currentPSPolicy=5", "properties.OnOffProperties.EnablePI=1", P + "PIEnabled=1");
        SASAdapter controller = device(adapter);
        MR_LD_PARAMETERS params = controller.ld.get(0).info.ldConfig.params;
        LogicalDriveHelper ld = adapter.getLogicalDrives()[0];
        assertTrue(page(ld.getPropertyList()).endsWith("Read Write; Drive Security Properties:; Secured=Yes; Drive security method=Controller-based"
                + " encryption; Power State Properties:; Default Power save policy=Max; Current Power save policy=Auto;"
                + " Data Protection Properties:; Data Protection=Enabled"));
        controller.info.adapterOperations.supportPSMaxWithCache = 1;
        // supportPSMaxWithCache changes how the Max policy is named.
        assertEquals("Default Power save policy=Max without Cache", row(ld, "Default Power save policy="));
        // full disk encryption alone: no method row, and for one OEM N/A where a member cannot encrypt
        controller.info.adapterOperations.supportCtrlEncryption = 0;
        params.EncryptionType = 1;
        // With controller encryption off and encryption type 1, no method row is shown.
        assertNull(row(ld, "Drive security method="));
        // OEM_TYPE is static, so it is reset after the check to keep other tests unaffected.
        VivaldiStartupDialog.OEM_TYPE = 2561;
        assertEquals("Secured=N/A", row(ld, "Secured="));
        VivaldiStartupDialog.OEM_TYPE = 0;
    }

    @Test
    public void ssdCachingRowsOfACachedDrive() throws Exception
    {
        AdapterHelper adapter = load("properties.OnOffProperties.EnableSSC=1", "info.ldOperations.SupportSSCAssociation=true", "associatedLds=0");
        SASAdapter controller = device(adapter);
        LogicalDriveHelper ld = adapter.getLogicalDrives()[0];
        // Cached is No because the controller has no SSD cache size yet.
        assertTrue(page(ld.getPropertyList()).endsWith("; SSD Caching=Enabled; Cached=No"));
        PropertyInfo cached = (PropertyInfo) ld.getPropertyList().get(ld.getPropertyList().size() - 1);
        // The Cached row carries a tooltip, with "?" as its tooltip value.
        assertEquals("? true", cached.tooltipValue + " " + cached.hasTooltip);
        assertTrue(cached.tooltip, cached.tooltip.matches("There are no available .* SSD-Caching Virtual Drives in the Configuration\\."));
        // A cache size above zero makes the drive cached, and SSCPolicyWB makes the last row read
        // "Read and Write".
        controller.info.currentSSCsize = 1;
        controller.info.AdapterStatus.SSCPolicyWB = true;
        assertEquals("Cached=Yes", row(ld, "Cached="));
        assertEquals("Read and Write", ((PropertyInfo) ld.getPropertyList().get(ld.getPropertyList().size() - 1)).value);
    }

    @Test
    public void ssdCacheDriveAndSnapshotPropertyPages() throws Exception
    {
        String hole = "ld.2.repositorySpace.RecoverableholeInfo.";
        // Drive 1 is a 512 MB cache drive for drive 0. Drive 0 is a snapshot base whose repository
        // is drive 2, and drive 2's two recoverable holes point at drive 0 and at drive 7, which
        // does not exist.
        AdapterHelper adapter = load("ld.1.id=1", "ld.1.name=Cache", "ld.1.info.size=1048576", P1 + "isSSCD=1",
                "ld.1.writePolicy=17", "ld.1.defaultWritePolicy=1", "associatedLds=0",
                P + "SnapshotEnabled=1", "ld.0.snapshot.TargetIDforSnapshot=2", "ld.0.snapshot.Size=2097152",
                "ld.0.snapshot.CapacityLeft=32767", PR + "autoSnapshot=1", PR + "disableAutoDeleteOldestPIT=1", OS_DISK, "ld.2.id=2", "ld.2.name=Repo",
                "ld.2.info.size=4194304", "ld.2.info.snapshotRepository=1", "ld.2.repositoryLds.TargetId=0",
                hole + "0.HoleSize=100", hole + "0.HoleRecoverable=1", hole + "1.HoleSize=50", hole + "1.HoleRecoverable=1",
                hole + "1.SourceTargetId=7");
        LogicalDriveHelper[] lds = adapter.getLogicalDrives();
        ArrayList<?> cache = lds[1].getPropertyList();
        // Heading rows have null values; the final row's value is a single space.
        assertEquals(Arrays.asList(null, "Cache", "Offline", "RAID 0", "512.000 MB", null, "Always Write Back", "Write Back", null, " "),
                cache.stream().map(row -> ((PropertyInfo) row).value).collect(Collectors.toList()));
        // The associated repository shows 2 GB because drive 2's 4194304 blocks are 2048 MB.
        assertTrue(page(lds[0].getPropertyList()).endsWith("; Snapshot Base Details: ; Associated Repository: =Snapshot Repository: 2, Repo, 2.000 GB,"
                + " Offline; Snapshot State=Operational; Capacity Left=501.760 MB; Snapshot on Reboot=Enabled;"
                + " Auto Delection of oldest Snapshot=Disabled; OS disk name=/dev/sda"));
        ArrayList<?> repository = lds[2].getSnapshotPropertyList();
        // The 150 MB is the two holes, 100 and 50, together; 150 of the repository's 2048 MB is
        // 7.3242%.
        assertEquals("150.000 MB(7.3242%)", property(repository, "Capacity used"));
        // Hole 1's source, target 7, has no drive and is listed as Missing.
        assertTrue(page(repository).endsWith("; Associated Base Virtual Drives:; Base virtual drive=Snapshot Base: 0, Data;"
                + " Base virtual drive=Virtual Drive: 7:Missing"));
        SASLogicalDrive repo = device(adapter).ld.get(2);
        // Without repository space, the missing drive's entry goes and only drive 0 stays.
        repo.repositorySpace = null;
        assertTrue(page(lds[2].getSnapshotPropertyList()).endsWith("Drives:; Base virtual drive=Snapshot Base: 0, Data"));
        // Without repository drives, the section keeps only its heading.
        repo.repositoryLds = null;
        assertTrue(page(lds[2].getSnapshotPropertyList()).endsWith("Associated Base Virtual Drives:"));
    }

    @Test
    public void progressPriorityAndPauseResume() throws Exception
    {
        String prog = "ld.0.info.progInfo.";
        // Every progress kind has its own percent, 1 to 6, so each assertion shows which one the
        // helper picked; the two allowed opcodes supply the resume items of paused operations.
        AdapterHelper adapter = load("ld.0.allowed.ops=51511808,51511552", prog + "bgi.progress=1", prog + "cc.progress=2", prog + "recon.progress=3",
                prog + "fgi.progress=4", prog + "Erase.progress=5", prog + "disassociate.progress=6");
        SASAdapter controller = device(adapter);
        MR_LD_PROGRESS progress = controller.ld.get(0).info.progInfo;
        LogicalDriveHelper ld = adapter.getLogicalDrives()[0];
        // Each new flag below must override all the earlier ones, so the assertions run from
        // lowest priority to highest.
        progress.active.disassociate = true;
        assertEquals("0 6% Removing associations", progress(ld));
        progress.pause.recon = true;
        // A paused operation is reported with the opcode of its resume item and 0%.
        assertEquals("51511552 0% Reconstruction has been suspended paused", progress(ld));
        progress.pause.cc = true;
        assertEquals("51511808 0% Check Consistency has been suspended abort 7 paused", progress(ld));
        progress.active.erase = true;
        // Erase brings its own abort opcode; the reconstruction reported further down has none.
        assertEquals("51577088 5% Virtual Drive Erase abort 51577344", progress(ld));
        progress.active.fgi = true;
        assertEquals("9 4% Foreground Initialize abort 10", progress(ld));
        progress.active.recon = true;
        assertEquals("12 3% Reconstruction", progress(ld));
        progress.active.cc = true;
        assertEquals("6 2% Check Consistency abort 7", progress(ld));
        progress.active.bgi = true;
        assertEquals("9 1% Background Initialize abort 7", progress(ld));
        // resume, as the main window issues it with the opcode of a paused operation
        controller.ld.get(0).info.progInfo = progress = new MR_LD_PROGRESS();
        progress.pause.cc = true;
        // Issuing the opcode that getProgressInfo reports for a paused check resumes it, which
        // turns it back into a running check at 0%.
        issue(ld, new OperationDetails(ld.getProgressInfo().opCode, null));
        assertEquals("6 0% Check Consistency abort 7", progress(ld));
    }

    @Test
    public void eventsRepaintTheirTreesAndWarnOfRepositorySpace() throws Exception
    {
        // The base controller, with an observer that records each notify code less 0x102000.
        AdapterHelper adapter = load();
        SASLogicalDrive drive = device(adapter).ld.get(0);
        List<Integer> told = new ArrayList<Integer>();
        adapter.getLogicalDrives()[0].addObserver((o, arg) -> told.add(((NotifyObject) arg).getNotifyCode() - 0x102000));
        // Code 73 must give the logical tree a new UI and 999 must not, while the physical tree
        // keeps its UI for both.
        for (int code : new int[] {73, 999})
        {
            TreeUI[] before = uis();
            raise(drive, code);
            assertEquals(code != 999, before[1] != uis()[1]);
            assertSame(before[0], uis()[0]);
        }
        // Each entry holds an event code in its first three characters and the expected percent
        // after the space.
        for (String warning : new String[] {"357 80.0", "358 100.0", "359 80.0", "360 100.0", "376 95.0"})
        {
            Future<String> dialog = answer("OK");
            raise(drive, Integer.parseInt(warning.substring(0, 3)));
            assertEquals("Repository Running Out of Space: The snapshot repository is " + warning.substring(4)
                    + "% full. Delete old snapshots to free space. null OK", dialog.get());
        }
        Future<String> dialog = answer("OK");
        raise(drive, 348);
        assertEquals("Snapshots Disabled: The snapshot repository has no space left: snapshots have been disabled. null OK", dialog.get());
        // Observers hear every event in order, including 999, which repaints nothing.
        assertEquals(Arrays.asList(73, 999, 357, 358, 359, 360, 376, 348), told);
    }

    @Test
    public void declinedConfirmationsChangeNothing() throws Exception
    {
        // Type 3, an uninitialised drive, and a delete that may be forced.
        AdapterHelper adapter = load("adapterType=3", P + "ISConsistent=0", "ld.0.allowed.forceDeleteLD=true");
        LogicalDriveHelper ld = adapter.getLogicalDrives()[0];
        // Declining each confirmation with No makes isOperationAllowed return false.
        for (int opcode : new int[] {3, 2, 9, 12})
        {
            Future<String> dialog = answer("No");
            assertFalse(ld.isOperationAllowed(opcode));
            dialog.get();
        }
        // The force box is ticked, then No is pressed; the delete must still be refused.
        Future<String> dialog = answer(FORCE, "No");
        assertFalse(ld.isOperationAllowed(item(ld, 3)));
        dialog.get();
        // On type 1 a check of the uninitialised drive asks first; declining it must start
        // nothing.
        device(adapter).adapterType = 1;
        dialog = answer("No");
        issue(ld, item(ld, 6));
        dialog.get();
        // The drive keeps its name and shows no progress, so no declined operation reached the
        // controller.
        assertEquals("Data", device(adapter).ld.get(0).name);
        assertNull(ld.getProgressInfo());
    }

    @Test
    public void deleteInitAndFormatRefusedForSnapshotAndOsDrives() throws Exception
    {
        // Drive 0 is an OS drive with snapshots enabled and preserved cache pinned.
        AdapterHelper adapter = load(P + "SnapshotEnabled=1", "ld.0.snapshot.State=0", "warhawk=true", OS_DISK, BOOT, P + "PinnedCacheState=1");
        LogicalDriveHelper ld = adapter.getLogicalDrives()[0];
        Future<String> dialog = answer("OK");
        // With snapshots enabled, the delete is refused with a message before any confirmation.
        assertFalse(ld.isOperationAllowed(3));
        assertEquals("Message: Virtual drive Data has snapshots enabled and cannot be deleted. null OK", dialog.get());
        device(adapter).ld.get(0).info.ldConfig.params.SnapshotEnabled = 0;
        String asked = null;
        for (String refused : new String[] {"3 deleted", "9 initialized", "1 formated"})
        {
            // isOperationAllowed runs on its own thread because it shows two dialogs in turn, and
            // each answer handles one dialog: first the confirmation, then the OS drive refusal.
            Future<Boolean> allowed = CompletableFuture.supplyAsync(() -> ld.isOperationAllowed(Integer.parseInt(refused.substring(0, 1))));
            asked = answer("Confirm", "Yes").get();
            assertEquals("Message: This is an OS drive. This virtual drive cannot be " + refused.substring(2) + ". null OK", answer("OK").get());
            assertFalse(allowed.get());
        }
        // The last refusal tried was the format, and with pinned cache its confirmation also warns
        // about the preserved cache.
        assertTrue(asked, asked.startsWith("Confirm Format Virtual Disk: <html>You have chosen to format Virtual Disk 0.  All data<br> on the virtual"
                + " disk will be lost and the preserved<br> cache"));
    }

    @Test
    public void issueGuardsPreservedCacheUninitialisedCheckExpansionAndErrors() throws Exception
    {
        // Type 3 with pinned cache: opcodes 6, 9 and 12 must each show the preserved cache warning
        // and start nothing.
        LogicalDriveHelper ld = load("adapterType=3", P + "PinnedCacheState=1").getLogicalDrives()[0];
        for (int opcode : new int[] {6, 9, 12})
        {
            Future<String> dialog = answer("OK");
            issue(ld, new OperationDetails(opcode, null));
            assertTrue(dialog.get().startsWith("Preserved Cache Present: <html>Preserved cache is present for this virtual drive."));
            assertNull(ld.getProgressInfo());
        }
        // a check of an uninitialised drive asks first on type 1 alone
        ld = load(P + "ISConsistent=0").getLogicalDrives()[0];
        // On type 1 the check of an uninitialised drive asks first, and Yes lets it start.
        Future<String> dialog = answer("Yes");
        issue(ld, item(ld, 6));
        assertEquals("Confirm: <html>The virtual disk has not been initialized.  Running a consistency check may result in<br> inconsistent messages"
                + " in the log.  Are you sure you want to continue?<html> null Yes No", dialog.get());
        assertEquals("6 0% Check Consistency abort 7", progress(ld));
        ld = load("adapterType=2", P + "ISConsistent=0").getLogicalDrives()[0];
        // On type 2 the same check starts with no dialog, so no answer is queued.
        issue(ld, item(ld, 6));
        assertEquals("6 0% Check Consistency abort 7", progress(ld));
        // expansion on type 3 asks, then sends a recon that grows the drive
        ld = load("adapterType=3", PR + "ldRef=5").getLogicalDrives()[0];
        // The menu's own item is kept, so its parameter can be read after it is issued.
        OperationDetails expand = item(ld, 12);
        dialog = answer("Confirm", "Yes");
        assertTrue(ld.isOperationAllowed(12));
        assertEquals("Confirm: The virtual drive will grow into the free capacity of its drives. Continue? Confirm null Yes No", dialog.get());
        issue(ld, expand);
        // The parameter becomes an MR_RECON whose ldRef is the configured 5 and whose operation is
        // 0.
        assertEquals("5 0", ((MR_RECON) expand.getParam()).ldRef + " " + ((MR_RECON) expand.getParam()).operation);
        assertEquals("12 0% Online Capacity Expansion", progress(ld));
        // an operation the controller refuses shows its error
        ld = load("ld.0.allowed.ops=3").getLogicalDrives()[0];
        dialog = answer("OK");
        issue(ld, new OperationDetails(9, null));
        // The failure shows as error code 0x1, and afterwards the cursor is back to default and no
        // progress is shown.
        assertEquals("Error: Operation Failed : ErrorCode = 0x1 null OK", dialog.get());
        assertNull(ld.getProgressInfo());
        assertEquals(Cursor.DEFAULT_CURSOR, VivaldiStartupDialog.mainScreen.getCursor().getType());
    }

    @Test
    public void forcedDeleteAsksForForceAndUsesTheForcedDelete() throws Exception
    {
        // Drive 0 is an ordinary drive and drive 1 an SSD cache drive; both allow a forced delete.
        AdapterHelper adapter = load("ld.0.allowed.forceDeleteLD=true", "ld.1.id=1", P1 + "isSSCD=1", "ld.1.allowed.ops=3",
                "ld.1.allowed.forceDeleteLD=true");
        LogicalDriveHelper[] lds = adapter.getLogicalDrives();
        List<String> told = new ArrayList<String>();
        // Each observer records the description of the event detail it is told about.
        for (LogicalDriveHelper ld : lds)
            ld.addObserver((o, arg) -> told.add(new String(((MR_EVT_DETAIL) ((NotifyObject) arg).getNotifyObject()).getdescription())));
        OperationDetails delete = item(lds[0], 3);
        Future<String> dialog = answer(FORCE, "Yes");
        // The OperationDetails form of isOperationAllowed records the force choice on the item
        // itself.
        assertTrue(lds[0].isOperationAllowed(delete));
        assertTrue(dialog.get(), dialog.get().endsWith(FORCE + "  Are you sure you want to delete Virtual Disk 0? null Yes No"));
        assertTrue(delete.isForceClear());
        issue(lds[0], delete);
        // the SSD cache drive is deleted as an ordinary operation
        issue(lds[1], item(lds[1], 3));
        // The forced delete and the ordinary delete each produce their own event text.
        assertEquals(Arrays.asList("Virtual drive 0 deleted", "Virtual drive 1: operation 3"), told);
        assertTrue(device(adapter).ld.isEmpty());
    }

    private static void issue(LogicalDriveHelper ld, OperationDetails operation) throws Exception
    {
        // Operations run on the event thread, as the window issues them.
        SwingUtilities.invokeAndWait(() -> ld.issueOperation(operation));
    }

    private static void raise(SASLogicalDrive drive, int code) throws Exception
    {
        // The event is raised on the event thread; the empty task queued after it waits until
        // anything the handler queued there has run.
        SwingUtilities.invokeAndWait(() -> drive.notifyEvent(code, "event " + code));
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static Image image(String file)
    {
        // Toolkit caches images by URL, which lets tests compare images with assertSame.
        return Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(file));
    }

    private static TreeUI[] uis()
    {
        // Index 0 is the physical tree and index 1 the logical tree.
        return new TreeUI[] {VivaldiStartupDialog.mainScreen.getPhysicalTree().getUI(), VivaldiStartupDialog.mainScreen.getLogicalTree().getUI()};
    }

    private static OperationDetails item(LogicalDriveHelper ld, int opcode)
    {
        // get throws NoSuchElementException when the menu lacks that opcode.
        return ld.getOperationList().stream().filter(op -> op.getOpcode() == opcode).findFirst().get();
    }

    /** Headings without markup, other rows as name=value. */
    private static String page(ArrayList<?> rows)
    {
        // Tags are stripped from names; a row whose name starts with "<html>" and has no value
        // prints as its bare name, and any other null value prints as "=null".
        return rows.stream().map(row -> (PropertyInfo) row).map(row -> row.name.replaceAll("<[^>]*>", "")
                + (row.value == null && row.name.startsWith("<html>") ? "" : "=" + row.value)).collect(Collectors.joining("; "));
    }

    /** The row that starts so, or null. */
    private static String row(LogicalDriveHelper ld, String start)
    {
        // Splits the page at "; ", so a value containing that separator would be cut in two.
        return Arrays.stream(page(ld.getPropertyList()).split("; ")).filter(row -> row.startsWith(start)).findFirst().orElse(null);
    }

    private static String menu(LogicalDriveHelper ld)
    {
        return opcodes(ld.getOperationList()).toString();
    }

    private static String progress(LogicalDriveHelper ld)
    {
        ProgressInfo progress = ld.getProgressInfo();
        // Example: a check at 40% with abort opcode 7 gives "6 40% Check Consistency abort 7", and
        // a paused operation gains " paused".
        return progress.opCode + " " + progress.value + "% " + progress.text + (progress.abortOpCode == -1 ? "" : " abort " + progress.abortOpCode)
               + (progress.state ? " paused" : "");
    }
}
