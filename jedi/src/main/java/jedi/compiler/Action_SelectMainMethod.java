package jedi.compiler;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Method;
import jedi.ds.Project;

import obvilix.ObviLix;

/**
 * Lets the user choose among the static main methods of the project's classes; the project
 * keeps the chosen class's name.
 */
public class Action_SelectMainMethod extends AbstractAction {
	/**
	 * Project property key holding the full name of the class whose main method runs.
	 */
	static final String PROPERTY = "CompilerFrame.MainClass";

	public Action_SelectMainMethod() {
		super("jedi-select-main-method");
		putValue(SHORT_DESCRIPTION,CompilerFrame.GRS("Action_SelectMainMethod.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Vector methods = getMainMethods();
		if (methods.size() == 0) {
			ObviLix.showError(CompilerFrame.GRS("Action_SelectMainMethod.Error1"));
			return;
		}
		String[] names = new String[methods.size()];
		// Entries are class names, and the name is what gets stored; two static methods named main
		// in one class give two equal entries.
		for (int i = 0; i < names.length; i++) names[i] = ((Method)methods.elementAt(i)).getParent().getFullName();
		Object name = ObviLix.requestObject(Jedi.getEditor(), CompilerFrame.GRS("Action_SelectMainMethod.Title"),
				CompilerFrame.GRS("Action_SelectMainMethod.Message"), names);
		if (name != null) Jedi.getEditor().getProject().putProperty(PROPERTY, (String)name);
	}

	/** The methods named main with the modifier static, of all classes of the project. */
	static Vector getMainMethods() {
		Vector methods = new Vector();
		jedi.ds.Class[] classes = Jedi.getEditor().getProject().getClasses();
		for (int i = 0; i < classes.length; i++) addMainMethods(classes[i], methods);
		return methods;
	}

	private static void addMainMethods(jedi.ds.Class c, Vector methods) {
		// Modifiers are matched as a whole word: "public static" is padded to " public static ",
		// which contains " static ".
		Method[] m = c.getMethods();
		for (int i = 0; i < m.length; i++)
			if (m[i].getName().equals("main") && (" " + m[i].getModifiers() + " ").indexOf(" static ") >= 0) methods.addElement(m[i]);
		// Inner classes are searched too, to any depth.
		jedi.ds.Class[] inner = c.getInnerClasses();
		for (int i = 0; i < inner.length; i++) addMainMethods(inner[i], methods);
	}

	/** The main method of the class the project keeps, or null. */
	static Method getMainMethod() {
		Project project = Jedi.getEditor().getProject();
		Vector methods = getMainMethods();
		// The first method whose class name equals the stored one wins; a missing property equals
		// nothing, so null comes back.
		for (int i = 0; i < methods.size(); i++)
			if (((Method)methods.elementAt(i)).getParent().getFullName().equals(project.getProperty(PROPERTY)))
				return (Method)methods.elementAt(i);
		return null;
	}
}
