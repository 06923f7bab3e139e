package jedi.export;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Project;
import jedi.editor.EditorFrame;

import obvilix.FileRequester;

import swing.addon.Prefs;

/**
 * Asks for a folder and writes the project's sources there, one file per class in its package's
 * folder.
 */
public class Action_Export extends AbstractAction {
	/**
	 * Created on first use, so it is registered in the preferences only once.
	 */
	FileRequester requester	= null;

	public Action_Export() {
		super("jedi-export");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_Export.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		if (requester==null) {
			requester	= new FileRequester(EditorFrame.GRS("Action_Export.Description"));
			requester.setDirectoriesOnly(true);
			Prefs.add("Action_Export.FileRequester",requester);
		}
		// Any result but OK exports nothing.
		if (requester.request(Jedi.getEditor())!=FileRequester.OK) return;
		Jedi.getEditor().getProject().export(requester.getFile(), Project.EXPORT_PROJECT, null);
	}
}
