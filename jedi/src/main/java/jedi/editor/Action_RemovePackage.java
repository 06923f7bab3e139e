package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Package;

/**
 * This class is involved when user plans to take the current package out of the project.
 * The package store keeps it, so it can be added again.
 */
public class Action_RemovePackage extends AbstractAction {
	
	public Action_RemovePackage() {
		super("jedi-remove-package");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_RemovePackage.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		Package currentPackage	= Jedi.getEditor().getCurrentPackage();
		if (NameRequester.none(currentPackage))
			return;
		// Only the project loses the package; the package store still holds it.
		Jedi.getEditor().getProject().remove(currentPackage);
		// The project is shown again without the package.
		Jedi.getEditor().setProject(Jedi.getEditor().getProject());
	}
}
