package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Method;

import obvilix.StringCheckers;

/**
 * This class is involved when user plans to copy the current method.
 * It asks for the name of the copy, which is added to the same class.
 */
public class Action_CopyMethod extends AbstractAction {
	
	NameRequester	dialog;
	
	
	public Action_CopyMethod() {
		super("jedi-copy-method");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_CopyMethod.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		Method currentMethod	= Jedi.getEditor().getCurrentMethod();
		if (NameRequester.none(currentMethod))
			return;
		// The dialog is built on first use and kept, so every later request reuses the same
		// requester.
		if (dialog==null)
			dialog	= new NameRequester("Action_CopyMethod",StringCheckers.getJavaIdentifierChecker());
		String name	= dialog.ask(null);
		// The copy goes into the current class, which is the one whose member list holds the
		// current method.
		if (name!=null)
			Jedi.getEditor().makeNewMethod(name,currentMethod);
	}
}
