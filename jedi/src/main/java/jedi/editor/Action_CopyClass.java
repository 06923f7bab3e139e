package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

import obvilix.StringCheckers;

/**
 * This class is involved when user plans to copy the current class or interface.
 * It asks for the name of the copy, which is put beside the original.
 */
public class Action_CopyClass extends AbstractAction {
	
	NameRequester	dialog;
	
	
	public Action_CopyClass() {
		super("jedi-copy-class");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_CopyClass.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		jedi.ds.Class currentClass	= Jedi.getEditor().getCurrentClass();
		if (NameRequester.none(currentClass))
			return;
		// The dialog is built on first use and kept, so every later request reuses the same
		// requester.
		if (dialog==null)
			dialog	= new NameRequester("Action_CopyClass",StringCheckers.getJavaIdentifierChecker());
		String name	= dialog.ask(null);
		// Passing the current class as original makes a copy. A copy of an inner class goes into
		// the same outer class; otherwise it goes into the package.
		if (name!=null)
			Jedi.getEditor().makeNewClass(name,currentClass);
	}
}
