package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

import obvilix.StringCheckers;

/**
 * This class is involved when user plans to add a new inner class in the current class.
 * It asks for the class name, creates a new one and opens its preferences.
 */
public class Action_AddInnerClass extends AbstractAction {
	
	NameRequester	dialog;
	
	
	public Action_AddInnerClass() {
		super("jedi-add-inner-class");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_AddInnerClass.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		jedi.ds.Class currentClass	= Jedi.getEditor().getCurrentClass();
		if (NameRequester.none(currentClass))
			return;
		// The dialog is built on first use and kept, so every later request reuses the same
		// requester.
		if (dialog==null)
			dialog	= new NameRequester("Action_AddInnerClass",StringCheckers.getJavaIdentifierChecker());
		String name	= dialog.ask(null);
		// A null name adds nothing; otherwise the inner class goes into the current class and its
		// preferences open.
		if (name!=null)
			Jedi.getEditor().makeNewInnerClass(currentClass,name).editPrefs();
	}
}
