/*
 * Holds one menu item as Parser reads it from the menu definition; the field defaults describe a
 * separator that takes no parameter and counts as a controller operation.
 */
package Utils;

/**
 * One item of a sub-menu of the menu definition: "---" as its name marks a separator.
 */
public class MenuItemObj
{
    /**
     * These defaults make the no-argument constructor yield a separator.
     */
    private String menuItemName = "---";
    private String descKey = "";
    /**
     * "NOVALUE" is the marker for an item without a parameter; Parser uses the same value where
     * param is absent.
     */
    private String paramKey = "NOVALUE";
    private int slCmd;
    private boolean isSLCmd = true;

    public MenuItemObj()
    {
    }

    /**
     * @param paramKey "NOVALUE" for no parameter, "Boolean.TRUE" for an item that takes input,
     *                 or a number that becomes the parameter
     * @param isSLCmd  false for an item the controller library does not list among its operations
     */
    public MenuItemObj(String menuItemName, String descKey, int slCmd, String paramKey, boolean isSLCmd)
    {
        this.menuItemName = menuItemName;
        this.descKey = descKey;
        this.slCmd = slCmd;
        this.paramKey = paramKey;
        this.isSLCmd = isSLCmd;
    }

    public String getMenuItemName()
    {
        return menuItemName;
    }

    public String getDescKey()
    {
        return descKey;
    }

    public String getParamKey()
    {
        return paramKey;
    }

    public int getParamKeyInt()
    {
        // parseInt throws NumberFormatException for "NOVALUE" or "Boolean.TRUE", so call this only
        // for items whose parameter is a number.
        return Integer.parseInt(paramKey);
    }

    public int getSLCmdInt()
    {
        // Parser stores 0 here for an item without a cmd attribute.
        return slCmd;
    }

    public boolean isSLCmd()
    {
        return isSLCmd;
    }
}
