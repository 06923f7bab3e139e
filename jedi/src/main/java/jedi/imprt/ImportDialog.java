/*
 * Imports Java sources into the editor's current project from a two-tab dialog: one tab for a
 * single file and one for a whole directory. OK is dispatched by the selected tab. For a file, the
 * dialog's controls are disabled and a FileImportTask is started. For a directory, a
 * DirectoryImportTask runs under a ProgressTracker and calls back into doImport for each .java
 * entry and into doImportProperties for each subdirectory. doImport parses a file and checks every
 * top-level class and interface against the chosen replace behaviour, then copies its modifiers,
 * javadoc and members into the package model. Properties import asks for a package name and loads
 * one resource text per supported locale.
 */
package jedi.imprt;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingConstants;

import jedi.Jedi;
import jedi.ds.Package;
import jedi.ds.Project;
import jedi.parser.ASTClassDeclaration;
import jedi.parser.ASTCompilationUnit;
import jedi.parser.ASTInterfaceDeclaration;
import jedi.parser.JavaParser;
import jedi.parser.SimpleNode;

import obvilix.FileFilter;
import obvilix.ObviLix;
import obvilix.ProgressTracker;
import obvilix.StringCheckers;
import obvilix.StringRequester;

import swing.addon.ComboBox;
import swing.addon.Dialog;
import swing.addon.FileString;
import swing.addon.GUISystem;
import swing.addon.GridBagLayout;
import swing.addon.Insets;
import swing.addon.Label;
import swing.addon.OkCancelButtons;
import swing.addon.Panel;
import swing.addon.Prefs;
import swing.addon.TabbedPane;
import swing.addon.YFramePanel;

class ImportDialog extends Dialog implements ActionListener {
  
  /**
   * These values are compared with behaviour.getSelectedIndex(), so they must follow the order of
   * the combo box items: keep, replace, ask.
   */
  static final int NO_REPLACE = 0;
  static final int DO_REPLACE = 1;
  static final int ASK_REPLACE = 2;
  
  static final ResourceBundle resources = ResourceBundle.getBundle("jedi.imprt.resources.imprt");
  
  //
  // swing
  //
  
  TabbedPane tabbedPane = new TabbedPane();
  OkCancelButtons buttons = new OkCancelButtons();
  FileString file = new FileString("");
  FileString directory = new FileString("", FileString.DIRECTORIES_ONLY);
  /**
   * The item order here must match NO_REPLACE, DO_REPLACE and ASK_REPLACE.
   */
  ComboBox behaviour = new ComboBox(new String[] { GRS("ImportDialog.Tab2.Behaviour.0"), GRS("ImportDialog.Tab2.Behaviour.1"), GRS("ImportDialog.Tab2.Behaviour.2") });
  
  //
  // constructor and resource bundle
  //
  
  public ImportDialog() {
    super(Jedi.getEditor(), GRS("ImportDialog.Title"));
    buttons.addHelpButton("import");
    tabbedPane.addTab(GRS("ImportDialog.Tab1.Name"), createFileTab());
    tabbedPane.addTab(GRS("ImportDialog.Tab2.Name"), createDirectoryTab());
    buttons.addActionListener(this);
    file.addChoosableFileFilter(new FileFilter.SuffixFileFilter(".java", GRS("ImportDialog.FilterDescription")));
    
    YFramePanel c = new YFramePanel();
    c.add(tabbedPane);
    c.addStrut();
    c.add(buttons);
    setContentPane(c);
    pack();
    Prefs.add("ImportDialog", this);
    Prefs.add("ImportDialog.TabbedPane", tabbedPane);
    Prefs.add("ImportDialog.File", file);
    Prefs.add("ImportDialog.Directory", directory);
    Prefs.add("ImportDialog.Behaviour", behaviour);
  }
  
  static String GRS(String key) {
    try {
      return resources.getString(key);
    }
    catch (MissingResourceException e) {
      System.err.println(e.getLocalizedMessage() + ": '" + key + "'");
      return "MISSING RESOURCE: " + key;
    }
  }
  
  /**
   * Same as GRS(key), but placeholder {0} is filled; if formatting throws, the unformatted text is
   * returned.
   */
  static String GRS(String key, String arg) {
    String value = GRS(key);
    try {
      value = MessageFormat.format(value, arg);
    }
    catch (Exception e) {
      System.err.println(e);
    }
    return value;
  }
  
  /**
   * Fills {0} and {1}; used, for example, for a file name plus an error text.
   */
  static String GRS(String key, String arg1, String arg2) {
    String value = GRS(key);
    try {
      value = MessageFormat.format(value, arg1, arg2);
    }
    catch (Exception e) {
      System.err.println(e);
    }
    return value;
  }
  
  /**
   * Takes Objects so that non-string values can fill the three placeholders.
   */
  static String GRS(String key, Object arg1, Object arg2, Object arg3) {
    String value = GRS(key);
    try {
      value = MessageFormat.format(value, arg1, arg2, arg3);
    }
    catch (Exception e) {
      System.err.println(e);
    }
    return value;
  }
  
  //
  // event handling
  //
  
  public void actionPerformed(ActionEvent e) {
    // Only the button row is registered as a listener, so any other source is logged as an
    // internal error.
    if (e.getSource() == buttons) {
      // Index 0 starts an import. Any other button only hides the dialog.
      if (buttons.get() == 0) {
        // Tab 0 is the file tab and tab 1 is the directory tab. An empty chooser, which returns a
        // null file, falls through to the error message.
        if (tabbedPane.getSelectedIndex() == 0 && file.getFile() != null) {
          doFileImport(file.getFile());
        }
        else if (tabbedPane.getSelectedIndex() == 1 && directory.getFile() != null) {
          doDirectoryImport(directory.getFile());
        }
        else {
          ObviLix.showError(GRS("ImportDialog.Error1"));
        }
      }
      else {
        setVisible(false);
      }
    }
    else {
      GUISystem.err.println(getClass().getName() + ".actionPerformed(): internal error");
    }
  }
  
  //
  // creation helper
  //
  
  private Panel createDirectoryTab() {
    // A two-by-two grid. The label column has weightx 0 and the input column has weightx 1, so the
    // chooser and combo box take all extra width.
    Panel c = new Panel(new GridBagLayout());
    GridBagConstraints gbc = new swing.addon.GridBagConstraints();
    
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(Prefs.getObjectSpace(), Prefs.getObjectSpace(), Prefs.getObjectSpace(), Prefs.getObjectSpace());
    
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    c.add(new Label(GRS("ImportDialog.Tab2.Directory"), SwingConstants.LEFT), gbc);
    
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1;
    gbc.weighty = 0;
    c.add(directory, gbc);
    
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    c.add(new Label(GRS("ImportDialog.Tab2.Behaviour"), SwingConstants.LEFT), gbc);
    
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1;
    gbc.weighty = 0;
    c.add(behaviour, gbc);
    
    return c;
  }
  
  private Panel createFileTab() {
    Panel c = new Panel(new GridBagLayout());
    GridBagConstraints gbc = new swing.addon.GridBagConstraints();
    
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(Prefs.getObjectSpace(), Prefs.getObjectSpace(), Prefs.getObjectSpace(), Prefs.getObjectSpace());
    
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    gbc.weighty = 0;
    c.add(new Label(GRS("ImportDialog.Tab1.File"), SwingConstants.LEFT), gbc);
    
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1;
    gbc.weighty = 0;
    c.add(file, gbc);
    
    return c;
  }

  //
  // helper
  //
  
  void doDirectoryImport(File directory) {
    // A path that is not a directory shows an error and leaves the dialog open for correction.
    if (!directory.isDirectory()) {
      ObviLix.showError(GRS("ImportDialog.Error2", directory.toString()));
    }
    else {
      // The dialog is hidden before the tracker starts and is made visible again after start()
      // returns.
      setVisible(false);
      DirectoryImportTask task = new DirectoryImportTask(this, directory);
      ProgressTracker progress = new ProgressTracker(GRS("ProgressTracker.Title"), GRS("ProgressTracker.Message", directory.toString()), task);
      progress.addCancelButton(true);
      progress.start();
      setVisible(true);
    }
  }
  
  void doFileImport(File file) {
    if (!file.isFile()) {
      ObviLix.showError(GRS("ImportDialog.Error3", file.toString()));
    }
    else {
      // Buttons and the file field are disabled before the task starts, so the dialog cannot
      // launch a second import from them.
      buttons.setEnabled(false);
      this.file.setEnabled(false);
      FileImportTask task = new FileImportTask(this, file);
      task.start();
    }
  }
  
  void doImport(File file, int behaviour) {
    // try-with-resources closes the stream even when parsing throws.
    try (FileInputStream in = new FileInputStream(file)) {
      JavaParser parser = new JavaParser(in);
      ASTCompilationUnit cu = parser.CompilationUnit();
      cu.setFilename(file.getAbsolutePath());
      
      // Sources without a package declaration are rejected with an error, because there is no
      // package to put their types in.
      if (cu.getPackagename().equals("")) {
        ObviLix.showError(Jedi.getEditor(), GRS("ImportDialog.Error4", file.getName()));
        return;
      }
      
      Project pro = Jedi.getEditor().getProject();
      // All classes and then all interfaces of the file go into the Package that pro.add returns
      // for the declared name.
      Package pkg = pro.add(cu.getPackagename());
      
      Vector types = cu.getClasses();
      for (int i = 0; i < types.size(); i++) {
        doImport(pro, pkg, (SimpleNode) types.elementAt(i), behaviour);
      }
      
      types = cu.getInterfaces();
      for (int i = 0; i < types.size(); i++) {
        doImport(pro, pkg, (SimpleNode) types.elementAt(i), behaviour);
      }
    }
    catch (Exception e) {
      ObviLix.showError(GRS("ImportDialog.Error5", file.getName(), e.toString()));
    }
    catch (Error e) {
      ObviLix.showError(GRS("ImportDialog.Error6", file.getName(), e.toString()));
    }
  }

  /**
   * Applies the replace behaviour to one parsed type, then adds it to pkg. Any node that is not a
   * class declaration is cast as an interface declaration.
   */
  void doImport(Project pro, Package pkg, SimpleNode node, int behaviour) {
    jedi.ds.Class cls = null;
    FileLocationResolver res;
    
    if (node instanceof ASTClassDeclaration) {
      cls = pkg.get(((ASTClassDeclaration) node).getName());
    }
    else {
      cls = pkg.get(((ASTInterfaceDeclaration) node).getName());
    }
      
    if (cls != null) {
      // ASK_REPLACE deletes the old type only if the user agrees. DO_REPLACE always deletes it.
      // Any other value keeps the existing type and skips the import.
      if (behaviour == ASK_REPLACE) {
        if (!ObviLix.showQuestion(Jedi.getEditor(), GRS("ImportDialog.Question1", cls.getName(), pkg.getName())))
          return;
        else
          pkg.delete(cls);
      }
      else if (behaviour == DO_REPLACE) {
        pkg.delete(cls);
      }
      else {
        return;
      }
    }
    
    if (node instanceof ASTClassDeclaration) {
      ASTClassDeclaration acd = (ASTClassDeclaration) node;
      // res is built from the type's source file and passed to every ImportUtils call and to the
      // javadoc lookup.
      res = new FileLocationResolver(acd.getFilename());
      
      // Only classes get the final flag, inner classes, initializers and constructors; the
      // interface branch sets none of these.
      cls = pkg.add(acd.getName(), jedi.ds.Class.CLASS);
      cls.setPublic(acd.isPublic());
      cls.setFinal(acd.isFinal());
      cls.setAbstract(acd.isAbstract());
      cls.setExtends(acd.getExtends());
      cls.setImplements(acd.getImplements());
      cls.setJavaDoc(ImportUtils.makePrettyJavaDoc(res.get(acd.getJavaDoc())));

      ImportUtils.addImports(res, cls, acd.getImports());
      ImportUtils.addVariables(res, cls, acd.getVariables());
      ImportUtils.addInnerClasses(res, cls, acd.getInnerClasses());
      ImportUtils.addMethods(res, cls, acd.getMethods());
      ImportUtils.addInitializers(res, cls, acd.getInitializers());
      ImportUtils.addConstructors(res, cls, acd.getConstructors());
    }
    
    else {
      ASTInterfaceDeclaration aid = (ASTInterfaceDeclaration) node;
      res = new FileLocationResolver(aid.getFilename());
      
      cls = pkg.add(aid.getName(), jedi.ds.Class.INTERFACE);
      cls.setPublic(aid.isPublic());
      cls.setAbstract(aid.isAbstract());
      cls.setExtends(aid.getExtends());
      cls.setJavaDoc(ImportUtils.makePrettyJavaDoc(res.get(aid.getJavaDoc())));

      ImportUtils.addImports(res, cls, aid.getImports());
      ImportUtils.addVariables(res, cls, aid.getVariables());
      ImportUtils.addMethods(res, cls, aid.getMethods());
    }
  }
  
  void doImportProperties(File directory) {
    String  name;
    String  pkgname;
    Package pkg;
    StringRequester requester;
    
    // The suggested name is the parent path with separators replaced by dots, so the parent
    // src/jedi/imprt becomes src.jedi.imprt.
    requester = new StringRequester(GRS("ImportDialog.PropertiesRequester.Title"), GRS("ImportDialog.PropertiesRequester.Message", directory.toString()), directory.getParent().replace(File.separatorChar, '.'));
    requester.setStringChecker(StringCheckers.getJavaPackageChecker());
    // Any result other than 0 ends the import; so does an empty name below.
    if (requester.request() != 0) {
      return;
    }
    if (requester.getString().equals("")) {
      return;
    }
    
    pkgname = requester.getString();
    // The base file name is the last package segment, so the package jedi.imprt looks for
    // imprt.properties, imprt_<locale>.properties and so on.
    name = pkgname.substring(pkgname.lastIndexOf(".") + 1);
    pkg = Jedi.getEditor().getProject().add(pkgname);
    String[] locales = Package.getSupportedLocales();
    
    for (int i = 0; i < locales.length; i++) {
      String suffix = ".properties";
      // Locale index 0 is the base file without a suffix. Index i above 0 uses "_" + locales[i].
      if (i > 0) {
        suffix = "_" + locales[i] + ".properties";
      }
      File file = new File(directory, name + suffix);
      if (file.exists()) {
        String text = pkg.getResourceAsPlainText(i);
        // Empty or missing existing text is overwritten without asking; otherwise the user must
        // confirm replacing that locale's resource.
        if ((text == null || text.equals("")) || ObviLix.showQuestion(Jedi.getEditor(), GRS("ImportDialog.Question2", Package.getResourceDescription(i)))) {
          try {
            StringBuffer sb = new StringBuffer();
            BufferedReader in = new BufferedReader(new FileReader(file));
            String line;
            while ((line = in.readLine()) != null) {
              // Each line is rejoined with "\n", so line endings become "\n" and the last line
              // always ends with one.
              sb.append(line + "\n");
            }
            in.close();
            pkg.setResource(i, sb.toString());
          }
          catch (Exception e) {
            // A read failure is shown, and the loop continues with the remaining locales.
            ObviLix.showException(e);
          }
        }
      }
    }
  }
}
