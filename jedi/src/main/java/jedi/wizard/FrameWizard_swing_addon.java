package jedi.wizard;

import jedi.ds.Method;

/**
 * Generate a swing.addon frame; closing it offers to quit the program.
 */
class FrameWizard_swing_addon extends FrameWizard_javax_swing {
	protected void generate_Constructor(Method m) {
		// No close operation line is generated for swing.addon.Frame.
		m.appendBodyText("super(\"" + classname.getText() + "\");");
	}

	protected void generate_main(Method m) {
		// This line comes first, so Prefs.init runs before the frame is created by the inherited
		// line.
		m.appendBodyText("swing.addon.Prefs.init(\"" + classname.getText() + "\", null, true);");
		super.generate_main(m);
	}

	protected String getBaseClass()		{ return "swing.addon.Frame"; }
	protected String getWizardName()	{ return "FrameWizard_swing_addon"; }
}
