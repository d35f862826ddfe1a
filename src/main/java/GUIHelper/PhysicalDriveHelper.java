/*
 * Wraps one SASPhysicalDrive so the Swing trees, tables and property views can show it and run
 * operations on it. The constructor binds the drive to an EnclosureHelper and registers as an
 * observer. From then on, update refreshes the cached MR_PD_INFO, forwards selected events to the
 * parent AdapterHelper, and re-notifies this helper's own observers. The text, icon, state and
 * property methods read that cached pdInfo, plus adapter, array and sibling-drive data fetched
 * through the parent. Operations run in a fixed order: getOperationList fills allowedOp and
 * filters the menu items, isOperationAllowed asks the user to confirm risky opcodes, and
 * issueOperation fires the chosen one and reports failures in message boxes.
 */
package GUIHelper;

import GUI.VivaldiStartupDialog;
import GUI.security.ConfirmSecureEraseDialog;

import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_CTRL_PROP;
import SASKernel.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import SASKernel.LibraryAPI.StoreLib.MR_PD_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_PD_PROGRESS;
import SASKernel.LibraryAPI.StoreLib.MR_SAS_CONNECTORS;
import SASKernel.LibraryAPI.StoreLib.MR_SAS_CONNECTOR_INFO;
import SASKernel.LibraryAPI.StoreLib.MR_SPARE;
import SASKernel.LibraryAPI.StoreLib.MR_TIME_STAMP;
import SASKernel.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import SASKernel.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import SASKernel.LibraryAPI.StoreLib.SL_SCSI_PASSTHRU_T;
import SASKernel.LibraryAPI.StoreLib.pci_MR_CTRL_INFO;
import SASKernel.LibraryAPI.StoreLib.pdType_MR_PD_INFO;
import SASKernel.LibraryAPI.StoreLib.properties_MR_PD_INFO;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASLogical.SASArray;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASPhysical.SASEnclosure;
import SASKernel.SASPhysical.SASPhysicalDrive;
import SASKernel.SASPhysical.SASPhysicalDriveOperationsAllowed;
import SASKernel.SASServer;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.DoubleIcons;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ImageIcon;

public class PhysicalDriveHelper extends Observable implements GUIHelperInterface  {

	/**
	 * Device id copied from the drive once, at construction; update does not refresh it.
	 */
	private short deviceID;
	private AdapterHelper parent;
	/**
	 * Cached drive information, replaced by a fresh copy from the drive at the start of every
	 * update call, so all readers see the state as of the last notification.
	 */
	private MR_PD_INFO pdInfo;
	/**
	 * Holds whichever enclosure id matched in the constructor, own or partner, or the drive's own
	 * enclosure id when nothing matched; getPropertyList shows the enclosure section only when
	 * this is not -1.
	 */
	private int enclosureID;
	private SASPhysicalDrive phDevice;
    /**
     * Assigned only in getOperationList; addOperation and checkAndAddSystemAllowedOperation read
     * it, so they depend on that call having run earlier in the same listing pass.
     */
    private SASPhysicalDriveOperationsAllowed allowedOp;
    private OperationDetails tempOPD = null;
	private EnclosureHelper enclosureHelper = null;
	/**
	 * Filled by getPropertyList from the parent just before the temperature checks.
	 */
	private MR_CTRL_INFO adapterInfo;
	private MR_CTRL_PROP adapterProperties;
	private SASAdapter sasAdapter; 
	
	/**
	 * Changed only through setAsDedicatedHotSpare; nothing else in this class sets it.
	 */
	private  boolean m_isDedicatedHotSpare = false;
	
    /**
     * Array context supplied through setArrayHelper; getHotspareState compares this array's size
     * with the drive's raw size to mark a global spare as unusable.
     */
    private ArrayHelper m_arrayHelper = null; 
 
	/**
	 * Loaded once when the class initializes and shared by every helper instance; if it is null,
	 * getOperationList returns null instead of a list.
	 */
	private static ArrayList<MenuItemObj> m_arrayMenuItem= Parser.getInstance().getSubMenuList("Physical Drive");
	
	/**
	 * Size of the last list built by getOperationList, read back through getM_opList_size.
	 */
	private int m_opList_size = 0;	
	public PhysicalDriveHelper(SASPhysicalDrive phDevice, AdapterHelper parent) {
		this.phDevice = phDevice;
		deviceID = phDevice.getDeviceId();
		this.parent = parent;
		pdInfo = phDevice.getInformation();
	
		// The drive reports both its own enclosure id and a partner enclosure id. The loop takes
		// the first enclosure helper whose id equals either one, and considers the partner only
		// when it is not -1.
		short enclDeviceId = pdInfo.getenclDeviceId();
		short enclPartnerDeviceId = pdInfo.getenclPartnerDeviceId();
		EnclosureHelper[] enclhelper = (EnclosureHelper[]) this.parent.getEnclosures();
		for(int i=0 ;i < enclhelper.length; i++) {
			
			SASEnclosure enclinfo = (SASEnclosure) enclhelper[i].getDeviceObject();
			if(enclinfo.getInformation().getenclDeviceId() == enclDeviceId) {
				enclosureHelper = (EnclosureHelper)enclhelper[i];
				enclosureID = enclDeviceId;
				
				break;
			}
			else if((enclPartnerDeviceId != -1) &&(enclinfo.getInformation().getenclDeviceId() == enclPartnerDeviceId)) {
				enclosureHelper = (EnclosureHelper)enclhelper[i];
				enclosureID = enclPartnerDeviceId;
				break;
			}
		}
		// With no matching helper, the enclosure id still comes from the drive. getEnclosureID and
		// the property list therefore show an id even though enclosureHelper stays null and the
		// enclosure prefix is left out of the texts.
		if(enclosureHelper == null)
			enclosureID = enclDeviceId;
		
		// This registration is what makes update run on drive notifications; without it pdInfo
		// would never be refreshed after construction.
		phDevice.addObserver(this);
	}
	public EnclosureHelper getEnclosureHelper() {
		return enclosureHelper;
	}

	public ISASObject getDeviceObject() {
		return phDevice;
	}
	
	public MR_PD_INFO getInformation() {
		return pdInfo;
	}
	
	public short getDeviceID() {
		return deviceID;
	}

	/**
	 * On adapters without multipath support the connector is the enclosure's connector index. With
	 * multipath it is the first of the two path entries that is not -1; for example,
	 * connectorIndex {-1, 2} returns 2. The result is 0 when there is no enclosure helper or both
	 * entries are -1.
	 */
	public int getConnectorIndex() {
		
		if( parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportMultipath() == 0) {
			if(enclosureHelper != null) {
				return (((SASEnclosure)enclosureHelper.getDeviceObject()).getStatusInformation().getenclConnectorIndex()); 
			}
		} else {
			byte[] connectorIndex = phDevice.getInformation().getpathInfo_MR_PD_INFO1().getconnectorIndex();
			if(connectorIndex[0]!= -1)
				return connectorIndex[0];
			else if(connectorIndex[1]!= -1)
				return connectorIndex[1];
		}
		return 0;
	}

	
	/**
	 * Resolves the same connector as getConnectorIndex into a display name, except that a
	 * multipath enclosure answers with its own connector text. An index inside the adapter's
	 * connector table gives the zero-trimmed name, 65535 gives the internal label, and any other
	 * index gives the unknown label. The result is null when the adapter has no connector data or
	 * its table is null.
	 */
	public String getConnectorname() {
		String connectorIndex = null;
		int phyConnIndex = 0;
		
		if( parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportMultipath() == 0) {
			if(enclosureHelper != null) {
				phyConnIndex = (((SASEnclosure)enclosureHelper.getDeviceObject()).getStatusInformation().getenclConnectorIndex()); 
			}
			
		} else {
			if(enclosureHelper != null) {
				if(enclosureHelper.isMultiPath())
					return enclosureHelper.getConnectorNameText();
			}
			byte[] connectorIndex1 = phDevice.getInformation().getpathInfo_MR_PD_INFO1().getconnectorIndex();
			if(connectorIndex1[0]!= -1)
				phyConnIndex = connectorIndex1[0];
			else if(connectorIndex1[1]!= -1)
				phyConnIndex = connectorIndex1[1];
		}

		// The connector table belongs to the adapter, not the enclosure, so every drive behind the
		// same connector resolves to the same table entry.
		MR_SAS_CONNECTORS conn = ((SASAdapter)parent.getDeviceObject()).getConnector();
		if(conn != null){
			MR_SAS_CONNECTOR_INFO[] info = (MR_SAS_CONNECTOR_INFO[])conn.getConnectors();
			if(info != null){
				if(phyConnIndex < info.length)
					connectorIndex = Resource.zeroTrim(info[phyConnIndex].getName());
				else if ( phyConnIndex== 65535){
				 	connectorIndex = Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");
			 	} else{
				 	connectorIndex = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
			 	}
			}
		}

		return connectorIndex;
	}
	
	/**
	 * Maps the connector's location byte: 0 gives unknown, 2 internal and 3 external, while any
	 * other byte, such as 1, leaves the result null. An index outside the table follows the same
	 * 65535 and unknown rule as getConnectorname.
	 */
	public String getenclLocation() {
		String connloc = null;
		int phyConnIndex = 0;
		
		phyConnIndex = getConnectorIndex();

		MR_SAS_CONNECTORS conn = ((SASAdapter)parent.getDeviceObject()).getConnector();
		if(conn != null){
			MR_SAS_CONNECTOR_INFO[] info = (MR_SAS_CONNECTOR_INFO[])conn.getConnectors();
			if(info != null){
				if(phyConnIndex < info.length) {
					byte loc  = info[phyConnIndex].getLocation();
					if (loc==0) 
						connloc = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
					else if (loc==2) 
						connloc = Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");
					else if (loc==3)
						connloc = Resource.getString("PROPERTY_MUXMODE_EXT_TEXT", "External");
				} 
				else if (phyConnIndex == 65535) { connloc = Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal"); }
				else    { connloc = Resource.getString("PDTYPE_UNKNOWN", "Unknown");}
			}
		}

		return connloc;
	}

	/**
	 * Returns the empty string when there is no enclosure helper; otherwise it returns the
	 * enclosure position as a decimal number.
	 */
	public String getPosition() {
		String position = "" ;
		if(enclosureHelper != null)
			position = ""+ (int)((SASEnclosure)enclosureHelper.getDeviceObject()).getStatusInformation().getenclPosition(); 
			
			
		return position;
	}
	
	/**
	 * Codes 1 to 4 select a localized bus name; 5 and every other code fall through to the unknown
	 * label.
	 */
	public String getPDDriveType() {
		String driveType = null;
		switch(phDevice.getDriveType()) {
			case 0x1:
				driveType = Resource.getString("PDTYPE_SCSI", "SCSI");
				break;
			case 0x2:
				driveType = Resource.getString("PDTYPE_SAS", "SAS");
				break;
			case 0x3:
				driveType = Resource.getString("PDTYPE_SATA", "SATA");
				break;
			case 0x4:
				driveType = Resource.getString("PDTYPE_FC", "Fibre Channel");
				break;
			case 0x5:
			default:
				driveType = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
		}
        return driveType;
	}
	
	public byte getPdType(){
	    return phDevice.getDriveType();
	}
	
	/**
	 * This method returns the text describing the physical drive.
	 * @return String representing the physical drive
	 */
	public String getText() {
		// Builds a one-line summary such as "Slot: 3, SSD (SAS), <size>, (Foreign) <state> -
		// Powersave": slot, media and bus type, raw capacity, the foreign marker from stateInfo,
		// the state text, and a power suffix only when getPowerState is non-empty.
		StringBuffer texto = new StringBuffer();
		char slotNum = phDevice.getInformation().getslotNumber();
		
		texto.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
		texto.append(": ");
		texto.append((int)slotNum);
		texto.append(", ");
		// Media type 1 is shown as SSD with the bus type in brackets; any other media type shows
		// the bus type alone.
		if(((MR_PD_INFO)pdInfo).getmediatype() == 0x01){
		    texto.append(Resource.getString("SSD_TEXT", "SSD"));
		     texto.append(" (");
		     texto.append(getPDDriveType());
		     texto.append(")");
		}else{
		     texto.append(getPDDriveType());
		}
		texto.append(", ");
		
		long capacity = ((MR_PD_INFO)pdInfo).getrawSize();
		String units = KernelConstants.getConvertedSize(capacity);
		texto.append(units);
		texto.append(", ");
		
		texto.append(stateInfo());
		texto.append(getState());
		
		/* Do not render the Powerstate field when it is not set */
		String powerState = getPowerState(); 
		if (!powerState.equalsIgnoreCase("")) {
			
			texto.append(" - ");
			texto.append(powerState);
			
		}
		return texto.toString();
	}

	/**
	 * Same layout as getText, prefixed with the enclosure when withEncl is true and an enclosure
	 * helper exists. A backplane shows its identifier when one is known. Other enclosures include
	 * product info only when the adapter type is 1; otherwise they show just the device id in
	 * brackets.
	 */
	public String getText(boolean withEncl) {
		String texto = "";
		if(withEncl) {
			StringBuffer enclText =  new StringBuffer();
			SASEnclosure enclosure = null;
			if(enclosureHelper != null) {
				enclosure = (SASEnclosure)enclosureHelper.getDeviceObject();
			}
			if(enclosure != null) {
                if(enclosureHelper.isBackplane()) {
    				enclText.append(Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane"));
    				String identifier = enclosureHelper.getBackplaneIdentifier();
    				if(identifier!=null) {
    					enclText.append(" ");
    					enclText.append(identifier);
    				}
    				enclText.append(", ");
    			}
    			else {
        			if (((SASAdapter)parent.getDeviceObject()).getAdapterType() == 1) {
        				enclText.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
        				enclText.append(": ");
        				enclText.append(enclosure.getProductInfo());
        				enclText.append(" (");
        				enclText.append(enclosure.getDeviceId());
        				enclText.append(")");
        				enclText.append(", ");
        			}
        			else {
        				enclText.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
        				enclText.append(" (");
        				enclText.append(enclosure.getDeviceId());
        				enclText.append(")");
        				enclText.append(", ");
        			}
    			}
			}
			texto = enclText.toString();
		}
		StringBuffer texto1 = new StringBuffer();
		char slotNum = phDevice.getInformation().getslotNumber();
		
		texto1.append(texto);
		texto1.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
		texto1.append(": ");
		texto1.append((int)slotNum);
		texto1.append(", ");
		MR_PD_INFO pdinfo = (MR_PD_INFO)this.getInformation();
	
        if(pdinfo.getmediatype() == 0x01){
		     texto1.append(Resource.getString("SSD_TEXT", "SSD"));
		     texto1.append(" (");
		     texto1.append(getPDDriveType());
		     texto1.append(")");
		 }else{
		     texto1.append(getPDDriveType());
	    }
		
		texto1.append(", ");
		
		long capacity = ((MR_PD_INFO)pdInfo).getrawSize();
		String units = KernelConstants.getConvertedSize(capacity);
		texto1.append(units);
		texto1.append(", ");
		
		texto1.append(stateInfo());
		texto1.append(getState());
		
		String powerState = getPowerState(); 
		if (!powerState.equalsIgnoreCase("")) {
			
			texto1.append(" - ");
			texto1.append(powerState);
			
		}
		texto = texto1.toString();
		return texto;
	}
	
	
	
	/*******************************************************************************
	 * Returns the powerstate and disabledForRemoval info
	 * 
	 * @return String
	 *******************************************************************************/
	public String getPowerState() {
		// Ready-to-remove takes precedence over power save, so a drive disabled for removal
		// reports that even when its power state is 1. Every other case yields the empty string,
		// which callers test to leave out the " - " suffix.
		String state = "";
		
		if(pdInfo.getdisabledForRemoval() == 1) {
			String rmv_state = Resource.getString("PROPERTY_READY_TO_REMOVE", "Ready To Remove");
			return rmv_state;
		
		}
		
		if (pdInfo.getPowerState() == 1) {
			state = Resource.getString("PROPERTY_POWER_SAVE", "Powersave");
			return state;
		}
		
		return state;
	}
	
	/**
	 * This method returns the text which is to be shown when the physical drive is foreign
	 * @return String representing the physical drive
	 */
	public StringBuffer getTextForeign() {
		// Unlike getText(true), a backplane is labelled with its enclosure device id rather than
		// its identifier. The text also stops after stateInfo, with no state or power suffix, and
		// the buffer itself is returned so callers can keep appending.
		StringBuffer texto =  new StringBuffer();
		SASEnclosure enclosure = null;
		if(enclosureHelper != null) {
			enclosure = (SASEnclosure)enclosureHelper.getDeviceObject();
		}
		if(enclosure != null) {
			if(enclosureHelper.isBackplane()) {
				texto.append(Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane"));
				
				texto.append(" (");
				texto.append(enclosure.getDeviceId());
				texto.append(")");
				texto.append(", ");
			}
			else {
				if (((SASAdapter)parent.getDeviceObject()).getAdapterType() == 1) {
					texto.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
					texto.append(": ");
					texto.append(enclosure.getProductInfo());
					texto.append(" (");
					texto.append(enclosure.getDeviceId());
					texto.append(")");
					texto.append(", ");
				}
				else {
					texto.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
					texto.append(" (");
					texto.append(enclosure.getDeviceId());
					texto.append(")");
					texto.append(", ");
				}
			}
		}
		char slotNum = phDevice.getInformation().getslotNumber();
		
		texto.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
		texto.append(": ");
		texto.append((int)slotNum);
		texto.append(", ");
		MR_PD_INFO pdinfo = (MR_PD_INFO)this.getInformation();
		
		if(pdinfo.getmediatype() == 0x01){
		    texto.append(Resource.getString("SSD_TEXT", "SSD"));
		    texto.append(" (");
		    texto.append(getPDDriveType());
		    texto.append(")");
		 }else{
		    texto.append(getPDDriveType());
		 }
		texto.append(", ");
		
		long capacity = ((MR_PD_INFO)pdInfo).getrawSize();
		String units = KernelConstants.getConvertedSize(capacity);
		texto.append(units);
		texto.append(", ");
		
		texto.append(stateInfo());
		return texto;
	}

	
	/**
	 * Returns the state info for the Pd text
	 * @return String Description of PD state
	 */
	public String stateInfo() {
		// Returns "(Foreign) " with a trailing space so getText can append the state text right
		// after it; non-foreign drives contribute nothing.
		if(phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1)
			return "("+Resource.getString("LABEL_FOREIGN_STATE_TEXT", "Foreign")+") ";
		return "";
	}
	
	public String toString() {
		return getText();
	}
	
	public String getDescription() {
		return getText();
	}

	/**
	 * The result joins the spare type, the label and a size note with single spaces, for example
	 * "Global Hot Spare Unusable" or "Dedicated Hot Spare ". When no spare record matches, or
	 * reading the spares fails, the type and note stay empty and the text is " Hot Spare " with
	 * padding on both sides.
	 */
	private String getHotspareState() {
		String state = Resource.getString("PD_STATE_HOTSPARE", "Hot Spare");
		String typeAffinityText="";
		String typeText = "";
		String sizeText = "";
		if(parent != null) {
			parent.getArrays();
		}
		try {
			// Spare records are read from the adapter on every call. Each record whose device id
			// equals this drive overwrites the texts, so the last matching record decides.
			MR_SPARE[] spareArray = ((SASAdapter)phDevice.parent()).readSpareInfo();
			int selectedView=0; 
			
			for(int i=0 ;i < spareArray.length; i++) {
				if (spareArray[i].getref().getdeviceId() == phDevice.getDeviceId())
				{
					if (spareArray[i].getspareType_MR_SPARE1().getisDedicated() == 1)
					{
						typeText = Resource.getString("PD_STATE_HOTSPARE_DEDICATED", "Dedicated");
					}else
					{
						typeText =  Resource.getString("PD_STATE_HOTSPARE_GLOBAL", "Global");
					}
 
					if(spareArray[i].getspareType_MR_SPARE1().getisEnclAffinity() != 0)
						typeAffinityText = "("+Resource.getString("PD_STATE_HOTSPARE_AFFINITY", "Affinity")+")";
					else
						typeAffinityText = "";
					
					// The unusable note applies only to global spares. It also requires the main
					// screen to report view 1, an array helper to have been set, and the drive's
					// raw size to be below that array's size.
					if(VivaldiStartupDialog.mainScreen!= null){
						selectedView = 	VivaldiStartupDialog.mainScreen.getSelectedView();
					}
					
					if(spareArray[i].getspareType_MR_SPARE1().getisDedicated() != 1){
						if((selectedView == 1) &&(m_arrayHelper != null) ){
							long ldSize = ((SASArray)m_arrayHelper.getDeviceObject()).getInformation().getsize();
							long pdSize = ((MR_PD_INFO)pdInfo).getrawSize();
							if(pdSize < ldSize){
								sizeText = Resource.getString("PD_STATE_HOTSPARE_UNUSABLE", "Unusable");
							}
						}
					}
						
				}
			}
		} 
		catch (VKOperationFailedException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (typeText+" "+state+" "+sizeText);
	}
	
	/**
	 * Static variant that returns only the dedicated or global label, trimmed. It is empty when no
	 * spare record has this drive's device id or when the read throws. getIcon and getPropertyList
	 * compare it against the same resource strings to classify the spare.
	 */
	public static String getHotspareType(SASPhysicalDrive m_physicalDrive) {
		
		String typeText = "";
		try {
			MR_SPARE[] spareArray = ((SASAdapter)m_physicalDrive.parent()).readSpareInfo();
			
			for(int i=0 ;i < spareArray.length; i++) {
				if (spareArray[i].getref().getdeviceId() == m_physicalDrive.getDeviceId())
				{
					if (spareArray[i].getspareType_MR_SPARE1().getisDedicated() == 1)
					{
						typeText = Resource.getString("PD_STATE_HOTSPARE_DEDICATED", "Dedicated");
					}else
					{
						typeText =  Resource.getString("PD_STATE_HOTSPARE_GLOBAL", "Global");
					}
				}
			}
		} 
		catch (VKOperationFailedException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (typeText.trim());
	}
	
	/**
	 * Returns the type of device this object represents.
	 * 
	 * @return int Type of Device
	 */
	public byte getType() {
		return 2;
	}
	
	/**
	 * Returns the icon for this device object
	 * 
	 * @return ImageIcon
	 */
	public ImageIcon getIcon() {
		// Power state -1 overlays the transitioning image on the base icon. A drive disabled for
		// removal, or in power state 1, gets the power-save overlay instead. The base image name
		// always comes from getIcon(SASPhysicalDrive), so an overlay never changes which drive
		// image is chosen.
		if(pdInfo.getPowerState() == -1) {
			ImageIcon firstIcon = getImageIcon(getIcon(phDevice));
			String image = Resource.getString("POWER_STATE_TRANSITIONING_IMAGE", "transitioning_icon.gif");
			ImageIcon secondIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
					ClassLoader.getSystemResource(image)));
			return new DoubleIcons(firstIcon, secondIcon, 1);
		}
		else if(pdInfo.getdisabledForRemoval() == 1 || pdInfo.getPowerState() == 1) {
			
			ImageIcon firstIcon = getImageIcon(getIcon(phDevice));
			String image = Resource.getString("POWER_SAVE_IMAGE", "psave.png");
			ImageIcon secondIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
					ClassLoader.getSystemResource(image)));
			return new DoubleIcons(firstIcon, secondIcon, 1);
			
		}else
		return getImageIcon(getIcon(phDevice));
	}
	
	
	/**
	 * Returns the text describing the state of this drive.
	 * 
	 * @return String State text
	 */

	public String getState() {
		// State codes not listed leave the result null. States 24 and 32 both go through
		// getCopyBackState, which names the copyback partner when one is found, and state 2 goes
		// through getHotspareState. States 0 and 1 get an Unsupported variant when the drive's
		// notSupported flag is 1, and codes 144 and 192 share one label.
		short state = phDevice.getState();
		String device_state = null;
		if (state == 17) {				// failed
			device_state = Resource.getString("PD_STATE_FAILED", "Failed");
		} else if (state == 2) {		// hotspare
			device_state = getHotspareState();
		} else if (state == 16) {		// offline
			device_state = Resource.getString("PD_STATE_OFFLINE", "Offline");
		} else if (state == 24) {		// copyback
			device_state = getCopyBackState();
		} else if (state == 20) {		// rebuild
			device_state = Resource.getString("PD_STATE_REBUILD", "Rebuild");
		} else if (state == 1) {		// unconfigured bad
			if(phDevice.getInformation().getnotSupported() == 1) {
				device_state = Resource.getString("PD_STATE_UNCONF_BAD_UNSUPPORTED", "Unconfigured Bad (Unsupported)");
			}
			else {
				device_state = Resource.getString("PD_STATE_UNCONFBAD", "Unconfigured Bad");
			}
		} else if (state == 0) {		// unconfigured good
			if(phDevice.getInformation().getnotSupported() == 1) {
				device_state = Resource.getString("PD_STATE_UNCONF_GOOD_UNSUPPORTED", "Unconfigured Good (Unsupported)");
			}
			else {
				device_state = Resource.getString("PD_STATE_UNCONFGOOD", "Unconfigured Good");
			}
		} else if (state == 32) {		// online
			device_state = getCopyBackState();
		} else if (state == 64) {		// system
			device_state = Resource.getString("PD_STATE_SYSTEM", "System");
		} else if( state == 144) {
			device_state = 	Resource.getString("PD_STATE_SHIELD_CONFIGURED", "Configured - Shielded");
			
		}else if( state == 192) {
			device_state = 	Resource.getString("PD_STATE_SHIELD_CONFIGURED", "Configured - Shielded");
			
		}else if( state == 130) {
			device_state = 	Resource.getString("PD_STATE_SHIELD_HOTSPARE", "Hotspare - Shielded");
			
		}else if( state == 128) {
			device_state = 	Resource.getString("PD_STATE_SHIELD_UNCONFIGURED", "Unconfigured - Shielded");
			
		}
		
		return device_state;
	}
	
	/**
	 * Checks run in a fixed priority: unsupported drive first, then foreign drive, then the
	 * state-based images, so a foreign hot spare gets the foreign image. In state 2, a spare type
	 * matching neither the dedicated nor the global label, for example because no spare record
	 * exists, falls through to the final configured image. FDE-capable drives get FDE variants,
	 * and in state 24 the locked image also requires isEncrypted.
	 */
	public String getIcon( SASPhysicalDrive m_physicalDrive){
		
		pdType_MR_PD_INFO pd_data = m_physicalDrive.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
		boolean fdeCapable = m_physicalDrive.getInformation().getSecurity_MR_PD_INFO().getFDECapable();
		if((m_physicalDrive.getInformation().getnotSupported() == 1)){
			return Resource.getString("NON_CERTIFIED_DRIVE_IMAGE", "non_supported_pd.png");
		}else if(pd_data.getisForeign() == 1) {
			return Resource.getString("FOREIGN_DRIVE_UNCONFIGURED_IMAGE", "foreign_drive_unconfigured.png");
		}else if(m_physicalDrive.getState() == 2){
			String hotspareType = getHotspareType(m_physicalDrive);
			if(hotspareType.equals(Resource.getString("PD_STATE_HOTSPARE_DEDICATED"))){
				if(fdeCapable) {
					return Resource.getString("HOTSPARE_FDE_IMAGE", "hotspare_fde.png");
				}	
				else {
					return Resource.getString("HOTSPARE_IMAGE", "hotspare.png");
				}		
			}else if(hotspareType.equals(Resource.getString("PD_STATE_HOTSPARE_GLOBAL"))){
				if(fdeCapable) {
					return Resource.getString("HOTSPARE_GLOBAL_FDE_IMAGE", "hotspare_global_fde.png");
				}	
				else {
					return Resource.getString("HOTSPARE_GLOBAL_IMAGE", "hotspare_global.png");
				}
			}
		}else if(m_physicalDrive.getState() == 20){
			
			return Resource.getString("REBUILD_IMAGE", "rebuild.png");
		}else if((m_physicalDrive.getState() == 0)
				||(m_physicalDrive.getState() == 1)){
			if(fdeCapable) {
				return Resource.getString("DRIVE_FDE_UNLOCK_IMAGE", "fde_unlock.png");
			}	
			else {
				return Resource.getString("UNCONFIGURED_IMAGE", "unconfigured.png");
			}			
		}else if(m_physicalDrive.getState() == 24) {
			if(fdeCapable) {
				if(isEncrypted()){
					return Resource.getString("DRIVE_FDE_LOCK_IMAGE", "fde_locked.png");
				}
				else {
					return Resource.getString("DRIVE_FDE_UNLOCK_IMAGE", "fde_unlock.png");
				}
			}	
			else {				
				return Resource.getString("CONFIGURED_IMAGE", "configured.png");
			}			
		}else if((m_physicalDrive.getState() == 16)
				||(m_physicalDrive.getState() == 17)
				||(m_physicalDrive.getState() == 1)){
			return Resource.getString("CONFIGURED_IMAGE", "configured.png");
		}else if(m_physicalDrive.getState() == 64){
			return Resource.getString("PHDRIVE_IMAGE", "phdrive.png");
		}
		return Resource.getString("CONFIGURED_IMAGE", "configured.png");//None of the above
	}
	
	/*
	 * This method returns the operation list for the physical drive Operations
	 * 
	 * @return ArrayList containing Physical Drive Operations
	 */
	public ArrayList<OperationDetails> getOperationList() {
		// Returns an empty list when the allowed operations cannot be refreshed and null when the
		// menu definition did not load, so callers must handle both results.
		ArrayList<OperationDetails> operations = new ArrayList<OperationDetails>();

		try {
			phDevice.updateAllAllowedOperations();
			allowedOp = phDevice.getAllAllowedOperations();
		} catch (Exception e) {
			System.out.println("Allowed Operation is not available !");
			e.printStackTrace();
			return operations;
		}
		
		if(m_arrayMenuItem== null){
			System.out.println("/**********Xml is not populated correctly****************/");
			return null;
		}
		
		MenuItemObj menuItem = new MenuItemObj();
		OperationDetails operDetails = null;
		
		// Each menu entry becomes one OperationDetails. "---" entries become separators, and names
		// and descriptions are localized with the key itself as the fallback. The parameter is
		// null for "NOVALUE", Boolean.TRUE for "Boolean.TRUE", and otherwise the entry's integer
		// parameter.
		for (Iterator iter = m_arrayMenuItem.iterator(); iter.hasNext();) {
			menuItem = (MenuItemObj)iter.next();
			
			String strOperDetails = menuItem.getMenuItemName();
			String strDescription = menuItem.getDescKey();
			Object paramValue = null;
			
			if(strOperDetails.equals("---")){
				operDetails = new OperationDetails(0,"---","separator",null);
				operations.add(operDetails);
			}
			else{
				strOperDetails = Resource.getString(strOperDetails,strOperDetails);
				strDescription = Resource.getString(strDescription,strDescription);
			
				String[] mnenomic = Resource.getResourceMnemonic(strOperDetails);
				
				if( menuItem.getParamKey().equals("NOVALUE"))
					paramValue = null;
				else	
				{
					if(menuItem.getParamKey().equals("Boolean.TRUE"))
						paramValue = Boolean.TRUE;
					else
						paramValue = new Integer(menuItem.getParamKeyInt());
				}	
					
				operDetails = new OperationDetails(menuItem.getSLCmdInt(),mnenomic[0],strDescription,paramValue);
				// Entries backed by a library command pass through the per-opcode filters in
				// addOperation; all other entries are flagged as dummy commands and always listed.
				if(menuItem.isSLCmd()){
					addOperation(operations, operDetails);
				}else{
					operDetails.setDummyCmd(true);
					operations.add(operDetails);
				}
				// When the mnemonic lookup returns two elements, the first character of the second
				// becomes the keyboard mnemonic. Setting it after the add still takes effect
				// because the list holds the same object.
				if(mnenomic.length==2){
					operDetails.setMnemonics(mnenomic[1].charAt(0));
				}
					
			}
			
		}
		m_opList_size = operations.size();
		return operations;
	}

	
	/**
	 * Decides per opcode whether a menu entry is offered, and for some opcodes rewrites the opcode
	 * or parameter before adding it. Branches that end in checkAndAddSystemAllowedOperation still
	 * need the kernel or allowedOp check. The opcode-19 and 34341632 branches add entries directly
	 * once their own conditions pass, and unlisted opcodes go straight to
	 * checkAndAddSystemAllowedOperation.
	 */
	private void addOperation(ArrayList<OperationDetails> operations, OperationDetails operDetails)
	{
		byte adapterType = ((SASAdapter)parent.getDeviceObject()).getAdapterType();

		if(operDetails.getDescription() == Resource.getString("PHDRIVE_OPERATION_FORMAT_DESC"))
		{
			if (((SASAdapter)parent.getDeviceObject()).isWarhawk())
			{
				checkAndAddSystemAllowedOperation(operations, operDetails); 
			}
		} 

		else if(operDetails.getOpcode() == 3)
		{
			// Offered only if some array has a missing member this drive could replace, as decided
			// by isReplaceMisingDriveAllowed; the parameter is set to true before the allowed
			// check.
			if(isReplaceMisingDriveAllowed())
			{
				operDetails.setParameter(true);
				checkAndAddSystemAllowedOperation(operations, operDetails);
			}
		}
		else if(operDetails.getOpcode() == 20)
		{
			// global hotspare: offered as the assign hotspare operation
			if((phDevice.getState() == 0) &&
					(parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getglobalHotSpares() != 0))
			{			
				// Reached only for a drive in state 0 on an adapter reporting global hot spare
				// support. Every path that offers the entry first changes the opcode from 20 to
				// 10, so opcode 10 is what gets fired. With OEM_TYPE 2561 on adapter type 2, the
				// entry is offered only for the one PCI vendor, device and subsystem id
				// combination tested below; all other adapter types get it without that test.
				if (adapterType == 3) {
					operDetails.setOpcode(10);
					checkAndAddSystemAllowedOperation(operations, operDetails);
				} else if(adapterType == 2) {
					if(VivaldiStartupDialog.OEM_TYPE == 2561){
				
						// limited to one specific adapter model
						pci_MR_CTRL_INFO pciDetails = parent.getAdapterInfo().getpci_MR_CTRL_INFO();
						
						if ((pciDetails.getvendorId() == 0x1000) && (pciDetails.getdevId() == 0x58) && 
							(pciDetails.getsubVendorId() == 0x1028) && 
							((pciDetails.getsubDevId() == 0x21D || (pciDetails.getsubDevId() == 0x1F1E)))){
							operDetails.setOpcode(10);
							checkAndAddSystemAllowedOperation(operations, operDetails);
						}
					
					} else{
						operDetails.setOpcode(10);
						checkAndAddSystemAllowedOperation(operations, operDetails);
					}
				} else {
					operDetails.setOpcode(10);
					checkAndAddSystemAllowedOperation(operations, operDetails);
				}
			}
		}
		else if(operDetails.getOpcode() == 21)
		{
			// dedicated hotspare
			if((phDevice.getState() == 0)&&(parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getdedicatedHotSpares() != 0))
			{
				// Offered only for a drive in state 0 on an adapter supporting dedicated spares.
				// The opcode is rewritten to 11 with parameter true, and the entry is never
				// offered when OEM_TYPE is 2561.
				if(VivaldiStartupDialog.OEM_TYPE != 2561){
					operDetails.setParameter(true);
					operDetails.setOpcode(11);
					checkAndAddSystemAllowedOperation(operations, operDetails); 
				}
			}
		}
		else if(operDetails.getOpcode() == 14)
		{
			// Hidden while the drive is disabled for removal or in power state 1, when its state
			// is 64, and for FDE-capable drives. Opcode 15 below is the counterpart, shown only
			// while the drive is disabled for removal.
			if(((MR_PD_INFO)pdInfo).getdisabledForRemoval() != 1 && (((MR_PD_INFO)pdInfo).getPowerState() != 1)) {
				if((phDevice.getState() != 64 ) && (!isFDECapable()))
				{			
					checkAndAddSystemAllowedOperation(operations, operDetails); 
				}
			}
		}
		else if(operDetails.getOpcode() == 15)
		{
			if(((MR_PD_INFO)pdInfo).getdisabledForRemoval() == 1)
				checkAndAddSystemAllowedOperation(operations, operDetails);
		}
		else if(operDetails.getOpcode() == 33541 || operDetails.getOpcode() == 33540)
		{
			// Both opcodes carry bit 0x8000 (33541 is 0x8305, 33540 is 0x8304), so once past the
			// OEM and system-type gate the kernel decides, not allowedOp. The system type comes
			// from the server object two levels above the drive.
			byte systemType = ((SASServer)phDevice.parent().parent()).getInformation().getSystemType();
			if(VivaldiStartupDialog.OEM_TYPE == 2561 && systemType == 4) {
				checkAndAddSystemAllowedOperation(operations, operDetails);
			}
		}
		else if(operDetails.getOpcode() == 19)
		{
			// drive state change; the parameter holds the requested state
			byte requiredState = ((Integer)operDetails.getParam()).byteValue();
			// Only three transitions are offered. State 1 to requested 0 is always listed. State 0
			// to requested 1 needs make-system support in allowedOp. State 64 to requested 2 needs
			// JBOD enabled on the adapter and the parent's unconfigured-plus-online count below
			// the adapter's maximum configurable drives. Every other pairing is dropped, and none
			// of these entries goes through checkAndAddSystemAllowedOperation.
			if((phDevice.getState() == 1)&& (requiredState == 0))
			{
				operations.add(operDetails);
			}else if((phDevice.getState() == 0) && (requiredState == 1)) {
					if(allowedOp.isMakeSystemSupported()){
						operations.add(operDetails);
					}
				
			}else if((phDevice.getState() == 64) && (requiredState == 2)) { 
				
				if(parent.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableJBOD() == 1)
				{
				    if(parent.findunconfiguredAndOnlinePdCnt() < parent.getAdapterInfo().getmaxConfigurablePds())
					    operations.add(operDetails);
				}
			}
		}else if(operDetails.getOpcode() == 34275584){
			// Offered only when allowed, when the drive is in state 24 on an adapter of type 1,
			// and when getEligibleCopyBackDrives finds at least one target; a null or empty result
			// hides the entry.
			if(allowedOp.isOperationAllowed(34275584)) {
				Vector eligibleDrives = getEligibleCopyBackDrives();
				if(eligibleDrives != null && eligibleDrives.size() > 0 && phDevice.getState() == 24
						&& ((SASAdapter)phDevice.parent()).getAdapterType() == 1) {
					checkAndAddSystemAllowedOperation(operations, operDetails);
				}
			}
		}else if(operDetails.getOpcode() == 34341632) {
			// When reprovisioning is allowed, opcode 34341632 is offered unchanged. Otherwise, a
			// drive that is security-foreign and locked, on a security-capable adapter, gets the
			// entry rewritten to 34341120. isOperationAllowed shows the same secure erase dialog
			// for both opcodes.
			if(allowedOp.isReprovisionAllowed()) {
				operations.add(operDetails); 
			} else if(parent.isSecuritySupported() && (pdInfo.getSecurity_MR_PD_INFO().getForeign() &&
					pdInfo.getSecurity_MR_PD_INFO().getLocked())) {
				operDetails.setOpcode(34341120); 
				operations.add(operDetails); 
			}
		}
		else  {
			checkAndAddSystemAllowedOperation(operations, operDetails); 
		}	
	}

/**
 * Bit 0x8000 selects who decides. For example, 33541 & 0x8000 equals 0x8000, so the kernel is
 * asked, while 34275584 has that bit clear and is checked against allowedOp. Any exception is
 * swallowed, so a failing check simply leaves the entry out.
 */
public void checkAndAddSystemAllowedOperation(ArrayList<OperationDetails> operations, OperationDetails	operDetails){
		try	{
			// opcodes with this bit set are checked against the kernel
			if( (operDetails.getOpcode() & 0x8000) == 0x8000 ) {
				if (phDevice.isKernelOperationAllowed(operDetails.getOpcode())) {
					operations.add(operDetails);
				}
			}
			else  {
				if (allowedOp.isOperationAllowed( operDetails.getOpcode()))	{
					operations.add(operDetails);
				}
			}
		} catch (Exception e) {	}

}

	/**
	 * Returns false as soon as the user declines a confirmation and true otherwise, including for
	 * every opcode that has no dialog. Opcode 0 is confirmed only on isWarhawk adapters; elsewhere
	 * it matches no other branch and returns true. Opcode 2 asks twice, and either refusal cancels
	 * the operation.
	 */
	public boolean isOperationAllowed(int opCode) 
	{
		
		if (((SASAdapter)parent.getDeviceObject()).isWarhawk() && opCode == 0)// format
		{
			StringBuffer message = new StringBuffer(Resource.getString("MSG_FORMAT_TEXT3","<html>You have chosen to format Physical Disk"));
			message.append(" "+phDevice.getID()+".  ");
			message.append(Resource.getString("MSG_PD_FORMAT_WARNING", "All data<br> on the Physical disk will be lost"));
			message.append(".<br><br>"+Resource.getString("MSG_FORMAT_TEXT4","Are you sure you want to format Physical Disk")+" "+phDevice.getID()+"?</html>");

			String confirmTitle=Resource.getString("MSG_PD_FORMAT_CONFIRM_TITLE","Confirm Format Physical Disk");

			if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,confirmTitle,message.toString() ))
			{
				return false;
			}
		}
		else if (opCode == 2) {
			if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDOFFLINE_CONFIRM","Warning : This will make the Physical Drive Offline ! Are you sure ?"))) {
				return false;
			} else {
				if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_DATA_BAKUP","It is advisable to backup data before this operation . Are you ready ?"))) {
					return false;
				}
			}
		}
		
		else if (opCode == 1) {
			if(!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDONLINE_CONFIRM", "Warning : Forcing a failed physical disk to Online will result in changing the virtual disk state.\n" +
								"This disk will immediately start participating in the virtual disk operations and may lead to data corruption.\n\n" +
								"Are you sure you want to continue? "))) {
				return false;
			}
		}else if (opCode == 4) {
			if(!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDMISSING_CONFIRM", "Warning : This will mark the Physical Drive as Missing ! Are you sure ?"))) {
				return false;
			}
		} else if(opCode == 13){
		    
		    if(!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDREMOVEHSP_CONFIRM", "Warning : This will remove the hotspare drive ! Are you sure ?"))) {
				return false;
			}
		}
		else if (opCode == 5) {
			if(!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDREBUILD_CONFIRM", "Warning : This will rebuild the Physical Drive ! Are you sure ?"))) {
				return false;
			}
		} else if (opCode == 34341632 || opCode == 34341120) {			
			// The operation goes ahead only when the dialog reports option 0 after buildUI
			// returns; any other option cancels it.
			ConfirmSecureEraseDialog secureEraseDlg = new ConfirmSecureEraseDialog(this);
			secureEraseDlg.buildUI();
			if(secureEraseDlg.getSelectedOption() != 0) {
				//cancel the operation
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Fires the operation while the main screen shows busy, and the finally block restores the
	 * ready state on every path through the try, failures included. For opcode 19 moving a
	 * state-64 drive to state 2, a drive with a bootable partition per isOSDrive needs an extra
	 * confirmation. Declining returns before anything is fired.
	 */
	public void issueOperation(OperationDetails opDetails) { 
		if(opDetails.getOpcode() == 19) {
			//For OS Drive need to throw warning
			byte requiredState = ((Integer)opDetails.getParam()).byteValue();
			if (phDevice.getState() == 64 && requiredState ==2)
			{	
				if(isOSDrive(phDevice))
				{
					if(!CustomMsgBox.confirmWithCheck("This is an OS drive. Are you sure you want to continue?"))
							return ;					
				}
			}
		}
		try
		{
				VivaldiStartupDialog.mainScreen.busy();
				phDevice.fireOperation(opDetails);
		}						
		catch(VKOperationFailedException e)
		{
			
			// Failure handling depends on the opcode. For 11, the error code is shown in hex, so
			// code 255 appears as "0xff". For 34275584, the error is shown and the exception
			// stored as the operation parameter. For 67371008, the opcode is reset to 21 or 20
			// from the spare's dedicated flag before the error is shown. Any other opcode gets a
			// generic message with the hex code.
			switch(opDetails.getOpcode()){
				
				case 11:
						new CustomMsgBox(Resource.getString("MSG_DEDICATEDHSP_FAILED","Can not make dedicated hotspare : Error Code : ")+"0x"+Integer.toHexString(e.GetErrorCode()));
					break;

				case 34275584:
					{
						CustomMsgBox.errorMsg(e);
						opDetails.setParameter(e);
					}
			  	break;
					
				case 67371008:
						{
						
							if(((MR_SPARE)opDetails.getParam()).getspareType_MR_SPARE1().getisDedicated() == 1) {
						
								opDetails.setOpcode(21);
								
							}
							else if(((MR_SPARE)opDetails.getParam()).getspareType_MR_SPARE1().getisDedicated() == 0) {
						
								opDetails.setOpcode(20);
								
							}
							CustomMsgBox.errorMsg(e);
						
						}
					break;
	
				default:
					String title = Resource.getString("MSG_UNKNOWN_ERROR", "Operation Failed");
					String msg = title+" : ErrorCode = "+"0x"+Integer.toHexString(e.GetErrorCode());
					new CustomMsgBox(msg);
					
			}
			e.printStackTrace();
			
		} catch (Exception ex){
			ex.printStackTrace();
		}
		finally {
				VivaldiStartupDialog.mainScreen.ready();
		}
	}
	
	/**
	 * Active operations are tested in a fixed order (clear, patrol read, rebuild, copyback,
	 * erase), and the first active one fills the result. A clear counts only while the drive is in
	 * state 0. The paused checks run only when nothing is active, and with nothing active or
	 * paused the method returns null, so callers must test for null.
	 */
	public ProgressInfo getProgressInfo() {

		MR_PD_PROGRESS prog = ((MR_PD_INFO)pdInfo).getprogInfo();
		ProgressInfo progInfo = new ProgressInfo();

		if(prog.getactive_MR_PD_PROGRESS1().getclear() == 1 && phDevice.getState() == 0){
			progInfo.value  = prog.getclear().getprogress();
			progInfo.text = Resource.getString("OPERATION_CLEAR_TEXT", "Clear");
			progInfo.abortOpCode = -1;
			progInfo.opCode = -1;
			progInfo.elapsedSecs = prog.getclear().getelapsedSecs();
			progInfo.estimatedSecs = prog.getclear().getEstimatedSecs();
		} else if(prog.getactive_MR_PD_PROGRESS1().getpatrol() == 1){
			progInfo.value  = prog.getpatrol().getprogress();
			progInfo.text = Resource.getString("OPERATION_PATROLREAD_TEXT", "Patrol Read");
			progInfo.opCode = -1;
			progInfo.abortOpCode = -1;
			progInfo.elapsedSecs = prog.getpatrol().getelapsedSecs();
			progInfo.estimatedSecs = prog.getpatrol().getEstimatedSecs();
			// When the adapter supports suspending background operations, a paused flag switches
			// opCode and text to the suspended form while keeping the progress values already
			// filled in.
			if(parent.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getSupportSuspendResumeBGops() != 0){
				progInfo.state = prog.getpause_MR_PD_PROGRESS1().getpatrol();
				if(progInfo.state) {
					progInfo.opCode = 17237504;
					progInfo.text = Resource.getString("PATROL_PAUSED", "Patrol Read has been suspended");
				}
			}
		} 
		else if(prog.getactive_MR_PD_PROGRESS1().getrbld() == 1){
			progInfo.opCode = 5;
			progInfo.value  = prog.getrbld().getprogress();
			progInfo.text = Resource.getString("OPERATION_REBUILD_TEXT", "Rebuild");
			progInfo.abortOpCode = 6;
			progInfo.elapsedSecs = prog.getrbld().getelapsedSecs();
			progInfo.estimatedSecs = prog.getrbld().getEstimatedSecs();
			if(parent.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getSupportSuspendResumeBGops() != 0){
				progInfo.state = prog.getpause_MR_PD_PROGRESS1().getrbld();
				if(progInfo.state) {
					progInfo.opCode = 34472192;
					progInfo.text = Resource.getString("REBUILD_PAUSED", "Rebuild has been suspended");
				}
			}
		}else if(prog.getactive_MR_PD_PROGRESS1().getCopyBack() != 0){
			String copyBackState = getCopyBackState();
			progInfo.opCode = 34275584;
			progInfo.value  = prog.getrbld().getprogress();
			progInfo.text = copyBackState;
			progInfo.abortOpCode = 34275840;
			progInfo.elapsedSecs = prog.getrbld().getelapsedSecs();
			progInfo.estimatedSecs = prog.getrbld().getEstimatedSecs();
			if(parent.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getSupportSuspendResumeBGops() != 0){
				progInfo.state = prog.getpause_MR_PD_PROGRESS1().getCopyBack();
				if(progInfo.state) {
					progInfo.opCode = 34472448;
					progInfo.text = Resource.getString("REPLACE_DRIVE_OPERATION_PAUSED", "Replace Drive Operation has been suspended");
				}
			}
		}else if(prog.getactive_MR_PD_PROGRESS1().getErase() != 0) {
			progInfo.opCode = 34537728;
			progInfo.value  = prog.getErase().getprogress();
			progInfo.text = "Drive Erase";
			progInfo.abortOpCode = 34537984;
			progInfo.elapsedSecs = prog.getErase().getelapsedSecs();
			progInfo.estimatedSecs = prog.getErase().getEstimatedSecs();
		}
		else if(prog.getpause_MR_PD_PROGRESS1().getrbld()) {
			progInfo.opCode = 34472192;
			progInfo.text = Resource.getString("REBUILD_PAUSED", "Rebuild has been suspended");
			progInfo.abortOpCode = 6;
			progInfo.state = prog.getpause_MR_PD_PROGRESS1().getrbld();
		}else if(prog.getpause_MR_PD_PROGRESS1().getCopyBack()) {
			getCopyBackState();
			progInfo.opCode = 34472448;
			progInfo.text = Resource.getString("REPLACE_DRIVE_OPERATION_PAUSED", "Replace Drive Operation has been suspended");
			progInfo.abortOpCode = 6;
			progInfo.state = prog.getpause_MR_PD_PROGRESS1().getCopyBack();
		}
		else if(prog.getpause_MR_PD_PROGRESS1().getpatrol()) {
			progInfo.opCode = 17237504;
			progInfo.text = Resource.getString("PATROL_PAUSED", "Patrol Read has been suspended");
			progInfo.abortOpCode = 6;
			progInfo.state = prog.getpause_MR_PD_PROGRESS1().getpatrol();
		} 
		else 
		{
			progInfo=null;
		}
		return progInfo;
	}

	/**
	 * Returns rows in display order. Rows that have only a name, such as the General header, act
	 * as section titles. Many rows depend on adapter type, OEM_TYPE, security support or drive
	 * flags, so the row count varies from drive to drive.
	 */
	public ArrayList getPropertyList() {
		ArrayList list = new ArrayList();
		PropertyInfo pinfo;
		
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROP_GENERAL" , "<html><b>General:</b></html>");
		list.add(pinfo);
		
		if (parent.getDeviceObject() instanceof SASAdapter) {
			if(((SASAdapter)parent.getDeviceObject()).isWarhawk())
				{
					pinfo = new PropertyInfo();
					pinfo.name = Resource.getString("PROPERTY_SSD_LIFE_LEFT_TEXT", "SSD Life Left");
					// The value combines the percentage with the status from getSSDLifeLeftStatus,
					// for example "42 % - Optimal".
					pinfo.value = phDevice.getSSDInformation().getSSDLifeLeft()+" %"+" - "+(getSSDLifeLeftStatus());
					pinfo.description = Resource.getString("PROPERTY_SSD_LIFE_LEFT_TEXT", "SSD Life Left");
					list.add(pinfo);
		
					pinfo = new PropertyInfo();
					pinfo.name = Resource.getString("PROPERTY_SSD_LOCATION_TEXT", "Current Location of SSD");
					byte location = phDevice.getSSDInformation().getLocation();
		// Location 0 and 1 get the cage number appended after the label; any other byte leaves
		// this row's value null.
		if(location == 0x00)		//Lower Cage
		{			
			pinfo.value = (Resource.getString("PROPERTY_SSD_LOCATION_LOWER_TEXT", "Lower")).concat(" - "+ phDevice.getSSDInformation().getCage());
		}
		if(location == 0x01)		//Upper Cage
		{
			 pinfo.value = (Resource.getString("PROPERTY_SSD_LOCATION_UPPER_TEXT", "Upper")).concat(" - "+ phDevice.getSSDInformation().getCage());
		}
		
		pinfo.description = Resource.getString("PROPERTY_SSD_LOCATION_TEXT", "Current Location of SSD");
		list.add(pinfo);
				}
		}
		
		
		// Usable capacity shows the coerced size and raw capacity the raw size, both formatted by
		// KernelConstants.getConvertedSize.
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_USABLE_CAPACITY_TEXT", "Usable Capacity");
		long coercedSize = ((MR_PD_INFO)pdInfo).getcoercedSize();
		pinfo.value = KernelConstants.getConvertedSize(coercedSize);
		pinfo.description = Resource.getString("PROPERTY_USABLE_CAPACITY_TEXT", "Usable Capacity");
		list.add(pinfo);
		
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_RAW_CAPACITY_TEXT", "Raw Capacity");
		long rawSize = ((MR_PD_INFO)pdInfo).getrawSize();
		pinfo.value = KernelConstants.getConvertedSize(rawSize);
		pinfo.description = Resource.getString("PROPERTY_RAW_CAPACITY_TEXT", "Raw Capacity");
		list.add(pinfo);
		
		// The Importable row appears only for foreign drives on adapter type 3, and its value may
		// be null when getImportableValue fails.
		if(phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1)
		{
			if(((SASAdapter)parent.getDeviceObject()).getAdapterType() == 3){
				pinfo = new PropertyInfo();
				pinfo.name = Resource.getString("PROPERTY_IMPORTABLE_TEXT");
				pinfo.value = getImportableValue();
				pinfo.description = Resource.getString("PROPERTY_IMPORTABLE_TEXT");
				list.add(pinfo);
			}
		}

		// On adapter type 3, the Certified row appears whenever the not-certified field is
		// nonzero. On other adapters it needs notCertified exactly 1 and notSupported 0.
		if((((SASAdapter)parent.getDeviceObject()).getAdapterType() == 3)&&(((MR_PD_INFO)pdInfo).getNotCertified() != 0)){
			pinfo = new PropertyInfo();
			pinfo.name = Resource.getString("PROPERTY_CERTIFIED_TEXT");					
			pinfo.value = Resource.getString("PROPERTY_NO_TEXT");
			pinfo.description = Resource.getString("PROPERTY_CERTIFIED_TEXT");
			list.add(pinfo);
		}
		else {
			if((((MR_PD_INFO)pdInfo).getnotSupported() == 0) && (((MR_PD_INFO)pdInfo).getNotCertified() == 1)){
				pinfo = new PropertyInfo();
				pinfo.name = Resource.getString("PROPERTY_CERTIFIED_TEXT", "Certified");
				pinfo.value = Resource.getString("PROPERTY_NO_TEXT", "No");
				pinfo.description = Resource.getString("PROPERTY_CERTIFIED_TEXT", "Certified");
				list.add(pinfo);
			}
		}
		
		
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_PRODUCTID_TEXT", "Product ID");
		pinfo.value = phDevice.getProductInfo();
		pinfo.description = Resource.getString("PROPERTY_PRODUCTID_TEXT", "Product ID");
		list.add(pinfo);
		
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_VENDORINFO_TEXT", "Vendor ID");
		pinfo.value = phDevice.getVendorInfo();
		pinfo.description = Resource.getString("PROPERTY_VENDORINFO_TEXT", "Vendor ID");
		list.add(pinfo);
		
		pinfo = new PropertyInfo();
                pinfo.name = Resource.getString("PROPERTY_SERIAL_NUMBER_TEXT", "Serial Number");
                System.out.println("phDevice.getDriveType()== SASPhysicalDrive.PD_TYPE_SATA" + phDevice.getDriveType() + 3);
                // SATA drives (type 3) take their serial number from a standard INQUIRY. If the
                // passthrough fails, getstdInquiryData returns null and the drive's own serial
                // number is shown instead.
                if(!(phDevice.getDriveType() == 3 )){
               		pinfo.value = phDevice.getPDSerialNumber();
		        pinfo.description = Resource.getString("PROPERTY_SERIAL_NUMBER_TEXT", "Serial Number");
			list.add(pinfo);
                }
		else{
				System.out.println("SATA PD");
				byte	SATA = (byte)0xff;
				byte[] SATASerialNumber = getstdInquiryData(SATA);
			
				if(SATASerialNumber != null){
					String serialNumberData = new String(SATASerialNumber);
					// serial number field of the inquiry data
					String serialNumber = (new String(SATASerialNumber,36,20)).trim();
					pinfo.value = ""+serialNumber;
					pinfo.description = Resource.getString("PROPERTY_SERIAL_NUMBER_TEXT", "Serial Number");
					list.add(pinfo);
				}else{
					System.out.println("Inside SATA else SATASerialNumber");
					pinfo.value = phDevice.getSerialNumber();
					pinfo.description = Resource.getString("PROPERTY_SERIAL_NUMBER_TEXT", "Serial Number");
					list.add(pinfo);
		    		}
		}
		
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_DEVICEID_TEXT", "Device ID");
		pinfo.value = phDevice.getDeviceId() + "";
		pinfo.description = Resource.getString("PROPERTY_DEVICEID_TEXT", "Device ID");
		list.add(pinfo);
		
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_STATUS_TEXT", "Status");
		// getState returns null for state codes it does not list, so this value can be null.
		pinfo.value = getState();
		pinfo.description = Resource.getString("PROPERTY_STATUS_TEXT", "Status");
		list.add(pinfo);
	
		if(((MR_PD_INFO)pdInfo).getmediatype()==0x01){
		     pinfo = new PropertyInfo();
		     pinfo.name = Resource.getString("PROPERTY_DRIVE_TYPE_TEXT", "Drive Type");
		     pinfo.value =Resource.getString("PROPERTY_SOLID_STATE_DRIVE_TEXT", "Solid State Drive")+" ("+getPDDriveType()+")";
		     pinfo.description = Resource.getString("PROPERTY_DRIVE_TYPE_TEXT", "Drive Type");
		     list.add(pinfo);
		}
		
		if(  (VivaldiStartupDialog.OEM_TYPE == 2561) || (((SASAdapter)parent.getDeviceObject()).getAdapterType() == 1) ) {	// Its between the Drive Type and Negotiated Link Speed
			pinfo = new PropertyInfo();
			pinfo.name = Resource.getString("PROPERTY_DEVICESPEED_TEXT", "Drive Speed");
			// Drive Speed uses the same code table as the negotiated link speed, so a code outside
			// 0 to 4 shows an empty value.
			pinfo.value = getDeviceLinkSpeed((int)((MR_PD_INFO)pdInfo).getdeviceSpeed());
			pinfo.description = Resource.getString("PROPERTY_DEVICESPEED_TEXT", "Drive Speed");
			list.add(pinfo);
 		}
		
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_LINKSPEED_TEXT", "Negotiated Link Speed");
		pinfo.value = getDeviceLinkSpeed((int)((MR_PD_INFO)pdInfo).getlinkSpeed());
		pinfo.description = Resource.getString("PROPERTY_LINKSPEED_TEXT", "Negotiated Link Speed");
		list.add(pinfo);
	
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROP_SCSIDEVTYPE_TEXT", "SCSI Device Type");
		char scsiType = ((MR_PD_INFO)pdInfo).getscsiDevType();
		// Device types other than 5, 0 and 1 leave this row's value null.
		if (scsiType == 5)
			pinfo.value = Resource.getString("DEV_CDROM_TEXT", "CDROM");
		else if (scsiType == 0)
			pinfo.value = Resource.getString("DEV_DIRECT_TEXT", "Disk");
		else if (scsiType == 1)
			pinfo.value = Resource.getString("DEV_TAPE_TEXT", "TAPE");
		pinfo.description = Resource.getString("PROP_SCSIDEVTYPE_TEXT", "SCSI Device Type");
		list.add(pinfo); 
				
		int count = ((MR_PD_INFO)pdInfo).getpathInfo_MR_PD_INFO1().getcount();
		
		// One row per reported path, labelled "SAS Address 0", "SAS Address 1" and so on. An index
		// beyond the address array shows an empty value, and the hex is upper-cased, so 255 shows
		// as "0xFF".
		for(int i = 0; i < count; i++) {
			pinfo = new PropertyInfo();
			pinfo.name = Resource.getString("PROP_PDSASADDR_TEXT", "SAS Address")+" "+i;
			if(i < ((MR_PD_INFO)pdInfo).getpathInfo_MR_PD_INFO1().getsasAddr().length)
					pinfo.value = "0x"+Long.toHexString((((MR_PD_INFO)pdInfo).getpathInfo_MR_PD_INFO1().getsasAddr())[i]).toUpperCase();
			else
				pinfo.value = "";
			
			pinfo.description = pinfo.name;
			list.add(pinfo);					
		}

		adapterInfo	= parent.getAdapterInfo();
		if( adapterInfo.getpdOperations_MR_CTRL_INFO().isSupportTemperature() ) {
			
			byte degree = (byte)-1;
			degree = ((MR_PD_INFO)pdInfo).gettemperature();/*This function returns temperature of pd in celcius always*/
			
			
			// The cached Celsius value is used when it is not -1 and converted with C*1.8+32, so
			// 40 becomes 104.0 F. When it is -1 and the power state is 0, getTemperature queries
			// the drive instead; a result of -1 from that query adds no row.
			if(degree != -1) {
				float f_degree = (float)(degree*1.8)+32.0F;
				pinfo = new PropertyInfo();
				pinfo.name = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
				pinfo.description = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
				pinfo.value = degree + " C"+"("+f_degree+" F"+")";
				list.add(pinfo);
			}
			else if(((MR_PD_INFO)pdInfo).getPowerState() == 0)
			{
				int ret = getTemperature();
				
				if(ret != -1)
				{
					float fdegree = (float)(ret*1.8)+32.0F;
					pinfo = new PropertyInfo();
					pinfo.name = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
					pinfo.description = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
					pinfo.value = ret + " C"+"("+fdegree+" F"+")";
					list.add(pinfo);
				}
			}
			
			
			
		}
		else if(((MR_PD_INFO)pdInfo).getPowerState() == 0)
		{
			int ret = getTemperature();
			
			if(ret != -1)
			{
				float fdegree = (float)(ret*1.8)+32.0F;
				pinfo = new PropertyInfo();
				pinfo.name = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
				pinfo.description = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
				pinfo.value = ret + " C"+"("+fdegree+" F"+")";
				list.add(pinfo);
			}
		}
		
		
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_POWER_STATUS", "Power Status");
		pinfo.description = Resource.getString("PROPERTY_POWER_STATUS", "Power Status");
		// Power state 0 and any unlisted value read On, -1 reads Transitioning, and 1 or a drive
		// disabled for removal reads Powersave. Transitioning wins even when the drive is also
		// disabled for removal.
		if (((MR_PD_INFO)pdInfo).getPowerState() == 0)
			pinfo.value = Resource.getString("PROPERTY_POWERSAVE_ON", "On");
		else if (((MR_PD_INFO)pdInfo).getPowerState() == -1)
			pinfo.value = Resource.getString("PROPERTY_TRANSITIONING", "Transitioning");
		else if (((MR_PD_INFO)pdInfo).getPowerState() == 1 || ((MR_PD_INFO)pdInfo).getdisabledForRemoval() == 1)
			pinfo.value = Resource.getString("PROPERTY_POWER_SAVE", "Powersave");
		else
			pinfo.value = Resource.getString("PROPERTY_POWERSAVE_ON", "On");
		list.add(pinfo);
		
		boolean emergencyAssigned = false;
		if(phDevice.getState() == 2) {
			String hotspareType = getHotspareType(phDevice);
			if(hotspareType.equals(Resource.getString("PD_STATE_HOTSPARE_GLOBAL"))) {
				emergencyAssigned = true;
			}
		}
		// The emergency and commissioned spare rows appear only when the adapter supports
		// emergency spares and the drive's inVD flag is 1.
		if(parent.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getSupportEmergencySpares() != 0)
		{
			if(((phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getinVD()) == 1) ) {
				pinfo  = new PropertyInfo();
				pinfo.name = Resource.getString("PROPERTY_EMERGENCY_SPARE", "Emergency Spare");
				pinfo.description = Resource.getString("PROPERTY_EMERGENCY_HOTSPARE","Emergency Hotspare");
				
				if(((MR_PD_INFO)pdInfo).getproperties_MR_PD_INFO().isEmergencySpare()) {
					pinfo.value=Resource.getString("PROPERTY_EMERGENCY_YES","Yes");
				} else {
					pinfo.value=Resource.getString("PROPERTY_EMERGENCY_NO", "No");
				}
				
				list.add(pinfo);
						
				pinfo  = new PropertyInfo();
				pinfo.name = Resource.getString("PROPERTY_COMMISSIONED_HOTSPARE", "Commissioned Hotspare");
				pinfo.description = Resource.getString("PROPERTY_COMMISSIONED_HOTSPARE","Commissioned Hotspare");
				
				if(((MR_PD_INFO)pdInfo).getproperties_MR_PD_INFO().isCommissionedSpare()) {
					pinfo.value=Resource.getString("PROPERTY_COMMISSIONED_YES","Yes");
				} else {
					pinfo.value=Resource.getString("PROPERTY_COMMISSIONED_No", "No");
				}
				
				list.add(pinfo);
									
			}
		}
		
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_REVLEVEL_TEXT", "Revision Level");
		pinfo.value = phDevice.getProductRevisionLevel();
		pinfo.description = Resource.getString("PROPERTY_REVLEVEL_TEXT", "Revision Level");
		list.add(pinfo);
	
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_MEDIACOUNT_TEXT", "Media Error Count");
		pinfo.value = ((MR_PD_INFO)pdInfo).getmediaErrCount() + "";
		pinfo.description = Resource.getString("PROPERTY_MEDIACOUNT_TEXT", "Media Error Count");
		list.add(pinfo);
	
		// The Pred Fail Count row is left out on adapter type 3.
		if(((SASAdapter)parent.getDeviceObject()).getAdapterType() != 3)
		{
			pinfo = new PropertyInfo();
			pinfo.name = Resource.getString("PROPERTY_PREDFAILCOUNT_TEXT", "Pred Fail Count");
			pinfo.value = ((MR_PD_INFO)pdInfo).getpredFailCount() + "";
			pinfo.description = Resource.getString("PROPERTY_PREDFAILCOUNT_TEXT", "Pred Fail Count");
			list.add(pinfo);
		}

		// The enclosure section is keyed on enclosureID, not on whether a helper was found. A
		// drive with no enclosure helper still gets the header and id, and on adapter type 1 its
		// model row has no value.
		if(enclosureID != -1)
		{
			pinfo = new PropertyInfo();
			pinfo.name = Resource.getString("PROP_ECLPROP" , "<html><b>Enclosure Properties:</b></html>");
			list.add(pinfo);
			
			pinfo = new PropertyInfo();
			pinfo.name = Resource.getString("PROPERTY_ENCLOSUREID_TEXT", "Enclosure ID");
			pinfo.description = Resource.getString("PROPERTY_ENCLOSUREID_TEXT", "Enclosure ID");
			pinfo.value = (enclosureID + "");
			list.add(pinfo);
 		  if (((SASAdapter)parent.getDeviceObject()).getAdapterType() == 1) {
 				pinfo = new PropertyInfo();	
				pinfo.name = Resource.getString("PROPERTY_ENCLOSUREMODEL_TEXT", "Enclosure Model");
				pinfo.description = Resource.getString("PROPERTY_ENCLOSUREMODEL_TEXT", "Enclosure Model");
				if(this.enclosureHelper != null) {
					if(enclosureHelper.isBackplane()) {
						pinfo.value = Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane");
					}
					else {
						pinfo.value = ((SASEnclosure)this.enclosureHelper.getDeviceObject()).getProductInfo();
					}
				}
				list.add(pinfo);
             }
			
 		 if (((SASAdapter)parent.getDeviceObject()).getAdapterType() == 1) {
			
			pinfo = new PropertyInfo();
			pinfo.name = Resource.getString("PROPERTY_ENCLLOCATION_TEXT", "Enclosure Location");
			pinfo.value = this.getenclLocation();
			pinfo.description = Resource.getString("PROPERTY_ENCLLOCATION_TEXT", "Enclosure Location");
			list.add(pinfo);
 		 }
			
 		 // The Enclosure Position row appears only for daisy-chained enclosures on adapter type 1.
 		 if ((((SASAdapter)parent.getDeviceObject()).getAdapterType() == 1) &&(enclosureHelper != null) && enclosureHelper.isDaisyChain()) {
			
				pinfo = new PropertyInfo();
				pinfo.name = Resource.getString("PROPERTY_ENCLPOSITION_TEXT", "Enclosure Position");
				pinfo.value = "" + this.getPosition();
				pinfo.description = Resource.getString("PROPERTY_ENCLPOSITION_TEXT", "Enclosure Position");
				list.add(pinfo);
 		 }
			
			
  		if (((SASAdapter)parent.getDeviceObject()).getAdapterType() == 1) {
			
			pinfo = new PropertyInfo();
			pinfo.name = Resource.getString("PROPERTY_CONNECTOR_TEXT", "Connector");
			pinfo.value = this.getConnectorname();
			pinfo.description = Resource.getString("PROPERTY_CONNECTOR_TEXT", "Connector");
			list.add(pinfo);
 		 }
		
		}
	

	
		if(parent.getDeviceObject() instanceof  SASAdapter){
			SASAdapter adapter = (SASAdapter) parent.getDeviceObject();
			// isWarhawk adapters get three more rows. They are the SSD temperature, the flash type
			// mapped from the listed codes (any other code leaves the value null), and the
			// adapter-wide life curve status, where 100 reads No Throttling, 90 Throttling and
			// anything else Unknown.
			if(adapter.isWarhawk()) 
			{
				pinfo = new PropertyInfo();
				pinfo.name = Resource.getString("PROPERTY_SSD_TEMPERATURE_TEXT", "Temperature (in Celsius)");
				pinfo.value = Short.toString(phDevice.getSSDInformation().getTemperature());
				pinfo.description = Resource.getString("PROPERTY_SSD_TEMPERATURE_TEXT",
				"Temperature (in Celsius)");
				list.add(pinfo);
							
				pinfo = new PropertyInfo();
				pinfo.name = Resource.getString("PROPERTY_SSD_FLASH_TYPE_TEXT", "SSD Flash Type");
				switch(phDevice.getSSDInformation().getFlashType())
				{
					case 0x00:
						pinfo.value = Resource.getString("PROPERTY_SL_WH_FLASHTYPE_SLC_TEXT","SLC");
					break;
					case 0x01:
						pinfo.value = Resource.getString("PROPERTY_SL_WH_FLASHTYPE_MLC_TEXT","MLC");
					break;
					case 0x02:
						pinfo.value = Resource.getString("PROPERTY_SL_WH_FLASHTYPE_EMLC_TEXT","EMLC");
					break;
					case 0xFF:
						pinfo.value = Resource.getString("PROPERTY_SL_WH_FLASHTYPE_UNKNOWN_TEXT","Unknown");
					break;
				}					
				pinfo.description = Resource.getString("PROPERTY_SSD_FLASH_TYPE_TEXT", "SSD Flash Type");
				list.add(pinfo);
				
					pinfo = new PropertyInfo();
					pinfo.name = Resource.getString("PROPERTY_LIFE_CURVE_STATUS_TEXT", "Life Curve Status");
					int lifecurvestatus = adapter.getWhDDInfo().getLifeCurveStatus();
					if((int)lifecurvestatus == 100){						
							pinfo.value=Resource.getString("NO_THROTTLING_TEXT", "No Throttling");
					}else if((int)lifecurvestatus == 90){												
							pinfo.value=Resource.getString("THROTTLING_TEXT", "Throttling");
					}else{
						pinfo.value=Resource.getString("PROPERTY_DD_UNKNOWN_TEXT", "Unknown");
					}
					pinfo.description = Resource.getString("PROPERTY_LIFE_CURVE_STATUS_TEXT", "Life Curve Status");
					list.add(pinfo);
				}
			}
		
				
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_SLOT_NUMBER" , "Slot Number");
		pinfo.value = "" + (int)((MR_PD_INFO)pdInfo).getslotNumber();
		pinfo.description = pinfo.name;
		list.add(pinfo);

		/* security related information */
		pinfo  = new PropertyInfo();
		pinfo.name = Resource.getString("PROP_DSPROP" , "<html><b>Drive Security Properties:</b></html>");
		list.add(pinfo);
		
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("PROPERTY_FDE_CAPABLE_TEXT", "Full Disk Encryption capable");
		pinfo.description = pinfo.name;
		if(isFDECapable()) {
			pinfo.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
		}
		else {
			pinfo.value = Resource.getString("PROPERTY_NO_TEXT", "No");
		}
		list.add(pinfo);

		if(parent.isSecuritySupported()) {
			pinfo = new PropertyInfo();
			pinfo.name = Resource.getString("PROPERTY_SECURED_TEXT", "Secured");
			pinfo.description = pinfo.name;
			pinfo.value = ""; 
			// With OEM_TYPE 2561 on an FDE-only adapter, a drive that is not FDE capable shows the
			// N/A text. In every other case, the Secured row reflects isEncrypted.
			if(VivaldiStartupDialog.OEM_TYPE == 2561 && parent.isOnlyFDESupported()) {
				if(!((SASPhysicalDrive)this.getDeviceObject()).getInformation().getSecurity_MR_PD_INFO().getFDECapable()) { //N/A
					pinfo.value = Resource.getString("PROPERTY_N/A_TEXT");
				} else if(this.isEncrypted()) {
					pinfo.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
				} else {
					pinfo.value = Resource.getString("PROPERTY_NO_TEXT", "No");
				}
			} 
			else {
				if(this.isEncrypted()) {
					pinfo.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
				}
				else {
					pinfo.value = Resource.getString("PROPERTY_NO_TEXT", "No");
				}
			}
			list.add(pinfo);
		}
		
		// The security method row appears only for encrypted, non-foreign drives on adapters that
		// support security beyond FDE only.
		if(parent.isSecuritySupported() && !parent.isOnlyFDESupported() && isEncrypted()) {
			if(phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() != 1) {
				pinfo = new PropertyInfo();
				pinfo.name = Resource.getString("PROPERTY_DRV_SECURITY_METHOD_TEXT", "Drive security method");
				pinfo.description = pinfo.name;
				pinfo.value = getEncryptionMethodDesc();
				list.add(pinfo);
			}	
		}
		
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("", "<html><b>Data Protection Properties:</b></html>");
		list.add(pinfo);
		
		pinfo = new PropertyInfo();
		pinfo.name = Resource.getString("", "Data Protection");
		pinfo.value = isPDPICapable() ? Resource.getString("", "Capable") : Resource.getString("", "Incapable"); 
		pinfo.description = Resource.getString("", "Data Protection");
		list.add(pinfo);
		
		if(isPDPICapable()) {
			pinfo = new PropertyInfo();
			pinfo.name = Resource.getString("", "Data Protection Type");
			pinfo.value = dataProtectionType();
			pinfo.description = Resource.getString("", "Data Protection Type");
			list.add(pinfo);
		}
		
		// With shields enabled, the shield counter is always listed. The diagnostics date is
		// listed only when its day is not 0, formatted as day, month and year joined by dashes.
		if(parent.isShieldEnable()) {
			pinfo = new PropertyInfo();
			pinfo.name = Resource.getString("PROPERTY_SHIELD_COUNTER", "Shield Counter");
			pinfo.value = ((MR_PD_INFO)pdInfo).getShieldCounter() + "";
			pinfo.description = Resource.getString("PROPERTY_SHIELD_COUNTER", "Shield Counter"); 
			list.add(pinfo);
		
			pinfo = new PropertyInfo();
			pinfo.name = Resource.getString("PROPERTY_DIAG_COMP_TIME", "Diagnostics Complete Date");
			MR_TIME_STAMP time = ((MR_PD_INFO)pdInfo).getShieldDiagCompletionTime();
			if (time.getday() != 0){
				pinfo.value = time.getday() + "-" + time.getmonth() + "-" + time.getyear();
				pinfo.description = Resource.getString("PROPERTY_DIAG_COMP_TIME", "Diagnostics Complete Date");
				list.add(pinfo);					
			}
		}
		return list;
	}
	/**
	 * Sends a six-byte SCSI INQUIRY to this drive through the adapter's passthrough and returns
	 * the reply bytes. If the passthrough raises VKOperationFailedException the result is null;
	 * other exceptions propagate to the caller.
	 */
	public byte[] getstdInquiryData(byte pagecode){
		SL_SCSI_PASSTHRU_T scsipt;
	
		byte[] cdb = new byte[6];
		
		System.out.println("Inside getstdInquiryData : ");										
		cdb[0] = (byte)0x12;	// INQUIRY
		cdb[1] = 0;
		cdb[2] = 0;
		cdb[3] = 0;
		// In a standard INQUIRY, byte 4 of the CDB is the allocation length, so the argument caps
		// how many reply bytes may come back; 0xff allows 255.
		cdb[4] = pagecode;
		cdb[5] = 0;
		
		 int mr_sense_length = 255;
		 // The sense buffer has the same 255 bytes that mr_sense_length declares, so the length
		 // passed matches the buffer supplied.
		 byte sense[] = new byte[255];		
		
		scsipt = new SL_SCSI_PASSTHRU_T(phDevice.getDeviceId(),
						(byte)1,
						(byte)0,
						(byte)2,
						(short)(10),cdb,
						mr_sense_length,sense);

		System.out.println("After SCSI Passthrough!!!"+scsipt.getdata().toString());
		try{
			scsipt = ((SASAdapter)phDevice.parent()).scsiPassthruOperation(scsipt);
		}catch(VKOperationFailedException le) {
			// Null signals a passthrough failure, and callers fall back to another source.
			return null;
		}
		return  scsipt.getdata();		
	}

	public String getInquiryData(byte pagecode) {
		

		// The reply bytes are decoded with the platform default charset; null means the
		// passthrough failed.
		byte[] rightBytes = getstdInquiryData(pagecode);		
		if(rightBytes == null)
			return null;
		return (new String(rightBytes));
	}
	
	/**
	 * Answers Yes for non-foreign drives and for foreign drives whose import is not blocked; only
	 * a blocked foreign import answers No. An exception yields null, which getPropertyList uses as
	 * the row value unchanged.
	 */
	public String getImportableValue() {
		try {
			if(phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1) {
				SASPhysicalDriveOperationsAllowed pdAllowedOps = phDevice.getAllAllowedOperations();
				if(pdAllowedOps.isforeignImportNotAllowed()) 
					return Resource.getString("PROPERTY_NO_TEXT");
			}
		}
		catch(Exception ex) {
			return null;
		}
		return Resource.getString("PROPERTY_YES_TEXT");
	}

	public void update(Observable o, Object arg) {
		
		
		// The argument must be a NotifyObject carrying an MR_EVT_DETAIL; otherwise the casts throw
		// before any refresh happens.
		NotifyObject notifyObj = (NotifyObject) arg;
		
		// event code relative to the notification base
		int eventCode = notifyObj.getNotifyCode() -0x102000;
		
		// The refresh runs before the switch, so the parent and the repainted trees already see
		// the new drive data.
		pdInfo = phDevice.getInformation();
	
		MR_EVT_DETAIL eventDetails  	    = (MR_EVT_DETAIL)notifyObj.getNotifyObject();

		// eventCode is the notify code minus 0x102000, so a notify code of 0x10205B gives 91 and
		// takes the first branch. Listed codes forward to the parent and repaint both trees, and
		// 303 only forwards. Every code, listed or not, then reaches this helper's own observers.
		switch(eventCode){
			case 91:
			case 104:
			case 112:
			case 114:
			case 115:
			case 276:
			case 277:
			case 278:
			case 279:
			case 280:
			case 281:
			case 282:
			case 288:
			case 289:
			case 293:
			case 294:
			case 295:
			case 318:
			case 320:
			case 331:
			case 405:
			case 406:
			case 412:
			case 413:
			case 417:
			case 418:
				parent.notifyMethod(arg);
				VivaldiStartupDialog.mainScreen.getPhysicalTree().repaint();
				VivaldiStartupDialog.mainScreen.getLogicalTree().repaint();
				break;
			case 303:
				parent.notifyMethod(arg);
				break;
			default:
				break;
		}
		
		
		// setChanged must come before notifyObservers, or Observable delivers nothing to the
		// observers.
		setChanged();
		notifyObservers(arg);
	
	}	
	
	public GUIHelperInterface getParent() {
		return this.parent;
	}

	/**
	 * Returns the drive's graphical layout vector, or null when fetching it throws.
	 */
	public Vector getUsageDetails() {
		Vector usgVector = null;
		try
		{
			usgVector = phDevice.getGraphicalLayoutInformation();
			return usgVector;
		}
		catch(VKOperationFailedException e)
		{
		}
		catch(Exception e)
		{
		}
		return null;
	}
	
	/**
	 * This method returns the Enclosure id to which this phyisical drive is associated
	 * 
	 */
	public int getEnclosureID(){
		return enclosureID;
	}
	
	/**
	 * The failed image covers states 1, 16 and 17 and the four shielded codes; every other state
	 * returns null.
	 */
	public ImageIcon getStatusIcon() {
		switch(phDevice.getState()){
			case 1:
			case 16:
			case 17:	
			case 128:							
			case 130:										
			case 144:										
			case 192:						
				return getImageIcon(Resource.getString("FAILED_IMAGE", "failed.png"));
				
				
			default:
				return null;
		}
	}
	
	public int getStatus() { 
		return phDevice.getState();
	}

	/**
	 * The argument is ignored; getStatus always reads the state live from the drive.
	 */
	public void setStatus(int state) {
	}
	
	/**
	 * In state 24 the method looks for the state-32 drive partnered with this one and reads
	 * "Replacing with <that drive>", falling back to Online. In state 32 it looks for the state-24
	 * source and reads "Replacing <source>", falling back to the bare prefix. Other states return
	 * null, which getState and getProgressInfo pass on.
	 */
	private String getCopyBackState() {
		
		String state = null;
		short currentState = phDevice.getState();
		
		if(currentState == 24) {
			PhysicalDriveHelper destPD = getCopyBackDestinationPDHelper();
			if(destPD != null) {
				String replacingPD = Resource.getString("OPERATION_COPYBACK_REPLACED_TEXT", "Replacing with ");
				state = replacingPD + destPD.getCopyBackPDText();
			}
			else {
				state = Resource.getString("PD_STATE_ONLINE", "Online");
			}
		}
		else if( currentState == 32) {
			PhysicalDriveHelper sourcePD = getCopyBackSourceHelper();
			if(sourcePD != null) {
				String replacingPD = Resource.getString("REPLACING_PHYSICAL_DRIVE_INPROGRESS","Replacing ");
				state = replacingPD + sourcePD.getCopyBackPDText();
			}
			else {
				state = Resource.getString("REPLACING_PHYSICAL_DRIVE_INPROGRESS","Replacing ");
			}
			
		}
		return state;
	}
	
	/**
	 * Returns null unless this drive is in state 24, belongs to an array and has at least one
	 * logical drive. Otherwise it returns a Vector, possibly empty, of helpers for drives that may
	 * receive the copy.
	 */
	public Vector getEligibleCopyBackDrives() {
		SASArray array = null;
		Vector copyBackDrives = null;
		SASPhysicalDrive sasPD = null;
		array = phDevice.getSASArray();
		ArrayList listOfLogicalDrives = phDevice.getLogicalDriveList();
		if(phDevice.getState() != 24 ||
				array == null || (listOfLogicalDrives == null) 
				|| (listOfLogicalDrives.size() == 0))
			return null;

		ArrayHelper [] arrays = null;
		ArrayHelper arrayHelper = null;
		
		PhysicalDriveHelper[] physicalDriveHelpers = null;
		
		arrays = (ArrayHelper[])this.parent.getArrays();
		// The array helper is matched by equals on its device object and stays null when no helper
		// wraps this drive's array.
		for(short i = 0; i < arrays.length; i++) {
			if(arrays[i].getDeviceObject().equals(array)) {
				arrayHelper =  arrays[i];
				break;
			}
		}
		
		// Mix rules are checked only against the members of the first logical drive. The two
		// passes first count the non-null member slots, then copy them, so phyPDList has no null
		// entries.
		ArrayList partOfPDList = (ArrayList) (
				((SASLogicalDrive)listOfLogicalDrives.get(0)).getConstituentPDList());
		int partOfPDCount = 0;
		for(short i = 0; i < partOfPDList.size(); i++) {
			
			if(partOfPDList.get(i) != null)
				partOfPDCount++;
		}
		
		SASPhysicalDrive[] phyPDList = new SASPhysicalDrive[partOfPDCount];
		int pdCount = 0;
		for(short i = 0; i < partOfPDList.size(); i++) {
			if(partOfPDList.get(i) != null) {
				phyPDList[pdCount] =(SASPhysicalDrive) partOfPDList.get(i);
				pdCount++;
			}
		}
		
		
			physicalDriveHelpers = (PhysicalDriveHelper[])this.parent.getPhysicalDrives();
			int allowMixSSDHDDInLD = 0;
			int allowMixInLD = 0;
			int allowSSDMixInLD = 0;

			allowMixSSDHDDInLD = ((SASAdapter)phDevice.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
			allowMixInLD =((SASAdapter)phDevice.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
			allowSSDMixInLD = ((SASAdapter)phDevice.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();
			// The smallest member size is the size floor every candidate's coerced size must
			// reach; the spare list from the adapter's config data is used for non-dedicated
			// spares.
			long smallestPDSize = array.getSmallestPDSize();
			MR_SPARE[] massSpare = null;    
			massSpare = ((SASAdapter)phDevice.parent()).getMrConfigData().getspare();
			
			if(physicalDriveHelpers != null && physicalDriveHelpers.length > 0) {
				copyBackDrives = new Vector();
				for(int i = 0; i < physicalDriveHelpers.length; i++) {
					
						sasPD = (SASPhysicalDrive)((PhysicalDriveHelper)physicalDriveHelpers[i]).getDeviceObject();
						// A drive that is not in state 0, or is foreign, qualifies only as a
						// state-2 spare whose coerced size reaches the smallest member. Spares
						// dedicated to this array are taken directly. Others need a matching
						// non-dedicated spare record, FDE capability when this drive's encryption
						// method is nonzero and the group is FDE-only, and the parent's drive-mix
						// approval.
						if(sasPD.getState() != 0 || sasPD.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1) {
							if(sasPD.getState() != 2 || 
									sasPD.getInformation().getcoercedSize() < smallestPDSize) {
								continue;
							}
							if(isHotSpareDedicatedToThisPDArray(sasPD)) {
								copyBackDrives.add(physicalDriveHelpers[i]);
								continue;
							} else if((massSpare == null) || (massSpare.length == 0)) {
								continue;
								
							} else {
								for(int j = 0; j < massSpare.length; j++) {
									
									if(massSpare[j].getref().getdeviceId() != sasPD.getDeviceId() || 
											massSpare[j].getspareType_MR_SPARE1().getisDedicated() == 1) {
										continue;
									}
									boolean hotspareEligible = true;
									if(massSpare[j].getspareType_MR_SPARE1().getisEnclAffinity() != 0) {
										
									}
									if(getEncryptionMethod() != 0) {
										if(arrayHelper != null && arrayHelper.isFDEOnlyDriveGroup()) {
											hotspareEligible = physicalDriveHelpers[i].isFDECapable();
										}
									}
									if(hotspareEligible && parent.isDriveMixAllowed(sasPD, phDevice, false)) {
										copyBackDrives.add(physicalDriveHelpers[i]);
									}
									
								}
							}
						}
						else if(sasPD.getInformation().getcoercedSize() >= smallestPDSize) {
							boolean isCopyBackDriveEligible = true;
							// For SSCD arrays only SSD drives qualify, and a bus type different
							// from this drive's is accepted only when SSD mixing is allowed.
							if(arrayHelper.isSSCD()) {
								
								if(!physicalDriveHelpers[i].isSSDDrive()) {
									isCopyBackDriveEligible = false;
								} else if(phDevice.getDriveType() != sasPD.getDriveType() && (allowSSDMixInLD == 0)) {
									isCopyBackDriveEligible = false;
								} 
						} else {
								// Checked against each member. Two HDDs need the same bus type
								// unless mixing within a logical drive is allowed. An HDD paired
								// with an SSD, in either order, needs SSD/HDD mixing. Two SSDs
								// need the same bus type unless SSD mixing is allowed. The first
								// conflict ends the scan.
								for(short j = 0; j < phyPDList.length; j++) {
									if(physicalDriveHelpers[i].getmediaType() == 0x00 && phyPDList[j].getMediatype() == 0x00) {
										if(allowMixInLD == 0 && sasPD.getDriveType() != 
											phyPDList[j].getDriveType()) {
											isCopyBackDriveEligible = false; 
											break;
										} 
									}
									else if(physicalDriveHelpers[i].getmediaType() == 0x00 && phyPDList[j].getMediatype() == 0x01)
									{
										if(allowMixSSDHDDInLD == 0) {
											isCopyBackDriveEligible = false; 
											break;
										}
									}
									else if(physicalDriveHelpers[i].getmediaType() == 0x01 && phyPDList[j].getMediatype() == 0x00){
										if(allowMixSSDHDDInLD == 0) {
											isCopyBackDriveEligible = false; 
											break;
										}
									}					
									else if(physicalDriveHelpers[i].getmediaType() == 0x01 && phyPDList[j].getMediatype() == 0x01){
										if(allowSSDMixInLD == 0) {
											if(sasPD.getDriveType() != phyPDList[j].getDriveType()) {
												isCopyBackDriveEligible = false; 
												break;
											}
										}
									}
								}
							}
							if(isCopyBackDriveEligible) {
								if(getEncryptionMethod() != 0) {
									if(arrayHelper != null && arrayHelper.isFDEOnlyDriveGroup()) {
										isCopyBackDriveEligible = physicalDriveHelpers[i].isFDECapable();
									}
								}
							}
							if(isCopyBackDriveEligible) {
								
								// In an array with protection enabled, a candidate must itself be
								// PI capable.
								if(arrayHelper.isArrayPIEnabled())
									isCopyBackDriveEligible = physicalDriveHelpers[i].isPDPICapable(); 
								
							}
							
							if(isCopyBackDriveEligible) {
								copyBackDrives.add(physicalDriveHelpers[i]);
							}
						}
						
					
				}
			}
		

		
		// Drives with an active erase are removed last, so an erasing drive never appears even
		// when every other rule passed.
		Vector dstCopyBackDrives = new Vector(); 
		if(copyBackDrives != null) {
			PhysicalDriveHelper currdriveHelper = null;
			for(int i = 0; i < copyBackDrives.size(); i++) {
				currdriveHelper = (PhysicalDriveHelper)copyBackDrives.get(i);
				if(currdriveHelper.getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getErase()==0)
				dstCopyBackDrives.add(currdriveHelper);
			}
			
		}
		
		return dstCopyBackDrives;
		
	}
	
	/**
	 * Scans the parent's drive helpers for a drive in state 32 whose copyback partner id equals
	 * this drive's device id; the first match wins. Returns null when there is no parent, pdInfo
	 * or drive list.
	 */
	public PhysicalDriveHelper getCopyBackDestinationPDHelper() {
		
		if(pdInfo == null || parent == null)
			return null;
		
		PhysicalDriveHelper destinationPDHelper = null;
		
		pdInfo.getcopyBackPartnerId();
		PhysicalDriveHelper physDrives[] = (PhysicalDriveHelper[])parent.getPhysicalDrives(); 
		if(physDrives == null || physDrives.length <= 0)
			return null;
		
		for(int i = 0; i < physDrives.length; i++) {
			if(((SASPhysicalDrive)physDrives[i].getDeviceObject()).getState() == 32) {
				if(((SASPhysicalDrive)physDrives[i].getDeviceObject()).getInformation().getcopyBackPartnerId() == phDevice.getDeviceId()) {
					destinationPDHelper = physDrives[i];
					break;
				}
			}
		}
		
		return destinationPDHelper;
	}
	
	/**
	 * Mirror of getCopyBackDestinationPDHelper: it looks for a state-24 drive whose copyback
	 * partner id is this drive's device id.
	 */
	public PhysicalDriveHelper getCopyBackSourceHelper() {
		if(pdInfo == null || parent == null)
			return null;
		
		PhysicalDriveHelper sourcePDHelper = null;
		
		pdInfo.getcopyBackPartnerId();
		PhysicalDriveHelper physDrives[] = (PhysicalDriveHelper[])parent.getPhysicalDrives(); 
		if(physDrives == null || physDrives.length <= 0)
			return null;
		
		for(int i = 0; i < physDrives.length; i++) {
			if(((SASPhysicalDrive)physDrives[i].getDeviceObject()).getState() == 24) {
				if(((SASPhysicalDrive)physDrives[i].getDeviceObject()).getInformation().getcopyBackPartnerId() == phDevice.getDeviceId()) {
					sourcePDHelper = physDrives[i];
					break;
				}
			}
		}
		
		return sourcePDHelper;
	}
	
	/**
	 * Compares device ids against the dedicated list of this drive's array. The caller must ensure
	 * the drive has an array, because getSASArray is dereferenced directly.
	 */
	private boolean isHotSpareDedicatedToThisPDArray(SASPhysicalDrive hotspare) {
		boolean dedicatedSpare = false;
		ArrayList dedicatedList = phDevice.getSASArray().getDedicatedPhysicalDriveList();
		if(dedicatedList != null && dedicatedList.size() > 0) {
			for(int i = 0; i < dedicatedList.size(); i++) {
				if(((SASPhysicalDrive)dedicatedList.get(i)).getDeviceId() == hotspare.getDeviceId()) {
					dedicatedSpare = true;
					break;
				}
			}
		}
		return dedicatedSpare;
	}
	
	public boolean isFDECapable() {
		return pdInfo.getSecurity_MR_PD_INFO().getFDECapable();
	}
	
	public boolean isSecureForeign() {
		return pdInfo.getSecurity_MR_PD_INFO().getForeign();
	}
	
	public boolean isSecureLocked() {
		return pdInfo.getSecurity_MR_PD_INFO().getLocked();
	}
	
	/**
	 * For a drive in an array, the type comes from the first logical drive's config parameters. A
	 * drive outside any array reports 1 only when it is secured and FDE enabled. The result is 0
	 * when no logical drive exists or any step throws.
	 */
	public byte getEncryptionMethod() {
		byte encType = 0;
		try {
			SASArray arrayObj = phDevice.getSASArray();
			if(arrayObj != null) {
				ArrayList ldList = arrayObj.getLogicalDriveList();
				Iterator itr = ldList.iterator();
				if(itr.hasNext()) {
					SASLogicalDrive temp = (SASLogicalDrive)itr.next();
					encType = temp.getInformation().getldConfig().getparams().getEncryptionType();
				}	
			} else if(this.isEncrypted()) {
				if(phDevice.getInformation().getSecurity_MR_PD_INFO().getFdeEnabled())
 				encType = 1;
           }	
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return encType;
	}
	
	public boolean isEncrypted() {
		return phDevice.getInformation().getSecurity_MR_PD_INFO().getSecured();
	}
	
	public String getEncryptionMethodDesc() {
		
		String encryptDesc="";
		byte encrypType = getEncryptionMethod();
		
		// Types 1 and 2 get descriptions; 0 and any other type give the empty string.
		if(encrypType == 1) {
			encryptDesc = Resource.getString("DESC_ENCRYPTION_METHOD_FDE", "Full disk encryption");
		}else if(encrypType == 2) {
			encryptDesc = Resource.getString("DESC_ENCRYPTION_METHOD_CTRL", "Controller-based encryption");
		}
		return encryptDesc;
	}
	
	/**
	 * Same enclosure and slot prefix as getTextForeign, but it ends after the raw capacity and the
	 * optional power suffix, with no state. getCopyBackState appends it after the Replacing label.
	 */
	public String getCopyBackPDText() {
		StringBuffer texto =  new StringBuffer();
		SASEnclosure enclosure = null;
		if(enclosureHelper != null) {
			enclosure = (SASEnclosure)enclosureHelper.getDeviceObject();
		}
		if(enclosure != null) {
			if(enclosureHelper.isBackplane()) {
				texto.append(Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane"));
				
				texto.append(" (");
				texto.append(enclosure.getDeviceId());
				texto.append(")");
				texto.append(", ");
			}
			else {
				if (((SASAdapter)parent.getDeviceObject()).getAdapterType() == 1) {
					texto.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
					texto.append(": ");
					texto.append(enclosure.getProductInfo());
					texto.append(" (");
					texto.append(enclosure.getDeviceId());
					texto.append(")");
					texto.append(", ");
				}
				else {
					texto.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
					texto.append(" (");
					texto.append(enclosure.getDeviceId());
					texto.append(")");
					texto.append(", ");
				}
			}
		}
		char slotNum = phDevice.getInformation().getslotNumber();
		
		texto.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
		texto.append(": ");
		texto.append((int)slotNum);
		texto.append(", ");
		MR_PD_INFO pdinfo = (MR_PD_INFO)this.getInformation();
		
		if(pdinfo.getmediatype() == 0x01){
		    texto.append(Resource.getString("SSD_TEXT", "SSD"));
		    texto.append(" (");
		    texto.append(getPDDriveType());
		    texto.append(")");
		 }else{
		    texto.append(getPDDriveType());
		 }
		texto.append(", ");
		
		long capacity = ((MR_PD_INFO)pdInfo).getrawSize();
		String units = KernelConstants.getConvertedSize(capacity);
		texto.append(units);
		
		String powerState = getPowerState(); 
		if (!powerState.equalsIgnoreCase("")) {
			
			texto.append(" - ");
			texto.append(powerState);
			
		}
		
		return texto.toString();
	}

	public void setArrayHelper(ArrayHelper arrayHelper) {
		m_arrayHelper = arrayHelper;
	}
	
	
	public char getmediaType() {
		
		MR_PD_INFO pdinfo = (MR_PD_INFO)this.getInformation();
		return pdinfo.getmediatype();
		
	
	}
	
	/**
	 * Returns true for the first of the parent's arrays that has a missing drive and is no larger
	 * than this drive. That array must also pass the encryption check and have every member pass
	 * the media and bus-type mix rules. Example: in an HDD array with mixing off, a SAS drive is
	 * refused when any member is SATA.
	 */
	private boolean isReplaceMisingDriveAllowed() 
	{
		ArrayHelper[] arrHelp = (ArrayHelper[])parent.getArrays();
		int allowMixSSDHDDInLD = 0;
		int allowMixInLD = 0;
		int allowSSDMixInLD = 0;
		boolean allowperform = true;
		
		
		allowMixSSDHDDInLD = ((SASAdapter)phDevice.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
		allowMixInLD =((SASAdapter)phDevice.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
		allowSSDMixInLD = ((SASAdapter)phDevice.parent()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();
	
			for(short i=0; i< arrHelp.length; i++)
			{
				boolean valid = ((SASArray)arrHelp[i].getDeviceObject()).checkForMissingPhysicalDrive();
				// allowperform is reset for each candidate array, so a failure on one array does
				// not block the next.
				if((valid == true) && (phDevice.getSize() >= arrHelp[i].getDeviceObject().getSize()))
				{
					allowperform = true;
					
					// An encrypted, FDE-only group rejects a drive that is not FDE capable before
					// any member is examined.
					if(arrHelp[i].isArrayEncrypted()) {
						if(arrHelp[i].isFDEOnlyDriveGroup() && !isFDECapable()) {
							allowperform = false;
						}
					}	
					if(allowperform)
					{
						PhysicalDriveHelper[] phHelper = arrHelp[i].getPhysicalDrives();
						
						for(short j=0; j< phHelper.length; j++)
						{
							SASPhysicalDrive absObj = (SASPhysicalDrive)(phHelper[j].getDeviceObject());
							
							if((absObj.getMediatype() == 0x00) && (phDevice.getMediatype() == 0x00))
							{
								if((allowMixInLD == 0) && (absObj.getDriveType() != phDevice.getDriveType()))
								{
									allowperform = false;
									
									break;
								} 
							}
							else if((absObj.getMediatype() == 0x00) && (phDevice.getMediatype() == 0x01))				
							{
								if(allowMixSSDHDDInLD == 0)
								{
									allowperform = false;
									
									break;

								}
							}
							else if((absObj.getMediatype() == 0x01) && (phDevice.getMediatype() == 0x00))
							{
								if(allowMixSSDHDDInLD == 0)
								{
									allowperform = false;
									
									break;

								}
							}					
							else if((absObj.getMediatype() == 0x01) && (phDevice.getMediatype() == 0x01)){
								if(allowSSDMixInLD == 0)
								{
									if(absObj.getDriveType() != phDevice.getDriveType())
									{
										allowperform = false;
										
										break;

									}
								}
							}
						}
					}
						
					
					if(allowperform)
					{
						return true;
					}
				}
			}
		
		return false;
	}
	
	/**
	 * Fires opcode 21 on the drive with no parameter and returns its integer result. Any exception
	 * gives -1, which getPropertyList treats as no reading.
	 */
	public int getTemperature(){
		OperationDetails op = null;
		op = new OperationDetails(21,null);
		int retVal = 0;
		try {
			retVal = phDevice.fireOperation(op);
		} 
		catch (Exception e1) {
			return -1;
		}
		return retVal;
	}
	
	/**
	 * Codes 0 to 4 map to labels, for example 3 gives "6.0 Gbps"; any other code returns the empty
	 * string.
	 */
	public String getDeviceLinkSpeed( int speed){
		String Speed = "";
            
		switch(speed)
		{
		   case 0x00:
			Speed = "UNKNOWN";
			break;
		   case 0x01:
			Speed = "1.5 Gbps";
			break;
		   case 0x02:
			Speed = "3.0 Gbps";
			break;
		   case 0x03:
			Speed = "6.0 Gbps";
			break; 
		   case 0x04:
			Speed = "12.0 Gbps";
			break;
		}
		
		return Speed;
	}
	public void setAsDedicatedHotSpare(boolean isDedicated){
	    m_isDedicatedHotSpare = isDedicated;
	}
	
	public boolean isDedicatedHotSpare(){
	    return m_isDedicatedHotSpare;
	}
	/**
	 * Returns three cells: enclosure and slot with no trailing separator, media and bus type, and
	 * raw capacity converted to units.
	 */
	public String[] getTextForTable() {
		String[] row = new String[3];
		StringBuffer texto =  new StringBuffer();
		StringBuffer texto1 = new StringBuffer();
		SASEnclosure enclosure = null;
		if(enclosureHelper != null) {
			enclosure = (SASEnclosure)enclosureHelper.getDeviceObject();
		}
		
		if(enclosure != null) {
			if(enclosureHelper.isBackplane()) {
				texto.append(Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane"));
				
				texto.append(" (");
				texto.append(enclosure.getDeviceId());
				texto.append(")");
				texto.append(", ");
			}
			else {
				if (((SASAdapter)parent.getDeviceObject()).getAdapterType() == 1) {
					texto.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
					texto.append(": ");
					texto.append(enclosure.getProductInfo());
					texto.append(" (");
					texto.append(enclosure.getDeviceId());
					texto.append(")");
					texto.append(", ");
				}
				else {
					texto.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
					texto.append(" (");
					texto.append(enclosure.getDeviceId());
					texto.append(")");
					texto.append(", ");
				}
			}
		}
		char slotNum = phDevice.getInformation().getslotNumber();
		
		texto.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
		texto.append(": ");
		texto.append((int)slotNum);
		
		row[0] = texto.toString();

		MR_PD_INFO pdinfo = (MR_PD_INFO)this.getInformation();		
		if(pdinfo.getmediatype() == 0x01){
			texto1.append(Resource.getString("SSD_TEXT", "SSD"));
			texto1.append(" (");
			texto1.append(getPDDriveType());
			texto1.append(")");
		 }else{
			 texto1.append(getPDDriveType());
	    }
		
		row[1] = texto1.toString();
		long capacity = ((MR_PD_INFO)pdInfo).getrawSize();
		String units = KernelConstants.getConvertedSize(capacity);
		row[2] = units;
		
		return row;
	}
	
	/**
	 * Uses the coerced size, unlike the text methods, which show the raw size.
	 */
	public long getSize()
	{
		return (phDevice.getInformation().getcoercedSize());
	}
	
	public boolean isSSDDrive()
	{
		return  getmediaType() == 1;
	}
	
	public boolean isSASDrive() 
	{
		return phDevice.getDriveType() == 2;
	}
	
	public boolean isForeign() 
	{
		if(phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Fires opcode 21 on the adapter and reads the drive distribution back from the operation's
	 * parameter. For the entry with this drive's id, it reads that OS drive's partition table and
	 * returns true on the first partition whose boot indicator is 1. Any exception is printed and
	 * yields false.
	 */
	public boolean isOSDrive(SASPhysicalDrive defPD)
	{
		SL_DRIVE_DISTRIBUTION_T driveDist = null; 
		OperationDetails getMgtDetails = new OperationDetails(21, null);
		
		try {
			parent.getDeviceObject().fireOperation(getMgtDetails);
			driveDist = (SL_DRIVE_DISTRIBUTION_T)getMgtDetails.getParam();
			
			for(int i=0; i<(driveDist.getmappedDevicesCount()); i++)
			{
				if(driveDist.getmappedDriveInfo()[i].getdriveId() == defPD.getDeviceId())
				{
					SL_PARTITION_INFO_T partInfo = defPD.getPartitionInfo(driveDist.getmappedDriveInfo()[i].getosDriveNumber());
					
					for(int j=0; j<partInfo.getPartitionCount(); j++)
					{
						// active (bootable) partition
						if((partInfo.getPartitionDetails()[j]).getBootIndicator() == 1)
						{
							return true;
						}
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Loads the image through the system class loader; any exception returns null.
	 */
	public ImageIcon getImageIcon(String image)
	{
		try {
				ImageIcon imgICon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(image)));
				return imgICon;
			
		} catch (Exception e) {
			 return null;
		}
	}
	
	public boolean isEKMSecuredLockedDrive() 
	{
		return phDevice.getInformation().getSecurity_MR_PD_INFO().isEKMNeeded();
	}
	
    public String getProductID()
    {
	return phDevice.getProductInfo();
    }

    public String getVendorID()
    {
	return phDevice.getVendorInfo();
    } 
    
    /**
     * Uses the same mapping as the Power Status row; unlike getPowerState, it never returns the
     * empty string.
     */
    public String getPDPowerState() 
	{	
    	if (pdInfo.getPowerState() == 0)
    	{
    		return Resource.getString("PROPERTY_POWERSAVE_ON", "On");
    	}   
    	else if (pdInfo.getPowerState() == -1)
    	{
    		return Resource.getString("PROPERTY_TRANSITIONING", "Transitioning");
    	}
    	
    	else if (pdInfo.getPowerState() == 1 || pdInfo.getdisabledForRemoval() == 1)
    	{
    		return Resource.getString("PROPERTY_POWER_SAVE", "Powersave");
    	}
		return Resource.getString("PROPERTY_POWERSAVE_ON", "On");
	}
    public int getM_opList_size() {
		return m_opList_size;
	}
	/**
	 * True only when the drive's properties exist and the PI-eligible field is nonzero.
	 */
	public boolean isPDPICapable() {
		properties_MR_PD_INFO info = ((MR_PD_INFO)pdInfo).getproperties_MR_PD_INFO();
		if(info != null && info.getPiEligible() != 0)
			return true;
		return false;
	}  
	
	/**
	 * Types 0 to 3 map to labels, and missing properties count as type 0; any other type returns a
	 * single space.
	 */
	public String dataProtectionType() {
		int type = 0 ;
		properties_MR_PD_INFO info = ((MR_PD_INFO)pdInfo).getproperties_MR_PD_INFO();
		if(info != null)
			type = info.getPiType();
		switch(type) {
			case 0x00: return Resource.getString("", "None");
			case 0x01: return Resource.getString("", "Type1");
			case 0x02: return Resource.getString("", "Type2");
			case 0x03: return Resource.getString("", "Type3"); 
		}
		return " ";
	}
	
	/**
	 * Null unless the adapter is isWarhawk. Life above the warning threshold is Optimal, life at
	 * or below warning but above error is Needs Attention, and anything lower is Exhausted. With
	 * thresholds 20 and 5: 50 gives Optimal, 20 gives Needs Attention, 5 gives Exhausted.
	 */
	public String getSSDLifeLeftStatus(){
		String status = null;
		if (parent.getDeviceObject() instanceof SASAdapter)
		{
			SASAdapter adapter = (SASAdapter)parent.getDeviceObject();
			if(adapter.isWarhawk())
			{
				int lifeLeft = phDevice.getSSDInformation().getSSDLifeLeft();
				if(lifeLeft > (phDevice.getSSDInformation().getDriveLifeWarningThreshold()))
				{
					status = Resource.getString("PROPERTY_SSD_LIFE_LEFT_OPTIMAL_TEXT",
							"Optimal");
				}else if(((lifeLeft <= phDevice.getSSDInformation().getDriveLifeWarningThreshold()) && (lifeLeft > (phDevice.getSSDInformation().getDriveLifeErrorThreshold()))))
				{
					status = Resource.getString("PROPERTY_SSD_LIFE_LEFT_NEEDS_ATTENTION_TEXT",
							"Needs Attention");
							
				}else
				{
					status = Resource.getString("STATUS_EXHAUSTED",
					"Exhausted");
				}
			}
		}
		return status;
	}
}
