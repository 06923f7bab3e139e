package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Package;

import obvilix.ObviLix;

/**
 * This class is involved when user plans to delete the current package.
 * After asking, it takes the package out of the project and deletes it from the package store.
 */
public class Action_DeletePackage extends AbstractAction {
	
	public Action_DeletePackage() {
		super("jedi-delete-package");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_DeletePackage.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		Package currentPackage	= Jedi.getEditor().getCurrentPackage();
		if (NameRequester.none(currentPackage))
			return;
		if (!ObviLix.showQuestion(Jedi.getEditor(),EditorFrame.GRS("Action_DeletePackage.Question",currentPackage.getName())))
			return;
		// Unlike Action_RemovePackage, this deletes the package from the package store as well as
		// from the project.
		Jedi.getEditor().getProject().delete(currentPackage);
		// Setting the same project again rebuilds the package list without the deleted package.
		Jedi.getEditor().setProject(Jedi.getEditor().getProject());
	}
}
