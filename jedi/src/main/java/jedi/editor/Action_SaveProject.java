package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

/**
 * Saves the current project: its properties and its packages.
 */
public class Action_SaveProject extends AbstractAction {
	
	public Action_SaveProject() {
		super("jedi-save-project");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_SaveProject.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		// The editor must hold a project here; there is no check.
		Jedi.getEditor().getProject().save();
	}
}
