/*
 * Deletes the current class after a yes/no question. An inner class is taken out of its outer
 * class, which is then shown; a top-level class is taken out of its package, which is then shown.
 */
package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

import obvilix.ObviLix;

/**
 * This class is involved when user plans to delete the current class (or inner class).
 * It asks first.
 */
public class Action_DeleteClass extends AbstractAction {
	
	public Action_DeleteClass() {
		super("jedi-delete-class");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_DeleteClass.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		jedi.ds.Class currentClass	= Jedi.getEditor().getCurrentClass();
		if (NameRequester.none(currentClass))
			return;
		if (!ObviLix.showQuestion(Jedi.getEditor(),EditorFrame.GRS("Action_DeleteClass.Question",currentClass.getName())))
			return;
		// The outer class decides where the class is removed from and what the editor shows
		// afterwards.
		jedi.ds.Class outer	= currentClass.getOuterClass();
		if (outer!=null) {
			outer.delete(currentClass);
			Jedi.getEditor().setClass(outer);
		} else {
			currentClass.getPackage().delete(currentClass);
			Jedi.getEditor().setPackage(currentClass.getPackage());
		}
	}
}
