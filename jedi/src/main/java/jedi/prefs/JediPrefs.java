package jedi.prefs;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jedi.help.JediHelpBrowser;

import obvilix.ObviLix;

import swing.addon.HelpBrowser;
import swing.addon.Prefs;

/**
 * Jedi's preferences: string properties kept between runs with the other Prefs, and the
 * resources of the preferences actions.
 */
public final class JediPrefs
{
  static final ResourceBundle resources  = ResourceBundle.getBundle("jedi.prefs.resources.prefs");
  private static final Hashtable properties = new Hashtable();

  /**
   * Runs once, when the class is first used; properties is final, so the table Prefs holds stays
   * the one read and written here.
   */
  static
  {
    Prefs.add("JediPrefs", properties);
  }

  /**
   * Never throws for a missing key: the error goes to stderr and the returned marker text shows
   * the key in the UI.
   */
  public static String GRS(String key)
  {
    try
    {
      return resources.getString(key);
    }
    catch (MissingResourceException e)
    {
      System.err.println(e.getLocalizedMessage() + ": '" + key + "'");
      return "MISSING RESOURCE: " + key;
    }
  }

  /**
   * Fills {0} in the resource with arg, e.g. "Open {0}" with "a.txt" gives "Open a.txt"; if
   * formatting fails, the text is returned unformatted.
   */
  public static String GRS(String key, String arg)
  {
    String value = GRS(key);
    try
    {
      value = MessageFormat.format(value, arg);
    }
    catch (Exception e)
    {
      System.err.println(e);
    }
    return value;
  }

  /**
   * Returns null for a key that was never set.
   */
  public static String getProperty(String key)
  {
    return (String)properties.get(key);
  }

  public static void putProperty(String key, String value)
  {
    properties.put(key, value);
  }

  /**
   * Sets the value only when the key has none yet, so a value kept from an earlier run stays.
   */
  public static void putDefaultProperty(String key, String value)
  {
    if (!properties.containsKey(key)) properties.put(key, value);
  }

  /**
   * Returns the help browser chosen in the preferences, Jedi's own when none is chosen.
   */
  public static HelpBrowser getHelpBrowser()
  {
    String name = getProperty(Action_Prefs_HelpBrowser.HELP_BROWSER);
    if (name != null && name.length() > 0)
    {
      try
      {
        // The class needs an accessible no-argument constructor; any failure, including a class
        // that is no HelpBrowser, is shown and Jedi's own browser is returned instead.
        return (HelpBrowser)Class.forName(name).getDeclaredConstructor().newInstance();
      }
      catch (Exception e)
      {
        ObviLix.showException(e);
      }
    }
    return new JediHelpBrowser();
  }
}
