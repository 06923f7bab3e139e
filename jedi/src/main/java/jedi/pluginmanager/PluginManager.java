/*
 * Keeps the loaded plugins in two static parallel vectors, plugins and names, whose indexes must
 * stay aligned: savePrefs and getActions pair element i of one with element i of the other. start
 * fills both once per plugin folder, giving each plugin its own URLClassLoader. It then registers
 * a shutdown hook that serializes each plugin's preferences to the save directory. The frame shows
 * the same plugin objects: selecting one fills author, version and documentation, and the buttons
 * execute it, open its preferences or hide the window.
 */
package jedi.pluginmanager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jedi.Jedi;
import jedi.JediPlugin;

import obvilix.ObviLix;

import swing.addon.Frame;
import swing.addon.Label;
import swing.addon.Listview;
import swing.addon.NButtons;
import swing.addon.Prefs;
import swing.addon.TextArea;
import swing.addon.XPanel;
import swing.addon.YFramePanel;

/**
 * Loads the plugins at start and shows them in a frame that runs them and edits their
 * preferences. Each folder in Jedi's plugin directory holds one plugin: the folder is named
 * after the plugin's class and is the class path it is loaded from.
 */
public class PluginManager extends Frame implements ActionListener, ListSelectionListener
{
  static final ResourceBundle resources = ResourceBundle.getBundle("jedi.pluginmanager.resources.pluginmanager");

  private static final Vector plugins = new Vector();
  private static final Vector names   = new Vector();

  Listview list          = new Listview();
  Label    author        = new Label("", SwingConstants.LEFT);
  Label    version       = new Label("", SwingConstants.LEFT);
  TextArea documentation = new TextArea();
  NButtons buttons       = new NButtons(GRS("PluginManager.Execute"), GRS("PluginManager.Prefs"), GRS("PluginManager.Dismiss"));

  public PluginManager()
  {
    super(GRS("PluginManager.Title"));

    list.setCellRenderer(new DefaultListCellRenderer()
    {
      public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected, boolean focus)
      {
        // Shows the plugin's description and icon instead of its toString.
        JLabel label = (JLabel)super.getListCellRendererComponent(l, ((JediPlugin)value).getDescription(), index, selected, focus);
        label.setIcon(((JediPlugin)value).getIcon());
        return label;
      }
    });
    list.addListSelectionListener(this);
    documentation.setEditable(false);
    buttons.addActionListener(this);

    XPanel info = new XPanel();
    info.add(author);
    info.addStrut();
    info.add(version);

    YFramePanel panel = new YFramePanel();
    panel.add(list);
    panel.addStrut();
    panel.add(info);
    panel.addStrut();
    panel.add(documentation);
    panel.addStrut();
    panel.add(buttons);
    setContentPane(panel);

    setBounds(100, 100, 450, 400);
    Prefs.add("PluginManager", this);
  }

  static String GRS(String key)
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

  static String GRS(String key, String arg)
  {
    return MessageFormat.format(GRS(key), arg);
  }

  /**
   * Loads every plugin of the plugin directory with the preferences kept from the last run;
   * they are written again when Jedi ends.
   */
  public static void start()
  {
    start(new File(Jedi.getPluginDirectory()));
    Runtime.getRuntime().addShutdownHook(new Thread()
    {
      public void run() { savePrefs(); }
    });
  }

  static void start(File directory)
  {
    // listFiles returns null when the directory is missing or unreadable, and the loop condition
    // turns that into no plugins.
    File[] dirs = directory.listFiles();
    for (int i = 0; dirs != null && i < dirs.length; i++)
    {
      if (!dirs[i].isDirectory()) continue;
      try
      {
        // Each folder is a class path root. The parent is this class's loader, so the plugin can
        // see Jedi's classes such as JediPlugin.
        ClassLoader loader = new URLClassLoader(new URL[] {dirs[i].toURI().toURL()}, PluginManager.class.getClassLoader());
        // The folder name must be the plugin's fully qualified class name. The class needs an
        // accessible no-argument constructor and must implement JediPlugin, or the cast fails.
        JediPlugin plugin = (JediPlugin)loader.loadClass(dirs[i].getName()).getDeclaredConstructor().newInstance();
        plugin.setInstallationPath(dirs[i].getPath());
        File prefsFile = getPrefsFile(dirs[i].getName());
        if (prefsFile.exists()) plugin.setPrefs(readPrefs(prefsFile, loader));
        // Added to both vectors only after every step above succeeded, which keeps plugins and
        // names aligned.
        plugins.addElement(plugin);
        names.addElement(dirs[i].getName());
      }
      catch (Throwable t)
      {
        ObviLix.showError(GRS("PluginManager.Error1", dirs[i].getName()) + "\n" + t);
      }
    }
  }

  public static JediPlugin[] getPlugins()
  {
    JediPlugin[] result = new JediPlugin[plugins.size()];
    // Copies the elements into a new array, so changing the array does not change the vector.
    plugins.copyInto(result);
    return result;
  }

  /**
   * One action per plugin, named after its class, that executes it.
   */
  public static Action[] getActions()
  {
    Action[] actions = new Action[plugins.size()];
    for (int i = 0; i < actions.length; i++)
    {
      // The final local is captured per iteration, so each action runs its own plugin.
      final JediPlugin plugin = (JediPlugin)plugins.elementAt(i);
      actions[i] = new AbstractAction((String)names.elementAt(i), plugin.getIcon())
      {
        public void actionPerformed(ActionEvent e) { plugin.execute(); }
      };
      actions[i].putValue(Action.SHORT_DESCRIPTION, plugin.getDescription());
    }
    return actions;
  }

  static File getPrefsFile(String name)
  {
    // For a folder named a.B this is plugin.a.B.prefs in Jedi's save directory.
    return new File(Jedi.getSaveDirectory(), "plugin." + name + ".prefs");
  }

  static Object readPrefs(File file, final ClassLoader loader) throws Exception
  {
    InputStream in = new FileInputStream(file);
    try
    {
      return new ObjectInputStream(in)
      {
        protected java.lang.Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
        {
          // Classes are resolved through the plugin's own loader, because the preference object's
          // class may exist only in the plugin folder.
          return java.lang.Class.forName(desc.getName(), false, loader);
        }
      }.readObject();
    }
    finally { in.close(); }
  }

  static void savePrefs()
  {
    for (int i = 0; i < plugins.size(); i++)
    {
      try
      {
        // A plugin whose write fails is reported and skipped, so the others are still saved.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getPrefsFile((String)names.elementAt(i))));
        out.writeObject(((JediPlugin)plugins.elementAt(i)).getPrefs());
        out.close();
      }
      catch (Exception e)
      {
        System.err.println(GRS("PluginManager.Error2", (String)names.elementAt(i)) + " " + e);
      }
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    JediPlugin plugin = (JediPlugin)list.getSelectedValue();
    switch (buttons.get())
    {
      case 0 : if (plugin != null) plugin.execute(); else beep(); break;
      case 1 : if (plugin != null && plugin.hasPreferencesFrame()) plugin.editPrefs(); else beep(); break;
      case 2 : setVisible(false); break;
    }
  }

  public void setVisible(boolean flag)
  {
    // Reloads the list each time the window is shown.
    if (flag) list.setElements(plugins);
    super.setVisible(flag);
  }

  public void valueChanged(ListSelectionEvent e)
  {
    JediPlugin plugin = (JediPlugin)list.getSelectedValue();
    if (plugin == null) return;
    author.setText(GRS("PluginManager.Author", plugin.getAuthor()));
    version.setText(GRS("PluginManager.Version", plugin.getVersion() + "." + plugin.getRevision()));
    documentation.setText(plugin.getDocumentation());
    // Button 1 is Prefs, enabled only for plugins that have a preferences frame; actionPerformed
    // checks this again and beeps.
    buttons.getComponentNumber(1).setEnabled(plugin.hasPreferencesFrame());
  }
}
