/*
 * Gives an enclosure its tree label and answers how it is cabled. Connector names come from the
 * adapter's connector list, indexed by the enclosure's first and second connector indexes. Daisy
 * chaining is found by comparing connector indexes across the adapter helper's cached enclosure
 * helpers.
 */
package GUIHelper;

import SASKernel.ISASObject;
import SASKernel.LibraryAPI.StoreLib.MR_SAS_CONNECTORS;
import SASKernel.SASAdapter.SASAdapter;
import SASKernel.SASPhysical.SASEnclosure;

import Utils.Resource;

import javax.swing.ImageIcon;

/**
 * EnclosureHelper holds an enclosure or a backplane and the connectors it hangs on.
 */
public class EnclosureHelper implements GUIHelperInterface
{
    private final SASEnclosure enclosure;
    private final AdapterHelper parent;

    public EnclosureHelper(SASEnclosure enclosure, AdapterHelper parent)
    {
        this.enclosure = enclosure;
        this.parent = parent;
    }

    public ISASObject getDeviceObject()
    {
        return enclosure;
    }

    public String getText()
    {
        if (isBackplane())
            return Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane") + " " + getBackplaneIdentifier();
        // Backplanes are labelled by device ID alone; other enclosures by product info followed by
        // device ID.
        return Resource.getString("ENCLOSURE_TEXT", "Enclosure") + ": " + enclosure.getProductInfo() + " (" + enclosure.getDeviceId() + ")";
    }

    public String getDescription()
    {
        return getText();
    }

    public ImageIcon getIcon()
    {
        return AdapterHelper.getImageIcon(Resource.getString("ENCLOSURE_IMAGE", "enclosure.png"));
    }

    public boolean isBackplane()
    {
        return enclosure.isBackplane();
    }

    public String getBackplaneIdentifier()
    {
        return "(" + enclosure.getDeviceId() + ")";
    }

    /** An enclosure reached on two connectors. */
    public boolean isMultiPath()
    {
        // A second connector index of -1 means a single path.
        return enclosure.getSecondConnectorIndex() != -1;
    }

    /** The names of the connectors the enclosure hangs on, null where the controller lists none. */
    public String getConnectorNameText()
    {
        MR_SAS_CONNECTORS connectors = ((SASAdapter) parent.getDeviceObject()).getConnector();
        if (connectors == null)
            return null;
        StringBuffer text = new StringBuffer();
        for (int index : new int[] {enclosure.getenclConnectorIndex(), enclosure.getSecondConnectorIndex()})
        {
            // Indexes outside the list, such as -1 for a single path, are skipped; indexes 0 and
            // -1 yield connector 0's name alone, and 0 and 1 yield both names joined by a comma.
            // The result is empty, not null, when both are skipped.
            if (index < 0 || index >= connectors.getConnectors().length)
                continue;
            if (text.length() > 0)
                text.append(", ");
            text.append(Resource.zeroTrim(connectors.getConnectors()[index].getName()));
        }
        return text.toString();
    }

    /** Another enclosure shares this enclosure's connector. */
    public boolean isDaisyChain()
    {
        for (EnclosureHelper other : parent.getEnclosures())
            if (other != this && ((SASEnclosure) other.getDeviceObject()).getenclConnectorIndex() == enclosure.getenclConnectorIndex())
                return true;
        return false;
    }
}
