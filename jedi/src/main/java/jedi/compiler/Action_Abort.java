/*
 * Action jedi-abort calls both the compiler's and the runtime's abort, whichever of the two is
 * currently active.
 */
package jedi.compiler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_Abort extends AbstractAction {
	public Action_Abort() {
		super("jedi-abort");
		putValue(SHORT_DESCRIPTION,CompilerFrame.GRS("Action_Abort.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.getCompiler().abortCompilation();
		Jedi.getRuntime().abortProgram();
	}
}
