/*
 * End-to-end JUnit tests that drive the running Jedi as a user would. The @BeforeClass method
 * rewrites ~/.Jedi.prefs so the notepad opens and no last project is stored, then JediRun.start
 * boots Jedi. The tests click menu items and dialog buttons through JediRun, typing answers into
 * the modal dialogs those clicks raise. They then check the editor, the project files under
 * Project.projectDir and Project.packageDir, and the saved prefs. All tests share the one main
 * window, so each removes leftover files of the project names it uses before making them.
 */
package jedi;

import static jedi.JediRun.answer;
import static jedi.JediRun.click;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import jedi.ds.Method;
import jedi.ds.Project;
import jedi.ds.ProjectManager;
import jedi.editor.EditorFrame;
import jedi.prefs.JediPrefs;

import obvilix.ObviLix;

import org.junit.BeforeClass;
import org.junit.Test;

import swing.addon.Prefs;

public class JediTest {
	@BeforeClass public static void start() throws Exception {
		// the notepad was open when the last session ended; the projects made below are not open
		File file = new File(System.getProperty("user.home"), ".Jedi.prefs");
		// Starts from any stored prefs so the user's other keys survive; only the two keys below
		// change.
		Properties prefs = file.exists() ? load(file) : new Properties();
		prefs.setProperty("NotepadFrame|visible", "true");
		// With no last project stored, start-up is expected to show the project manager, whose
		// title the first test checks in JediRun.startDialog.
		prefs.remove("Jedi|lastProject");
		// Creates the home directory if it is missing; FileOutputStream would fail otherwise.
		file.getParentFile().mkdirs();
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		prefs.store(out, null);
		out.close();
		// Runs only after the file is written, so start-up sees the notepad flag that the first
		// test asserts.
		JediRun.start();
	}

	/**
	 * Reads a properties file from disk, so checks see what Jedi actually wrote.
	 */
	static Properties load(File file) throws Exception {
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(file);
		p.load(in);
		in.close();
		return p;
	}

	/**
	 * Collects the text of every menu item depth first, submenus included; JMenu is a JMenuItem,
	 * so menu titles are added too.
	 */
	static void texts(MenuElement m, java.util.List<String> all) {
		if (m instanceof JMenuItem) all.add(((JMenuItem) m).getText());
		for (MenuElement e : m.getSubElements()) texts(e, all);
	}

	/**
	 * Runs r on the event thread and waits, so assertions after it see the Swing changes it made.
	 */
	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@Test public void startOpensTheEditorLoadsTheProjectShowsTheTipAndKeepsPrefs() throws Exception {
		EditorFrame editor = Jedi.getEditor();
		assertTrue(JediRun.startDialog.startsWith(Project.GRS("ProjectManager.Title")));
		assertTrue(editor.isVisible());
		assertEquals(Jedi.getLastProject(), editor.getProject().getName());
		assertTrue(Jedi.getTipOfTheDayFrame().isVisible());
		assertTrue(Jedi.getNotepad().isVisible());
		java.util.List<String> all = new java.util.ArrayList<>();
		texts(editor.getJMenuBar(), all);
		// Each action's short description must be some menu item's text; the action's name is the
		// failure message.
		for (Action a : Jedi.getActions()) assertTrue(a.getValue(Action.NAME).toString(), all.contains(a.getValue(Action.SHORT_DESCRIPTION)));

		JediPrefs.putProperty("JediTest", "kept");
		// Saved and then reloaded from disk, so the check covers the written file; the JediPrefs
		// key is stored with a 'JediPrefs|' prefix.
		Prefs.save();
		Properties saved = load(new File(System.getProperty("user.home"), ".Jedi.prefs"));
		assertEquals("kept", saved.getProperty("JediPrefs|JediTest"));
		assertEquals(editor.getProject().getName(), saved.getProperty("Jedi|lastProject"));
		assertNotNull(saved.getProperty("EditorFrame|bounds"));
	}

	@Test public void projectManagerMakesEditsDeletesAndLoadsProjects() throws Exception {
		// Clears a leftover manager.made so New can create it again; manager.other is saved fresh
		// so it can be deleted below.
		new File(Project.projectDir, "manager.made").delete();
		new Project("manager.other").saveProperties();
		// Clicked with invokeLater so the test thread is free to poll until the project manager is
		// showing.
		SwingUtilities.invokeLater(() -> JediRun.item(Jedi.getEditor().getJMenuBar(), EditorFrame.GRS("Action_LoadProject.Description")).doClick());
		while (Jedi.getProjectManager() == null || !Jedi.getProjectManager().isShowing()) Thread.sleep(50);
		final ProjectManager pm = Jedi.getProjectManager();
		final JList list = (JList) JediRun.find(pm, JList.class, null);

		// Three answers for successive dialogs: the invalid name "not a name!", then null for the
		// failure message (OK only, nothing typed), then the valid name "manager.made" in the
		// prompt shown again.
		String asked = answer(() -> push(pm, Project.GRS("ProjectManager.New")), ObviLix.getResourceString("Ok"), "not a name!", null, "manager.made");
		assertTrue(asked.contains(Project.GRS("ProjectManager.FailMessage")));
		assertEquals("manager.made", list.getSelectedValue());
		// The first swing.addon.TextField in the manager is the author field; posting its action
		// event commits "Ann", and combo index 1 is stored as license "1".
		final JTextComponent author = (JTextComponent) JediRun.find(pm, swing.addon.TextField.class, null);
		edt(() -> { author.setText("Ann"); ((javax.swing.JTextField) author).postActionEvent(); ((JComboBox) JediRun.find(pm, JComboBox.class, null)).setSelectedIndex(1); });
		// Read back with no save step, so the manager must write the edits to the project file
		// itself.
		Properties made = load(new File(Project.projectDir, "manager.made"));
		assertEquals("Ann", made.getProperty("author"));
		assertEquals("1", made.getProperty("license"));

		edt(() -> list.setSelectedValue("manager.other", false));
		// push waits for the click on the event thread, so the file must already be gone on the
		// next line.
		push(pm, Project.GRS("ProjectManager.Delete"));
		assertFalse(new File(Project.projectDir, "manager.other").exists());

		edt(() -> list.setSelectedValue("manager.made", false));
		push(pm, Project.GRS("ProjectManager.Load"));
		// Loading may end later, so the name is polled for up to 100 × 50 ms = 5 s before
		// asserting.
		for (int i = 0; i < 100 && !"manager.made".equals(Jedi.getEditor().getProject().getName()); i++) Thread.sleep(50);
		assertEquals("manager.made", Jedi.getEditor().getProject().getName());
		assertEquals("Ann", Jedi.getEditor().getProject().getProperty("author"));
	}

	/**
	 * Clicks the first button in c with exactly that label and waits; with no such button the
	 * NullPointerException is rethrown wrapped in a RuntimeException.
	 */
	static void push(java.awt.Container c, String label) {
		try { edt(((javax.swing.AbstractButton) JediRun.find(c, javax.swing.AbstractButton.class, label))::doClick); } catch (Exception e) { throw new RuntimeException(e); }
	}

	@Test public void fileMenuMakesSavesSearchesViewsPrintsAndAsksBeforeQuitting() throws Exception {
		final EditorFrame editor = Jedi.getEditor();
		// Old files of these names are removed so New Project and Save start from nothing.
		new File(Project.projectDir, "menu.proj").delete();
		new File(Project.packageDir, "menu.pkg").delete();
		answer(() -> click(EditorFrame.GRS("Action_NewProject.Description")), ObviLix.getResourceString("Ok"), "menu.proj");
		assertEquals("menu.proj", editor.getProject().getName());
		final Method[] run = {null};
		// Made on the event thread; run becomes the current method, so the first JTextArea found
		// edits its body.
		edt(() -> { editor.makeNewPackage("menu.pkg", null); editor.makeNewInterface("Api", null); run[0] = editor.makeNewMethod("run", null); });
		final JTextArea text = (JTextArea) JediRun.find(editor, JTextArea.class, null);
		edt(() -> text.setText("int x = 42;"));
		assertEquals("int x = 42;", run[0].getBodyText());

		click(EditorFrame.GRS("Action_SaveProject.Description"));
		// The project file lists its packages under "packages"; with one package the value is
		// exactly "menu.pkg".
		assertEquals("menu.pkg", load(new File(Project.projectDir, "menu.proj")).getProperty("packages"));
		assertTrue(new File(Project.packageDir, "menu.pkg").exists());

		// Selecting the class itself moves off run, so the search that follows must find "42" and
		// make run current again.
		edt(() -> editor.setMember(editor.getCurrentClass()));
		answer(() -> click(EditorFrame.GRS("Action_Search.Description")), ObviLix.getResourceString("Ok"), "42");
		assertSame(run[0], editor.getCurrentMethod());

		click(EditorFrame.GRS("Action_OpenNewView.Description"));
		// Only a visible EditorFrame other than the main window is the new view.
		for (final Frame f : Frame.getFrames())
			if (f instanceof EditorFrame && f != editor && f.isVisible()) {
				final EditorFrame view = (EditorFrame) f;
				assertSame(editor.getProject(), view.getProject());
				// the view's menu item adds the method to the view's class, not to the main window's
				final jedi.ds.Class[] greeter = {null};
				edt(() -> greeter[0] = view.makeNewClass("Greeter", null));
				answer(() -> { try { edt(JediRun.item(view.getJMenuBar(), EditorFrame.GRS("Action_AddMethod.Description"))::doClick); } catch (Exception e) { throw new RuntimeException(e); } },
						ObviLix.getResourceString("Ok"), "fromView");
				assertEquals("fromView", greeter[0].getMethods()[0].getName());
				// The main window's current class, Api, still holds only run.
				assertEquals(1, editor.getCurrentClass().getMethods().length);
				// Sends WINDOW_CLOSING as the window system would; the view must then be hidden.
				edt(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
				assertFalse(f.isVisible());
			}

		// A null label presses any button in the print dialog; a non-empty result proves a modal
		// dialog showed.
		assertFalse(answer(() -> click(EditorFrame.GRS("Action_Print.Description")), null).isEmpty());
		// Answering No to the quit question must leave Jedi running, which also keeps the shared
		// window for the other tests.
		assertTrue(answer(() -> click(EditorFrame.GRS("Action_Quit.Description")), ObviLix.getResourceString("No")).contains(Prefs.getResourceString("Utils.ExitQuestion")));
		assertTrue(editor.isVisible());
	}

	@Test public void aboutAndTipOfTheDay() throws Exception {
		assertTrue(answer(() -> Jedi.invokeAction("jedi-about"), null).contains("Jedi v" + Jedi.getVersionString()));
		Component tip = Jedi.getTipOfTheDayFrame();
		// Hidden first, so the action and not the earlier state is what makes it visible.
		edt(() -> tip.setVisible(false));
		edt(() -> Jedi.invokeAction("jedi-show-tip-of-the-day"));
		assertTrue(tip.isVisible());
	}
}
