/*
 * Runs each class wizard to its last panel, presses Finish and compiles the generated source with
 * the system compiler. A shared editor, put into Jedi's static editor field by reflection,
 * supplies the current package wiz.test. The tests also check the Back, Next and Finish buttons as
 * panels change, and the name check that refuses bad or taken names with an Error dialog. A
 * watcher thread closes that dialog and reports its title.
 */
package jedi.wizard;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import jedi.Jedi;
import jedi.JediPlugin;
import jedi.ds.Package;
import jedi.ds.Project;
import jedi.editor.EditorFrame;

import obvilix.ObviLix;

import org.junit.BeforeClass;
import org.junit.Test;

public class WizardTest {
	/**
	 * Jedi's private static editor field, kept so a test can swap in another editor and put the
	 * old one back.
	 */
	static Field editor;
	/**
	 * The package every wizard writes its classes into.
	 */
	static Package pkg;
	/**
	 * Temporary directory for the generated sources and their class files, also used as a class
	 * path when a plugin is loaded.
	 */
	static File dir;

	@BeforeClass public static void setUp() throws Exception {
		editor = Jedi.class.getDeclaredField("editor");
		editor.setAccessible(true);
		EditorFrame e = new EditorFrame();
		editor.set(null, e);
		Project project = new Project("WizardTest");
		pkg = project.add("wiz.test");
		e.setProject(project);
		e.setPackage(pkg);
		dir = Files.createTempDirectory("wizard").toFile();
	}

	/** Runs r and closes the modal dialog it shows; returns the dialog's title, null if none. */
	static String dialogTitle(Runnable r) throws Exception {
		// One-element arrays let the watcher thread pass back the title and see the stop flag.
		final String[] title = {null};
		final boolean[] done = {false};
		Thread t = new Thread(() -> {
			// Stops at the first dialog it finds, or once r has returned without showing one.
			while (!done[0] && title[0] == null) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) { title[0] = ((JDialog)w).getTitle(); SwingUtilities.invokeLater(() -> w.setVisible(false)); }
				try { Thread.sleep(50); } catch (InterruptedException x) {}
			}
		});
		t.start();
		// r runs on this thread and may block in the modal dialog until the watcher hides it.
		r.run();
		done[0] = true;
		t.join();
		return title[0];
	}

	/** Walks to the last panel, presses finish and compiles the generated class into dir. */
	static void compiles(DefaultWizard w, String name, String base) throws Exception {
		// reset puts the wizard on its first panel before the name is typed.
		w.reset();
		w.classname.setText(name);
		while (w.buttons.getComponentNumber(2).isEnabled()) w.buttons.getComponentNumber(2).doClick();
		// Buttons 1, 2 and 3 are Back, Next and Finish, the order assertButtons checks.
		w.buttons.getComponentNumber(3).doClick();
		// Finish adds the class to the package under the given name.
		jedi.ds.Class c = pkg.get(name);
		assertEquals(base, c.getExtends());
		File source = new File(dir, name + ".java");
		Files.writeString(source.toPath(), c.getSource());
		// The generated source is the failure message, so a compile error shows the code;
		// -Xlint:none keeps warnings out.
		assertEquals(c.getSource(), 0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-Xlint:none", "-d", dir.getPath(), "-cp", System.getProperty("java.class.path"), source.getPath()));
	}

	static void assertButtons(AbstractWizard w, boolean back, boolean next, boolean finish) {
		assertEquals(back, w.buttons.getComponentNumber(1).isEnabled());
		assertEquals(next, w.buttons.getComponentNumber(2).isEnabled());
		assertEquals(finish, w.buttons.getComponentNumber(3).isEnabled());
	}

	@Test public void appletWizard() throws Exception				{ compiles(new AppletWizard(), "GenApplet", "Applet"); }
	@Test public void dialogWizard_javax_swing() throws Exception	{ compiles(new DialogWizard_javax_swing(), "GenJDialog", "JDialog"); }
	@Test public void dialogWizard_swing_addon() throws Exception	{ compiles(new DialogWizard_swing_addon(), "GenDialog", "Dialog"); }
	@Test public void frameWizard_javax_swing() throws Exception	{ compiles(new FrameWizard_javax_swing(), "GenJFrame", "JFrame"); }
	@Test public void frameWizard_swing_addon() throws Exception	{ compiles(new FrameWizard_swing_addon(), "GenFrame", "Frame"); }
	@Test public void jdbcWizard() throws Exception					{ compiles(new JDBCWizard(), "GenJDBC", "Object"); }
	@Test public void servletWizard() throws Exception				{ compiles(new ServletWizard(), "GenServlet", "HttpServlet"); }

	@Test public void jediPluginWizard() throws Exception {
		compiles(new JediPluginWizard(), "GenPlugin", "AbstractJediPlugin");
		// The parent is this test's loader, so jedi types resolve to the same classes here and the
		// cast to JediPlugin works.
		ClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL()}, getClass().getClassLoader());
		// The generated plugin gives its class name as its description.
		assertEquals("GenPlugin", ((JediPlugin)loader.loadClass("wiz.test.GenPlugin").getDeclaredConstructor().newInstance()).getDescription());
	}

	@Test public void buttonsFollowThePanels() {
		JDBCWizard w = new JDBCWizard();
		w.reset();
		// The JDBC wizard has two panels: on the first only Next is enabled, on the second only
		// Back and Finish are.
		assertButtons(w, false, true, false);
		w.buttons.getComponentNumber(2).doClick();
		assertButtons(w, true, false, true);
		w.buttons.getComponentNumber(1).doClick();
		assertButtons(w, false, true, false);
		AppletWizard a = new AppletWizard();
		a.reset();
		// The applet wizard has a single panel, where only Finish is enabled.
		assertButtons(a, false, false, true);
	}

	@Test public void checkRefusesABadOrTakenNameAndShowsTheClassPanel() throws Exception {
		// Registers a class so that the name Taken is already used in the package.
		pkg.add("Taken", jedi.ds.Class.CLASS);
		ServletWizard w = new ServletWizard();
		w.reset();
		final boolean[] ok = {true};
		// Empty, dotted, digit-first and taken names must each be refused.
		for (String name : new String[] {"", "no.good", "1st", "Taken"}) {
			// Next leaves the class panel, and a refused check must bring it back, which leaves
			// Back off and Next on.
			w.buttons.getComponentNumber(2).doClick();
			w.classname.setText(name);
			assertEquals(name, ObviLix.getResourceString("Error"), dialogTitle(() -> ok[0] = w.check()));
			assertFalse(ok[0]);
			assertButtons(w, false, true, false);
		}
		w.classname.setText("Fresh");
		assertNull(dialogTitle(() -> ok[0] = w.check()));
		assertTrue(ok[0]);
	}

	@Test public void startWithoutCurrentPackageGivesItsError() throws Exception {
		// Swaps in an editor with no current package and restores the original in finally, so
		// later tests keep the shared one.
		Object old = editor.get(null);
		editor.set(null, new EditorFrame());
		try { assertEquals(ObviLix.getResourceString("Error"), dialogTitle(JediWizard::start)); }
		finally { editor.set(null, old); }
	}
}
