package jedi.javadoc;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

/**
 * Runs the chosen JavaDoc compiler into the frame's output folder, in a thread of its own.
 */
public class Action_Compile extends AbstractAction {
	public Action_Compile() {
		super("jedi-javadoc-compile");
		putValue(SHORT_DESCRIPTION,JavaDocFrame.GRS("Action_Compile.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		final JavaDocFrame frame	= Jedi.getJavaDocFrame();
		// Old messages are cleared and the frame is shown before the compile thread starts writing
		// into it.
		frame.messages.setText("");
		frame.setVisible(true);
		// Compiling off the event thread keeps the interface responsive while it runs.
		new Thread("Jedi JavaDoc") {
			public void run() {
				Jedi.getJavaDocCompiler().compile(frame.messages, frame.directory.getFile());
			}
		}.start();
	}
}
