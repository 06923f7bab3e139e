package jedi.editor;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Package;

import obvilix.ObviLix;

/**
 * This class is involved when user plans to check the resources of the current package.
 * It reports, per locale, the keys the package's classes look up with GRS("...") that the
 * resources of that locale lack. A locale without resources uses the default ones and is skipped.
 */
public class Action_CheckResources extends AbstractAction {
	
	/**
	 * Captures only a literal first argument. For example, GRS( "Menu.File", x) yields Menu.File,
	 * while keys built from variables or concatenation are never found.
	 */
	static final Pattern	LOOKUP	= Pattern.compile("GRS\\(\\s*\"([^\"]*)\"");
	
	
	public Action_CheckResources() {
		super("jedi-check-resources");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_CheckResources.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		Package currentPackage	= Jedi.getEditor().getCurrentPackage();
		if (NameRequester.none(currentPackage))
			return;
		// Each key is kept once, in the order it first appears across the classes.
		Vector keys	= new Vector();
		jedi.ds.Class[] classes	= currentPackage.getClasses();
		for (int i=0;i<classes.length;i++) {
			Matcher m	= LOOKUP.matcher(classes[i].getSource());
			while (m.find())
				if (!keys.contains(m.group(1)))
					keys.addElement(m.group(1));
		}
		String report	= "";
		// Index 0 holds the default resources and is always checked, even when empty; other
		// locales are skipped when their text is empty.
		for (int i=0;i<Package.getSupportedLocales().length;i++) {
			String text	= currentPackage.getResourceAsPlainText(i);
			if (i>0 && text.length()==0)
				continue;
			Properties resources	= new Properties();
			try {
				// On an IOException the error is shown, and the keys are still checked against
				// whatever was loaded.
				resources.load(new StringReader(text));
			} catch (IOException ex) {
				ObviLix.showException(ex);
			}
			String missing	= "";
			// The keys missing from this locale are listed one per line, indented.
			for (int k=0;k<keys.size();k++)
				if (!resources.containsKey(keys.elementAt(k)))
					missing	+= "\n    "+keys.elementAt(k);
			if (missing.length()>0)
				report	+= "\n"+Package.getResourceDescription(i)+":"+missing;
		}
		// An empty report gives Message1; otherwise Message2 with the package name is followed by
		// each locale's missing keys.
		ObviLix.showMessage(Jedi.getEditor(),report.length()==0 ? EditorFrame.GRS("Action_CheckResources.Message1")
			: EditorFrame.GRS("Action_CheckResources.Message2",currentPackage.getName())+report);
	}
}
