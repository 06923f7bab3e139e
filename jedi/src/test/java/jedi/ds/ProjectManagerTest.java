/*
 * Drives the project manager from a running Jedi. Deleting or loading is refused for the open
 * project and when nothing is selected, and a new project with an existing name asks before it
 * goes ahead. answer runs an action, presses the given button in the dialog it shows and returns
 * the dialog's text. The name requester is replaced by a fixed one and restored in finally, so
 * later code sees the real dialog.
 */
package jedi.ds;

import static jedi.JediRun.answer;
import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JFrame;

import jedi.Jedi;
import jedi.JediRun;

import obvilix.ObviLix;
import obvilix.StringRequester;

import org.junit.Test;

public class ProjectManagerTest {
	@Test public void managerRefusesTheOpenProjectAndNoSelectionAndAsksForAnExistingName() throws Exception {
		JediRun.start();
		Project open = Jedi.getEditor().getProject();
		open.saveProperties();
		new Project("pm.other").saveProperties();
		final ProjectManager pm = Jedi.getProjectManager();
		StringRequester requester = pm.dialog;
		try {
			pm.setData();
			File other = new File(Project.projectDir, "pm.other");
			// The file gets a known time before it is selected, so the check after selecting
			// proves that selection alone does not write the project.
			other.setLastModified(1000);
			pm.list.setSelectedValue("pm.other");
			assertEquals(1000, other.lastModified());
			pm.list.setSelectedValue(open.getName());
			assertTrue(answer(pm::deleteProject, null).contains(Project.GRS("ProjectManager.Error1")));
			assertTrue(new File(Project.projectDir, open.getName()).exists());
			assertTrue(answer(pm::loadProject, null).contains(Project.GRS("ProjectManager.Error3")));
			// A refused load leaves answer at 0, meaning no project was chosen.
			assertEquals(0, pm.answer);

			// An empty list leaves nothing selected, which gives Error2 for both delete and load.
			pm.list.setElements(new String[0]);
			assertTrue(answer(pm::deleteProject, null).contains(Project.GRS("ProjectManager.Error2")));
			assertTrue(answer(pm::loadProject, null).contains(Project.GRS("ProjectManager.Error2")));

			pm.setData();
			pm.dialog = new StringRequester() {
				public int request(JFrame parent) { return 0; }
				public String getString() { return "pm.other"; }
			};
			// The new name matches an existing project, so a question naming it appears: No keeps
			// answer at 0, and Yes sets OK and takes the name.
			assertTrue(answer(pm::newProject, ObviLix.getResourceString("No")).contains("pm.other"));
			assertEquals(0, pm.answer);
			answer(pm::newProject, ObviLix.getResourceString("Yes"));
			assertEquals(ProjectManager.OK, pm.answer);
			assertEquals("pm.other", pm.getProjectName());
		} finally {
			pm.dialog = requester;
		}
	}
}
