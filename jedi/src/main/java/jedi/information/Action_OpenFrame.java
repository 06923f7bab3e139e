/*
 * Shows the project information frame, whose setVisible refreshes its rows from the editor before
 * the frame appears.
 */
package jedi.information;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_OpenFrame extends AbstractAction {
	public Action_OpenFrame() {
		super("jedi-information-open-frame");
		putValue(SHORT_DESCRIPTION,InformationFrame.GRS("Action_OpenFrame.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.getInformationFrame().setVisible(true);
	}
}
