/*
 * After DefaultWizard's generate step, makes the class extend AbstractJediPlugin, adds its three
 * imports, a constructor and ten methods with placeholder bodies, then opens the class in the
 * editor.
 */
package jedi.wizard;

import jedi.Jedi;
import jedi.ds.Method;

/**
 * Generate a Jedi plugin: every abstract method of jedi.AbstractJediPlugin with a body that
 * compiles.
 */
class JediPluginWizard extends DefaultWizard {
	public JediPluginWizard() {
		pack();
	}

	protected void generate() {
		super.generate();

		generatedClass.setExtends("AbstractJediPlugin");
		generatedClass.addImport("javax.swing.Icon");
		generatedClass.addImport("javax.swing.JComponent");
		generatedClass.addImport("jedi.AbstractJediPlugin");

		generatedClass.addConstructor();
		generate_Method("boolean", "hasPreferencesFrame", "return false;");
		generate_Method("int", "getVersion", "return 1;");
		generate_Method("int", "getRevision", "return 0;");
		generate_Method("Icon", "getIcon", "return null;");
		generate_Method("String", "getDocumentation", "return \"\";");
		// The description returns the class name typed in the wizard, quoted as a string literal.
		generate_Method("String", "getDescription", "return \"" + classname.getText() + "\";");
		generate_Method("JComponent", "getComponent", "return null;");
		generate_Method("String", "getAuthor", "return \"Your Name\";");
		generate_Method("void", "execute", "");
		generate_Method("void", "editPrefs", "");

		Jedi.getEditor().setClass(generatedClass);
	}

	/**
	 * Adds a method of that name, sets its result type and appends the body text; execute and
	 * editPrefs pass an empty string as their body.
	 */
	protected void generate_Method(String resultType, String name, String body) {
		Method m = generatedClass.addMethod(name);
		m.setResultType(resultType);
		m.appendBodyText(body);
	}

	protected String getDisplayName()	{ return JediWizard.GRS("JediPluginWizard.DisplayName"); }
	protected String getFrameTitle()	{ return JediWizard.GRS("JediPluginWizard.Title"); }
	protected String getWizardName()	{ return "JediPluginWizard"; }
}
