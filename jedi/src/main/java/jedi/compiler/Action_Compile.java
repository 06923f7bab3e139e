/*
 * Action jedi-compile empties and shows the compiler window, then exports the project and compiles
 * its classes, logging whether compilation succeeded.
 */
package jedi.compiler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Project;

/**
 * Writes the project's sources under Project.compileDir and compiles them in a thread of its own.
 */
public class Action_Compile extends AbstractAction {
	public Action_Compile() {
		super("jedi-compile");
		putValue(SHORT_DESCRIPTION,CompilerFrame.GRS("Action_Compile.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		final Project project = Jedi.getEditor().getProject();
		Jedi.getCompilerFrame().clear();
		Jedi.getCompilerFrame().setVisible(true);
		// The export runs on the calling thread before the worker starts, so writing finishes
		// before compilation begins; the worker compiles the project captured at click time.
		project.export(Project.compileDir, Project.EXPORT_PROJECT, null);
		new Thread("Jedi Compiler") {
			public void run() {
				boolean ok = Jedi.getCompiler().startCompilation(project.getClasses());
				CompilerFrame.log(CompilerFrame.GRS(ok ? "Action_Compile.Done" : "Action_Compile.Failed"));
			}
		}.start();
	}
}
