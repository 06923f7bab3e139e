/*
 * Turns the settings on this panel into a Java 2 SDK 1.3 javadoc command and runs it for every
 * package of the current project. The constructor builds the controls, arranges them under
 * separators and binds them to Prefs. compile validates the binary path, builds the command,
 * creates the output directory, clears compiled classes, re-exports sources and echoes the
 * command. It then starts the process with one thread each for standard output and standard error,
 * and blocks until the process ends.
 */
package jedi.javadoc;

import java.io.File;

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
import swing.addon.util.FileUtils;

/**
 * Implementation of the JavaDocCompiler interface for
 * the Java 2 SDK 1.3 JavaDoc Compiler.
 *
 * @see jedi.javadoc.JavaDocCompiler
 */
class JavaDoc2SDK13Compiler extends YFramePanel implements JavaDocCompiler {

	/**
	 * compile reads its text for the existence check and its File for the command's first token.
	 */
	FileString binary;

	/**
	 * Each checkbox maps to one flag that is appended only when the box is selected.
	 */
	CheckBox
		version,
		author,
		nodeprecated,
		noindex,
		splitindex,
		notree;

	/**
	 * Three entries whose index selects the access-level flag.
	 */
	ComboBox members;

	/**
	 * Constructor. Creates a new Java(TM) 2 SDK 1.3 JavaDoc Compiler.
	 * All options are initialized and will be loaded by Jedi
	 * preferences.
	 */
	public JavaDoc2SDK13Compiler() {
		binary = new FileString(Prefs.isWindowsSystem()?"C:\\jdk1.3\\bin\\javadoc.exe":"/opt/jdk-1.3/bin/javadoc");
		version			= new CheckBox(JavaDocFrame.GRS("JavaDoc2SDK13Compiler.CheckBox1"));
		author			= new CheckBox(JavaDocFrame.GRS("JavaDoc2SDK13Compiler.CheckBox2"));
		nodeprecated	= new CheckBox(JavaDocFrame.GRS("JavaDoc2SDK13Compiler.CheckBox3"));
		noindex			= new CheckBox(JavaDocFrame.GRS("JavaDoc2SDK13Compiler.CheckBox4"));
		splitindex		= new CheckBox(JavaDocFrame.GRS("JavaDoc2SDK13Compiler.CheckBox6"));
		notree			= new CheckBox(JavaDocFrame.GRS("JavaDoc2SDK13Compiler.CheckBox5"));
		members			= new ComboBox(new String[] {
			JavaDocFrame.GRS("JavaDoc2SDK13Compiler.ComboBox.Item1"),
			JavaDocFrame.GRS("JavaDoc2SDK13Compiler.ComboBox.Item2"),
			JavaDocFrame.GRS("JavaDoc2SDK13Compiler.ComboBox.Item3")
		});

		add(new Separator(JavaDocFrame.GRS("JavaDoc2SDK13Compiler.Separator4"))); // Binary
		add(binary);
		addStrut();
		add(new Separator(JavaDocFrame.GRS("JavaDoc2SDK13Compiler.Separator1"))); // Version and Author
		add(version);
		addStrut();
		add(author);
		addStrut();
		add(nodeprecated);
		addStrut();
		add(new Separator(JavaDocFrame.GRS("JavaDoc2SDK13Compiler.Separator2"))); // File generation
		add(noindex);
		addStrut();
		add(splitindex);
		addStrut();
		add(notree);
		addStrut();
		add(new Separator(JavaDocFrame.GRS("JavaDoc2SDK13Compiler.Separator3"))); // Members
		add(members);

		Prefs.add("JavaDoc2SDK13Compiler.Binary",		binary);
		Prefs.add("JavaDoc2SDK13Compiler.Version",		version);
		Prefs.add("JavaDoc2SDK13Compiler.Author",		author);
		Prefs.add("JavaDoc2SDK13Compiler.Deprecated",	nodeprecated);
		Prefs.add("JavaDoc2SDK13Compiler.Index",		noindex);
		Prefs.add("JavaDoc2SDK13Compiler.SplitIndex",	splitindex);
		Prefs.add("JavaDoc2SDK13Compiler.Tree",			notree);
		Prefs.add("JavaDoc2SDK13Compiler.Members",		members);
	}

	public void compile(TextArea messages, File dir) {
		// Without an existing binary nothing is built or exported, and the user only sees the
		// error dialog.
		if (!FileUtils.doesExist(binary.getText())) {
			ObviLix.showError(
					JavaDocFrame.GRS("JavaDoc2SDK13Compiler.Error1", binary.getText())
			);
			return;
		}

		Project project = Jedi.getEditor().getProject();
		jedi.ds.Package[] packages = project.getPackages();
		StringBuffer cmdbuffer = new StringBuffer();

		cmdbuffer.append(binary.getFile().getAbsolutePath());
		// Heap option for javadoc's own JVM, forwarded by the -J prefix.
		cmdbuffer.append(" -J-mx64m");
		if (version.isSelected()) cmdbuffer.append(" -version");
		if (author.isSelected()) cmdbuffer.append(" -author");
		if (nodeprecated.isSelected()) cmdbuffer.append(" -nodeprecated");
		if (noindex.isSelected()) cmdbuffer.append(" -noindex");
		if (splitindex.isSelected()) cmdbuffer.append(" -splitindex");
		if (notree.isSelected()) cmdbuffer.append(" -notree");

		switch(members.getSelectedIndex()) {
			case 0: cmdbuffer.append(" -protected"); break;
			case 1: cmdbuffer.append(" -public"); break;
			case 2: cmdbuffer.append(" -package"); break;
		}

		cmdbuffer.append(" -d"); cmdbuffer.append(" " + "\"" + dir.getAbsolutePath() + "\"");
		// With classpath a.jar and a sources directory named src, this yields "a.jar:src" on Unix,
		// quoted as a whole.
		cmdbuffer.append(" -sourcepath"); cmdbuffer.append(" " + "\"" + Jedi.getCompiler().getClasspath() + File.pathSeparator + Project.sourcesDir + "\"");

		// Package names are appended in the order getPackages returns them, one per argument.
		for (int i = 0; i < packages.length; i++)
			cmdbuffer.append(" " + packages[i].getName());

		// mkdirs creates missing parents and does nothing if the directory already exists; its
		// result is ignored.
		dir.mkdirs();
		messages.append(JavaDocFrame.GRS("JavaDoc2SDK13Compiler.Message1"));
		project.deleteAllCompiledClasses();
		messages.append(JavaDocFrame.GRS("JavaDoc2SDK13Compiler.Message2"));
		project.export(Project.sourcesDir, 2, null);

		// The full command is written to messages before launch, so the log shows exactly what was
		// run.
		messages.append(cmdbuffer+"\n\n");

		try {
			Process process = Runtime.getRuntime().exec(JediUtils.toCommandArray(cmdbuffer));
			// Starting both readers before waitFor keeps the child from stalling on a full pipe;
			// they keep running after compile returns if output is still pending.
			new JavaDoc2SDK13OutputFetcher(process,messages).start();
			new JavaDoc2SDK13ErrorFetcher(process,messages).start();
			process.waitFor();
		}
		catch (Exception e) {
			// Exceptions, including an interrupted wait, end up in a dialog, and compile reports
			// no status to its caller.
			ObviLix.showException(e);
		}
		return;
	}

	public String getArguments() {
		// Constant arguments, unrelated to what the checkboxes hold.
		return "-J-mx64m -version -author";
	}

	public String getBinary() {
		return binary.getText();
	}

	public String getName() {
		return JavaDocFrame.GRS("JavaDoc2SDK13Compiler.Name");
	}

	public Panel getOptionPanel() {
		// This panel doubles as the option panel.
		return this;
	}
}
