package jedi.javadoc;

import java.io.File;

import swing.addon.Panel;
import swing.addon.TextArea;

/**
 * A JavaDoc compiler the user can choose in the JavaDocFrame.
 */
public interface JavaDocCompiler {
	/**
	 * Runs the tool for the current project and writes its output into dir.
	 */
	void compile(TextArea messages, File dir);
	String getArguments();
	String getBinary();
	String getName();
	Panel getOptionPanel();
}
