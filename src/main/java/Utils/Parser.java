/*
 * Reads menu.xml from the system class path once, on the first getInstance, into a map from each
 * submenu's name to its items in document order. getInstance is synchronized so only one instance
 * is ever built, and later calls return that same instance even if the load failed.
 */
package Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parser reads the menu definition, menu.xml: sub-menus of items, each with its text key
 * (name), description key (desc), opcode (cmd), parameter (param) and slcmd="false" where the
 * controller library does not list the operation.
 */
public class Parser
{
    private static Parser instance;
    private final HashMap<String, ArrayList<MenuItemObj>> subMenus = new HashMap<String, ArrayList<MenuItemObj>>();

    public static synchronized Parser getInstance()
    {
        // A failed first load is not retried: the instance stays with whatever the map held when
        // the exception came.
        if (instance == null)
            instance = new Parser("menu.xml");
        return instance;
    }

    private Parser(String resource)
    {
        // getSystemResourceAsStream gives null where menu.xml is absent, and parsing null throws
        // IllegalArgumentException, which the catch below takes.
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource))
        {
            // getElementsByTagName searches the whole document, so nested submenu elements are
            // found as well as top-level ones.
            NodeList menus = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("submenu");
            for (int i = 0; i < menus.getLength(); i++)
            {
                Element menu = (Element) menus.item(i);
                // The search covers all descendants, so items of a submenu nested inside this one
                // are also listed under this one.
                NodeList items = menu.getElementsByTagName("item");
                ArrayList<MenuItemObj> list = new ArrayList<MenuItemObj>();
                for (int j = 0; j < items.getLength(); j++)
                {
                    Element item = (Element) items.item(j);
                    // getAttribute returns an empty string for a missing attribute, so a nameless
                    // item gets "" rather than "---", and a missing slcmd counts as true. A
                    // non-numeric cmd throws, which ends the load, while submenus put before it
                    // stay in the map.
                    list.add(new MenuItemObj(item.getAttribute("name"), item.getAttribute("desc"),
                                             item.hasAttribute("cmd") ? Integer.parseInt(item.getAttribute("cmd")) : 0,
                                             item.hasAttribute("param") ? item.getAttribute("param") : "NOVALUE",
                                             !item.getAttribute("slcmd").equals("false")));
                }
                // A repeated submenu name replaces the earlier list.
                subMenus.put(menu.getAttribute("name"), list);
            }
        }
        catch (Exception e)
        {
            // A definition that fails to load leaves every sub-menu null.
            e.printStackTrace();
        }
    }

    /**
     * @return the items of the named sub-menu, or null where the definition has none
     */
    public ArrayList<MenuItemObj> getSubMenuList(String name)
    {
        return subMenus.get(name);
    }
}
