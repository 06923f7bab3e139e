/*
 * Adds the method selected in the class explorer to the method wizard and shows the wizard. When
 * the explorer is hidden or no method is selected, it only beeps.
 */
package jedi.methodwizard;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_AddToMethodWizard extends AbstractAction {
	public Action_AddToMethodWizard() {
		super("jedi-add-to-method-wizard");
		putValue(SHORT_DESCRIPTION,MethodWizard.GRS("Action_AddToMethodWizard.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Method m	= Jedi.isClassExplorerVisible() ? Jedi.getClassExplorer().getSelectedMethod() : null;
		if (m==null) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		Jedi.getMethodWizard().add(m);
		Jedi.getMethodWizard().setVisible(true);
	}
}
