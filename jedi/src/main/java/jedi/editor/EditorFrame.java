/*
 * Builds Jedi's main window and keeps its three lists in step. A package choice fills the class
 * list, a class choice fills the member list, and a member choice loads its text into the editing
 * area. Edits of that text go straight back into the shown class or method through the document
 * listener. Menus are built from Jedi.getActions(), each action placed by its package and class
 * name, and items and tool buttons run their action through Jedi.inView for this window. The make*
 * methods add to the model and then reselect, so the lists are rebuilt.
 */
package jedi.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jedi.Jedi;
import jedi.ds.Method;
import jedi.ds.Package;
import jedi.ds.Project;
import jedi.pluginmanager.PluginManager;

import obvilix.ObviLix;

import swing.addon.Frame;
import swing.addon.Listview;
import swing.addon.MenuBar;
import swing.addon.MenuItem;
import swing.addon.Panel;
import swing.addon.Prefs;
import swing.addon.TabbedPane;
import swing.addon.TextArea;
import swing.addon.ToolBar;

/**
 * Jedi's main window: the project's packages, the current package's classes and the current
 * class's members. The text below is the selected member's: the variables of the class (the
 * first entry of the member list) or the body of a method. Its menus reach every action of Jedi.
 */
public class EditorFrame extends Frame implements ListSelectionListener, DocumentListener
{
  static final ResourceBundle resources = ResourceBundle.getBundle("jedi.editor.resources.editor");

  /** the menus, in their order; an action goes to the one of its package and kind */
  static final String[] MENUS = {"File", "Edit", "Add", "Remove", "Compiler", "Tools", "Prefs", "Help"};
  /** the actions with a button in the tool bar */
  static final String[] TOOLS = {"jedi-new-project", "jedi-load-project", "jedi-save-project", null, "jedi-add-package", "jedi-add-class", "jedi-add-method", null, "jedi-compile", "jedi-run"};

  /**
   * The tabs below the lists: the text of the selected member, and the icons list.
   */
  public class EditorTabbedPane extends TabbedPane
  {
    /**
     * The list in the second tab; setProject refills it from the project's "icons" property.
     */
    public final IconList icons = new IconList();
  }

  /**
   * The icons added with Action_AddIcon: the file names, kept in the project property "icons".
   */
  public class IconList extends Listview
  {
    IconList()
    {
      // Each entry is a file name and is drawn with the image loaded from that file.
      setCellRenderer(new DefaultListCellRenderer()
      {
        public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected, boolean focus)
        {
          super.getListCellRendererComponent(l, value, index, selected, focus);
          setIcon(new ImageIcon((String)value));
          return this;
        }
      });
    }

    public void addItem(String file)
    {
      addElement(file);
      // The property holds all file names joined by File.pathSeparator, and the first one is
      // stored alone. With no project the name is only listed.
      if (project != null) project.putProperty("icons", project.getProperty("icons") == null ? file : project.getProperty("icons") + File.pathSeparator + file);
    }
  }

  /** the text area whose text component is reached for the caret */
  static class SourceArea extends TextArea
  {
    /**
     * Gives select, showLine and memberSelected the JTextArea inside the TextArea, for caret and
     * selection.
     */
    JTextArea getTextArea() { return editor; }
  }

  /**
   * Null until setProject is first called, which IconList.addItem checks for.
   */
  Project project = null;

  final Listview   packages  = new Listview();
  final Listview   classes   = new Listview();
  final Listview   members   = new Listview();
  final SourceArea text      = new SourceArea();
  final ToolBar    toolBar   = new ToolBar();
  final MenuBar    menuBar   = new MenuBar();
  /**
   * Maps each MENUS key, and each Tools submenu key that getMenu adds, to its JMenu.
   */
  final Hashtable  menus     = new Hashtable();
  public final EditorTabbedPane tabbedPane = new EditorTabbedPane();

  /** the class or method whose text is shown */
  Object shown = null;

  public EditorFrame()
  {
    super(GRS("EditorFrame.Title"));

    packages.setBorder(BorderFactory.createTitledBorder(GRS("EditorFrame.Packages")));
    classes.setBorder(BorderFactory.createTitledBorder(GRS("EditorFrame.Classes")));
    members.setBorder(BorderFactory.createTitledBorder(GRS("EditorFrame.Members")));
    packages.addListSelectionListener(this);
    classes.addListSelectionListener(this);
    members.addListSelectionListener(this);
    classes.setCellRenderer(new DefaultListCellRenderer()
    {
      public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected, boolean focus)
      {
        // Only the part after the last '.' is shown, with '$' turned into '.'; for example, p.A$B
        // shows as A.B.
        String name = value == null ? "" : ((jedi.ds.Class)value).getFullName();
        return super.getListCellRendererComponent(l, name.substring(name.lastIndexOf('.') + 1).replace('$', '.'), index, selected, focus);
      }
    });
    members.setCellRenderer(new DefaultListCellRenderer()
    {
      public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected, boolean focus)
      {
        // The class entry of the member list stands for its variables and gets that label; methods
        // show their own toString.
        return super.getListCellRendererComponent(l, value instanceof jedi.ds.Class ? GRS("EditorFrame.Variables") : value, index, selected, focus);
      }
    });
    text.setFont(new Font("Monospaced", Font.PLAIN, 12));
    text.setEnabled(false);
    // Every edit reaches textChanged through the three document listener methods near the end of
    // the class.
    text.getTextArea().getDocument().addDocumentListener(this);

    tabbedPane.addTab(GRS("EditorFrame.Text"), text);
    tabbedPane.addTab(GRS("EditorFrame.Icons"), tabbedPane.icons);

    Panel lists = new Panel(new GridLayout(1, 3, Prefs.getObjectSpace(), 0));
    lists.add(packages);
    lists.add(classes);
    lists.add(members);

    lists.setPreferredSize(new Dimension(600, 200));
    Panel panel = new Panel(new BorderLayout());
    panel.add(toolBar, BorderLayout.NORTH);
    panel.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, lists, tabbedPane), BorderLayout.CENTER);
    setContentPane(panel);

    createMenus();
    setBounds(10, 10, 800, 600);
    // Only a frame built while Jedi.getEditor() is still null registers with Prefs; views made
    // later, as by Action_OpenNewView, do not.
    if (Jedi.getEditor() == null)
    {
      Prefs.add("EditorFrame", this);
      Prefs.add("EditorFrame.TabbedPane", tabbedPane);
    }
  }

  /**
   * A missing key is reported on standard error and returned as a marked placeholder instead of
   * throwing.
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

  public static String GRS(String key, String arg)
  {
    // The argument fills placeholder {0} of the resource pattern.
    return MessageFormat.format(GRS(key), new Object[] {arg});
  }

  /**
   * One menu item per action of Jedi.getActions(), in the menu of its kind; the actions of the
   * tool windows go to a submenu of Tools per window. Quit comes last in File.
   */
  void createMenus()
  {
    // Every fixed menu exists before any item is placed, so getMenu finds each key of MENUS.
    for (int i = 0; i < MENUS.length; i++)
    {
      JMenu menu = new JMenu(GRS("Menu." + MENUS[i]));
      menus.put(MENUS[i], menu);
      menuBar.add(menu);
    }
    // Quit is skipped here and added after a separator, so it stays the last File item wherever it
    // sits in the action list.
    Action[] actions = Jedi.getActions();
    for (int i = 0; i < actions.length; i++)
      if (!(actions[i] instanceof Action_Quit)) getMenu(actions[i]).add(createMenuItem(actions[i]));
    ((JMenu)menus.get("File")).addSeparator();
    ((JMenu)menus.get("File")).add(createMenuItem(Jedi.getAction("jedi-quit")));
    setMenuBar(menuBar);

    for (int i = 0; i < TOOLS.length; i++)
    {
      if (TOOLS[i] == null)
      {
        toolBar.addSeparator();
        continue;
      }
      Action action = Jedi.getAction(TOOLS[i]);
      JButton button = toolBar.add(Jedi.getIcon(TOOLS[i]), action);
      // The button's direct listener is swapped for the Jedi.inView wrapper, the same wrapping the
      // menu items get.
      button.removeActionListener(action);
      button.addActionListener(Jedi.inView(this, action));
      if (button.getIcon() == null) button.setText((String)action.getValue(Action.SHORT_DESCRIPTION));
    }
  }

  JMenu getMenu(Action action)
  {
    // The key comes from the action's package and simple class name. For example,
    // jedi.editor.Action_AddClass goes to Add, and jedi.compiler.X goes to Compiler. A package
    // that is not listed, such as jedi.foo.Action_Y, goes to the submenu key Tools.foo.
    String name = action.getClass().getName();
    String pkg  = name.substring(0, name.lastIndexOf('.'));
    String cls  = name.substring(name.lastIndexOf('.') + 1);
    String key  = "Tools." + pkg.substring(pkg.lastIndexOf('.') + 1);
    if (pkg.equals("jedi.editor"))
    {
      if (cls.startsWith("Action_Add")) key = "Add";
      else if (cls.startsWith("Action_Remove") || cls.startsWith("Action_Delete")) key = "Remove";
      else if (cls.startsWith("Action_Copy") || cls.equals("Action_Search") || cls.equals("Action_CheckResources")) key = "Edit";
      else key = "File";
    }
    else if (pkg.equals("jedi.imprt") || pkg.equals("jedi.export")) key = "File";
    else if (pkg.equals("jedi.compiler")) key = "Compiler";
    else if (pkg.equals("jedi.pluginmanager") || pkg.equals("jedi.wizard")) key = "Tools";
    else if (pkg.equals("jedi.prefs")) key = "Prefs";
    else if (pkg.equals("jedi.help") || pkg.equals("jedi")) key = "Help";

    JMenu menu = (JMenu)menus.get(key);
    // A Tools.* key not seen before gets a new submenu, created once and put under Tools.
    if (menu == null)
    {
      menu = new JMenu(GRS("Menu." + key));
      menus.put(key, menu);
      ((JMenu)menus.get("Tools")).add(menu);
    }
    return menu;
  }

  MenuItem createMenuItem(Action action)
  {
    String description = (String)action.getValue(Action.SHORT_DESCRIPTION);
    // The description labels the item; the action's name is used only when there is none.
    MenuItem item = new MenuItem(description != null ? description : (String)action.getValue(Action.NAME));
    item.setIcon((javax.swing.Icon)action.getValue(Action.SMALL_ICON));
    item.addActionListener(Jedi.inView(this, action));
    return item;
  }

  /**
   * Adds a Plugins menu and a tool bar button (or the plugin's own component) per plugin.
   */
  public void addPluginActions()
  {
    Action[] actions = PluginManager.getActions();
    if (actions.length == 0) return;
    JMenu menu = new JMenu(GRS("Menu.Plugins"));
    // Inserted before the last menu-bar entry, which in MENUS order is Help.
    menuBar.add(menu, menuBar.getMenuCount() - 1);
    toolBar.addSeparator();
    for (int i = 0; i < actions.length; i++)
    {
      menu.add(createMenuItem(actions[i]));
      // Plugins and actions are paired by index, so getPlugins() must list the plugins in the
      // order of getActions().
      if (PluginManager.getPlugins()[i].getComponent() != null) toolBar.add(PluginManager.getPlugins()[i].getComponent(), actions[i]);
      else toolBar.add((javax.swing.Icon)actions[i].getValue(Action.SMALL_ICON), actions[i]);
    }
    validate();
  }

  public Project getProject()
  {
    return project;
  }

  /**
   * Shows the project; the package and class shown before stay selected when the project
   * still holds them.
   */
  public void setProject(Project project)
  {
    // The current class and package are read before the project changes, so they can be selected
    // again afterwards.
    jedi.ds.Class cls = getCurrentClass();
    Package pkg = getCurrentPackage();
    this.project = project;
    Jedi.getCompilerPrefsFrame().setValues();
    Jedi.getRuntimePrefsFrame().setValues();
    setTitle(GRS("EditorFrame.Title") + " - " + project.getName());
    tabbedPane.icons.clear();
    String icons = project.getProperty("icons");
    // The icons property is split on File.pathSeparator; a missing property leaves the list empty.
    for (StringTokenizer t = new StringTokenizer(icons == null ? "" : icons, File.pathSeparator); t.hasMoreTokens(); )
      tabbedPane.icons.addElement(t.nextToken());
    packages.setElements(project.getPackages());
    // Refreshes the class and member lists before the old selection is tried again.
    packageSelected();
    // The old class takes precedence over the old package, since setClass selects its package too.
    if (cls != null) setClass(cls);
    else if (pkg != null) setPackage(pkg);
  }

  public Package getCurrentPackage()
  {
    return (Package)packages.getSelectedValue();
  }

  public jedi.ds.Class getCurrentClass()
  {
    return (jedi.ds.Class)classes.getSelectedValue();
  }

  public Method getCurrentMethod()
  {
    // Null when nothing is selected or when the selected entry is the class's variables entry.
    return members.getSelectedValue() instanceof Method ? (Method)members.getSelectedValue() : null;
  }

  /** the text component whose caret Fetch documentation reads */
  public JTextArea getTextArea()
  {
    return text.getTextArea();
  }

  public void setPackage(Package pkg)
  {
    packages.setSelectedValue(pkg);
    packageSelected();
  }

  public void setClass(jedi.ds.Class cls)
  {
    // Selecting the package first rebuilds the class list, so the class can be found in it.
    setPackage(cls.getPackage());
    classes.setSelectedValue(cls);
    classSelected();
  }

  /**
   * Shows the text of a class (its variables) or of a method.
   */
  public void setMember(Object member)
  {
    // A method's parent class is selected first, so the member list holds the method.
    setClass(member instanceof Method ? ((Method)member).getParent() : (jedi.ds.Class)member);
    members.setSelectedValue(member);
    memberSelected();
  }

  /**
   * Shows the class or method with the caret at the given line of its text (1-based; 0 shows
   * the start).
   */
  public void showLine(jedi.ds.Class parent, Method method, int line, int type)
  {
    setMember(method != null ? method : parent);
    try
    {
      JTextArea area = text.getTextArea();
      area.setCaretPosition(line > 0 ? area.getLineStartOffset(Math.min(line, area.getLineCount()) - 1) : 0);
      area.requestFocus();
    }
    catch (Exception e)
    {
      ObviLix.showException(e);
    }
  }

  /**
   * Selects the first occurrence of the string in the shown text.
   */
  public void select(String string)
  {
    // Only the first occurrence is selected; when there is none, focus still moves to the text.
    int start = text.getText().indexOf(string);
    if (start >= 0) text.getTextArea().select(start, start + string.length());
    text.requestFocus();
  }

  public Package makeNewPackage(String name, Package original)
  {
    // The package list is refreshed before the new package is selected, so it can be found.
    Package pkg = project.add(name, original);
    packages.setElements(project.getPackages());
    setPackage(pkg);
    return pkg;
  }

  public jedi.ds.Class makeNewInterface(String name, jedi.ds.Class original)
  {
    // The class always goes into the current package, so a package must be selected.
    jedi.ds.Class cls = getCurrentPackage().add(name, jedi.ds.Class.INTERFACE, original);
    // packageSelected rebuilds the class list, so the new class is in it before setClass.
    packageSelected();
    setClass(cls);
    return cls;
  }

  public jedi.ds.Class makeNewInnerInterface(jedi.ds.Class outer, String name)
  {
    jedi.ds.Class cls = outer.addInnerClass(name, jedi.ds.Class.INTERFACE);
    packageSelected();
    setClass(cls);
    return cls;
  }

  /** A new class of the current package; a copy of the original beside it when one is given. */
  public jedi.ds.Class makeNewClass(String name, jedi.ds.Class original)
  {
    // A copy of an inner class is added beside the original inside the same outer class; otherwise
    // the new class goes into the current package.
    jedi.ds.Class cls = original != null && original.getOuterClass() != null ? original.getOuterClass().addInnerClass(name, jedi.ds.Class.CLASS, original) : getCurrentPackage().add(name, jedi.ds.Class.CLASS, original);
    packageSelected();
    setClass(cls);
    return cls;
  }

  public jedi.ds.Class makeNewInnerClass(jedi.ds.Class outer, String name)
  {
    jedi.ds.Class cls = outer.addInnerClass(name, jedi.ds.Class.CLASS);
    packageSelected();
    setClass(cls);
    return cls;
  }

  public Method makeNewMethod(String name, Method original)
  {
    // The method goes into the current class; classSelected rebuilds the member list before the
    // new method is selected.
    Method method = getCurrentClass().addMethod(name, original);
    classSelected();
    setMember(method);
    return method;
  }

  void packageSelected()
  {
    Package pkg = getCurrentPackage();
    Vector list = new Vector();
    jedi.ds.Class[] top = pkg == null ? new jedi.ds.Class[0] : pkg.getClasses();
    for (int i = 0; i < top.length; i++) addClass(list, top[i]);
    classes.setElements(list);
    classSelected();
  }

  static void addClass(Vector list, jedi.ds.Class cls)
  {
    // Depth-first: a class comes right before its inner classes, and those come before the next
    // top-level class.
    list.addElement(cls);
    jedi.ds.Class[] inner = cls.getInnerClasses();
    for (int i = 0; i < inner.length; i++) addClass(list, inner[i]);
  }

  void classSelected()
  {
    jedi.ds.Class cls = getCurrentClass();
    Vector list = new Vector();
    if (cls != null)
    {
      // The class itself is the first member and stands for its variables text.
      list.addElement(cls);
      Method[] methods = cls.getMethods();
      for (int i = 0; i < methods.length; i++) list.addElement(methods[i]);
    }
    members.setElements(list);
    memberSelected();
  }

  void memberSelected()
  {
    Object member = members.getSelectedValue();
    // shown is cleared while setText runs, so the document events it fires do not write the new
    // text into the previously shown member.
    shown = null;
    text.setText(member instanceof Method ? ((Method)member).getBodyText() : member == null ? "" : ((jedi.ds.Class)member).getVariablesText());
    text.getTextArea().setCaretPosition(0);
    text.setEnabled(member != null);
    shown = member;
    // The old and new values differ, so the "selection" event is delivered on every call.
    firePropertyChange("selection", false, true);
  }

  public void valueChanged(ListSelectionEvent e)
  {
    // Adjusting events are skipped, so a list reacts only once its selection settles.
    if (e.getValueIsAdjusting()) return;
    if (e.getSource() == packages) packageSelected();
    else if (e.getSource() == classes) classSelected();
    else if (e.getSource() == members) memberSelected();
  }

  /** Every change of the text goes straight into the shown class or method. */
  void textChanged()
  {
    // Each document event writes the whole text into the member, so the model always matches the
    // area.
    if (shown instanceof Method) ((Method)shown).setBodyText(text.getText());
    else if (shown != null) ((jedi.ds.Class)shown).setVariablesText(text.getText());
  }

  public void insertUpdate(DocumentEvent e)  { textChanged(); }
  public void removeUpdate(DocumentEvent e)  { textChanged(); }
  public void changedUpdate(DocumentEvent e) { textChanged(); }

  /**
   * Closing the main window quits Jedi; closing another view only closes it.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    // Only WINDOW_CLOSING is handled here; every other window event goes on to the default
    // handling.
    if (e.getID() != WindowEvent.WINDOW_CLOSING) super.processWindowEvent(e);
    else if (this == Jedi.getEditor()) Jedi.invokeAction("jedi-quit");
    else
    {
      // A secondary view is hidden and released without quitting.
      setVisible(false);
      dispose();
    }
  }
}
