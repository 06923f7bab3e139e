/*
 * Hides the project information frame; InformationFrame's Close button runs this action by its
 * name, jedi-information-close-frame.
 */
package jedi.information;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_CloseFrame extends AbstractAction {
	public Action_CloseFrame() {
		super("jedi-information-close-frame");
		putValue(SHORT_DESCRIPTION,InformationFrame.GRS("Action_CloseFrame.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.getInformationFrame().setVisible(false);
	}
}
