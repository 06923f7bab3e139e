package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Method;

/**
 * This class is involved when user plans to add a resource loader to the current class: the
 * resource bundle of its package and the method GRS(key) that looks a string up in it.
 */
public class Action_AddResourceLoader extends AbstractAction {
	
	public Action_AddResourceLoader() {
		super("jedi-add-resource-loader");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_AddResourceLoader.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		jedi.ds.Class currentClass	= Jedi.getEditor().getCurrentClass();
		if (NameRequester.none(currentClass))
			return;
		// The bundle name comes from the class's package, so the generated GRS reads that
		// package's resources through this field.
		currentClass.appendVariablesText("static final ResourceBundle resources = ResourceBundle.getBundle(\""
			+currentClass.getPackage().getResourceBundleName()+"\");");
		// Because the type is not "Icon", the loader takes "String key", which the body below
		// uses.
		Method loader	= Action_AddImageLoader.addLoader(currentClass,"GRS","String",new String[] {"java.util.MissingResourceException","java.util.ResourceBundle"});
		// A missing key is printed and returned as "MISSING RESOURCE: key" instead of throwing,
		// the same as EditorFrame.GRS.
		loader.setBodyText("try {\n"
			+"\treturn resources.getString(key);\n"
			+"} catch (MissingResourceException e) {\n"
			+"\tSystem.err.println(e.getLocalizedMessage() + \": '\" + key + \"'\");\n"
			+"\treturn \"MISSING RESOURCE: \" + key;\n"
			+"}");
		Jedi.getEditor().setMember(loader);
	}
}
