/*
 * Hides Jedi's JavaDoc frame, the one Action_Compile writes messages into; the action's name is
 * jedi-javadoc-close-frame.
 */
package jedi.javadoc;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_CloseFrame extends AbstractAction {
	public Action_CloseFrame() {
		super("jedi-javadoc-close-frame");
		putValue(SHORT_DESCRIPTION,JavaDocFrame.GRS("Action_CloseFrame.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.getJavaDocFrame().setVisible(false);
	}
}
