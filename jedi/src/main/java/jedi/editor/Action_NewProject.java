/*
 * Asks for a project name checked as a Java package name and refuses one already in the project
 * list. Otherwise it writes the new project's properties and loads it through
 * Action_LoadProject.load, which makes it the shown project.
 */
package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Project;

import obvilix.ObviLix;
import obvilix.StringCheckers;
import obvilix.StringRequester;

import swing.addon.Prefs;
import swing.addon.util.StringArray;

/**
 * Asks for the name of a new project, creates it and makes it the current project.
 */
public class Action_NewProject extends AbstractAction {
	
	StringRequester	dialog;
	
	
	public Action_NewProject() {
		super("jedi-new-project");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_NewProject.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		// The requester is built once and registered with Prefs, so later calls reuse it.
		if (dialog==null) {
			dialog	= new StringRequester();
			dialog.setTitle(EditorFrame.GRS("Action_NewProject.DialogTitle"));
			dialog.setMessage(EditorFrame.GRS("Action_NewProject.DialogMessage"));
			dialog.setStringChecker(StringCheckers.getJavaPackageChecker());
			Prefs.add("Editor.Action_NewProject.Dialog",dialog);
		}
		// The field is cleared each time, so the last name typed is not offered again.
		dialog.setString("");
		if (dialog.request(Jedi.getEditor())!=0)
			return;		// Cancel.
		String name	= dialog.getString();
		if (StringArray.contains(Project.getProjectList(),name)!=-1) {
			ObviLix.showError(Jedi.getEditor(),EditorFrame.GRS("Action_NewProject.Error1",name));
			return;
		}
		new Project(name).saveProperties();
		Action_LoadProject.load(name);
	}
}
