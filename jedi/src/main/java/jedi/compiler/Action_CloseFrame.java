/*
 * Action jedi-compiler-close-frame hides the compiler window; its tooltip text comes from the
 * compiler resource bundle through CompilerFrame.GRS.
 */
package jedi.compiler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_CloseFrame extends AbstractAction {
	public Action_CloseFrame() {
		super("jedi-compiler-close-frame");
		putValue(SHORT_DESCRIPTION,CompilerFrame.GRS("Action_CloseFrame.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.getCompilerFrame().setVisible(false);
	}
}
