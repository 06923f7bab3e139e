/*
 * Opens another EditorFrame on the same project object, placed 20 pixels right of and below the
 * main window, so both views edit the same classes and methods.
 */
package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

/**
 * Opens another main window on the current project.
 */
public class Action_OpenNewView extends AbstractAction {
	
	public Action_OpenNewView() {
		super("jedi-open-new-view");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_OpenNewView.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		EditorFrame view	= new EditorFrame();
		view.setProject(Jedi.getEditor().getProject());
		view.setLocation(Jedi.getEditor().getX()+20,Jedi.getEditor().getY()+20);
		view.setVisible(true);
	}
}
