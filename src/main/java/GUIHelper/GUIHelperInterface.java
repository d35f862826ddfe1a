/*
 * Declares the four answers every node must give (device, label, description, icon) and gives
 * defaults for the rest, which MainFrame takes as nothing to show or run.
 */
package GUIHelper;

import SASKernel.ISASObject;
import SASKernel.Operations.OperationDetails;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;

/**
 * A node of the main window's trees: the controller, an enclosure, a drive group or a drive.
 * The defaults are the answers of a node that has no operations, properties or status of its own.
 */
public interface GUIHelperInterface extends Observer
{
    ISASObject getDeviceObject();

    String getText();

    String getDescription();

    ImageIcon getIcon();

    default ImageIcon getStatusIcon()
    {
        return null;
    }

    /**
     * A raw list; MainFrame reads its elements as PropertyInfo.
     */
    default ArrayList getPropertyList()
    {
        return new ArrayList();
    }

    default ArrayList<OperationDetails> getOperationList()
    {
        return new ArrayList<OperationDetails>();
    }

    default boolean isOperationAllowed(int opcode)
    {
        return false;
    }

    default void issueOperation(OperationDetails opDetails)
    {
        // MainFrame issues nothing to a helper whose allowed check and progress keep their
        // defaults, so this throw is reached only by a helper that overrides those but not this
        // method.
        throw new UnsupportedOperationException("No operations on " + getText());
    }

    default ProgressInfo getProgressInfo()
    {
        return null;
    }

    /** A node that observes no device receives no event. */
    default void update(Observable o, Object arg)
    {
    }
}
