/*
 * Keeps the javax.swing dialog wizard's main method but extends swing.addon.Dialog, whose
 * constructor takes a Frame owner and title and is modal.
 */
package jedi.wizard;

import jedi.ds.Method;

/**
 * Generate a swing.addon dialog (always modal).
 */
class DialogWizard_swing_addon extends DialogWizard_javax_swing {
	protected void generate_Constructor(Method m) {
		generatedClass.addImport("swing.addon.Frame");
		m.addParameter("Frame owner");
		m.appendBodyText("super(owner, \"" + classname.getText() + "\");");
	}

	protected String getBaseClass()		{ return "swing.addon.Dialog"; }
	protected String getWizardName()	{ return "DialogWizard_swing_addon"; }
}
