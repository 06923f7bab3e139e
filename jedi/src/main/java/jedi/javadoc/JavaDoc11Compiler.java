/*
 * Shows the options of a JDK 1.1 javadoc tool on this panel and runs that tool over the current
 * project's packages. The constructor builds the controls, lays them out and registers them with
 * Prefs. compile reads the controls into one command string, prepares the output directory and
 * exported sources, and copies bundled images. It then starts the process while two fetcher
 * threads copy its output and error streams into the message area.
 */
package jedi.javadoc;

import java.io.File;
import java.util.ResourceBundle;

import jedi.Jedi;
import jedi.JediUtils;
import jedi.ds.Project;

import obvilix.ObviLix;

import swing.addon.CheckBox;
import swing.addon.ComboBox;
import swing.addon.FileString;
import swing.addon.Panel;
import swing.addon.Prefs;
import swing.addon.Separator;
import swing.addon.TextArea;
import swing.addon.YFramePanel;
import swing.addon.util.ExtractableZipFile;
import swing.addon.util.FileUtils;

/**
 * Implementation of the JavaDocCompiler interface for
 * Sun's JavaDoc11 Compiler.
 *
 * @see jedi.javadoc.JavaDocCompiler
 */
class JavaDoc11Compiler extends YFramePanel implements JavaDocCompiler {

	/**
	 * ResourceBundle.getBundle throws MissingResourceException if the bundle is absent, which
	 * makes class initialization fail.
	 */
	static final ResourceBundle resources = ResourceBundle.getBundle("jedi.javadoc.resources.javadoc");

	/**
	 * Path of the javadoc executable; compile checks that it exists and uses its absolute form as
	 * the first command token.
	 */
	FileString binary;

	CheckBox
		version,
		author,
		nodeprecated,
		noindex,
		notree;

	/**
	 * compile uses the selected index to pick the access flag: 0 protected, 1 public, 2 package.
	 */
	ComboBox members;

	/**
	 * Constructor. Creates a new Java(TM) 1.1 JavaDoc Compiler.
	 * All options are initialized and will be loaded by Jedi
	 * preferences.
	 */
	public JavaDoc11Compiler() {
		binary			= new FileString(Prefs.isWindowsSystem()?"C:\\jdk1.1\\bin\\javadoc.exe":"/opt/jdk-1.1/bin/javadoc");
		version			= new CheckBox(JavaDocFrame.GRS("JavaDoc11Compiler.CheckBox1")); // Generate JavaDoc source code version information
		author			= new CheckBox(JavaDocFrame.GRS("JavaDoc11Compiler.CheckBox2")); // Generate JavaDoc source code author information
		nodeprecated	= new CheckBox(JavaDocFrame.GRS("JavaDoc11Compiler.CheckBox3")); // Omit all deprecated source code information
		noindex			= new CheckBox(JavaDocFrame.GRS("JavaDoc11Compiler.CheckBox4")); // Omit creation of index file
		notree			= new CheckBox(JavaDocFrame.GRS("JavaDoc11Compiler.CheckBox5")); // Omit creation of tree file(s)
		members			= new ComboBox(new String[] {
			JavaDocFrame.GRS("JavaDoc11Compiler.ComboBox.Item1"),
			JavaDocFrame.GRS("JavaDoc11Compiler.ComboBox.Item2"),
			JavaDocFrame.GRS("JavaDoc11Compiler.ComboBox.Item3")
		});

		add(new Separator(JavaDocFrame.GRS("JavaDoc11Compiler.Separator4"))); // Binary
		add(binary);
		addStrut();
		add(new Separator(JavaDocFrame.GRS("JavaDoc11Compiler.Separator1"))); // Version and Author
		add(version);
		addStrut();
		add(author);
		addStrut();
		add(nodeprecated);
		addStrut();
		add(new Separator(JavaDocFrame.GRS("JavaDoc11Compiler.Separator2"))); // File generation
		add(noindex);
		addStrut();
		add(notree);
		addStrut();
		add(new Separator(JavaDocFrame.GRS("JavaDoc11Compiler.Separator3"))); // Members
		add(members);

		Prefs.add("JavaDoc11Compiler.Binary",		binary);
		Prefs.add("JavaDoc11Compiler.Version",		version);
		Prefs.add("JavaDoc11Compiler.Author",		author);
		Prefs.add("JavaDoc11Compiler.Deprecated",	nodeprecated);
		Prefs.add("JavaDoc11Compiler.Index",		noindex);
		Prefs.add("JavaDoc11Compiler.Tree",			notree);
		Prefs.add("JavaDoc11Compiler.Members",		members);
	}

	public void compile(TextArea messages, File dir) {
		// A missing binary stops here with an error dialog, before any directory is created or any
		// sources are exported.
		if (!FileUtils.doesExist(binary.getText())) {
			ObviLix.showError(
					JavaDocFrame.GRS("JavaDoc11Compiler.Error1", binary.getText())
			);
			return;
		}

		Project project = Jedi.getEditor().getProject();
		jedi.ds.Package[] packages = project.getPackages();
		StringBuffer cmdbuffer = new StringBuffer();

		cmdbuffer.append(binary.getFile().getAbsolutePath());
		cmdbuffer.append(" -J-mx64m");
		if (version.isSelected()) cmdbuffer.append(" -version");
		if (author.isSelected()) cmdbuffer.append(" -author");
		if (nodeprecated.isSelected()) cmdbuffer.append(" -nodeprecated");
		if (noindex.isSelected()) cmdbuffer.append(" -noindex");
		if (notree.isSelected()) cmdbuffer.append(" -notree");

		// Any other index, such as -1 when nothing is selected, adds no access flag.
		switch(members.getSelectedIndex()) {
			case 0: cmdbuffer.append(" -protected"); break;
			case 1: cmdbuffer.append(" -public"); break;
			case 2: cmdbuffer.append(" -package"); break;
		}

		cmdbuffer.append(" -d"); cmdbuffer.append(" " + "\"" + dir.getAbsolutePath() + "\"");
		cmdbuffer.append(" -sourcepath"); cmdbuffer.append(" " + "\"" + Jedi.getCompiler().getClasspath() + File.pathSeparator + Project.sourcesDir + "\"");

		// Each package name becomes one trailing argument; a project with no packages adds none.
		for (int i = 0; i < packages.length; i++)
			cmdbuffer.append(" " + packages[i].getName());

		// These steps run just before launch, so the output directory exists and the sources under
		// Project.sourcesDir are freshly exported when javadoc reads them.
		dir.mkdirs();
		messages.append(JavaDocFrame.GRS("JavaDoc11Compiler.Message1"));
		project.deleteAllCompiledClasses();
		messages.append(JavaDocFrame.GRS("JavaDoc11Compiler.Message2"));
		project.export(Project.sourcesDir, 2, null);
		try {
			messages.append(JavaDocFrame.GRS("JavaDoc11Compiler.Message3"));
			// A failure here is only reported, and javadoc still runs without the images.
			new ExtractableZipFile(Jedi.getDataDirectory(), "javadoc-1.1-images.zip").extractTo(dir);
		}
		catch (Exception e) {
			ObviLix.showException(e);
		}

		messages.append(cmdbuffer+"\n\n");

		try {
			Process process = Runtime.getRuntime().exec(JediUtils.toCommandArray(cmdbuffer));
			// Both streams are drained on their own threads before waitFor, since a child can
			// block once an unread pipe fills. The threads are not joined, so late output may
			// arrive after compile returns.
			new JavaDoc11OutputFetcher(process,messages).start();
			new JavaDoc11ErrorFetcher(process,messages).start();
			process.waitFor();
		}
		catch (Exception e) {
			// Launch errors and an interrupted wait are shown, not rethrown, and the exit code is
			// not checked.
			ObviLix.showException(e);
		}
		return;
	}

	public String getArguments() {
		// Fixed text, independent of the checkbox settings.
		return "-J-mx64m -version -author";
	}

	public String getBinary() {
		return binary.getText();
	}

	public String getName() {
		return JavaDocFrame.GRS("JavaDoc11Compiler.Name");
	}

	public Panel getOptionPanel() {
		return this;
	}
}
