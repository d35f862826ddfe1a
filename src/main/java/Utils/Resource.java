/*
 * Wraps one ResourceBundle, loaded for the default locale when the class is first used, and adds
 * helpers for menu mnemonics and for zero-padded byte names. The one-argument getString throws
 * MissingResourceException for an absent key, while the two-argument form falls back to the
 * default given.
 */
package Utils;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Resource reads the program's strings from the bundle "Resources".
 */
public class Resource
{
    /**
     * A missing "Resources" bundle makes class initialisation fail, so any first use of Resource
     * throws.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("Resources");

    /**
     * The bundle's own instance of the string, so that callers may compare two by reference.
     */
    public static String getString(String key)
    {
        return bundle.getString(key);
    }

    public static String getString(String key, String defaultValue)
    {
        return bundle.containsKey(key) ? bundle.getString(key) : defaultValue;
    }

    /**
     * Splits a menu text at its '&' marker: the text without the marker, then the mnemonic
     * letter where there is one ("&Delete" gives "Delete" and "D").
     */
    public static String[] getResourceMnemonic(String text)
    {
        int marker = text.indexOf('&');
        // No marker, or a marker as the last character, gives a one-element array, so callers must
        // check the length before reading a mnemonic; "Save&" gives just "Save&".
        if (marker < 0 || marker == text.length() - 1)
            return new String[] {text};
        // Only the first '&' is handled: "A&B&C" gives "AB&C" and "B".
        return new String[] {text.substring(0, marker) + text.substring(marker + 1), text.substring(marker + 1, marker + 2)};
    }

    /**
     * The text of a zero-padded name from the controller, up to its first zero byte.
     */
    public static String zeroTrim(byte[] name)
    {
        int length = 0;
        // Scanning stops at the first zero byte or at the array's end; the bytes decode with the
        // platform's default charset and trim then removes surrounding spaces.
        while (length < name.length && name[length] != 0)
            length++;
        return new String(name, 0, length).trim();
    }

    /**
     * Names typed on the controller are shown where the display language is the bundle's own
     * (the base bundle is English).
     */
    public static boolean isLocaleSupportedForOEM()
    {
        String language = bundle.getLocale().getLanguage();
        // Only languages are compared, so an en_GB default matches an English bundle.
        return Locale.getDefault().getLanguage().equals(language.isEmpty() ? "en" : language);
    }
}
