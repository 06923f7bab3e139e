package jedi.wizard;

import jedi.Jedi;
import jedi.ds.Method;

/**
 * Generate a frame with a main method that shows it. The wizards of the other window classes
 * extend this one and change the base class and the lines of the constructor and of main.
 */
class FrameWizard_javax_swing extends DefaultWizard {
	public FrameWizard_javax_swing() {
		pack();
	}

	protected void generate() {
		super.generate();

		generatedClass.addImport(getBaseClass());
		// The simple name after the last dot, e.g. javax.swing.JFrame gives JFrame; the import
		// above lets it resolve.
		generatedClass.setExtends(getBaseClass().substring(getBaseClass().lastIndexOf('.') + 1));

		Method m = generatedClass.addConstructor();
		generate_Constructor(m);
		// Added after the subclass lines because the generated super(...) call must be the first
		// statement of a constructor.
		m.appendBodyText("setSize(400, 300);");

		// Public static with a String[] parameter, so the generated class can be started as a
		// program.
		m = generatedClass.addMethod("main");
		m.setModifiers("public static");
		m.addParameter("String[] args");
		generate_main(m);

		Jedi.getEditor().setClass(generatedClass);
	}

	protected void generate_Constructor(Method m) {
		m.appendBodyText("super(\"" + classname.getText() + "\");");
		m.appendBodyText("setDefaultCloseOperation(EXIT_ON_CLOSE);");
	}

	protected void generate_main(Method m) {
		m.appendBodyText("new " + classname.getText() + "().setVisible(true);");
	}

	protected String getBaseClass()		{ return "javax.swing.JFrame"; }
	protected String getDisplayName()	{ return JediWizard.GRS(getWizardName() + ".DisplayName"); }
	protected String getFrameTitle()	{ return JediWizard.GRS(getWizardName() + ".Title"); }
	protected String getWizardName()	{ return "FrameWizard_javax_swing"; }
}
