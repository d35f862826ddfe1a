/*
 * Plain record of one property row, holding an optional tooltip text and tooltip value beside the
 * shown value.
 */
package GUIHelper;

/**
 * One row of the property table: a row with a name alone is a section heading.
 */
public class PropertyInfo
{
    public String name;
    public String value;
    public String description;
    public boolean hasTooltip;
    public String tooltip;
    public String tooltipValue;
}
