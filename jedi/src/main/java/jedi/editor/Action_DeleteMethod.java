package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Method;

import obvilix.ObviLix;

/**
 * This class is involved when user plans to delete the current method (or constructor or
 * initializer). It asks first.
 */
public class Action_DeleteMethod extends AbstractAction {
	
	public Action_DeleteMethod() {
		super("jedi-delete-method");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_DeleteMethod.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		Method currentMethod	= Jedi.getEditor().getCurrentMethod();
		if (NameRequester.none(currentMethod))
			return;
		// The question names the method by its toString text.
		if (!ObviLix.showQuestion(Jedi.getEditor(),EditorFrame.GRS("Action_DeleteMethod.Question",currentMethod.toString())))
			return;
		// The parent is the class holding the method; showing it again rebuilds the member list
		// without the method.
		currentMethod.getParent().delete(currentMethod);
		Jedi.getEditor().setClass(currentMethod.getParent());
	}
}
