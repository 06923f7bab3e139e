package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Project;

import obvilix.StringCheckers;
import obvilix.StringRequester;

import swing.addon.Prefs;

/**
 * This class is involved when user plans to add a new package to the current project.
 * It asks for the package name, and creates a new one, un associated to any other package.
 */
public class Action_AddPackage extends AbstractAction {
	
	StringRequester	dialog;
	
	
	public Action_AddPackage() {
		super("jedi-add-package");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_AddPackage.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		// The returned project is not used; package creation goes on even if it is null.
		Jedi.getEditor().getProject();
		if (dialog==null) {
			dialog	= new StringRequester();
			dialog.setTitle(EditorFrame.GRS("Action_AddPackage.DialogTitle"));
			dialog.setMessage(EditorFrame.GRS("Action_AddPackage.DialogMessage"));
			dialog.setStringChecker(StringCheckers.getJavaPackageChecker());
			Prefs.add("Editor.Action_AddPackage.Dialog",dialog);
		}
		dialog.setString("");
		// Known package names are offered as choices, refreshed on each call.
		dialog.setDefaultChoices(Project.getPackageList());
		if (dialog.request(Jedi.getEditor())!=0)
			return;		// Cancel.
		// The package is created from the name accepted by the package checker, with no parent
		// package.
		Jedi.getEditor().makeNewPackage(dialog.getString(),null);
	}
}
