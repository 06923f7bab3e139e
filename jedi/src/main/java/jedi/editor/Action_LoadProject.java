package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.ProjectLoader;
import jedi.ds.ProjectManager;

import obvilix.ProgressTracker;

/**
 * Lets the user choose a project in the project manager and loads it as the current project.
 */
public class Action_LoadProject extends AbstractAction {
	
	public Action_LoadProject() {
		super("jedi-load-project");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_LoadProject.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		// Nothing is loaded unless the project manager answers OK.
		if (Jedi.getProjectManager().request()==ProjectManager.OK)
			load(Jedi.getProjectManager().getProjectName());
	}
	
	/** Loads the project of that name under a progress tracker and shows it in the main window. */
	static void load(String name) {
		ProjectLoader loader	= new ProjectLoader(name);
		// The project is taken from the loader only after the tracker's start returns.
		new ProgressTracker(loader.getDescriptionForTitle(),null,loader).start(Jedi.getEditor());
		Jedi.getEditor().setProject(loader.getProject());
	}
}
