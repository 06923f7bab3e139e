package jedi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import jedi.classexplorer.ClassExplorer;
import jedi.compiler.Action_Abort;
import jedi.compiler.Action_Compile;
import jedi.compiler.Action_OpenCompilerPrefsFrame;
import jedi.compiler.Action_OpenRuntimePrefsFrame;
import jedi.compiler.Action_Run;
import jedi.compiler.Action_SelectMainMethod;
import jedi.compiler.CompilerFrame;
import jedi.compiler.CompilerPrefsFrame;
import jedi.compiler.JavaCompiler;
import jedi.compiler.JavaRuntime;
import jedi.compiler.RuntimePrefsFrame;
import jedi.ds.ProjectLoader;
import jedi.ds.ProjectManager;
import jedi.editor.Action_AddClass;
import jedi.editor.Action_AddConstructor;
import jedi.editor.Action_AddIcon;
import jedi.editor.Action_AddImageLoader;
import jedi.editor.Action_AddInitializer;
import jedi.editor.Action_AddInnerClass;
import jedi.editor.Action_AddInnerInterface;
import jedi.editor.Action_AddInterface;
import jedi.editor.Action_AddMethod;
import jedi.editor.Action_AddPackage;
import jedi.editor.Action_AddProperty;
import jedi.editor.Action_AddResourceLoader;
import jedi.editor.Action_CheckResources;
import jedi.editor.Action_CopyClass;
import jedi.editor.Action_CopyMethod;
import jedi.editor.Action_CopyPackage;
import jedi.editor.Action_DeleteClass;
import jedi.editor.Action_DeleteMethod;
import jedi.editor.Action_DeletePackage;
import jedi.editor.Action_LoadProject;
import jedi.editor.Action_NewProject;
import jedi.editor.Action_OpenNewView;
import jedi.editor.Action_Print;
import jedi.editor.Action_Quit;
import jedi.editor.Action_RemovePackage;
import jedi.editor.Action_SaveProject;
import jedi.editor.Action_Search;
import jedi.editor.EditorFrame;
import jedi.export.Action_Export;
import jedi.help.Action_API;
import jedi.help.Action_CloseHelpBrowser;
import jedi.help.Action_FetchDoc;
import jedi.help.Action_HelpIndex;
import jedi.help.Action_OpenHelpBrowser;
import jedi.help.Action_Tutorial;
import jedi.imprt.Action_Import;
import jedi.information.InformationFrame;
import jedi.javadoc.JavaDocCompiler;
import jedi.javadoc.JavaDocFrame;
import jedi.methodwizard.Action_AddToMethodWizard;
import jedi.methodwizard.MethodWizard;
import jedi.notepad.Action_Clear;
import jedi.notepad.Action_CloseFrame;
import jedi.notepad.Action_Load;
import jedi.notepad.Action_OpenFrame;
import jedi.notepad.Action_Save;
import jedi.notepad.NotepadFrame;
import jedi.pluginmanager.PluginManager;
import jedi.prefs.Action_Prefs_ContextMenu_Implements;
import jedi.prefs.Action_Prefs_ContextMenu_Import;
import jedi.prefs.Action_Prefs_ContextMenu_Parameters;
import jedi.prefs.Action_Prefs_ContextMenu_ResultType;
import jedi.prefs.Action_Prefs_ContextMenu_Throws;
import jedi.prefs.Action_Prefs_DocumentationDirectories;
import jedi.prefs.Action_Prefs_HelpBrowser;
import jedi.prefs.JediPrefs;
import jedi.wizard.Action_StartWizard;

import obvilix.ObviLix;
import obvilix.ProgressTracker;
import obvilix.TipOfTheDay;

import swing.addon.Frame;
import swing.addon.GUISystem;
import swing.addon.Prefs;

/**
 * This class is the main class of Jedi. It includes the method main() and
 * also has lots of static accessor methods. Moreover, it provides a
 * getAction() method to get one of the internationalized Action objects.
 *
 * While opening Jedi, the EditorFrame and the tool frames are created, and the
 * frames open in the last session are opened again; the other frames are
 * initialized when needed for the first time.
 *
 */
public final class Jedi
{

  // props

    private static final ResourceBundle resources   = ResourceBundle.getBundle("jedi.resources.jedi");
    /**
     * Never read or written in this class.
     */
    private static final Hashtable      resourceBundles = new Hashtable();
    private static final Hashtable      prefs       = new Hashtable();
    /**
     * Checked in the static block below; the program exits when it is unset.
     */
    private static final String         rootDirectory = System.getProperty("jedi.root");
    /**
     * Built before the null check runs, so an unset root gives the text "null" plus the separator.
     */
    private static final String         pluginDirectory = rootDirectory + File.separator + "plugins";
    /**
     * When jedi.runfrom is set, a separate "newjedi" home is used so that run's files stay apart
     * from the normal "jedi" one.
     */
    private static final String         homeDirectory = System.getProperty("user.home") + File.separator + (System.getProperty("jedi.runfrom") != null ? "newjedi" : "jedi");

    /**
     * Project manager, editor, plugin manager and tip frame are set only by main(); their getters
     * return null until then.
     */
    private static ProjectManager     projectManager                  = null;
    /**
     * The other frames are built lazily on first access by their getters.
     */
    private static NotepadFrame       notepad                        = null;
    private static InformationFrame information              = null;
    private static MethodWizard methodWizard           = null;
    private static JavaDocFrame       javadocFrame                    = null;
    private static RuntimePrefsFrame    runtimePrefs          = null;
    private static CompilerPrefsFrame   compilerPrefs         = null;
    private static CompilerFrame        compiler                       = null;
    private static ClassExplorer        classExplorer                     = null;
    private static EditorFrame        editor                     = null;
    private static PluginManager        pluginManager               = null;
    private static TipOfTheDay        tipOfTheDay                  = null;
    private static Action[]           myActions                    = null;

    // the root directory is required; the home directory is created if missing
    static
    {
      // Every path below is derived from the root, so startup stops with exit code 10 instead of
      // running with broken paths.
      if(rootDirectory == null)
      {
        ObviLix.showError("Can't find property for 'jedi.root'.\nPlease set it to the directory where\nJedi is installed.");
        System.exit(10);
      }
      // A mkdirs() failure is ignored here; later file writes into the home directory would then
      // fail.
      new File(homeDirectory).mkdirs();
    }



  // methods


    /**
     * Returns a specific string from the resources. If it's not available, a
     * message is shown and a placeholder string is returned.
     */
    static final String GRS(String str)
    {
      try
      {
        return resources.getString(str);
      }
      catch (MissingResourceException e)
      {
        ObviLix.showMessage(e.getLocalizedMessage() + ":\n\n" + "'" + str + "'");
        // Returns a visible placeholder instead of throwing, so a missing key shows up in the GUI
        // rather than stopping it.
        return "MISSING RESOURCE: " + str;
      }
    }

    /**
     * Returns a specific string from the resources, formatted with the given
     * argument.
     */
    static final String GRS(String str,String obj)
    {
      String message =  GRS(str);
      
      try
      {
        // The argument fills {0} in the pattern; a malformed pattern is reported and the
        // unformatted text is returned.
        message = MessageFormat.format(message,obj);
      }
      catch(Exception e) { ObviLix.showException(e); }

      return message;
    }

	// returns the first of the two files that exists, otherwise reports the second and returns it
	private static String checkExists(String file1,String file2)
	{
		// A user copy in the home directory takes precedence over the installed copy in the root
		// directory.
		if(new File(file1).exists())		return file1;
		if(new File(file2).exists()) 	return file2;
		ObviLix.showError("Jedi.checkExists():\n\n" + GRS("Errors.FileNotFound") + " '" + file2 + "'.");
		// The missing path is still returned, so callers must cope with a file that does not
		// exist.
		return file2;
	}
    /**
     * Returns a specific action.
     */
    public static Action getAction(String name)
    {
      Action action = null;

      // Building the array also creates every action once, on first request.
      if(myActions == null) initActions();

      for(int i = 0; i < myActions.length; i++)
      {
        action = myActions[i];
        // Names are compared with equals, so lookup is case sensitive and the first match wins if
        // two actions share a name.
        if(action.getValue(Action.NAME).equals(name))
        {
          return action;
        }
      }
      final String msg = GRS("Errors.ActionNotFound",name);
      GUISystem.err.println(msg);

      return new AbstractAction()
      {
        public void actionPerformed(ActionEvent e)
        {
          GUISystem.err.println(msg);
        }
      };
    }

    /**
     * returns all available actions
     */
    public static Action[] getActions()
    {
      if(myActions == null) initActions();
      // Returns the shared array itself; changes by callers affect every later lookup.
      return myActions;
    }

    /**
     * @return icon of Java IDE Jedi
     */
    public static Icon getApplicationIcon()
    {
      return new ImageIcon(getRootDirectory() + File.separator + "data" + File.separator + "title.gif");
    }

    /**
     * @return name of the author of Jedi
     */
    public static String getAuthor()
    {

        return "Jordan Example";

    }

    /**
     * returns the classexplorer
     */
    public static ClassExplorer getClassExplorer()
    {
      if(classExplorer == null) classExplorer = new ClassExplorer();
      return classExplorer;
    }

    /**
     * returns the user-selectable compiler attached to Jedi
     */
    public static JavaCompiler getCompiler()
    {
      // Creates the compiler preferences frame if needed, since the chosen compiler lives there.
      return getCompilerPrefsFrame().getCompiler();
    }

    /**
     * returns the compiler-output-frame
     */
    public static CompilerFrame getCompilerFrame()
    {
      if(compiler == null) compiler = new CompilerFrame();
      return compiler;
    }

    /**
     * returns the compiler-preferences-frame
     *
     * this is the frame where a user can select which compiler she wishes
     * to compile java-code with
     */
    public static CompilerPrefsFrame getCompilerPrefsFrame()
    {
      if(compilerPrefs == null) compilerPrefs = new CompilerPrefsFrame();
      return compilerPrefs;
    }

    /**
     * Looks for the file under home/data first, then root/data.
     */
    public static String getContextMenuFile(String filename)
    {
      return checkExists(getHomeDirectory()+File.separator+"data"+File.separator+filename,
                         getRootDirectory()+File.separator+"data"+File.separator+filename);
    }

    /**
     * @return copyright string of Jedi
     */
    public static String getCopyright()
    {

        return GRS("Copyright");

    }

    /**
     * returns the Jedi-root-directory/data
     */
    public static File getDataDirectory()
    {

      // Points inside the installation, unlike getSaveDirectory(), which points inside the user's
      // home.
      return new File(getRootDirectory(), "data");

    }

    /**
     * @return email of the author of Jedi
     */
    public static String getEMail()
    {

        return "jordan@mail.example";

    }

    /**
     * returns the editor of Jedi
     */
    public static EditorFrame getEditor()
    {
      return editor;
    }

    /**
     * Returns a listener that runs the action with the given view as the editor, so that the
     * menu items and tool bar buttons of a view act on that view.
     */
    public static ActionListener inView(final EditorFrame view, final ActionListener action)
    {
      return new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          EditorFrame main = editor;
          editor = view;
          try { action.actionPerformed(e); }
          finally { editor = main; }
        }
      };
    }

    /**
     * returns the JediRoot-Direcotry/help/
     */
    public static String getHelpDirectory()
    {
      return getRootDirectory() + File.separator + "help";
    }

    /**
     * returns Jedi's directory inside the user's home directory
     */
    public static String getHomeDirectory()
    {

      return homeDirectory;

    }

    /**
     * returns the Icon specified at key contained in the Jedi-Preferences
     */
    public static Icon getIcon(String key)
    {
      try
      {
        // Icons are looked up in the preferences registered for the class jedi.Jedi.
        return Prefs.getIcon(Class.forName("jedi.Jedi"),key);
      }
      catch(ClassNotFoundException cnfe)
      {
      }
      // Returned only if the class lookup fails, which cannot happen for this class.
      return null;
    }

    /**
     * returns an information-frame
     */
    public static InformationFrame getInformationFrame()
    {
      if(information == null) information = new InformationFrame();
      return information;
    }

    public static JavaDocCompiler getJavaDocCompiler()
    {
      return getJavaDocFrame().getJavaDocCompiler();
    }

    /**
     * returns the JavaDocFrame
     */
    public static JavaDocFrame getJavaDocFrame()
    {
      if(javadocFrame == null) javadocFrame = new JavaDocFrame();
      return javadocFrame;
    }

    /**
     * returns the last opened project
     * @return String the name of the last opened project (without suffix)
     */
    public static String getLastProject()
    {
        // Set by setLastProject() and kept with the "Jedi" preferences added in main().
        String proj = (String)prefs.get("lastProject");
        // With no stored value, the default project name is "Project1".
        if(proj == null) proj = "Project1";
        return proj;
    }

    /**
     * returns a method-wizard
     */
    public static MethodWizard getMethodWizard()
    {
      if(methodWizard == null) methodWizard = new MethodWizard();
      return methodWizard;
    }

    /**
     * @return minor version number of the current release
     */
    public static int getMinorVersion()
    {

        return 1;

    }

    /**
     * returns a simple notepad frame
     */
    public static NotepadFrame getNotepad()
    {
      if(notepad == null) notepad = new NotepadFrame();
      return notepad;
    }

    /**
     * returns the plugin-directory where all plugins are stored
     */
    public static String getPluginDirectory()
    {
        return pluginDirectory;
    }

    /**
     * returns the plugin manager
     *
     * @return     pluginManager
     * @see        PluginManager
     */
    public static PluginManager getPluginManager()
    {

        // Null until main() has created the manager.
        return pluginManager;

    }

    public static ProjectManager getProjectManager()
    {
        return projectManager;
    }

    /**
     * @return revision number of the current release
     */
    public static int getRevision()
    {

        return 3;

    }

    /**
     * @return root directory of Jedi
     */
    public static String getRootDirectory()
    {

      return rootDirectory;

    }

    public static JavaRuntime getRuntime()
    {
      return getRuntimePrefsFrame().getRuntime();
    }

    /**
     * returns the runtime-preferences-frame
     *
     * this is the frame where a user can select which runtime she wishes
     * to run java-code with
     */
    public static RuntimePrefsFrame getRuntimePrefsFrame()
    {
      if(runtimePrefs == null) runtimePrefs = new RuntimePrefsFrame();
      return runtimePrefs;
    }

    /**
     * returns the directory where Jedi can write it's files
     */
    public static String getSaveDirectory()
    {
      // these are stored in the home-directory
      File dir = new File(getHomeDirectory(), "data");
      // Created on every call, so callers can write into it straight away.
      dir.mkdirs();
      return dir.toString();
    }

    public static TipOfTheDay getTipOfTheDayFrame()
    {
      return tipOfTheDay;
    }

    /**
     * returns the whole Tip of the day
     */
    private static final String[] getTips()
    {
      // Uses only the language of the default locale, for example "de" selects TipOfTheDay_de.
      Locale loc = Locale.getDefault();
      String lang = loc.getLanguage();

      // try to load specific language
      File tipFile = new File(getRootDirectory() + File.separator + "data" + File.separator + "TipOfTheDay_"+lang);

      // Falls back to the plain TipOfTheDay file; if that is also missing, a single fixed tip is
      // returned.
      if(!tipFile.exists())
      {
        // use default file
        tipFile = new File(getRootDirectory() + File.separator + "data" + File.separator + "TipOfTheDay");

        if(!tipFile.exists())
          return new String[] {"No Tips available, sorry."};
      }

      // there has to be a file with a tip of the day
      // this may be in different languages depending on what locale was
      // chosen
      Vector lines = new Vector();
      String line;
      try
      {
        BufferedReader r = new BufferedReader(new FileReader(tipFile));
        String tmp;
        while((line = r.readLine()) != null)
        {
          tmp = line.trim();
          // Lines starting with "#" and blank lines are skipped; a literal backslash-n becomes a
          // real line break, so one line can hold a multi-line tip.
          if(!tmp.startsWith("#") && tmp.length()!=0) lines.addElement(JediUtils.replaceInString(tmp,"\\n","\n"));
        }
        // Not reached if reading fails, so the reader is then left open.
        r.close();
      }
      catch(Exception e)
      {
        // A read error is shown as a tip, after any tips already read.
        lines.addElement(e.toString());
      }

      // copy to string array
      String[] result = new String[lines.size()];
      lines.copyInto(result);
      return result;
    }

    /**
     * returns the tmp directory inside Jedi's home directory
     */
    public static String getTmpDirectory()
    {
      // these are stored in the home-directory
      File dir = new File(getHomeDirectory(), "tmp");
      dir.mkdirs();
      return dir.toString();
    }

    /**
     * @return major version number (NOT revision!) of the current release
     */
    public static int getVersion()
    {

        return 2;

    }

    /**
     * @return version string of Jedi
     */
    public static String getVersionString()
    {

        // Gives the form major.revision.minor, currently "2.3.1".
        return getVersion() + "." + getRevision() + "." + getMinorVersion();

    }

    /**
     * initializes the actions used by jedi
     */
    private static void initActions()
    {
      // Creating the actions can be slow, so the initializer message is set first.
      Prefs.setInitializerMessage(GRS("Initializing"));

      // Declaration order only matters for duplicate names, because getAction() returns the first
      // match.
      myActions = new Action[]
      {
        // notepad stuff
        new Action_OpenFrame(),
        new Action_CloseFrame(),
        new Action_Clear(),
        new Action_Load(),
        new Action_Save(),

        // information-frame stuff
        new jedi.information.Action_OpenFrame(),
        new jedi.information.Action_CloseFrame(),

        // method-wizard stuff
        new jedi.methodwizard.Action_OpenFrame(),
        new jedi.methodwizard.Action_CloseFrame(),
        new Action_AddToMethodWizard(),

        // other stuff
        new Action_About(),
        new Action_ShowTipOfTheDay(),
        new Action_Prefs_HelpBrowser(),
        new Action_Prefs_DocumentationDirectories(),
        new Action_Prefs_ContextMenu_Implements(),
        new Action_Prefs_ContextMenu_Import(),
        new Action_Prefs_ContextMenu_ResultType(),
        new Action_Prefs_ContextMenu_Parameters(),
        new Action_Prefs_ContextMenu_Throws(),

        new Action_AddPackage(),
        new Action_AddClass(),
        new Action_AddInterface(),
        new Action_AddInnerClass(),
        new Action_AddInnerInterface(),
        new Action_AddInitializer(),
        new Action_AddConstructor(),
        new Action_AddMethod(),
        new Action_AddProperty(),
	new Action_AddIcon(),
        new Action_RemovePackage(),
        new Action_DeletePackage(),
        new Action_DeleteClass(),
        new Action_DeleteMethod(),
        new Action_CheckResources(),
        new Action_CopyPackage(),
        new Action_CopyClass(),
        new Action_CopyMethod(),

        // file-menu
        new Action_NewProject(),
        new Action_LoadProject(),
        new Action_SaveProject(),
        new Action_OpenNewView(),
        new Action_Print(),
        new Action_Quit(),

        // edit-menu
        new Action_Search(),

        // misc
        new Action_AddImageLoader(),
        new Action_AddResourceLoader(),

        // compiler stuff
        new jedi.compiler.Action_OpenFrame(),
        new jedi.compiler.Action_CloseFrame(),
        new Action_Compile(),
        new Action_Run(),
        new Action_Abort(),
        new Action_SelectMainMethod(),
        new Action_OpenCompilerPrefsFrame(),
        new Action_OpenRuntimePrefsFrame(),

        // help-browser
        new Action_OpenHelpBrowser(),
        new Action_CloseHelpBrowser(),
        new Action_FetchDoc(),
        new Action_HelpIndex(),
        new Action_API(),
        new Action_Tutorial(),

        // classExplorer
        new jedi.classexplorer.Action_OpenFrame(),
        new jedi.classexplorer.Action_CloseFrame(),

        // javadoc-frame
        new jedi.javadoc.Action_OpenFrame(),
        new jedi.javadoc.Action_CloseFrame(),
        new jedi.javadoc.Action_Compile(),

        // import/export
        new Action_Import(),
        new Action_Export(),

	// Plugin-Manager
	new jedi.pluginmanager.Action_OpenFrame(),

	// wizard
	new Action_StartWizard(),
      };
    }

    /**
     * Passes a null event, so actions started this way must not read the event.
     */
    public static void invokeAction(String name)
    {
      getAction(name).actionPerformed(null);
    }

    public static boolean isClassExplorerVisible()
    {
      // Avoids creating the class explorer only to ask whether it is visible.
      if(classExplorer == null)
        return false;
      else
        return classExplorer.isVisible();
    }

    /**
     * main-method of Jedi: Prefs gets initialized, then the EditorFrame is
     * created, which then creates all other frames when needed. After having
     * opened all windows being opened in the previous session, a project
     * is opened.
     */
    public static void main(String[] args)
    {
      // Prefs is initialized before any frame, and the "Jedi" preferences are registered before
      // prefs values such as lastProject are read.
      Prefs.init("Jedi",getApplicationIcon(),false);
      Frame.setDefaultHelpFileDirectory(getHelpDirectory());
      Prefs.add("Jedi",prefs);

      // install security manager
      System.setSecurityManager(new JediSecurityManager());

      // Must be assigned before the plugin manager and project manager, which use getEditor().
      editor = new EditorFrame();
      editor.setVisible(true);

      // Load plugins
      Frame.setDefaultHelpBrowser(JediPrefs.getHelpBrowser());
      pluginManager = new PluginManager();
      // Plugins are started before addPluginActions() so their actions exist when the editor adds
      // them.
      PluginManager.start();
      editor.addPluginActions();

      // choose project
      projectManager = new ProjectManager(getEditor());
      // The project chooser is skipped when jedi.runfrom is set, and the project name comes from
      // the manager without user input.
      if(System.getProperty("jedi.runfrom") == null)
        projectManager.setVisible(true);

      // the windows are built and shown on the event thread, where Swing's own work on them runs
      try
      {
        SwingUtilities.invokeAndWait(new Runnable()
        {
          public void run()
          {
            // load project
            ProjectLoader loader = new ProjectLoader(projectManager.getProjectName());
            (new ProgressTracker(loader.getDescriptionForTitle(),null,loader)).start(editor);
            // Set only after the progress tracker has run the loader, so the project is loaded by then.
            editor.setProject(loader.getProject());

            // open all visible frames from last session; the tool frames are made first, so that Prefs knows them
            getCompilerFrame(); getNotepad(); getInformationFrame(); getMethodWizard(); getClassExplorer(); getJavaDocFrame();
            Prefs.openWindows();

            // tip of the day
            tipOfTheDay = new TipOfTheDay(GRS("TipOfTheDay.Title"),getTips(),0,true);
            // Registered with Prefs so the current tip index and the show-next-time choice are kept
            // between sessions.
            Prefs.add("Jedi.TipOfTheDay",tipOfTheDay);
            // Moves on one tip per start, so each session shows the next tip.
            tipOfTheDay.setTip(tipOfTheDay.getTip()+1);
            if(tipOfTheDay.getShowNextTime())tipOfTheDay.setVisible(true);
          }
        });
      }
      catch(Exception e) { ObviLix.showException(e); }
    }

   /**
    * sets the filename (without suffix) of the last project
    */
    public static void setLastProject(String project)
    {
        // Stored without suffix; the value is saved with the "Jedi" preferences registered in
        // main().
        prefs.put("lastProject", project);
    }

} // end of class Jedi
