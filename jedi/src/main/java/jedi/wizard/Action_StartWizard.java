/*
 * Menu action whose description comes from the wizard resources and which hands over to
 * JediWizard.start().
 */
package jedi.wizard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Start one of the class wizards
 */
public class Action_StartWizard extends AbstractAction {
	public Action_StartWizard() {
		super("jedi-start-wizard");
		putValue(SHORT_DESCRIPTION,JediWizard.GRS("Action_StartWizard.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		JediWizard.start();
	}
}
