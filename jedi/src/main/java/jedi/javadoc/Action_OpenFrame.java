/*
 * Shows Jedi's JavaDoc frame and brings it to the front, so it comes forward even when it was
 * already visible behind other windows.
 */
package jedi.javadoc;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_OpenFrame extends AbstractAction {
	public Action_OpenFrame() {
		super("jedi-javadoc-open-frame");
		putValue(SHORT_DESCRIPTION,JavaDocFrame.GRS("Action_OpenFrame.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.getJavaDocFrame().setVisible(true);
		Jedi.getJavaDocFrame().toFront();
	}
}
