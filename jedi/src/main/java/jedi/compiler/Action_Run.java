package jedi.compiler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Method;

/**
 * Runs the selected main method in a thread of its own; asks for one if none is selected.
 */
public class Action_Run extends AbstractAction {
	public Action_Run() {
		super("jedi-run");
		putValue(SHORT_DESCRIPTION,CompilerFrame.GRS("Action_Run.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		// Without a stored main class the user is asked first; a cancelled choice leaves it null
		// and nothing runs.
		if (Action_SelectMainMethod.getMainMethod() == null) Jedi.invokeAction("jedi-select-main-method");
		final Method method = Action_SelectMainMethod.getMainMethod();
		if (method == null) return;
		final CompilerFrame frame = Jedi.getCompilerFrame();
		// Stack lines of the previous run are cleared before the new one.
		frame.exceptionFrame.clear();
		frame.setVisible(true);
		// runProgram blocks until the program ends, so it gets its own thread off the event
		// thread.
		new Thread("Jedi Runner") {
			public void run() {
				int exitValue = Jedi.getRuntime().runProgram(method, frame.exceptionFrame);
				CompilerFrame.log(CompilerFrame.GRS("Action_Run.Done", "" + exitValue));
			}
		}.start();
	}
}
