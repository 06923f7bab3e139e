/*
 * Shows the method wizard window under the action name jedi-methodwizard-open-frame, with a
 * description from its resources.
 */
package jedi.methodwizard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_OpenFrame extends AbstractAction {
	public Action_OpenFrame() {
		super("jedi-methodwizard-open-frame");
		putValue(SHORT_DESCRIPTION,MethodWizard.GRS("Action_OpenFrame.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.getMethodWizard().setVisible(true);
	}
}
