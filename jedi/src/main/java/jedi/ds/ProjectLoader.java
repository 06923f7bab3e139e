package jedi.ds;

import jedi.Jedi;

import obvilix.ObviLix;
import obvilix.ProgressTask;

/**
 * Loads a project by name (its properties, then its packages from the store) under a
 * ProgressTracker. A name with no project file gives a new project.
 */
public class ProjectLoader extends ProgressTask {
	private final Project project;
	private String[] names	= new String[0];
	private int current		= 0;
	private String text		= "";

	public ProjectLoader(String name) {
		project	= new Project(name);
	}

	public String getDescriptionForTitle()	{ return Project.GRS("ProjectLoader.Title", project.getName()); }
	public Project getProject()				{ return project; }
	public int getCurrent()					{ return current; }
	public String getCurrentText()			{ return text; }
	/**
	 * The maximum is at least 1, so the range is never 0 to 0, either before names are read or for
	 * a project without packages.
	 */
	public int getMaximum()					{ return Math.max(names.length, 1); }
	public int getMinimum()					{ return 0; }

	public void run() {
		text	= Project.GRS("ProjectLoader.Properties");
		try {
			// A missing file yields no names and keeps the defaults set by new Project. After an
			// exception, names stays empty.
			names	= project.loadProperties();
		} catch (Exception e) {
			ObviLix.showException(e);
		}
		for (current=0;current<names.length;current++) {
			text	= Project.GRS("ProjectLoader.Package", names[current]);
			// Packages without a readable stored file are skipped. add then finds the package
			// already cached in the store.
			if (Project.getStoredPackage(names[current])!=null) project.add(names[current]);
		}
		Jedi.setLastProject(project.getName());
	}
}
