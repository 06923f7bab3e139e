package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Package;

import obvilix.StringCheckers;

/**
 * This class is involved when user plans to copy the current package.
 * It asks for the name of the copy, and adds the copy to the project.
 */
public class Action_CopyPackage extends AbstractAction {
	
	NameRequester	dialog;
	
	
	public Action_CopyPackage() {
		super("jedi-copy-package");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_CopyPackage.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		Package currentPackage	= Jedi.getEditor().getCurrentPackage();
		if (NameRequester.none(currentPackage))
			return;
		// The dialog is built on first use and kept. The name is checked as a package name, not as
		// an identifier.
		if (dialog==null)
			dialog	= new NameRequester("Action_CopyPackage",StringCheckers.getJavaPackageChecker());
		String name	= dialog.ask(null);
		// A null name adds nothing; otherwise the copy joins the project and becomes the selected
		// package.
		if (name!=null)
			Jedi.getEditor().makeNewPackage(name,currentPackage);
	}
}
