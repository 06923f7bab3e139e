/*
 * Hides the method wizard window; MethodWizard's Close button invokes this action by its name.
 */
package jedi.methodwizard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_CloseFrame extends AbstractAction {
	public Action_CloseFrame() {
		super("jedi-methodwizard-close-frame");
		putValue(SHORT_DESCRIPTION,MethodWizard.GRS("Action_CloseFrame.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.getMethodWizard().setVisible(false);
	}
}
