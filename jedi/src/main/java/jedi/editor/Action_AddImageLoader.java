package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Method;

/**
 * This class is involved when user plans to add an image loader to the current class: the method
 * getIcon(name) that loads the icon icons/name.gif or icons/name.jpg beside the class.
 */
public class Action_AddImageLoader extends AbstractAction {
	
	public Action_AddImageLoader() {
		super("jedi-add-image-loader");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_AddImageLoader.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		jedi.ds.Class currentClass	= Jedi.getEditor().getCurrentClass();
		if (NameRequester.none(currentClass))
			return;
		Method loader	= addLoader(currentClass,"getIcon","Icon",new String[] {"java.net.URL","javax.swing.Icon","javax.swing.ImageIcon"});
		loader.setJavaDoc("Loads the icon icons/NAME.gif or icons/NAME.jpg beside the class; null when there is none.");
		// The generated body tries the .gif first and falls back to the .jpg. Class.getResource
		// resolves "icons/NAME" beside the named class's package.
		loader.setBodyText("URL url = "+currentClass.getName()+".class.getResource(\"icons/\" + name + \".gif\");\n"
			+"if (url == null) url = "+currentClass.getName()+".class.getResource(\"icons/\" + name + \".jpg\");\n"
			+"return url == null ? null : new ImageIcon(url);");
		Jedi.getEditor().setMember(loader);
	}
	
	/**
	 * Adds to the class a public static method of that name and result type taking the String
	 * name or key; the imports go to the top-level class, whose source holds them.
	 */
	static Method addLoader(jedi.ds.Class cls, String name, String type, String[] imports) {
		// Imports always go to the outermost class, because inner classes share its source; the
		// loop climbs getOuterClass until it returns null.
		jedi.ds.Class top	= cls;
		while (top.getOuterClass()!=null)
			top	= top.getOuterClass();
		for (int i=0;i<imports.length;i++)
			top.addImport(imports[i]);
		Method loader	= cls.addMethod(name);
		loader.setModifiers("public static");
		loader.setResultType(type);
		// Icon loaders take "name"; every other result type takes "key", which the resource
		// loader's body relies on.
		loader.addParameter(type.equals("Icon") ? "String name" : "String key");
		return loader;
	}
}
