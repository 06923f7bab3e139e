/*
 * Action jedi-compiler-open-frame shows the compiler window and, through toFront, raises it even
 * when it was already visible.
 */
package jedi.compiler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_OpenFrame extends AbstractAction {
	public Action_OpenFrame() {
		super("jedi-compiler-open-frame");
		putValue(SHORT_DESCRIPTION,CompilerFrame.GRS("Action_OpenFrame.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.getCompilerFrame().setVisible(true);
		Jedi.getCompilerFrame().toFront();
	}
}
