package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

import obvilix.StringCheckers;

/**
 * This class is involved when user plans to add a new class to the current package.
 * It asks for the class name, creates a new one and opens its preferences.
 */
public class Action_AddClass extends AbstractAction {
	
	NameRequester	dialog;
	
	
	public Action_AddClass() {
		super("jedi-add-class");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_AddClass.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		// A new class needs a current package; without one the action only beeps.
		if (NameRequester.none(Jedi.getEditor().getCurrentPackage()))
			return;
		// The dialog is built on first use and kept, so every later request reuses the same
		// requester.
		if (dialog==null)
			dialog	= new NameRequester("Action_AddClass",StringCheckers.getJavaIdentifierChecker());
		String name	= dialog.ask(null);
		// A null name adds nothing; otherwise the new class goes into the current package and its
		// preferences open.
		if (name!=null)
			Jedi.getEditor().makeNewClass(name,null).editPrefs();
	}
}
