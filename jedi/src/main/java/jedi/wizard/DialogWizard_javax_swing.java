package jedi.wizard;

import jedi.ds.Method;

/**
 * Generate a modal dialog whose constructor takes the owner frame; main shows it and ends the
 * program when it is closed.
 */
class DialogWizard_javax_swing extends FrameWizard_javax_swing {
	/**
	 * Replaces the frame constructor: true makes the JDialog modal, and no close operation line is
	 * generated.
	 */
	protected void generate_Constructor(Method m) {
		generatedClass.addImport("javax.swing.JFrame");
		m.addParameter("JFrame owner");
		m.appendBodyText("super(owner, \"" + classname.getText() + "\", true);");
	}

	protected void generate_main(Method m) {
		// A null owner lets main show the dialog alone; setVisible blocks while the modal dialog
		// is open, so exit runs after it closes.
		m.appendBodyText("new " + classname.getText() + "(null).setVisible(true);");
		m.appendBodyText("System.exit(0);");
	}

	protected String getBaseClass()		{ return "javax.swing.JDialog"; }
	protected String getWizardName()	{ return "DialogWizard_javax_swing"; }
}
