/*
 * After DefaultWizard's generate step, makes the class extend Applet with its import, adds a
 * constructor and an init method, then opens it in the editor.
 */
package jedi.wizard;

import jedi.Jedi;

/**
 * Generate an applet.
 */
class AppletWizard extends DefaultWizard {
	public AppletWizard() {
		pack();
	}

	protected void generate() {
		super.generate();

		generatedClass.setExtends("Applet");
		generatedClass.addImport("java.applet.Applet");
		generatedClass.addConstructor();
		generatedClass.addMethod("init");

		Jedi.getEditor().setClass(generatedClass);
	}

	protected String getDisplayName()	{ return JediWizard.GRS("AppletWizard.DisplayName"); }
	protected String getFrameTitle()	{ return JediWizard.GRS("AppletWizard.Title"); }
	protected String getWizardName()	{ return "AppletWizard"; }
}
