/*
 * Wraps one SASLogicalDrive for the Swing management GUI, turning the controller's MR_LD_INFO
 * structures into tree text, icons, property rows, progress data and a filtered right-click
 * operation list. The constructor caches ldInfo, ldProp and ldParam and registers as an observer
 * of the drive. update refreshes those caches on every event, repaints trees or shows warning
 * dialogs for a few event codes, and then passes the event on to this helper's own observers. An
 * operation moves through getOperationList, which filters menu entries against the drive's
 * allowed-operations object, then isOperationAllowed for confirmation dialogs, then
 * issueOperation, which fires it at the drive. Many queries reach the controller through parent,
 * which is cast to AdapterHelper and whose device object is cast to SASAdapter.
 */
package GUIHelper;

import GUI.PreservedCache.PreservedCachePresent;
import GUI.VivaldiStartupDialog;

import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import SASKernel.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import SASKernel.LibraryAPI.StoreLib.MR_LD_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PIT_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PROGRESS;
import SASKernel.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import SASKernel.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_REPOSITORY_SPACE;
import SASKernel.LibraryAPI.StoreLib.MR_LD_TARGETID_LIST;
import SASKernel.LibraryAPI.StoreLib.MR_RECON;
import SASKernel.LibraryAPI.StoreLib.MR_SPAN;
import SASKernel.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import SASKernel.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_EX_T;
import SASKernel.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import SASKernel.LibraryAPI.StoreLib.SL_PARTITION_DETAILS_T;
import SASKernel.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import SASKernel.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;
import SASKernel.LibraryAPI.StoreLib.raidLevels_MR_CTRL_INFO;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASLogical.SASLogicalDriveOperationsAllowed;
import SASKernel.SASPhysical.SASPhysicalDrive;
import SASKernel.SASServer;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.DoubleIcons;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * LogicalDriveHelper holds the Virtual drive related details.
 */

public class LogicalDriveHelper extends Observable implements GUIHelperInterface
{
  /**
   * Owning helper. The constructor already calls getLdCached, which casts it to AdapterHelper, and
   * many methods cast its device object to SASAdapter, so it must be an adapter helper.
   */
  private GUIHelperInterface  parent;
  private SASLogicalDrive       ldrive;
  /**
   * ldInfo, ldProp and ldParam are taken together in the constructor and replaced together in
   * update. Between events they can lag behind the controller, and many getters read them rather
   * than querying the drive.
   */
  private MR_LD_INFO            ldInfo;
  private MR_LD_PROPERTIES      ldProp;
  private MR_LD_PARAMETERS      ldParam;
  /**
   * Point-in-time records, fetched only when the VD's params flag snapshots as enabled. Otherwise
   * the field stays null, or keeps its last value, because update assigns it only when snapshots
   * are enabled.
   */
  private MR_LD_PIT_INFO[]      ldallPitInfo                     = null;
  /**
   * Allowed-operations object for this drive. It is null until getOperationList,
   * getAllowedOperations or canExpand fetches it. addOperation and
   * checkAndAddSystemAllowedOperation read whichever value was fetched last.
   */
  SASLogicalDriveOperationsAllowed allowedOps;
  /**
   * Indexed by the controller's stripe-size code. Each row holds a resource key and its fallback
   * text, so code 0 reads 512 Byte, code 7 reads 64 KB and code 13 reads 4 MB.
   */
  private static String[][]  STRIPE_SIZE_ARR =
  {
    {"LD_STRIPE_SIZE_512","512 Byte"},
    {"LD_STRIPE_SIZE_1K","1 KB"},
    {"LD_STRIPE_SIZE_2K","2 KB"},
    {"LD_STRIPE_SIZE_4K","4 KB"},
    {"LD_STRIPE_SIZE_8K","8 KB"},
    {"LD_STRIPE_SIZE_16K","16 KB"},
    {"LD_STRIPE_SIZE_32K","32 KB"},
    {"LD_STRIPE_SIZE_64K","64 KB"},
    {"LD_STRIPE_SIZE_128K","128 KB"},
    {"LD_STRIPE_SIZE_256K","256 KB"},
    {"LD_STRIPE_SIZE_512K","512 KB"},
    {"LD_STRIPE_SIZE_1M","1 MB"},
    {"LD_STRIPE_SIZE_2M","2 MB"},
    {"LD_STRIPE_SIZE_4M","4 MB"}
  };

  private String             []       mnemonics;
  private char                        mnemonicChar                     = ' ';
  private OperationDetails            tempOPD                          = null;
  /**
   * Menu definition for VD entries. It is loaded once, when the class is initialised, and all
   * instances share it. getOperationList returns null when it is null.
   */
  private static ArrayList<MenuItemObj>  m_arrayMenuItem                  =  Parser.getInstance().getSubMenuList("Virtual Drive");
  /**
   * Hole count and summed hole size of a snapshot repository. They are written as side effects of
   * isDriveCleanUpPossible and getLDsInRepository and read by getNumHoles and the capacity
   * getters.
   */
  private int                         m_numHoles                       = 0;
  private int                         m_totalHoleSize                  = 0;
  private boolean                     m_isLDCached                     = false ; // used for CacheCade

  /**
   * Set in the constructor when the parent's device is a SASAdapter reporting isWarhawk.
   * getPropertyList uses it to hide the RAID level row and the policy rows.
   */
  private boolean  isWarhawk ;

  /**
   * Constructor to initialize the Virtual Drive details.
   * @param ldrive  The SASLogicalDrive object.
   * @param parent the GUIHelperInterface representing the parent of this object.
   */
  public LogicalDriveHelper(SASLogicalDrive ldrive,GUIHelperInterface parent)
  {
    this.ldrive   = ldrive;
    // All three structures come from the same MR_LD_INFO, so ldProp and ldParam describe the same
    // moment as ldInfo.
    ldInfo = this.ldrive.getInformation();
    ldProp = ldInfo.getldConfig().getproperties();
    ldParam = ldInfo.getldConfig().getparams();

    // Point-in-time data is fetched only for VDs whose params report snapshots enabled.
    if (ldInfo.getldConfig().getparams().getSnapshotEnabled() == 1)
      ldallPitInfo = ldrive.getSnapshotInformation().getLdPitInfo();

    this.parent   = parent;
    // The cached flag is worked out here and again on every event, as associations change.
    m_isLDCached = getLdCached(); // used for CacheCade
    // After this registration every notification from the drive reaches update, which refreshes
    // the cached structures above.
    ldrive.addObserver(this);
    isWarhawk = false ;
    // Only an adapter parent can turn the flag on. Any other parent leaves it false.
    if(this.parent.getDeviceObject() instanceof SASAdapter)
    {
        if(  (((SASAdapter)this.parent.getDeviceObject()).isWarhawk() ))
        isWarhawk = true ;
    }

  }

  public ISASObject getDeviceObject()
  {
    return ldrive;
  }

  /**
   * Obtains the name of the object.
   * @return java.lang.String The name of the Logical drive.
   */
  public String getText()
  {
      // The label is chosen in this order: snapshot repository, then SSCD, then a VD blocked
      // because its SSCD is offline, which gets an Access Blocked suffix, then a plain VD. In
      // every case the name follows the ID only when the name is non-empty and
      // Resource.isLocaleSupportedForOEM() holds. With the default strings, an optimal VD 2 named
      // data reads "Virtual Drive: 2, data, <converted size>, Optimal".
      String ldName = ldrive.getName();
      if(ldInfo.getsnapshotRepository() == 1)
      {
          if(ldName.length() > 0 && Resource.isLocaleSupportedForOEM())
              return Resource.getString("REPOSITORY_VIRTUAL_DRIVE_TEXT","Snapshot Repository")+": "+ldrive.getID()+", "+ldName+", "+KernelConstants.getConvertedSize(ldrive.getSize())+", "+getState();

          return Resource.getString("REPOSITORY_VIRTUAL_DRIVE_TEXT","Snapshot Repository")+": "+ldrive.getID()+", "+KernelConstants.getConvertedSize(ldrive.getSize())+", "+getState();
      }
      else if (ldParam.getisSSCD() == 1)
      {
          if(ldName.length() > 0 && Resource.isLocaleSupportedForOEM())
              return Resource.getString("SSCD_TEXT","CacheCade\u2122 Virtual Drive") +": "+ldrive.getID()+", "+ldName+", "+KernelConstants.getConvertedSize(ldrive.getSize())+", "+getState();

          return Resource.getString("SSCD_TEXT","CacheCade\u2122 Virtual Drive") +": "+ldrive.getID()+", "+KernelConstants.getConvertedSize(ldrive.getSize())+", "+getState();
      }
      else
      {
          if(isBlockedDueToSSCDOffline())
          {
              if(ldName.length() > 0 && Resource.isLocaleSupportedForOEM())
                  return Resource.getString("VIRTUAL_DRIVE_TEXT","Virtual Drive")+": "+ldrive.getID()+", "+ldName+", "+KernelConstants.getConvertedSize(ldrive.getSize())+", "+getState()+" - "+Resource.getString("ACCESS_BLOCKED_TEXT","Access Blocked");

              return Resource.getString("VIRTUAL_DRIVE_TEXT","Virtual Drive")+": "+ldrive.getID()+", "+KernelConstants.getConvertedSize(ldrive.getSize())+", "+getState()+" - "+Resource.getString("ACCESS_BLOCKED_TEXT","Access Blocked");
          }
          else
          {
              if(ldName.length() > 0 && Resource.isLocaleSupportedForOEM())
                  return Resource.getString("VIRTUAL_DRIVE_TEXT","Virtual Drive")+": "+ldrive.getID()+", "+ldName+", "+KernelConstants.getConvertedSize(ldrive.getSize())+", "+getState();

              return Resource.getString("VIRTUAL_DRIVE_TEXT","Virtual Drive")+": "+ldrive.getID()+", "+KernelConstants.getConvertedSize(ldrive.getSize())+", "+getState();
          }
      }
  }

  public String toString()
  {
    return getText();
  }

  /**
   * Obtains the description of this Logical drive, This will be displayed as Tool tip.
   * @return java.lang.String the text of this drive wrapped in html for the tool tip.
   */
  public String getDescription()
  {
     // The html tags make the Swing tooltip render the label as HTML.
     return "<html>"+getText()+"</html>";
  }
  public MR_LD_PARAMETERS getLdParameters()
        {
            return ldParam;
        }
  /**
   * Used to get the state information of the Logical drive.
   * @return java.lang.String the short description regarding Logical drive status
   */
  public String getState()
  {
    // Maps ldParam's state code: 0 is Offline, 1 Partially Degraded, 2 Degraded and 3 Optimal. Any
    // other code returns null.
    char state = ldParam.getstate();
    if(state == 0x2)
    {
      return Resource.getString("LDRIVE_STATE_DEGRADED","Degraded");
    }
    else if(state == 0x0)
    {
      return Resource.getString("LDRIVE_STATE_OFFLINE","Offline");
    }
    else if(state == 0x1)
    {
      return Resource.getString("LDRIVE_STATE_PARTDERGRADED","Partially Degraded");
    }
    else if(state == 0x3)
    {
      return Resource.getString("LDRIVE_STATE_OPTIMAL","Optimal");
    }
    return null;
  }
  /**
   * To obtain the type of this object, logical Drive.
   * @return byte represents the type of this gui helper object
   */
  public byte getType()
  {
    return 3;
  }

  /**
   * Obtains the icon associated with the logical drive object.
   * @return javax.swing.ImageIcon icon associated with this device
   */
  public ImageIcon getIcon()
  {
    // The base icon follows the same priority as getText: repository, then SSCD, then a VD blocked
    // by an offline SSCD (the volume icon paired with the needs-attention icon), then the plain
    // volume icon.
    ImageIcon Icon = null;     // If the LDObject is VD then default icon is volume icon
    if(ldInfo.getsnapshotRepository() == 1)
    {
      Icon = getImageIcon(Resource.getString("VOLUME_REPOSITORY_IMAGE","volume_snapshot.png"));
    }
    else if(isSSCD())
    {
      Icon = getImageIcon(Resource.getString("SSCD_VD_IMAGE","sscd_vd.png"));
    }
    else if(isBlockedDueToSSCDOffline())
    {
      Icon = new DoubleIcons(getImageIcon(Resource.getString("VOLUME_IMAGE","volume.png")),getImageIcon(Resource.getString("NEEDS_ATTENTION_ICON","NeedAtten.png")),1);
    }
    else
    {
      Icon = getImageIcon(Resource.getString("VOLUME_IMAGE","volume.png"));
    }

    // At most one overlay is added. The transition overlay takes precedence over the power-save
    // overlay, which appears whenever ldInfo's power state is non-zero.
    if(isVDinTransitioningState())
    {
        ImageIcon transitionIcon =  new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(Resource.getString("POWER_STATE_TRANSITIONING_IMAGE","transitioning_icon.gif"))));
        return new DoubleIcons(Icon,transitionIcon,1);
    }


    if( ldInfo.getPowerState() != 0x0)
    {
      ImageIcon psIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(Resource.getString("POWER_SAVE_IMAGE","psave.png"))));
      return new DoubleIcons(Icon,psIcon,1);
    }

    return Icon;
  }
  /**
   * Used to get the operations of the LDrive to show in the menu on right click from tree.
   * @return java.util.ArrayList list of OperationDetails object representing the virtual drive supported operations
   */
  public ArrayList<OperationDetails> getOperationList()
  {
    ArrayList<OperationDetails> operationArrayList = new ArrayList<OperationDetails>();

    try
    {
      // Allowed operations are fetched again on every menu build, so the gates in addOperation see
      // current rules. If the fetch fails, an empty list is returned and the menu shows no VD
      // operations.
      allowedOps = ldrive.getAllAllowedOperations();

    }
    catch(Exception e)
    {
        System.out.println("Allowed Operation is not available !");
        e.printStackTrace();

        return operationArrayList;
    }
    // A null menu definition returns null rather than an empty list, so callers must handle both
    // results.
    if(m_arrayMenuItem == null)
    {
        System.out.println("/**********Xml is not populated correctly****************/");
        return null;
    }
    new MenuItemObj();
    for(MenuItemObj tmpMenuItem:m_arrayMenuItem)
    {
        String menuItemName = tmpMenuItem.getMenuItemName();
        String descKey      = tmpMenuItem.getDescKey();
        String displayName  = null;

        // Separator rows get opcode 0 and are added without any allowed-operation check.
        if(menuItemName.equals("---"))  // Show separator
        {
            operationArrayList.add(new OperationDetails(0,"---","separator",null));
            continue;
        }
        // Each resource key is also its own fallback, so a missing translation shows the key
        // itself. getResourceMnemonic returns the display text first and, when there is one, a
        // mnemonic string second; only the first character of that second entry becomes the
        // mnemonic.
        displayName = Resource.getString(menuItemName,menuItemName);
        String desc = Resource.getString(descKey,descKey);
        String[] arrMne = Resource.getResourceMnemonic(displayName);
        OperationDetails opd = null;
        String INPUTKEY = tmpMenuItem.getParamKey();
        // A parameter key of NOVALUE gives the operation a null parameter. Any other key attaches
        // Boolean.TRUE as the parameter.
        if(INPUTKEY.equals("NOVALUE"))
        {
            opd = new OperationDetails(tmpMenuItem.getSLCmdInt(),arrMne[0],desc,null);
        }
        else
        {
            opd = new OperationDetails(tmpMenuItem.getSLCmdInt(),arrMne[0],desc,Boolean.TRUE);
        }
        // Controller commands pass through addOperation's gates. Other entries are marked dummy:
        // opcodes 1162, 1163 and 1165 still go through addOperation's association and
        // blocked-access checks, and every other dummy entry is added unconditionally.
        if(tmpMenuItem.isSLCmd())
        {
            addOperation(operationArrayList,opd);
        }
        else
        {
            if((opd.getOpcode() == 1162) ||
               (opd.getOpcode() == 1163) ||
               (opd.getOpcode() == 1165)) // CacheCade association and forced access
            {
                opd.setDummyCmd(true);
                addOperation(operationArrayList,opd);
            }
            else
            {
                opd.setDummyCmd(true);
                operationArrayList.add(opd);
            }
        }
        // mnemonics
        if(arrMne.length==2)
            opd.setMnemonics(arrMne[1].charAt(0));

    }
    return operationArrayList;
  }

    /**
     * Applies per-opcode gates before a menu entry is added. Most branches end in
     * checkAndAddSystemAllowedOperation, so the controller's allowed list must also agree. The
     * 1162, 1163 and 1165 branches add the entry directly and rely only on their own tests.
     */
    private void addOperation(ArrayList<OperationDetails> operationArrayList,OperationDetails opd)
    {

        // This entry is shown only when the drive supports LD bad-block management and ldParam
        // reports that bad blocks exist. Otherwise it is dropped.
        if(opd.getOpcode() == 51249152)
        {
          if(ldrive.getSupportLDBBM() == 0x1)
          {
              if (((badBlocksExistMethod() == 0x1)))
                  checkAndAddSystemAllowedOperation(operationArrayList,opd);
          }
        }
        else if((opd.getDescription() == Resource.getString("LDRIVE_OPERATION_FORMAT_VD_DESC")))
        {
            // The format entry is recognised by its description text, not by its opcode. It is
            // offered only when the drive's parent adapter reports isWarhawk.
            if(!((SASAdapter)ldrive.parent()).isWarhawk())
                return;
            checkAndAddSystemAllowedOperation(operationArrayList,opd);
        }
        else if( opd.getOpcode() == 12)
        {
            // Opcode 12 is offered only on adapter type 3. On that type, issueOperation builds an
            // MR_RECON parameter for it.
            if( ((SASAdapter) parent.getDeviceObject()).getAdapterType() == 0x03)
            {
                checkAndAddSystemAllowedOperation(operationArrayList,opd);
            }


        }
        else if (opd.getOpcode() == 2 && opd.getDescription() == Resource.getString("TEXT_RENAME_VD"))
        {
            // Rename is not offered for integrated RAID controllers
            if ( ((SASAdapter) parent.getDeviceObject()).getAdapterType() == 2
                    || ((SASAdapter) parent.getDeviceObject()).getAdapterType() == 3 )
               return;
            checkAndAddSystemAllowedOperation(operationArrayList,opd);

        }
        else if((opd.getOpcode() == 1162))       // CacheCade will enable only if controller supports it
        {
            // Association needs three things: controller support for SSC association, an
            // allowed-ops report that the VD is cacheable, and the VD not yet cached. The last
            // test reads m_isLDCached, which reflects the state at construction or at the last
            // event.
            if(!(((AdapterHelper) parent).getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCAssociation() && allowedOps.isSSCCacheable() && !isLdCached()))
                return;
            operationArrayList.add(opd);
        }
        else if(opd.getOpcode() == 1163)   // CacheCade will enable only if controller supports it
        {
            // Disassociation is the mirror case. It needs controller support, the disassociate
            // flag, and the VD currently cached.
            if(!(((AdapterHelper) parent).getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCAssociation() && allowedOps.isdisassociatedSSC() && isLdCached()))
                return;

            operationArrayList.add(opd);
        }

        else if(opd.getOpcode() == 1165)
        {
            // This entry is offered only while the VD's access is blocked because its SSCD is
            // offline.
            if(!(isBlockedDueToSSCDOffline()))
                return;
            operationArrayList.add(opd);
        }
        else
            checkAndAddSystemAllowedOperation(operationArrayList,opd);

    }

  /**
   * Adds the entry only when the allowed-operations object accepts the opcode, truncated to short.
   * Any exception, a null allowedOps included, is swallowed and the entry is left out.
   */
  public void checkAndAddSystemAllowedOperation(ArrayList<OperationDetails> operationArrayList,OperationDetails opd)
  {
      try
      {
          if(allowedOps.isOperationAllowed((short)opd.getOpcode()))
            operationArrayList.add(opd);
      }
      catch (Exception e)
      {
      }
  }
  /**
   * Check whether the given opcode is allowed or not.
   * in case of operation DELETE/SET/INIT/FORMAT LD, It gives a concern message to the user whether he really want do perform the given operation.
   * @param opcode the opcode of the operation.
   * @return true if the operation may proceed, false otherwise
   */
  public boolean isOperationAllowed(int opcode)
  {
   // The parent's device object is cast to SASAdapter without a check, so this method needs an
   // adapter parent. On adapters reporting isWarhawk, opcode 1 shows a format confirmation; the
   // preserved-cache sentence is added only when ldParam reports pinned cache.
   if( ((SASAdapter) (this.parent.getDeviceObject())).isWarhawk())
     {
       if(opcode == 1)
       {
           StringBuffer  forcedmsg  =  new StringBuffer( Resource.getString("MSG_FORMAT_TEXT1","<html>You have chosen to format Virtual Disk") );
           forcedmsg.append(" "+ldrive.getID()+".  ");
           forcedmsg.append(Resource.getString("MSG_DELETELD_TEXT2","All data<br> on the virtual disk will be lost"));
           if (ldParam.getPinnedCacheState() != 0)// 0 means no preserved cache
           {
               forcedmsg.append(" "+Resource.getString("MSG_DELETELD_TEXT3","and the preserved<br> cache for this virtual disk will be discarded"));
           }
           forcedmsg.append(".<br><br>");
           forcedmsg.append(Resource.getString("MSG_FORMAT_TEXT2","Are you sure you want to format Virtual Disk")+" "+ldrive.getID()+"?</html>");
           String diaMsg = Resource.getString("MSG_FORMAT_CONFIRM_TITLE","Confirm Format Virtual Disk");
           if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,diaMsg,forcedmsg.toString()))
               return false;
           // The OS-drive refusal comes after the confirmation, so the user confirms first and is
           // then told the format cannot run. SSCDs skip the OS-drive check.
           if( !(isSSCD()) )
           if(isOSDrive())
             {
               new CustomMsgBox( Resource.getString("MSG_OS_LD_FORMAT","This is an OS drive. This virtual drive cannot be formated."));
               return false;
             }
       }
    }
    // Deleting a snapshot-enabled VD is refused with a message, before any confirmation is shown.
    if(opcode == 3)
    {
         if(ldParam.getSnapshotEnabled() == 1)
         {
             StringBuffer message = new StringBuffer(Resource.getString("MSG_SNAP_ENABLED_LD")+ " ");
             message.append(ldrive.getName()+ " ");
             message.append(Resource.getString("MSG_SNAP_ENABLED_CONT"));
             new CustomMsgBox(message.toString());
            return false;
         }
         // SSCD and ordinary VD deletions use different wording. Only the ordinary branch checks
         // for an OS drive afterwards.
         if(isSSCD())
          {
            StringBuffer forcedmsg  =new StringBuffer(Resource.getString( "MSG_DELETESSCD_TEXT1","<html>You have chosen to delete CacheCade\u2122 Virtual Drive") );
            forcedmsg.append(" "+ldrive.getID()+".  ");
            forcedmsg.append(Resource.getString("MSG_DELETESSCD_TEXT2","All data<br> on the CacheCade\u2122 Virtual Drive will be lost"));
            if(ldParam.getPinnedCacheState() != 0)// 0 means no preserved cache
            {
                forcedmsg.append(" "+Resource.getString("MSG_DELETESSCD_TEXT3","and the preserved<br> cache for this CacheCade\u2122 Virtual Drive will be discarded"));
            }
            forcedmsg.append(".");
            forcedmsg.append( "<br><br>"+Resource.getString("MSG_DELETESSCD_TEXT4","Are you sure you want to delete CacheCade\u2122 Virtual Drive")+" "+ldrive.getID()+"?</html>");
            String diaMsg = Resource.getString("MSG_DELETESSCD_CONFIRM_TITLE","Confirm Delete CacheCade\u2122 Virtual Drive");
            if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,diaMsg,forcedmsg.toString()))
              return false;

          }
          else
          {
            StringBuffer forcedmsg = new StringBuffer(Resource.getString("MSG_DELETELD_TEXT1","<html>You have chosen to delete Virtual Disk"));
            forcedmsg.append(" "+ldrive.getID()+".  ");
            forcedmsg.append(Resource.getString("MSG_DELETELD_TEXT2","All data<br> on the virtual disk will be lost"));
            if(ldParam.getPinnedCacheState() != 0)// 0 means no preserved cache
            {
                forcedmsg.append(" "+Resource.getString("MSG_DELETELD_TEXT3","and the preserved<br> cache for this virtual disk will be discarded"));
            }
            forcedmsg.append(".");
            forcedmsg.append("<br><br>"+Resource.getString("MSG_DELETELD_TEXT4","Are you sure you want to delete Virtual Disk")+" "+ldrive.getID()+"?</html>");
            String diaMsg = Resource.getString("MSG_DELETELD_CONFIRM_TITLE","Confirm Delete Virtual Disk");
            if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,diaMsg,forcedmsg.toString()))
            {return false;}
            else if(!(isSSCD()))
            {
              if(isOSDrive())
                {
                  new CustomMsgBox( Resource.getString("MSG_OS_LD","This is an OS drive. This virtual drive cannot be deleted."));
                  return false;
                }
            }
          }
    }
    else if(opcode==2)
    {
      // Setting properties needs a single plain confirmation and has no OS-drive check.
      if(!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_SETLDPROP_CONFIRM","Warning : This will set Virtual Disk properties ! Are you sure ?")))
          return false;
    }
    else if(opcode == 9)
    {
      // Initialization asks for confirmation first and then refuses OS drives, the same order as
      // format.
      if(!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_LDINIT_DATA_LOST","Initialization will result in data loss on the selected Virtual Disk(s). Proceed ?")))
      return false;
        if(isOSDrive())
        {
            new CustomMsgBox( Resource.getString("MSG_OS_LD_INIT","This is an OS drive. This virtual drive cannot be initialized."));
            return false;
        }
    }
    else if(opcode == 12)
    {
        // Opcode 12 asks for confirmation only on adapter type 3. On other types it proceeds
        // without a prompt.
        if(     ( ((SASAdapter) parent.getDeviceObject()).getAdapterType() == 3)
                &&
               (   !CustomMsgBox.confirmWithCheck( Resource.getString("MSG_VOLUME_EXPANSION_WARNING")))
          )
        return false;
   }

    // Opcodes with no case above, and opcode 1 on adapters not reporting isWarhawk, proceed
    // without any dialog.
    return true;
  }
  /**
   * Issues the given operation on the object.
   * @param opDetails the operation to be issued
   */
  public void issueOperation(OperationDetails opDetails)
  {
    try
    {
      // busy() is paired with ready() in the finally block, so the main screen returns to ready on
      // every path, including the early returns and the caught exceptions.
      VivaldiStartupDialog.mainScreen.busy();
      // When preserved cache is present, opcodes 6, 9 and 12 are not sent. A PreservedCachePresent
      // dialog opens instead.
      if( (ldParam.getPinnedCacheState() != 0)&&
        (
          (opDetails.getOpcode() == 6) ||
          (opDetails.getOpcode() == 9) ||
          (opDetails.getOpcode() == 12)
        )
      )
        {
          new PreservedCachePresent();
          return;
        }
      /* A consistency check on a virtual disk that has not been initialized
         proceeds only after the user confirms it.
      */
      if (opDetails.getOpcode() == 6 )
      {
              SASLogicalDrive VD = (SASLogicalDrive)getDeviceObject();
    	      MR_LD_INFO vdInfo = VD.getInformation();
    	      // Only adapter type 1 with a VD not marked consistent gets this extra prompt.
    	      // Declining returns without firing. Accepting fires the operation here and then
    	      // returns, so it is not sent a second time below.
    	      if(vdInfo.getldConfig().getparams().getISConsistent() == 0
    	    		  && ((SASAdapter)parent.getDeviceObject()).getAdapterType() == 1)
    	      {
    	    	  String msgNotInit = Resource.getString("MSG_LDCC_NOT_INIT","<html>The virtual disk has not been initialized.  Running a consistency check may result in<br> inconsistent messages in the log.  Are you sure you want to continue?<html>");
		      boolean booleanValue = CustomMsgBox.confirm(msgNotInit);
		      if (booleanValue)
		      {
                        ldrive.fireOperation(opDetails);
		      }
		      return;
    	      }
      }
        // On adapter type 3, opcode 12 gets an MR_RECON parameter carrying the VD's ldRef and
        // operation 0 before it is fired.
        if( (opDetails.getOpcode() == 12) && ( ((SASAdapter) parent.getDeviceObject()).getAdapterType() == 3))
        {
            SASLogicalDrive VD = (SASLogicalDrive)getDeviceObject();
            MR_RECON  pRecon   = new MR_RECON();
            pRecon.setldRef(VD.getInformation().getldConfig().getproperties().getldRef());
            pRecon.setoperation((byte) 0);
            opDetails.setParameter(pRecon);
            ldrive.fireOperation(opDetails);
            return;
        }

          // Deleting a non-SSCD VD goes through deleteLD when a freshly fetched allowed-operations
          // object reports force-delete support. The argument is 0x01 when the user ticked force
          // clear in isOperationAllowed(OperationDetails), and 0x00 otherwise.
          if (opDetails.getOpcode() == 3 && !isSSCD())
          {
        	  if(ldrive.getAllAllowedOperations().isForceDeleteLD()){
        		  ldrive.deleteLD(opDetails.isForceClear() ? 0x01 : 0x00);
        		  return;
        	  }
          }
    	   // Every remaining case is fired with opDetails as the caller passed it.
    	   ldrive.fireOperation(opDetails);
    }
    catch (VKOperationFailedException vk)
    {
          // Controller failures are shown to the user in an error box. Any other exception is only
          // printed.
          CustomMsgBox.errorMsg(vk);
        vk.printStackTrace();
        return;

    }catch (Exception ex)
    {
        ex.printStackTrace();
        return;
    } finally{
        
        VivaldiStartupDialog.mainScreen.ready();
    }
  }


  /**
   * Obtains the progress information for the current operation that is running on the object.
   * @return ProgressInfo holds all the information required for showing the progress of an operation.
   */
  public ProgressInfo getProgressInfo()
  {
    // Reports the first matching operation in a fixed order: active BGI, CC, reconstruction, FGI
    // and erase, then paused CC, BGI and reconstruction, then active disassociation. It returns
    // null when nothing matches. If the BGI and CC flags were both set, only BGI would be
    // reported.
    MR_LD_PROGRESS progInfo = ldInfo.getprogInfo();// Holds all the information required for showing the progress of an operation.
    ProgressInfo progress = new ProgressInfo();
    if(progInfo.getactive_MR_LD_PROGRESS1().getbgi())
    {
      progress.opCode = 9;
      progress.value  = progInfo.getbgi().getprogress();
      progress.text   = Resource.getString("OPERATION_BGI_TEXT","Background Initialize");
      // abortOpCode is the opcode offered to stop this operation. Reconstruction and
      // disassociation set -1 instead of an opcode.
      progress.abortOpCode = 7;
      progress.elapsedSecs  = progInfo.getbgi().getelapsedSecs();
      progress.estimatedSecs  = progInfo.getbgi().getEstimatedSecs();
      return progress;
    }
    else if(progInfo.getactive_MR_LD_PROGRESS1().getcc())
    {
      progress.opCode = 6;
      progress.value  = progInfo.getcc().getprogress();
      progress.text   = Resource.getString("OPERATION_CC_TEXT","Check Consistency");
      progress.abortOpCode = 7;
      progress.elapsedSecs  = progInfo.getcc().getelapsedSecs();
      progress.estimatedSecs  = progInfo.getcc().getEstimatedSecs();
      return progress;
    }
    else if(progInfo.getactive_MR_LD_PROGRESS1().getrecon())
    {
      progress.opCode = 12;
      progress.value  = progInfo.getrecon().getprogress();
      progress.text   = Resource.getString("OPERATION_RECON_TEXT","Reconstruction");
      progress.abortOpCode = - 1;
      progress.elapsedSecs  = progInfo.getrecon().getelapsedSecs();
      progress.estimatedSecs  = progInfo.getrecon().getEstimatedSecs();
      // On adapter type 3 the reconstruction label is replaced by OPERATION_OCE_TEXT, matching the
      // MR_RECON path in issueOperation.
      if( ( ((SASAdapter) parent.getDeviceObject()).getAdapterType() == 3))
          progress.text   = Resource.getString("OPERATION_OCE_TEXT");
      else
          progress.text   = Resource.getString("OPERATION_RECON_TEXT","Reconstruction");
      return progress;
    }
    else if(progInfo.getactive_MR_LD_PROGRESS1().getfgi())
    {
      progress.opCode = 9;
      progress.value  = progInfo.getfgi().getprogress();
      progress.text   = Resource.getString("OPERATION_FGI_TEXT","Foreground Initialize");
      progress.abortOpCode = 10;
      progress.elapsedSecs  = progInfo.getfgi().getelapsedSecs();
      progress.estimatedSecs  = progInfo.getfgi().getEstimatedSecs();
      return progress;
    }
    else if(progInfo.getactive_MR_LD_PROGRESS1().geterase())
    {
      progress.opCode = 51577088;
      progress.value  = progInfo.getErase().getprogress();
      progress.text   = "Virtual Drive Erase";
      progress.abortOpCode = 51577344;
      progress.elapsedSecs  = progInfo.getErase().getelapsedSecs();
      progress.estimatedSecs  = progInfo.getErase().getEstimatedSecs();
      return progress;
    }
    else if(progInfo.getpause_MR_LD_PROGRESS1().getcc())
    {
      // Paused entries carry no progress value and no times; state holds the pause flag instead.
      // Paused CC and paused BGI share opcode 51511808.
      progress.opCode = 51511808;
      progress.text   = Resource.getString("CC_PAUSED","Check Consistency has been suspended");
      progress.abortOpCode = 7;
      progress.state  = progInfo.getpause_MR_LD_PROGRESS1().getcc();
      return progress;
    }
    else if(progInfo.getpause_MR_LD_PROGRESS1().getbgi())
    {
      progress.opCode = 51511808;
      progress.text   = Resource.getString("BGI_PAUSED","Background Initialization has been suspended");
      progress.abortOpCode = 7;
      progress.state  = progInfo.getpause_MR_LD_PROGRESS1().getbgi();
      return progress;
    }
    else if(progInfo.getpause_MR_LD_PROGRESS1().getrecon())
    {
      progress.opCode = 51511552;
      progress.text   = Resource.getString("RECONSTRUCTION_PAUSED","Reconstruction has been suspended");
      progress.abortOpCode = - 1;
      progress.state  = progInfo.getpause_MR_LD_PROGRESS1().getrecon();
      return progress;
    }
    else if(progInfo.getactive_MR_LD_PROGRESS1().getdisassociate())
    {
      // Disassociation sets no opCode, so it keeps the ProgressInfo default.
      progress.value  = progInfo.getdisassociate().getprogress();
      progress.text   = Resource.getString("OPERATION_DISASSOCIATE_TEXT","Removing associations");
      progress.abortOpCode = - 1;
      progress.elapsedSecs  = progInfo.getdisassociate().getelapsedSecs();
      progress.estimatedSecs  = progInfo.getdisassociate().getEstimatedSecs();
      return progress;
    }
    return null;
  }
  /**
   * Obtains the RAID level of this logical drive.
   * @return java.lang.String the raid level of this Logical drive
   */
  public String getRAIDLevel()
  {
    // Builds the level string from ldParam's PRL, SRL and RLQ fields and the drive's array count.
    // Adapter type 3 has its own rules; all other types go through the chain below, where the
    // first test that matches decides.
    char numDrives  = ldParam.getnumDrives();
    SASAdapter adp = (SASAdapter) parent.getDeviceObject();

      if( adp.getAdapterType() == 3)
      {
          // On adapter type 3, PRL 0x11 reads 1E when RLQ is 1. Otherwise
          // getMFCDefaults().gettreatR1EAsR10() chooses 10 or 1, and a failure reading the
          // defaults falls back to 10. Any other PRL is returned as is.
          if(ldParam.getPRL() == 0x11 )
          {
              if(ldParam.getRLQ() == 0x01)
              return "1E" ;
              try
              {
                  if( adp.getMFCDefaults().gettreatR1EAsR10() == 1)
                      return  "10" ;
                  else
                      return "1";
              }
              catch (Exception e) { e.printStackTrace();}
              return "10" ;
          }
          else
              return ldParam.getPRL() +"";
      }
 // Order of tests for other adapter types: PRL 1 over more than two drives, PRL 0, more than one
 // array, SRL 1, PRL 0x11, and finally the bare PRL. For example, PRL 1 on three drives reads 1E,
 // while on two drives it falls through to the later tests.
 raidLevels_MR_CTRL_INFO raidLevels =  adp.getInformation().getraidLevels_MR_CTRL_INFO();
 if(ldParam.getPRL() == 0x01 && numDrives > 0x02)
      return "1E";
  else if(ldParam.getPRL() == 0x00 && ldrive.getArrayCount() > 1)
      return ldParam.getPRL () + "0";
  else if(ldParam.getPRL() == 0x00)
      return ldParam.getPRL() + "";
  else if (raidLevels.getSRL_03() != 0x00 && ldrive.getArrayCount() > 1)
      {
          // With more than one array the level is treated as spanned. PRL 0x11 becomes 10, and any
          // other PRL gets a trailing 0.
          if( ldParam.getPRL() ==  0x11 )
              return "10";
          else
              return   ldParam.getPRL () + "0";
      }
  else if(raidLevels.getSRL_03() == 0x00 && ldrive.getArrayCount() > 1)
      {
          if( ldParam.getPRL() ==  0x11 )
              return "10";
          else
              return   ldParam.getPRL () + "0";
       }

  else if( ldParam.getSRL() ==  0x01)
      return ldParam.getPRL () + "1";
  else if(ldParam.getPRL() == 0x11)
  {
      // On a single array, PRL 0x11 follows gettreatR1EAsR10() as on type 3, but a failure here
      // falls back to 1 rather than 10.
      try
      {
           if( adp.getMFCDefaults().gettreatR1EAsR10() == 1)
               return  "10" ;
           else
               return "1";
      }
      catch (Exception e) { e.printStackTrace();}
      return "1" ;
  }
  else
      return ldParam.getPRL() + "";
  }

    public String getRaidLevelString()
    {
      return Resource.getString("RAID_LEVEL_TEXT","RAID")+" "+ getRAIDLevel();
    }



  /**
   * Obtain the data space available in this volume
   * @return String size of data space
   */
  public String getDataSpace(String raidLEVEL )
  {
     // Derives usable capacity from ldInfo's size and the RAID level string. Levels 1 and 1E halve
     // it, 5 keeps (n-1)/n of it and 6 keeps (n-2)/n, where n is numDrives. For example, RAID 5 of
     // size 1000 on 4 drives gives 1000*3/4 = 750. Level 0 and any level without a case give 0.
     long   dataspace = 0;
     long   imageSize = 0;

     long   ldSize = ldInfo.getsize();

     char   spandepth = ldParam.getspanDepth();
     char   numDrives  = ldParam.getnumDrives();


     float    minDriveSize = getminDriveSize();
    if(raidLEVEL=="1E")
   {
     dataspace=ldSize/2;
     imageSize =  dataspace;
     Long.toString(imageSize);
     Long.toString(dataspace);

   }
    else
    {
     switch(Integer.parseInt(raidLEVEL))
    {
        case 0:

        break;
        case 1:
            dataspace=((ldSize/2));
            imageSize =  dataspace;
             Long.toString(imageSize);
             Long.toString(dataspace);
         break;
        case 5:
             dataspace=((ldSize*(numDrives-1))/numDrives);
            imageSize =  dataspace;
            Long.toString(imageSize);
            Long.toString(dataspace);
        break;
        case 6:
            dataspace=((ldSize*(numDrives-2))/numDrives);
           imageSize =  dataspace;
            Long.toString(imageSize);
       Long.toString(dataspace);
       break;
        case 10:
        // Multiplying before dividing keeps half of each span for odd span depths too.
        dataspace=(spandepth*ldSize)/2;
        imageSize =  dataspace;
       Long.toString(imageSize);
       Long.toString(dataspace);

         break;
        case 50:
       // Multiplying before dividing keeps the (numDrives-1)/numDrives fraction in long arithmetic.
       dataspace=((numDrives-1)*spandepth*ldSize)/numDrives;
         imageSize =  dataspace;
        Long.toString(imageSize);
       Long.toString(dataspace);
       break;
        // RAID 60 follows the RAID 50 pattern with n-2: numDrives 6, span depth 2 and size 600
        // give (4*2*600)/6 = 800.
        case 60:
         dataspace=((numDrives-2)*spandepth*ldSize)/numDrives;
          imageSize =  dataspace;
        Long.toString(imageSize);
        Long.toString(dataspace);
       break;

    }
    }

     return             KernelConstants.getConvertedSize(dataspace);
  }


    /**
   * Obtain the required parity information
   * @param  raidLEVEL Raid Level
   * @return parityinfo Size of Parity
   */

   public String getParityinformation(String raidLEVEL)
  {
          // Returns the mirror or parity size by level. Levels 1, 1E and 10 return the full size,
          // 5 divides it by numDrives-1, and 6 returns twice size/(numDrives-2). RAID 5 of size
          // 900 on 4 drives gives 900/3 = 300; RAID 6 of size 800 on 6 drives gives (800/4)*2 =
          // 400. Level 0 and unlisted levels give 0.
          long   imageSize = 0;
          long   parityinfo = 0;
          char   numDrives  = ldParam.getnumDrives();
          char   spandepth = ldParam.getspanDepth();

           long ldSize = ldInfo.getsize();

         // SIZE of minimum PD's which are part of Virtual Drive.
         float minDriveSize = getminDriveSize();
         System.out.println("SIZE of minimum PD's in GB is::"+ minDriveSize);

        if(raidLEVEL == "1E")
        {
                   parityinfo =((ldSize));
                   imageSize =  parityinfo;
                   Long.toString(imageSize);
                   Long.toString(parityinfo);
        }
        else
        {
        switch  (Integer.parseInt(raidLEVEL))
        {
        case 1:
              parityinfo=(ldSize);
              imageSize =  parityinfo;
              Long.toString(imageSize);
              Long.toString(parityinfo);

        break;

        case 5:
        parityinfo =((ldSize))/(numDrives-1);
         imageSize =  parityinfo;
         Long.toString(imageSize);
         Long.toString(parityinfo);

        break;
        case 6:

        parityinfo = (ldSize/(numDrives-2))*2;

         imageSize =   parityinfo ;
         Long.toString(imageSize);
         Long.toString(parityinfo);
        break;

        case 10:
           parityinfo=(ldSize);
           imageSize =  parityinfo;
           Long.toString(imageSize);
           Long.toString(parityinfo);

        break;
        case 50:
        // RAID 50 divides per span and multiplies back: size 600, span depth 2 and 4 drives give
        // ((600/2)/3)*2 = 200.
        parityinfo=(((ldSize)/spandepth)/(numDrives-1))*spandepth;
        imageSize =  parityinfo ;
        Long.toString(imageSize);
        Long.toString(parityinfo);

        break;

        case 60:
            parityinfo=(ldSize/(numDrives-2))*2;
            imageSize =   parityinfo ;
            Long.toString(imageSize);
            Long.toString(parityinfo);
        break;
        }

        }
    return             KernelConstants.getConvertedSize(parityinfo);
    }

  public float getminDriveSize()
  {
    // Reads each member's coerced size, divides it by 2097152 into the float that the log labels
    // GB, and returns the smallest value. The minimum starts from the first entry, so the VD needs
    // at least one member drive.
    PhysicalDriveHelper[] pdh =  getPDListInLd();
    float[] SIZE_IN_GB = new float[pdh.length];
    float sizeinGB =0.0f;
    long    min_pd_size = 0 ;
    for(int j = 0 ; j< pdh.length;j++)
           {
                       min_pd_size = ((SASPhysicalDrive)pdh[j].getDeviceObject()).getInformation().getcoercedSize();
                       sizeinGB = ((float)min_pd_size/2097152.0f);
                     
                       String s = String.valueOf(min_pd_size);
                       String size = KernelConstants.getConvertedSize(min_pd_size);
                       SIZE_IN_GB[j] = sizeinGB;
                       System.out.println("SIZE of PD's are::"+SIZE_IN_GB[j]);

           }

          float minValue = SIZE_IN_GB[0];

          for(int p=0;p< SIZE_IN_GB.length;p++)
          {
                if(SIZE_IN_GB[p] < minValue)
                {
                           minValue =  SIZE_IN_GB[p];
                }

          }
          System.out.println("SIZE of minimum PD's in GB is::"+minValue);


     return  minValue;
   }


  /**
   * Obtains the properties of this object to show in the properties page, which will be shown below to the tree.
   * @return java.util.ArrayList list of PropertyInfo objects
   */
  public ArrayList getPropertyList()
  {
    // SSCDs get their own shorter list. Otherwise rows are added in display order, and a row with
    // only a bold HTML name serves as a section header. Each row is a new PropertyInfo, because
    // the list keeps references to the objects.
    if(isSSCD())
      return getSSCDPropertyList();

    ArrayList <PropertyInfo>plist = new ArrayList<PropertyInfo>();
    PropertyInfo p1 = new PropertyInfo();
    p1.name = Resource.getString("PROP_GENERAL","<html><b>General:</b></html>");
    plist.add(p1);
    // Controllers flagged isWarhawk show no RAID level row.
    if(!isWarhawk)
    {
    p1 = new PropertyInfo();
    p1.name = Resource.getString("PROPERTY_RAIDLEVEL_TEXT","RAID Level");
    p1.value = getRAIDLevel();
    p1.description = Resource.getString("PROPERTY_RAIDLEVEL_TEXT","RAID Level");
    plist.add(p1);
    }
	if(ldrive.getName().length() > 0){
		p1 = new PropertyInfo();
		p1.name = Resource.getString("PROPERTY_LDRIVENAME_TEXT","Name");
		p1.value = ldrive.getName();
		p1.description = Resource.getString("PROPERTY_LDRIVENAME_TEXT","Name");
		plist.add(p1);
	}

    p1 = new PropertyInfo();
    p1.name = Resource.getString("PROPERTY_LDRIVESIZE_TEXT","Size");
    p1.value = KernelConstants.getConvertedSize(ldInfo.getsize());
    p1.description = Resource.getString("PROPERTY_LDRIVESIZE_TEXT","Size");
    plist.add(p1);
    // RAID 0 has no mirror or parity row. Levels 1, 10 and 1E are labelled mirror size and every
    // other level parity size; getParityinformation supplies the value in both cases.
    String raidLevel = getRAIDLevel();
    if(!raidLevel.equals("0"))
    {
      p1 = new PropertyInfo();
      System.out.println("RAID VERSION:"+ raidLevel);

      if( raidLevel.equals("1") || raidLevel.equals("10") || raidLevel.equals("1E"))
          p1.name = Resource.getString("PROPERTY_LDRIVE_MIRROR_SPACE_TEXT","Mirror Data Size");
      else
          p1.name = Resource.getString("PROPERTY_LDRIVE_PARITY_SPACE_TEXT","Parity Size");

      p1.value = getParityinformation(raidLevel);
      if( raidLevel.equals("1") || raidLevel.equals("10") || raidLevel.equals("1E"))
          p1.description = Resource.getString("PROPERTY_LDRIVE_MIRROR_SPACE_TEXT","Mirror Data Size");
      else
          p1.description = Resource.getString("PROPERTY_LDRIVE_PARITY_SPACE_TEXT","Parity Size");
      plist.add(p1);
    }
    p1 = new PropertyInfo();
    p1.name = Resource.getString("PROPERTY_STRIPESIZE_TEXT","Stripe Size");
    p1.value = getFormattedStripeSize((byte)ldParam.getstripeSize());
    p1.description = Resource.getString("PROPERTY_STRIPESIZE_TEXT","Stripe Size");
    plist.add(p1);
    p1 = new PropertyInfo();
    p1.name = Resource.getString("PROPERTY_LDSTATE_TEXT","Virtual Disk State");
    p1.value = getState();
    p1.description = Resource.getString("PROPERTY_LDSTATE_TEXT","Virtual Disk State");
    plist.add(p1);
    // The bad-block row appears only when the drive supports LD bad-block management.
    if(ldrive.getSupportLDBBM() == 0x1)
    {
      p1 = new PropertyInfo();
      p1.name = Resource.getString("PROPERTY_BAD_BLOCKS_EXIST_METHOD_TEXT","Bad Blocks");
      p1.description = p1.name;
      if(badBlocksExistMethod() == 0x1)
        p1.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
      else
        p1.value =  Resource.getString("PROPERTY_NO_TEXT","No");
      plist.add(p1);
    }

    p1 = new PropertyInfo();
    p1.name = Resource.getString("PROP_IOC","<html><b>IO and Cache Policies:</b></html>");
    // On isWarhawk controllers this header is left out, together with the access, disk cache, read
    // and IO policy rows below.
    if(!isWarhawk)
    plist.add(p1);
  boolean isControllerIntegratedRaidType = isControllerIntegratedRaidType();
 if(!isWarhawk)
 {


  // Integrated RAID controllers (adapter types 2 and 3) show the default access policy here. Other
  // types show both current and default access policy in the Access Policy section further down.
  if(isControllerIntegratedRaidType)
  {
    p1 = new PropertyInfo();
    p1.name = Resource.getString("PROPERTY_ACCESSPOLICY_TEXT","Access Policy");
    switch(ldProp.getaccessPolicy())
    {
      case 0x0:
            p1.value  = Resource.getString("LD_ACCESS_RDWRITE","Read Write");
        break;
      case 0x2:
            p1.value  = Resource.getString("LD_ACCESS_RDONLY","Read Only");
        break;
      case 0x3:
            p1.value  = Resource.getString("LD_ACCESS_BLOCKED","Blocked");
        break;
      default:
            p1.value  = "";
        break;
    }
    p1.description = Resource.getString("PROPERTY_ACCESSPOLICY_TEXT","Access Policy");
    plist.add(p1);
  }
  p1 = new PropertyInfo();
  p1.name = Resource.getString("PROPERTY_DISKCACHEPOLICY_TEXT","Disk Cache Policy");
      // On adapter type 2 the disk cache value is filled only when every member is SAS or every
      // member is SATA. A mixed VD leaves the value unset.
      if(((SASAdapter) ldrive.parent()).getAdapterType() == 2)
      {
          if(isVDCompriseOfSASDrives())
          {
            switch(ldProp.getdiskCachePolicy())
            {
              case 0x1:
                    p1.value  = Resource.getString("PD_CACHE_ENABLE","Enable");
                break;
              case 0x2:
                    p1.value  = Resource.getString("PD_CACHE_DISABLE","Disable");
                break;
              default:
                    p1.value  = "";
                break;
            }
          }
          else if(isVDCompriseOfSATADrives())
          {
            switch(ldProp.getdiskCachePolicy())
            {
              case 0x1:
                    p1.value  = Resource.getString("PD_CACHE_ENABLE","Enable");
                break;
              case 0x2:
                    p1.value  = Resource.getString("PD_CACHE_DISABLE","Disable");
                break;
              default:
                    p1.value  = "";
                break;
            }
          }
      }
      else
      {
        switch(ldProp.getdiskCachePolicy())
        {
          case 0x0:
                p1.value  = Resource.getString("PD_CACHE_UNCHANGED","Unchanged");
            break;
          case 0x1:
                p1.value  = Resource.getString("PD_CACHE_ENABLE","Enable");
            break;
          case 0x2:
                p1.value  = Resource.getString("PD_CACHE_DISABLE","Disable");
            break;
          default:
                p1.value  = "";
            break;
        }

        // On other types, a VD with at least one SSD member shows Unchanged whenever the
        // controller blocks SSD write-cache changes. This replaces the decoded policy.
        if(isVDCompriseOfSSDDrives(this))
        {
        	if( ((SASAdapter) this.parent.getDeviceObject()).getInformation().getadapterOperationsEx_MR_CTRL_INFO().getBlockSSDWriteCacheChange() ==0x01 )
            {
                p1.value = Resource.getString("PD_CACHE_UNCHANGED","Unchanged");
            }
        }
      }
      p1.description = p1.name;
      plist.add(p1);

      p1 = new PropertyInfo();
      p1.name = Resource.getString("PROPERTY_READPOLICY_TEXT","Read Policy");
      // Read policy codes 4 and 12 both display as read-ahead always. Every other code displays as
      // no read-ahead.
      switch(ldrive.getReadPolicy())
      {
        case 4:
             p1.value  = Resource.getString("READ_AHEAD_ALWAYS","Read Ahead Always");
        break;
        case 12:
             p1.value  = Resource.getString("READ_AHEAD_ALWAYS","Read Ahead Always");
        break;
        default:
             p1.value  = Resource.getString("READ_AHEAD_NONE","No Read Ahead");
        break;
      }
      p1.description = Resource.getString("PROPERTY_READPOLICY_TEXT","Read Policy");
      plist.add(p1);

      p1 = new PropertyInfo();
      p1.name = Resource.getString("PROPERTY_IOPOLICY_TEXT_2","IO Policy");
      // IO policy 96 shows Cached IO and 0 shows Direct IO. Any other code shows an empty value.
      switch(ldrive.getIOCachePolicy())
      {
        case 96:
              p1.value  = Resource.getString("IOPOLICY_CACHED","Cached IO");
        break;
        case 0:
              p1.value  = Resource.getString("IOPOLICY_DIRECT","Direct IO");
        break;
        default:
              p1.value  = "";
      }
      p1.description = Resource.getString("PROPERTY_IOPOLICY_TEXT_2","IO Policy");
      plist.add(p1);
}

    // write policy
    p1 = new PropertyInfo();
    p1.name = Resource.getString("PROP_WPOLICY","<html><b>Write Policy:</b></html>");
    if(!isWarhawk)
    plist.add(p1);
    // Current write policy: 0 is write through, 1 and 16 are write back, and 2 is adaptive.
    // Integrated RAID controllers skip this row and label the next one plain Write Policy.
    if(!isControllerIntegratedRaidType)
    {
    p1 = new PropertyInfo();
    p1.name = Resource.getString("PROPERTY_CURWRITEPOLICY_TEXT","Current Write Policy");
    switch(ldrive.getWritePolicy())
    {
      case 0:
          p1.value  = Resource.getString("WRITEPOLICY_WRITE_THROUGH","Write Through");
      break;
      case 1:
          p1.value  = Resource.getString("WRITEPOLICY_WRITE_BACK","Write Back");
      break;
      case 16:
          p1.value  = Resource.getString("WRITEPOLICY_WRITE_BACK","Write Back");
      break;
      case 2:
          p1.value  = Resource.getString("WRITEPOLICY_WRITE_ADAPTIVE","Write Adaptive");
      break;
      default:
          p1.value  = "";
      break;
    }
    p1.description = Resource.getString("PROPERTY_CURWRITEPOLICY_TEXT","Current Write Policy");
    plist.add(p1);

    }
if(!isWarhawk)
{
    p1 = new PropertyInfo();
    if(isControllerIntegratedRaidType)
        p1.name = Resource.getString("PROPERTY_WRITEPOLICY_TEXT","Write Policy");
    else
        p1.name = Resource.getString("PROPERTY_DEFWRITEPOLICY_TEXT","Default Write Policy");
    // The default write policy has its own code table: 1 maps to write back with BBU and 17 to
    // always write back.
    switch(ldrive.getDefaultWritePolicy())
    {
      case 0:
            p1.value  = Resource.getString("WRITEPOLICY_WRITE_THROUGH","Write Through");
      break;
      case 1:
           p1.value  = Resource.getString("WRITEPOLICY_WRITE_BACK_WITH_BBU","Write Back with BBU");
      break;
      case 2:
           p1.value  = Resource.getString("WRITEPOLICY_WRITE_ADAPTIVE","Write Adaptive");
      break;
      case 17:
           p1.value  = Resource.getString("WRITEPOLICY_ALWAYS_WRITE_BACK");
      break;
      default:
           p1.value  = "";
      break;
    }
    p1.description = Resource.getString("PROPERTY_WRITEPOLICY_TEXT","Default Write Policy");
    plist.add(p1);
}

    // A default of write back (1) running as write through (0) gets a reason row. The row is added
    // only when the controller reports a BBU in hardware and the adapter helper holds a BBU
    // object.
    if(ldrive.getDefaultWritePolicy() == 1 && ldrive.getWritePolicy() == 0)
    {
      p1 = new PropertyInfo();
      AdapterHelper parent = (AdapterHelper)getParent();
      String reason = null;
      p1.name = Resource.getString("REASON_FOR_DIFFERENCE_IN_WRITE_POLICY");

      if(!((parent.getAdapterInfo().
                    gethwPresent_MR_CTRL_INFO().
                      getbbu() == 0x0) ||
                        parent.getBBU() == null))

      {
            SASAdapter adp=(SASAdapter)parent.getDeviceObject();
                MR_BBU_FW_STATUS status=null;
                    // batchemm starts at 5, so if reading the battery type fails, neither the type
                    // 1 block nor the type 6 block below runs. status also stays null on failure,
                    // which leaves only the reconstruction and pinned-cache checks able to set a
                    // reason.
                    char batchemm=5;
                    try
                    {
                        batchemm=adp.getBBUObject().getInformation().getStatus().getbatteryType();
                        status=adp.getBBUObject().getStatus().getMrbbufwStatus();
                    }
                    catch (Exception ex)
                    {
                         ex.printStackTrace();
                    }

                    // the last matching reason is shown
                    if(status!=null)
                    {
                        if(status.getreplacePack()==true)
                        {
                            reason = Resource.getString("BBU_IS_FAILED");
                        }
                        if(status.getremainingCapacityLow()==true)
                        {
                            reason = Resource.getString("BBU_IS_DISCHARGED");
                        }
                        if(batchemm==1)
                        {
                            if((status.getlearnCycleRequested()==true) ||
                                (status.getlearnCycleActive()==true) ||
                                (status.getdischargeActive()==true) 
                                )
                                reason = Resource.getString("BBU_IN_RE-LEARN_CYCLE");
                        }
                        if(batchemm==6)
                        {
                            if(status.getpremiumFeatureReqd()==true)
                                reason = Resource.getString("TMMC_CACHE_VAULT_DEACTIVATED","CacheVault option is deactivated");
                            if(status.getpackMissing()==true)
                                reason = Resource.getString("TMMC_BBU_NOT_INSTALLED","BBU is not installed");
                            if((status.getreplacePack()==true)||(status.getremainingCapacityLow()==true)||(status.getvoltageLow()==true))
                                reason = Resource.getString("TMMC_BBU_FAILED","BBU has failed");
                            if((status.getlearnCycleActive()==true)||(status.getlearnCycleRequested()==true)||(status.getdischargeActive()==true))
                                reason = Resource.getString("TMMC_BBU_RELEARN_CYCLE","BBU is in re-learn cycle");
                            if(status.geti2cErrorsDetected()==true)
                                reason = Resource.getString("TMMC_COMMUNICATION_FAULT","Communication Fault");
                            if(status.getnoSpace()==true)
                                reason = Resource.getString("TMMC_NO_SPACE","No space on flash for CacheVault");
                            if(status.getmicrocodeUpdateReqd()==true)
                                reason = Resource.getString("TMMC_MODULE_MICROCODE_UPDATE","Module Microcode update is required");
                        }
                    }
                    // These two checks run last, so reconstruction in progress overrides any BBU
                    // reason, and pinned cache overrides both. When nothing matches, the row is
                    // still added with a null value.
                    if(parent.isAnyReconInProgress())
                        reason = Resource.getString("RECONSTRUCTION_IS_IN_PROGRESS");
                    if(parent.getAdapterInfo().getCacheIsPinned()!=0x00)
                        reason = Resource.getString("PINNED_CACHE_IS_PRESENT_ON_THE_CONTROLLER","Pinned cache is present on the controller");

                p1.value  = reason;
                plist.add(p1);
      }
      else
      {
         reason = Resource.getString("BBU_NOT_INSTALLED");

      }
    }

    // Non-integrated controllers show the current access policy from ldParam and the default from
    // ldProp. Both use the same codes: 0 read write, 2 read only, 3 blocked.
    if(!isControllerIntegratedRaidType)
    {
        p1 = new PropertyInfo();
        p1.name = Resource.getString("PROP_APOLICY","<html><b>Access Policy:</b></html>");
        plist.add(p1);

        p1 = new PropertyInfo();
        p1.name = Resource.getString("PROPERTY_CURACCESSPOLICY_TEXT","Current Access Policy");
        switch(ldParam.getCurrentAccessPolicy())
        {
            case 0x0:
                p1.value = Resource.getString("LD_ACCESS_RDWRITE","Read Write");
                break;
            case 0x2:
                p1.value = Resource.getString("LD_ACCESS_RDONLY","Read Only");
                break;
            case 0x3:
                p1.value = Resource.getString("LD_ACCESS_BLOCKED","Blocked");
                break;
            default:
                    p1.value        ="";
                    break;
        }

        p1.description = Resource.getString("PROPERTY_CURACCESSPOLICY_TEXT","Current Access Policy");
        plist.add(p1);
        p1 = new PropertyInfo();
        p1.name = Resource.getString("PROPERTY_DEFACCESSPOLICY_TEXT","Default Access Policy");
        p1.description = Resource.getString("PROPERTY_DEFACCESSPOLICY_TEXT","Default Access Policy");

        switch(ldProp.getaccessPolicy())
        {
          case 0x0:
                p1.value  = Resource.getString("LD_ACCESS_RDWRITE","Read Write");
            break;
          case 0x2:
                p1.value  = Resource.getString("LD_ACCESS_RDONLY","Read Only");
            break;
          case 0x3:
                p1.value  = Resource.getString("LD_ACCESS_BLOCKED","Blocked");
            break;
          default:
                p1.value  = "";
            break;
        }
        plist.add(p1);
        // The reason row relies on isBlockedDueToSSCDOffline, which compares exactly these two
        // policies.
        if(isBlockedDueToSSCDOffline())
        {
            p1 = new PropertyInfo();

            p1.name = Resource.getString("REASON_FOR_DIFFERENCE_IN_ACCESS_POLICY","Reason for difference in Access Policy");
            p1.description = p1.name;
            p1.value  = Resource.getString("CACHE_IS_OFFLINE","Associated CacheCade\u2122 - SSD Caching virtual drive is offline");
            plist.add(p1);
        }

    }
    // The parent is cast to AdapterHelper for the security, power, protection, snapshot and SSC
    // caching sections below.
    AdapterHelper parent = (AdapterHelper)getParent();

    if(parent.isSecuritySupported() )
    {
        p1 = new PropertyInfo();
        p1.name       = Resource.getString("PROP_DSPROP","<html><b>Drive Security Properties:</b></html>");
        plist.add(p1);

        p1 = new PropertyInfo();
        p1.name        = Resource.getString("PROPERTY_SECURED_TEXT", "Secured");
        p1.description = p1.name;
        p1.value       = "";

        // For OEM type 2561 on an FDE-only controller, a VD with any member that is not FDE
        // capable shows N/A instead of yes or no.
        if(VivaldiStartupDialog.OEM_TYPE == 2561 && parent.isOnlyFDESupported())
        {
            // VD is either full disk encrypted or not encrypted
            if(!isVDCompriseOfFDECapableDrives())
            {
                p1.value = Resource.getString("PROPERTY_N/A_TEXT");
            }
            else
            {
                if(isEncrypted())
                    p1.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
                else
                    p1.value = Resource.getString("PROPERTY_NO_TEXT","No");
            }

        }
        else
        {
           if(isEncrypted())
               p1.value       = Resource.getString("PROPERTY_YES_TEXT","Yes");
           else
               p1.value = Resource.getString("PROPERTY_NO_TEXT","No");
        }
        plist.add(p1);

        // The method row appears only for encrypted VDs on controllers that are not limited to
        // FDE.
        if(isEncrypted() && (!parent.isOnlyFDESupported()))
        {
            p1 = new PropertyInfo();
            p1.name        = Resource.getString("PROPERTY_DRV_SECURITY_METHOD_TEXT", "Drive security method");
            p1.description = p1.name;
            p1.value       = getEncryptionMethod();
            plist.add(p1);
        }
    }

    // Default and current power-save rows appear only when the adapter helper reports power save
    // support on configured drives.
    if(((AdapterHelper)parent).isPowerSaveSupportedOnConfiguredDrives())
    {
        p1 = new PropertyInfo();
        p1.name = Resource.getString("PROP_POWER_STATE_PROP","<html><b>Power State Properties:</b></html>");
        plist.add(p1);

        p1 = new PropertyInfo();
        p1.name = Resource.getString("","Default Power save policy");
        p1.value = getDefaultPowerState();
        p1.description = Resource.getString("","Default Power save policy");
        plist.add(p1);

        p1 = new PropertyInfo();
        p1.name = Resource.getString("","Current Power save policy");
        p1.value = getCurrentPowerState();
        p1.description = Resource.getString("","Current Power save policy");
        plist.add(p1);
    }


    // The data protection rows appear only when PI is enabled on the controller. The value then
    // reflects this VD's own PI flag.
    if(((AdapterHelper)parent).isPIEnabledOnController())
    {
        p1 = new PropertyInfo();
        p1.name = Resource.getString("","<html><b>Data Protection Properties:</b></html>");
        plist.add(p1);

        p1 = new PropertyInfo();
        p1.name = Resource.getString("","Data Protection");
        p1.value = (isLDPIEnabled() ? Resource.getString("PROPERTY_HS_SPIN_DOWN_ENABLED","Enabled")  : Resource.getString("PROPERTY_HS_SPIN_DOWN_DISABLED","Disabled"));
        p1.description = Resource.getString("","Data Protection");
        plist.add(p1);

    }
    p1 = new PropertyInfo();
    p1.name = Resource.getString("PROPERTY_SPIN_UP_IN_60_SEC_TEXT","Spin up in 1 minute");
    p1.value = "No";
    p1.description = Resource.getString("PROPERTY_SPIN_UP_IN_60_SEC_TEXT","Spin up in 1 minute");
    // Snapshot base rows appear only for snapshot-enabled VDs. The Associated Repository row calls
    // getText on getRepository(), so the repository VD must be among the adapter's logical drives.
    if(ldParam.getSnapshotEnabled() == 1)
    {
      PropertyInfo p67 = new PropertyInfo();
      p67.name = "<html><b>" + Resource.getString("SNAP_BASE_DETAILS", "Snapshot Base Details") + ": " + "</b></html>";
      plist.add(p67);

      PropertyInfo p2 = new PropertyInfo();
      p2.name = Resource.getString("ASSOCIATED_REPOSITORY","Associated Repository: ");
      p2.description = p2.name;
      p2.value = getRepository().getText();
      plist.add(p2);

      PropertyInfo p3 = new PropertyInfo();
      p3.name = Resource.getString("SNAPSHOT_STATE","Snapshot State");
      p3.description = p3.name;
      if(ldrive.getSnapshotInformation().getState() == 0)
        p3.value = Resource.getString("SNAPSHOT_STATE_OPERATIONAL","Operational");
      else
        p3.value = Resource.getString("SNAPSHOT_STATE_NONOPERATIONAL","Non Operational");
      plist.add(p3);

      PropertyInfo p4 = new PropertyInfo();
      p4.name = Resource.getString("CAPACITY_LEFT","Capacity Left");
      p4.description = p4.name;
      // Capacity left is scaled so that 65535 maps to 100 percent, then truncated to a whole
      // percent before it is applied to the snapshot size. For example, 32767 gives 49.998, which
      // truncates to 49, so a size of 1000 blocks shows 490.
      double percentageCapacityLeft = (ldrive.getSnapshotInformation().getCapacityLeft()*100.0)/65535.0;
      long capacityLeft = (ldrive.getSnapshotInformation().getParams().getSize() * (long)percentageCapacityLeft) / 100;
      p4.value = KernelConstants.getConvertedSize(capacityLeft) + "";
      plist.add(p4);

      PropertyInfo p5 = new PropertyInfo();
      p5.name = Resource.getString("AUTO_SNAP","Snapshot on Reboot");
      p5.description = p5.name;
      if(ldProp.getautoSnapshot() == 1)
        p5.value = Resource.getString("PROPERTY_ENABLED","Enabled");
      else
        p5.value = Resource.getString("PROPERTY_DISABLED","Disabled");
      plist.add(p5);

      PropertyInfo p6 = new PropertyInfo();
      p6.name = Resource.getString("AUTO_DOS","Auto Delection of oldest Snapshot");
      p6.description = p6.name;
      // Auto-delete shows Enabled when the disable flag is 0, the reverse of the auto-snapshot
      // flag above.
      if(ldProp.getdisableAutoDeleteOldestPIT() == 0)
        p6.value = Resource.getString("PROPERTY_ENABLED","Enabled");
      else
        p6.value = Resource.getString("PROPERTY_DISABLED","Disabled");
      plist.add(p6);

      PropertyInfo p7 = new PropertyInfo();
      p7.name = Resource.getString("PROPERTY_OS_DISK_NAME","OS disk name");
      p7.description = p7.name;
      String osDiskName  ;
        osDiskName  = " " ;
      try
      {
        // trim the blank padding of the name
        osDiskName = new String(getOSDiskName(ldrive.getID())).trim() + "";
      }
      catch (Exception e)
      {
        // Any failure, a null name from getOSDiskName included, leaves a single space as the
        // value.
        osDiskName = " ";
      }
      p7.value = osDiskName;
      plist.add(p7);
    }



    // ------------ CacheCade --------------------
    if(((AdapterHelper)parent).isSSCEnabled() && ((AdapterHelper)parent).getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCAssociation())
    {
        // The SSC caching section needs SSC enabled on the adapter and controller support for
        // association.
        p1 = new PropertyInfo();
        p1.name  = Resource.getString("PROP_CACHECADE_CACHING","<html><b>CacheCade\u2122  Caching:</b></html>");
        plist.add(p1);


        p1 = new PropertyInfo();
        p1.name = Resource.getString("PROP_SSD_CACHING","SSD Caching");
        p1.description =  p1.name;
        if(isLdCached())
          p1.value = Resource.getString("PROPERTY_ENABLED","Enabled");
        else
          p1.value = Resource.getString("PROPERTY_DISABLED","Disabled");
        plist.add(p1);

        if(isLdCached())
        {
            // A cached VD with a current SSC size of 0 shows No, with a ? tooltip taken from
            // PROP_CACHEPOOL_MISSING. The type row appears only when the size is positive; it
            // reads read and write or read only depending on the controller's SSC write-back
            // policy flag.
            short currentSscSize = ((AdapterHelper)parent).getAdapterInfo().getcurrentSSCsize() ;
            p1 = new PropertyInfo();
            p1.name = Resource.getString("PROP_CACHED","Cached");
            p1.description =  p1.name;
            if(currentSscSize == 0)
            {
                p1.value = Resource.getString("PROPERTY_NO_TEXT","No");
                p1.hasTooltip  = true;
                p1.tooltipValue  = "?";
                p1.tooltip = Resource.getString("PROP_CACHEPOOL_MISSING","There are no available CacheCade\u2122 SSD-Caching Virtual Drives in the Configuration.");
            }
            else
                p1.value = Resource.getString("PROPERTY_YES_TEXT","Yes");

            plist.add(p1);

            if(currentSscSize > 0)
            {

                p1 = new PropertyInfo();
                p1.name = Resource.getString("PROP_CACHECADE_TYPE","CacheCade\u2122  Type");
                p1.description =  p1.name;
                if(((AdapterHelper)parent).getAdapterInfo().getAdapterStatus_MR_CTRL_INFO().isSSCPolicyWB())
                    p1.value = Resource.getString("PROP_READ_WRITE","Read and Write");
                else
                    p1.value = Resource.getString("PROP_READ_ONLY","Read only");

                plist.add(p1);

            }

        }

   }
    // ----------- end of CacheCade --------------

    return plist;
  }
  /**
   * Finds the adapter helper whose drive ID equals the snapshot's target ID, scanning linearly.
   * Returns null when the drive has no snapshot information or no helper matches.
   */
  public LogicalDriveHelper getRepository()
  {
    if(ldrive.getSnapshotInformation() == null)
      return null;
    byte repositoryID = ldrive.getSnapshotInformation().getParams().getTargetIDforSnapshot();
    LogicalDriveHelper[] logicalDrives = ((AdapterHelper)getParent()).getLogicalDrives();
    for(byte i=0;i<logicalDrives.length;i++)
    {
      if((repositoryID == ((SASLogicalDrive)logicalDrives[i].getDeviceObject()).getID()))
        return logicalDrives[i];
    }
  return null;
  }
  /**
  * Observer for events on this object.
  * @param Observable the event generator object
  * @param Object the event data object.
  */
  public void update(Observable o,Object arg)
  {
    // An event from the controller's own thread is handed on to the Swing event thread, where
    // the trees are repainted and the warning dialogs below are built and shown.
    if(!SwingUtilities.isEventDispatchThread())
    {
        SwingUtilities.invokeLater
                      (
                        new Runnable()
                        {
                              public void run()
                              {
                                update(o,arg);
                              }
                        }
                      );
        // This return stops the rest of the method from running off the event thread. The queued
        // call repeats the whole method there.
        return;
    }
    Image icon = Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16"));
    JDialog dialog = null;
    StringBuffer sb;
    // arg must be a NotifyObject. Its notify code minus 1056768 gives the event code used in the
    // switch. Its payload, when not null, is an MR_EVT_DETAIL whose trimmed description is logged.
    NotifyObject notifyObject = (NotifyObject)arg;
    int eventCode = notifyObject.getNotifyCode() - 1056768;
    MR_EVT_DETAIL aen = (MR_EVT_DETAIL)notifyObject.getNotifyObject();
    if(aen != null)
          System.out.println("LDHelper Received AEN : "+ (new String(aen.getdescription())).trim());
    System.out.println("eventCode " + eventCode);
    // The cached structures and m_isLDCached are refreshed before any event handling, so the
    // repaints and this helper's observers see the state after the event.
    ldInfo = ldrive.getInformation();
    ldProp = ldInfo.getldConfig().getproperties();
    ldParam = ldInfo.getldConfig().getparams();
    m_isLDCached = getLdCached();
    if (ldInfo.getldConfig().getparams().getSnapshotEnabled() == 1)
    {
      ldallPitInfo = ldrive.getSnapshotInformation().getLdPitInfo();
    }
    //For event specific action  startup dialog will be shown
    switch(eventCode)
    {
      // Events 73, 346 and 347 repaint only the logical tree. Event 81 repaints both trees.
      case 73:
      case 346:
      case 347:
        updateLogicalTrees();
        break;
      case 81:
        updateTrees();
        break;
      // Every dialog here is non-modal, so the event thread is not blocked while it stays open.
      case 348:
        {
            dialog = new JOptionPane(Resource.getString("NO_SPACE"),
                            JOptionPane.ERROR_MESSAGE).createDialog(Resource.getString("SNAPSHOT_DISABLED_TITLE"));
            dialog.setModal(false);
            dialog.setIconImage(icon);
            dialog.setVisible(true);
        }
        break;
      // Events 357 and 359 report 80 percent, 358 and 360 report 100 percent, and 376 reports 95
      // percent, all in the same running-out-of-space warning. The percentage is a float, so the
      // text reads 80.0%.
      case 357:
        {
            float percentLeft = 80;
            sb = new StringBuffer(Resource.getString("NO_REP_SPACE"));
            sb.append(" " + percentLeft + "%");
            sb.append(Resource.getString("NO_REP_SPACE_1"));
            dialog = new JOptionPane(sb.toString(),
                            JOptionPane.WARNING_MESSAGE).createDialog(Resource.getString("RUNNING_OUT_OF_SPACE_TITLE"));
            dialog.setModal(false);
            dialog.setIconImage(icon);
            dialog.setVisible(true);
        }
        break;
      case 358:
        {
        float percentLeft = 100;
            sb = new StringBuffer(Resource.getString("NO_REP_SPACE"));
            sb.append(" " + percentLeft + "%");
            sb.append(Resource.getString("NO_REP_SPACE_1"));
            dialog = new JOptionPane(sb.toString(),
                            JOptionPane.WARNING_MESSAGE).createDialog(Resource.getString("RUNNING_OUT_OF_SPACE_TITLE"));
            dialog.setModal(false);
            dialog.setIconImage(icon);
            dialog.setVisible(true);
        }
        break;
      case 359:
        {
            float percentLeft = 80;
            sb = new StringBuffer(Resource.getString("NO_REP_SPACE"));
            sb.append(" " + percentLeft + "%");
            sb.append(Resource.getString("NO_REP_SPACE_1"));
            dialog = new JOptionPane(sb.toString(),
                            JOptionPane.WARNING_MESSAGE).createDialog(Resource.getString("RUNNING_OUT_OF_SPACE_TITLE"));
            dialog.setModal(false);
            dialog.setIconImage(icon);
            dialog.setVisible(true);
        }
        break;
      case 360:
        {
        float percentLeft = 100;
            sb = new StringBuffer(Resource.getString("NO_REP_SPACE"));
            sb.append(" " + percentLeft + "%");
            sb.append(Resource.getString("NO_REP_SPACE_1"));
            dialog = new JOptionPane(sb.toString(),
                            JOptionPane.WARNING_MESSAGE).createDialog(Resource.getString("RUNNING_OUT_OF_SPACE_TITLE"));
            dialog.setModal(false);
            dialog.setIconImage(icon);
            dialog.setVisible(true);
        }
        break;
      case 376:
        {
        float percentLeft = 95;
            sb = new StringBuffer(Resource.getString("NO_REP_SPACE"));
            sb.append(" " + percentLeft + "%");
            sb.append(Resource.getString("NO_REP_SPACE_1"));
            dialog = new JOptionPane(sb.toString(),
                            JOptionPane.WARNING_MESSAGE).createDialog(Resource.getString("RUNNING_OUT_OF_SPACE_TITLE"));
            dialog.setModal(false);
            dialog.setIconImage(icon);
            dialog.setVisible(true);
        }
        break;
      default :
        break;
    }
    // setChanged must come before notifyObservers, or Observable sends nothing. Observers of this
    // helper receive the same arg.
    setChanged();
    notifyObservers(arg);
  }
  private void updateTrees()
  {
        // update already runs on the Swing event thread; the tree repaints are queued there to
        // follow the current event.
        SwingUtilities.invokeLater
                      (
                        new Runnable()
                        {
                              public void run()
                              {
                                 //update the tree
                                VivaldiStartupDialog.mainScreen.getPhysicalTree().updateUI();
                                VivaldiStartupDialog.mainScreen.getLogicalTree().updateUI();

                              }
                        }
                      );
  }
  private void updateLogicalTrees()
  {
        // Queued in the same way as updateTrees, but only the logical tree is repainted.
        SwingUtilities.invokeLater
                      (
                        new Runnable()
                        {
                              public void run()
                              {
                                VivaldiStartupDialog.mainScreen.getLogicalTree().updateUI();
                              }
                        }
                      );
  }
  /**
   * Obtains the parent of my-self,
   * @return parent GUIHelperInterface associated with this object
   */
  public GUIHelperInterface getParent()
  {
    return parent;
  }
  /**
   * Obtains a list of arrays associated with this volume.
   * @return ArrayHelper [] list of ArrayHelper objects, which are the arrays associated with this object
   */
  public ArrayHelper[] getArrays()
  {
    // Picks, in the adapter helper's order, the array helpers whose device is in this drive's SAS
    // array list. The result has one slot per array in that list; slots for arrays the adapter
    // helper does not hold stay null.
    ArrayList<SASArray> arrayList = ldrive.getSASArrayList();
    ArrayHelper arrays[] = new ArrayHelper[arrayList.size()];
    int i=0;
    ArrayHelper allArrays[]= ((AdapterHelper)parent).getArrays();
    for(int j=0;j<allArrays.length;j++)
    {
      if(arrayList.contains(allArrays[j].getDeviceObject()))
      {
      arrays[i++]=allArrays[j];
      }
    }
    return arrays;
  }
  /**
   * Obtains the disk information of the underlying disk drives.
   * @return java.util.Vector Vector of DiskDetails objects.
   */
  public Vector getDiskDetails()
  {
    return ldrive.getGraphicalLayoutInformation();
  }
  public ImageIcon getStatusIcon()
  {
    // Optimal (3) and unknown states return null, so only abnormal states get a status icon.
    char state = ldParam.getstate();
    if(state == 0x2)
      return getImageIcon(Resource.getString("DEGRADED_IMAGE","degraded.png"));
    else if(state == 0x0)
      return getImageIcon(Resource.getString("FAILED_IMAGE","failed.png"));
    else if(state == 0x1)
      return getImageIcon(Resource.getString("PARTIAL_DEGRADED_IMAGE","partialdegraded.png"));
    return null;
  }
  public int getStatus()
  {
    return ldParam.getstate();
  }
  public void setStatus(int param)
  {
      // Status can not be set this way
  }

  public SASLogicalDriveOperationsAllowed getAllowedOperations()
  {
   // Fetched through getLDAllowedOps on first use. Later calls return the stored object, which
   // getOperationList and canExpand may have replaced with getAllAllowedOperations results.
   if(allowedOps == null)
      allowedOps = ldrive.getLDAllowedOps();

    return allowedOps;
  }

  /**
   * Obtains the formatted Stripe size for the specified mask.
   * @param answer byte mask used for getting the formatted string.
   * @return java.lang.String formatted Stripe size
   */
  public static String getFormattedStripeSize(byte answer)
  {

          // The code indexes STRIPE_SIZE_ARR directly, so only codes 0 to 13 are valid.
          // getPropertyList passes ldParam's stripe size cast to byte.
          return Resource.getString(STRIPE_SIZE_ARR[answer][0],STRIPE_SIZE_ARR[answer][1]);
  }
  public boolean isOSDrive()
  {
    // Repository VDs are never reported as OS drives. For any other VD, a partition with boot
    // indicator 1 marks it as an OS drive. A failure reading partition info is printed and
    // reported as not an OS drive.
    if(ldInfo.getsnapshotRepository() == 1)
      return false;
    boolean isBootDrive = false;
    try
    {
      SL_PARTITION_INFO_T partitionInfo = ldrive.getPartitionInfo();
      SL_PARTITION_DETAILS_T[] partitionDetail = partitionInfo.getPartitionDetails();

      for(int partitionIndex=0;partitionIndex<partitionInfo.getPartitionCount();partitionIndex++)
      {
        if(partitionDetail[partitionIndex].getBootIndicator() == 1)
        {
          return true;
        }
      }
    }catch (Exception e)
    {
      e.printStackTrace();
    }
      return isBootDrive;
  }

    /**
     * Looks up this VD in a drive-distribution result and queries the server for partition info on
     * the mapped OS drive number, using the adapter's receiver WWN and controller ID. It returns
     * true on a boot partition. An error on one mapping is ignored and the scan continues; no
     * match gives false.
     */
    public boolean isOSDrive(SL_DRIVE_DISTRIBUTION_T drvDis)
    {
        for(int i = 0 ; i < drvDis.getmappedDevicesCount() ; i++)
        {
            if(drvDis.getmappedDriveInfo()[i].getdriveId() == ldrive.getID())
            {
                int osDriveNumber = drvDis.getmappedDriveInfo()[i].getosDriveNumber();
                try
                {
                    SL_PARTITION_INFO_T partitionInfo = ((SASServer) ldrive.parent().parent()).getPartitionInfo(((SASAdapter) ldrive.parent()).getReceiverWWN(), osDriveNumber, ldrive.getID(), ((SASAdapter) ldrive.parent()).getCtrlID());
                    SL_PARTITION_DETAILS_T[] partitionDetail = partitionInfo.getPartitionDetails();

                    for (int partitionIndex = 0; partitionIndex < partitionInfo.getPartitionCount(); partitionIndex++)
                    {
                        if (partitionDetail[partitionIndex].getBootIndicator() == 1)
                        {
                            return true;
                        }
                    }
                }
                catch (Exception ex)
                {
                    // ignore
                }
            }
        }
        return false;

    }

    /**
     * Same search as the SL_DRIVE_DISTRIBUTION_T overload, applied to the extended distribution
     * structure.
     */
    public boolean isOSDrive(SL_DRIVE_DISTRIBUTION_EX_T drvDis)
    {
        for(int i = 0 ; i < drvDis.getmappedDevicesCount() ; i++)
        {
            if(drvDis.getmappedDriveInfo()[i].getdriveId() == ldrive.getID())
            {
                int osDriveNumber = drvDis.getmappedDriveInfo()[i].getosDriveNumber();
                try
                {
                    SL_PARTITION_INFO_T partitionInfo = ((SASServer) ldrive.parent().parent()).getPartitionInfo(((SASAdapter) ldrive.parent()).getReceiverWWN(), osDriveNumber, ldrive.getID(), ((SASAdapter) ldrive.parent()).getCtrlID());
                    SL_PARTITION_DETAILS_T[] partitionDetail = partitionInfo.getPartitionDetails();

                    for (int partitionIndex = 0; partitionIndex < partitionInfo.getPartitionCount(); partitionIndex++)
                    {
                        if (partitionDetail[partitionIndex].getBootIndicator() == 1)
                        {
                            return true;
                        }
                    }
                }
                catch (Exception ex)
                {
                    // ignore
                }
            }
        }
        return false;

    }
    /**
     * Checks whether all drives of the VD are FDE capable.
     */

    private boolean isVDCompriseOfFDECapableDrives()
    {
        // An empty member list passes every check and returns true.
        PhysicalDriveHelper[] pdInVD = getPDListInLd();
        for(int pdIndex = 0; pdIndex < pdInVD.length; pdIndex++)
        {
            if(!((SASPhysicalDrive)pdInVD[pdIndex].getDeviceObject()).getInformation().getSecurity_MR_PD_INFO().getFDECapable())
                return false;
        }
        return true;
    }

    /**
     * Returns true as soon as one member has media type 1, so a mixed VD also counts. It reads the
     * members of the helper passed in, which need not be this one.
     */
    private boolean isVDCompriseOfSSDDrives(LogicalDriveHelper ld)
    {
    	boolean isSSD = false;
    	PhysicalDriveHelper pdh[] = ld.getPDListInLd();
    	for(int i = 0 ; i < pdh.length ; i++)
    	{
    		if(pdh[i].getmediaType() == (char)0x01)
    		{
    	    	isSSD = true ;
    			break;
    		}
    	}
    	return isSSD ;
    }

    /**
     * True only for a non-empty member list in which every non-null member has drive type 2. Null
     * members are skipped, and a null or empty list gives false.
     */
    private boolean isVDCompriseOfSASDrives()
    {
      ArrayList expndrvList = ldrive.getConstituentPDList();
      boolean bsas = true;

      if(expndrvList != null && expndrvList.size() > 0)
      {
         for(int index = 0; index < expndrvList.size(); index++)
         {
           SASPhysicalDrive parentThis = (SASPhysicalDrive)expndrvList.get(index);
           if(parentThis != null)
           {
              if(parentThis.getDriveType() == 2)
                bsas |= true;
              else
                return false;
           }
         }
      }
      else
         bsas = false;

      return bsas;
    }
    /**
     * Same rule as isVDCompriseOfSASDrives, using drive type 3.
     */
    private boolean isVDCompriseOfSATADrives()
    {
      ArrayList expndrvList = ldrive.getConstituentPDList();
      boolean bsata = true;

      if(expndrvList != null && expndrvList.size() > 0)
      {
         for(int index = 0; index < expndrvList.size(); index++)
         {
           SASPhysicalDrive parentThis = (SASPhysicalDrive)expndrvList.get(index);
           if(parentThis != null)
           {
              if(parentThis.getDriveType() == 3)
                bsata |= true;
              else
                return false;
           }
         }
      }
      else
         bsata = false;

      return bsata;
    }

    public byte getEncryptionType()
    {
        return ldParam.getEncryptionType();
    }

    public boolean isEncrypted()
    {
        // Any non-zero encryption type counts as encrypted, including types that
        // getEncryptionMethod has no label for.
        byte encType = getEncryptionType();
        if(encType == 0)
            return false;
        else
            return true;
    }

    /**
     * Type 2 is labelled controller-based encryption and type 1 full disk encryption. Any other
     * type gives an empty string.
     */
    private String getEncryptionMethod()
    {
        byte encType = getEncryptionType();
        String method = "";
        if(encType == 2)
            method = Resource.getString("DESC_ENCRYPTION_METHOD_CTRL", "Controller-based encryption");
        else if (encType == 1)
            method = Resource.getString("DESC_ENCRYPTION_METHOD_FDE", "Full disk encryption");

        return method;
    }

    /*
     * This method is used for obtaining the individual PDs which are part of VD
     * */
    public PhysicalDriveHelper[] getPDListInLd()
    {
        // Flattens the physical drives of every array from getArrays into one array, skipping null
        // entries.
        ArrayList<PhysicalDriveHelper> arrayList = new ArrayList<PhysicalDriveHelper>();
        int i=0;
        short k=0;
        ArrayHelper[] arrayHelper = this.getArrays();
        PhysicalDriveHelper[] pd_drv =null;

        for(k=0;k<arrayHelper.length;k++)
        {
            pd_drv = arrayHelper[k].getPhysicalDrives();
            for(i=0;i<pd_drv.length;i++)
            {
                if(pd_drv[i]!=null)
                     arrayList.add(pd_drv[i] );
           }
        }

        PhysicalDriveHelper[] _pd_drv = new PhysicalDriveHelper[arrayList.size() ];
        arrayList.toArray(_pd_drv);
        return _pd_drv ;
     }

      public boolean getPDListInLd_ssd()
    {
      // Returns true if any array of this VD holds a drive with media type 1. The break leaves
      // only the inner loop, but once set the result stays true.
      ArrayList<PhysicalDriveHelper> arrayList = new ArrayList<PhysicalDriveHelper>();
      int i=0;
      short k=0;
      boolean bret = false ;
      ArrayHelper[] arrayHelper = this.getArrays();
      PhysicalDriveHelper[] pd_drv =null;

      for(k=0;k<arrayHelper.length;k++)
      {
          pd_drv = arrayHelper[k].getPhysicalDrives();
          for(i=0;i<pd_drv.length;i++)
          {
              if( (pd_drv[i]!=null) && (pd_drv[i].getmediaType() == (char) 0x01)  )
              {
                  bret = true ;
                  break;
              }
         }
      }
      return bret ;
   }

    private int badBlocksExistMethod()
    {
      //  returns whether badblocks exist or not when get ldparam is issued
      return  ldParam.getBadBlocksExist();
    }

    public ArrayList getSnapshotPropertyList()
    {
      // getLDsInRepository and isDriveCleanUpPossible run first because they fill m_numHoles and
      // m_totalHoleSize, which the hole and capacity rows below read. isDriveCleanUpPossible
      // zeroes the hole total before summing, so repeated calls do not accumulate.
      ArrayList<PropertyInfo> psList = new ArrayList<PropertyInfo>();
      ArrayList<String> ldList = getLDsInRepository();
      boolean cleanupPossible = isDriveCleanUpPossible();
      PropertyInfo p1 = new PropertyInfo();
      p1.name = Resource.getString("PROP_GENERAL","<html><b>General:</b></html>");
      p1.description = Resource.getString("PROP_GENERAL","<html><b>General</b></html>");
      psList.add(p1);
      
      p1 = new PropertyInfo();
      p1.name = Resource.getString("PROPERTY_REPOSITORY_TEXT","Repository");
      p1.value = getSnapshotText(this);
      p1.description = Resource.getString("PROPERTY_REPOSITORY_TEXT","Repository");
      psList.add(p1);
      
      p1 = new PropertyInfo();
      p1.name = Resource.getString("PROPERTY_TOTAL_CAPACITY_TEXT","Total capacity");
      p1.value = KernelConstants.getConvertedSize(ldrive.getSize());
      p1.description = Resource.getString("PROPERTY_TOTAL_CAPACITY_TEXT","Total capacity");
      psList.add(p1);
      
      p1 = new PropertyInfo();
      p1.name = Resource.getString("CAPACITY_USED","Capacity used");
      // Used capacity is the hole total converted to blocks, and its percentage is formatted to
      // five significant digits. Remaining capacity is the total minus the used part, with 100
      // minus that percentage.
      p1.value = KernelConstants.getConvertedSize(getCapacityUsed())+"("+String.format("%.5g",getPercentCapacityUsed())+"%)";
      p1.description = Resource.getString("CAPACITY_USED","Capacity used");
      psList.add(p1);
      
      p1 = new PropertyInfo();
      p1.name = Resource.getString("CAPACITY_REMAINING","Capacity remaining");
      p1.value = KernelConstants.getConvertedSize( ldrive.getSize() - getCapacityUsed())+"("+String.format("%.5g",(100 - getPercentCapacityUsed()))+"%)";
      p1.description = Resource.getString("CAPACITY_REMAINING","Capacity remaining");
      psList.add(p1);
      
      p1 = new PropertyInfo();
      p1.name = Resource.getString("PROPERTY_DRIVE_CLEAN_UP_TEXT","Drive clean up(Garbage collection)");
      if(cleanupPossible)
        p1.value = Resource.getString("TEXT_POSSIBLE","Possible")+"";
      else
        p1.value = Resource.getString("TEXT_NOT_POSSIBLE","NOT Possible")+"";
      p1.description = Resource.getString("PROPERTY_DRIVE_CLEAN_UP_TEXT","Drive clean up(Garbage collection)");
      psList.add(p1);
      PropertyInfo p = new PropertyInfo();
      p.name = Resource.getString("PROPERTY_NUM_HOLES_TEXT","Number of Holes");
      p.value = m_numHoles+"";
      p.description = Resource.getString("PROPERTY_NUM_HOLES_TEXT","Number of Holes");
      psList.add(p);
      
      
        // The associated base header is added even when the list is empty. Each base VD then gets
        // its own row.
        p = new PropertyInfo();
        p.name = Resource.getString("PROPERTY_ASSOCIATED_BASEVD_TEXT");
        psList.add(p);      
        for(byte i=0;i<ldList.size();i++)
        {
          p = new PropertyInfo();
          p.name = Resource.getString("PROPERTY_BASEVD_TEXT","Base virtual drive");
          p.value = ldList.get(i);
          p.description = Resource.getString("PROPERTY_BASEVD_TEXT","Base virtual drive");
          psList.add(p);
        }

      return psList;
    }
    /**
     * This method used to find whether there exist recoverable holes or not
     **/
    public boolean isDriveCleanUpPossible()
    {
      // Sums every hole's size into m_totalHoleSize and returns true if any hole is recoverable.
      // Without repository space data it returns false; the total is then zero, but m_numHoles
      // keeps its previous value.
      boolean cleanupPossible = false;
      m_totalHoleSize = 0;
      MR_LD_SNAPSHOT_REPOSITORY_SPACE snapRepoSpace = null;
      snapRepoSpace = ldrive.getSnapshotRepositorySpace();

      if(snapRepoSpace == null)
      {
        return cleanupPossible;
      }

      m_numHoles  = (int)snapRepoSpace.getNumHoles() ;
      for(byte i = 0;i<m_numHoles;i++)
      {
        m_totalHoleSize += snapRepoSpace.getRecoverableholeInfo()[i].getHoleSize();
      }

      for(byte i = 0;i<m_numHoles;i++)
      {
        if( ((int)snapRepoSpace.getRecoverableholeInfo()[i].getHoleRecoverable() == 0x01) ){
          cleanupPossible = true;
          break;
        }
      }
      return cleanupPossible;
    }
    public ArrayList<String> getLDsInRepository()
    {
      ArrayList<Byte> addedArray = new ArrayList<Byte>();
      MR_LD_TARGETID_LIST ldList = ldrive.getSnapshotRepositoryLds();
      // A null target-ID list makes this return an empty list, which getSnapshotPropertyList
      // shows as no base drives.
      if(ldList == null)
      {
          return new ArrayList<String>();
      }

      LogicalDriveHelper[] allLDArray = ((AdapterHelper)getParent()).getLogicalDrives();
      ArrayList<String> text = new ArrayList<String>();

        // Each target ID is matched against the adapter's logical drives. addedArray records the
        // IDs already listed, so each drive is added only once.
        for (byte j = 0; j < ldList.getCount(); j++)
        {
            for (byte i = 0; i < allLDArray.length; i++)
            {
                if( (ldList.getTargetId()[j] == ((SASLogicalDrive)allLDArray[i].getDeviceObject()).getID())
                     &&  (!addedArray.contains(ldList.getTargetId()[j])))
                {
                    text.add(getSnapshotText((allLDArray[i])));
                    addedArray.add(ldList.getTargetId()[j]);
                }
            }
        }


        ldList = null;
        MR_LD_SNAPSHOT_REPOSITORY_SPACE snapRepoSpace = null;
        snapRepoSpace = ldrive.getSnapshotRepositorySpace();
        // With no repository space data no missing drives are added, as in isDriveCleanUpPossible.
        if(snapRepoSpace == null)
        {
          return text;
        }
        m_numHoles  = (int)snapRepoSpace.getNumHoles() ;
        // A recoverable hole whose source target ID is not yet listed adds a missing-drive line.
        // For example, source 5 gives "Virtual Drive: 5:" followed by the LDRIVE_MISSING text.
        // Each source is listed once.
        for (byte i = 0; i < m_numHoles; i++)
        {
            if( ((int)snapRepoSpace.getRecoverableholeInfo()[i].getHoleRecoverable() == 0x01)
                    && !(addedArray.contains(snapRepoSpace.getRecoverableholeInfo()[i].getSourceTargetId()))  )
            {
                text.add("Virtual Drive: " + snapRepoSpace.getRecoverableholeInfo()[i].getSourceTargetId() + ":" +Resource.getString("LDRIVE_MISSING") );
                addedArray.add((byte) snapRepoSpace.getRecoverableholeInfo()[i].getSourceTargetId() );
            }
        }

        return text;
    }

    public float getPercentCapacityUsed()
    {
      float holeSize = 0;
      // Multiplies the hole total by 100 and divides by the drive size over 2048. A size of
      // 2048000 gives a divisor of 1000, so a hole total of 250 reads 25 percent. It uses
      // m_totalHoleSize as the last isDriveCleanUpPossible call left it.
      holeSize =(m_totalHoleSize * 100.0f ) / (ldrive.getSize() / 2048);

      return holeSize;
    }
    public long getCapacityUsed()
    {
        // Converts the hole total with KernelConstants.getSizeInBlocks, passing 2 as the second
        // argument.
        return KernelConstants.getSizeInBlocks(m_totalHoleSize,2);
    }
    public String getSnapshotText(LogicalDriveHelper
            ldh)
    {
      // Labels repository drives Snapshot Repository and all others Snapshot Base, then adds the
      // ID and, when the name is non-empty, the name. With the default strings, base VD 4 named
      // data reads "Snapshot Base: 4, data".
      StringBuffer text = null ;

      if(((SASLogicalDrive)ldh.getDeviceObject()).getInformation().getsnapshotRepository()  == 1)
        text = new StringBuffer(Resource.getString("REPOSITORY_VIRTUAL_DRIVE_TEXT","Snapshot Repository")+": "+((SASLogicalDrive)ldh.getDeviceObject()).getID());
      else
        text = new StringBuffer(Resource.getString("BASE_VIRTUAL_DRIVE_TEXT","Snapshot Base")+": "+ ((SASLogicalDrive)ldh.getDeviceObject()).getID() );

      if((((SASLogicalDrive)ldh.getDeviceObject()).getName()) != null && (((SASLogicalDrive)ldh.getDeviceObject()).getName().length() != 0))
      {
        text.append(", ");
        text.append(((SASLogicalDrive)ldh.getDeviceObject()).getName());
      }
      return text.toString();
    }
    public int getNumHoles()
    {
      return m_numHoles;
    }

    public ImageIcon getImageIcon(String path)
    {
      try
      {
         // Loads the image from the system class path. Any exception thrown while loading gives
         // null.
         return new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(path)));
      }catch(Exception ex){return null;}
    }

   public byte[] getOSDiskName(short drvID)
   {
        byte []osDN = null;
        // Builds operation 12 with an 8-byte parameter sized for SL_DRIVE_DISTRIBUTION_T: byte 0
        // asks for one mapped device, and byte 1 holds the drive ID truncated to a byte. After the
        // adapter fires it, getParam is read back as the decoded structure.
        OperationDetails tempOPD = new OperationDetails(12,null);
        byte []param = new byte[8]; // Size of SL_DRIVE_DISTRIBUTION_T

        param[0] = (byte)0x01;      // mapped OS device count
        param[1] = (byte)drvID;     // driveId

        tempOPD.setParameter(param);

        try
        {
          ((SASAdapter)getDeviceObject().parent()).fireOperation(tempOPD);
          SL_DRIVE_DISTRIBUTION_T driveDistInfo = (SL_DRIVE_DISTRIBUTION_T)tempOPD.getParam();
          // Returns the OS disk name of the mapping whose drive ID matches. A controller error
          // logs its code and returns null, and no match also gives null.
          for(int i=0; i< driveDistInfo.getmappedDevicesCount(); i++)
          {
            if(driveDistInfo.getmappedDriveInfo()[i].getdriveId() ==  drvID)
            {
              osDN = driveDistInfo.getmappedDriveInfo()[i].getosDiskName();
              return osDN;
            }
          }

        }
        catch(VKOperationFailedException vk)
        {
            System.out.println("vk.GetErrorCode() " + vk.GetErrorCode());
            return null;
        }
        catch(Exception e)
        {
          e.printStackTrace() ;
        }

        return null;
  }
    public void delay(int n)
    {
        for (int i=1; i <= n; i++)
        {
           double x=Math.PI * Math.PI ;
        }
    }

    public ArrayList getSSCDPropertyList()
    {
        // Property rows for an SSCD: general details, then write policies with the cache-specific
        // labels (17 reads always write back), then the VDs associated with it.
        ArrayList<PropertyInfo> plist = new ArrayList<PropertyInfo>();
        PropertyInfo p1 = new PropertyInfo();
        p1.name = Resource.getString("PROP_GENERAL","<html><b>General:</b></html>");
        plist.add(p1);
        if(ldrive.getName().length() > 0)
        {
            p1 = new PropertyInfo();
            p1.name = Resource.getString("PROPERTY_SSCD_NAME_TEXT","CacheCade\u2122 Name");
            p1.value = ldrive.getName();
            p1.description = Resource.getString("PROPERTY_SSCD_NAME_TEXT","CacheCade\u2122 Name");
            plist.add(p1);
        }
        p1 = new PropertyInfo();
        p1.name = Resource.getString("PROP_CACHECADE_STATE","State");
        p1.value = getState();
        p1.description = Resource.getString("PROP_CACHECADE_STATE","State");
        plist.add(p1);

        p1 = new PropertyInfo();
        p1.name = Resource.getString("PROPERTY_RAIDLEVEL_TEXT","RAID Level");
        p1.value = getRaidLevelString();
        p1.description = Resource.getString("PROPERTY_RAIDLEVEL_TEXT","RAID Level");
        plist.add(p1);

        p1 = new PropertyInfo();
        p1.name = Resource.getString("PROPERTY_LDRIVESIZE_TEXT","Size");
        p1.value = KernelConstants.getConvertedSize(ldInfo.getsize());
        p1.description = Resource.getString("PROPERTY_LDRIVESIZE_TEXT","Size");
        plist.add(p1);

        p1 = new PropertyInfo();
        p1.name = Resource.getString("PROP_WPOLICY","<html><b>Write Policy:</b></html>");
        plist.add(p1);
        // Integrated RAID controllers show a single write policy row, labelled Write Policy.
        boolean isControllerIntegratedRaidType = isControllerIntegratedRaidType();
        if(!isControllerIntegratedRaidType)
        {
            p1 = new PropertyInfo();
            p1.name = Resource.getString("PROPERTY_CURWRITEPOLICY_TEXT","Current Write Policy");
            switch(ldrive.getWritePolicy())
            {
              case 0:
                  p1.value  = Resource.getString("CACHECADE_WRITE_THROUGH","Write Through");
              break;
              case 1:
                  p1.value  = Resource.getString("CACHECADE_WRITE_BACK","Write Back");
              break;
              case 17:
                  p1.value  = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK","Always Write Back");
              break;
              default:
                  p1.value  = "";
              break;
            }
            p1.description = Resource.getString("PROPERTY_CURWRITEPOLICY_TEXT","Current Write Policy");
            plist.add(p1);
        }
        p1 = new PropertyInfo();
        if(isControllerIntegratedRaidType)
            p1.name = Resource.getString("PROPERTY_WRITEPOLICY_TEXT","Write Policy");
        else
            p1.name = Resource.getString("PROPERTY_DEFWRITEPOLICY_TEXT","Default Write Policy");
        switch(ldrive.getDefaultWritePolicy())
        {
          case 0:
              p1.value  = Resource.getString("CACHECADE_WRITE_THROUGH","Write Through");
          break;
          case 1:
              p1.value  = Resource.getString("CACHECADE_WRITE_BACK","Write Back");
          break;
          case 17:
              p1.value  = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK","Always Write Back");
          break;
          default:
              p1.value  = "";
          break;
        }
        p1.description = Resource.getString("PROPERTY_WRITEPOLICY_TEXT","Default Write Policy");
        plist.add(p1);

        // Each associated VD becomes a row whose name is that VD's full getText label and whose
        // value is a single space.
        ArrayList<LogicalDriveHelper> associatedLds = getLdsAssociatedToSSCD();
        if(associatedLds != null && associatedLds.size() > 0)
        {
            p1 = new PropertyInfo();
            p1.name = Resource.getString("PROP_ASSOCIATE_VD","<html><b>Associated Virtual Drive(s):</b></html>");
            plist.add(p1);
            for(byte i=0;i<associatedLds.size();i++)
            {
                p1 = new PropertyInfo();
                p1.name = associatedLds.get(i).getText();
                p1.value = " ";
                p1.description = associatedLds.get(i).getText();
                plist.add(p1);
            }
        }
        return plist;
    }

    public boolean isSSCD()
    {
        if(ldParam.getisSSCD() == 1)
            return true;
        return false;
    }

    public ArrayList<LogicalDriveHelper> getLdsAssociatedToSSCD()
    {
        // Maps the adapter's associated LD IDs to helpers in ID order. IDs without a matching
        // helper are skipped, and a null or empty ID list gives an empty list.
        ArrayList<LogicalDriveHelper> ldList = new ArrayList<LogicalDriveHelper>();
        LogicalDriveHelper[] allLDs = ((AdapterHelper)getParent()).getLogicalDrives();

        byte[] ldIds = ((AdapterHelper)parent).getAssociatedLdIds();
        if((ldIds == null) || (ldIds.length <= 0))
        {
          return ldList;
        }

        for(byte i=0;i<ldIds.length;i++)
        {
          for(byte j=0;j<allLDs.length;j++)
          {
            if(allLDs[j].getDeviceObject().getID() == ldIds[i])
            {
              ldList.add(allLDs[j]) ;
              break;
            }
          }
        }
        return ldList;
    }

    public boolean getLdCached()
    {
        // True when this drive's ID is in the adapter's associated ID list. The constructor and
        // update call it to refresh m_isLDCached; isLdCached returns that stored value without
        // asking the adapter.
        byte[] ldIds = ((AdapterHelper)parent).getAssociatedLdIds();
        if((ldIds != null) && (ldIds.length > 0))
        {
          for(byte i=0;i<ldIds.length;i++)
          {
            if(ldrive.getID() == ldIds[i])
              return true;
          }
        }
        return false;
    }

    public boolean isLdCached()
    {
        return m_isLDCached;
    }

    public boolean canExpand()
    {
      // Expansion needs controller support for OCE with no drive addition, and an
      // allowed-operations object that has already been fetched. The object is then fetched again
      // and must report isStartRecon.
      if( ((AdapterHelper) parent).getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportOCEwithNoDriveAddition() && allowedOps != null)
      {
        try
        {
            allowedOps = ldrive.getAllAllowedOperations();
            if(! allowedOps.isStartRecon())
            return false;
            // Only the first array and the first span are examined.
            SL_ARRAY_INFO_T sLArrayInfo = ((SASArray)getArrays()[0].getDeviceObject()).getSLArrayInformation();
            MR_SPAN spanInfo = ldInfo.getldConfig().getspan()[0];

            // When the array has free space, a span starting at block 0 can always expand;
            // otherwise a free region must start at or after the span's end. For a span at block
            // 1000 of 5000 blocks the end is 6000, so a free region starting at 6000 qualifies and
            // one at 500 does not. Without free space, the array helper decides.
            if( sLArrayInfo.getfreeCount() > 0 )
            {
                if( spanInfo.getstartBlock() == 0)
                    return true ;
                else
                {
                    long spaceEndBlock = spanInfo.getstartBlock() + spanInfo.getnumBlocks();
                    freeInfo_SL_ARRAY_INFO_T[] freeArrInfo = sLArrayInfo.getfreeInfo_SL_ARRAY_INFO_T();

                    for( byte freeCnt = 0 ; freeCnt < sLArrayInfo.getfreeCount() ; freeCnt++ )
                    {
                        if( freeArrInfo[freeCnt].getstartBlock() >= spaceEndBlock )
                            return true ;
                    }

                    return false;
                }
            }
            else
                return ( getArrays()[0].canExpand() ) ;
        }
        catch(Exception ex)
        {
            System.out.println("Allowed Operation is not available !");
            ex.printStackTrace();
            return false;
        }
      }
      else
          return false;
    }

    public String getDefaultPowerState()
    {
        // Two code tables apply. With PS max-with-cache support, 6 reads Max without Cache and 5
        // falls to the default; without it, 5 reads Auto and 6 reads Max. In both, -2 is None, 0
        // controller defined, and unknown codes read as no power saving.
        if(((AdapterHelper)parent).isSupportPSMaxWithCache())
        {
            switch(ldProp.getdefaultPSPolicy())
            {
                case -2:
                    return Resource.getString("DS_NONE","None");
                case 0:
                    return Resource.getString("DS_CTRL_DEF_TEXT","Controller Defined");
                case 1:
                    return Resource.getString("DS_AUTO","Auto");
                case 2:
                    return Resource.getString("DS_MAX","Max");
                case 6:
                    return Resource.getString("DS_MAX_NO_CACHE","Max without Cache");
                default:
                    return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE","No power saving");
            }
        }
        else
        {
            switch(ldProp.getdefaultPSPolicy())
            {
                case -2:
                    return Resource.getString("DS_NONE","None");
                case 0:
                    return Resource.getString("DS_CTRL_DEF_TEXT","Controller Defined");
                case 1:
                case 5:
                    return Resource.getString("DS_AUTO","Auto");
                case 2:
                case 6:
                    return Resource.getString("DS_MAX","Max");
                default:
                    return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE","No power saving");
            }
        }
    }

    public String getCurrentPowerState()
    {
        // Decodes the current policy with the same two tables as getDefaultPowerState.
        if(((AdapterHelper)parent).isSupportPSMaxWithCache())
        {
            switch(ldProp.getcurrentPSPolicy())
            {
                case -2:
                    return Resource.getString("DS_NONE","None");
                case 0:
                    return Resource.getString("DS_CTRL_DEF_TEXT","Controller Defined");
                case 1:
                    return Resource.getString("DS_AUTO","Auto");
                case 2:
                    return Resource.getString("DS_MAX","Max");
                case 6:
                    return Resource.getString("DS_MAX_NO_CACHE","Max without Cache");
                default:
                    return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE","No power saving");
            }
        }
        else
        {
            switch(ldProp.getcurrentPSPolicy())
            {
                case -2:
                    return Resource.getString("DS_NONE","None");
                case 0:
                    return Resource.getString("DS_CTRL_DEF_TEXT","Controller Defined");
                case 1:
                case 5:
                    return Resource.getString("DS_AUTO","Auto");
                case 2:
                case 6:
                    return Resource.getString("DS_MAX","Max");
                default:
                    return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE","No power saving");
            }
        }
    }
    public boolean isVDinTransitioningState()
    {
        return false;
    }
    public String getVDname()
    {
        return ldrive.getName();
    }
    public String getVDsize()
    {
        return KernelConstants.getConvertedSize(ldrive.getSize());
    }
    public String getSnapshotEnabled()
    {
        if(ldParam.getSnapshotEnabled() == 1)
            return Resource.getString("TEXT_YES","YES");
        else
            return Resource.getString("TEXT_NO","NO");
    }

    private boolean isControllerIntegratedRaidType()
    {
      // Adapter types 2 and 3 count as integrated RAID. The property lists use this to choose
      // between one write policy row and separate current and default rows.
      byte adpType = ((SASAdapter)parent.getDeviceObject()).getAdapterType();
      return (adpType == 0x02) || (adpType == 0x03);

    }

    public byte getpowerSavingOptions()
    {
        return ldParam.getpowerSavingOptions();
    }

    public byte getdefaultPSPolicy()
    {
        return ldProp.getdefaultPSPolicy();
    }

    public byte getcurrentPSPolicy()
    {
        return ldProp.getcurrentPSPolicy();
    }

    public boolean isLDPIEnabled()
    {
        if(ldParam.getPIEnabled() != 0)
            return true;
        else
         return false;
    }

    public MR_LD_PARAMETERS getLDParameters(){
    	return ldParam;
    }
    
    public boolean isOperationAllowed(OperationDetails opDetails)
    {
        // Delete confirmation for a VD with SSD caching, whose dialog adds a force-clear checkbox.
        // The first answer is stored on opDetails as the force-clear flag, which issueOperation
        // turns into deleteLD's argument. The second answer decides whether to proceed.
        StringBuffer forcedmsg = new StringBuffer(Resource.getString("MSG_DELETELD_TEXT1","<html>You have chosen to delete Virtual Disk"));
        forcedmsg.append(" "+ldrive.getID()+".  ");
        forcedmsg.append(Resource.getString("MSG_DELETELD_TEXT2","All data<br> on the virtual disk will be lost"));
        if(ldParam.getPinnedCacheState() != 0)// 0 means no preserved cache
        {
            forcedmsg.append(" "+Resource.getString("MSG_DELETELD_TEXT3","and the preserved<br> cache for this virtual disk will be discarded"));
        }
        forcedmsg.append(".");
        forcedmsg.append(Resource.getString("MSG_DELETELD_TEXT5","<br><br>The delete operation may take some time due to<br>SSD caching. You may force the delete to complete<br>quickly, but that will result in a permanent loss of<br>any cached data.<br>")+"</html>");
        String forcedClearMsg = Resource.getString("FORCE_CLEAR_TEXT","(F)orce the delete to complete quickly (not recommended)");
        String answermsg = " "+Resource.getString("MSG_DELETELD_TEXT4","Are you sure you want to delete Virtual Disk")+" "+ldrive.getID()+"?";
        String diaMsg = Resource.getString("MSG_DELETELD_CONFIRM_TITLE","Confirm Delete Virtual Disk");
        boolean[] answerArray = CustomMsgBox.confirmWithForceCheck(VivaldiStartupDialog.mainScreen,diaMsg,forcedmsg.toString(),forcedClearMsg,answermsg, "MR_DELETING_A_VIRTUAL_DRIVE_WITH_SSD_CACHING_ENABLED");
        opDetails.setForceClear(answerArray[0]);
        return answerArray[1];
    }

    public boolean isBlockedDueToSSCDOffline()
    {
        // True only for a non-SSCD VD on a non-integrated controller whose current access policy
        // is blocked (3) while its default is not, and whose access policy status is 1. getText,
        // getIcon, addOperation and the property list all depend on it.
        if(!isControllerIntegratedRaidType() && (!(isSSCD())) && ((ldParam.getCurrentAccessPolicy() == 3))
           && (ldProp.getaccessPolicy() != 3) && (ldParam.getAccessPolicyStatus() == 1))
            return true;

        return false;
    }
    public String getSSCDShortText()
    {
            return Resource.getString("SSCD_TEXT","CacheCade\u2122 Virtual Drive") +" "+ldrive.getID();
    }

    /**
     * @return the ldInfo
     */
    public MR_LD_INFO getInformation(){
	    return ldInfo;
    }
    public String getWWID(){
        // The VPD page 83 bytes are turned into a String with the platform charset and trimmed. An
        // all-blank value gives an empty string.
        String v = new String(ldInfo.getlogicalVPDPage83());
        if(v!=null && !v.trim().equals(""))return v.trim();
          return "";
      }
}
