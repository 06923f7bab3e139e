/*
 * Drives preference dialogs with a simulated user on a second thread while the event thread is
 * blocked in the modal dialogs. One test collects documentation directories through a file
 * chooser, and the other resets a context-menu list and edits a method and a class through their
 * own dialogs. Each action must run off the thread that presses the buttons, or the modal dialog
 * would block the presses.
 */
package jedi.prefs;

import static jedi.editor.EditorTest.await;
import static jedi.editor.EditorTest.press;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jedi.Jedi;
import jedi.JediRun;
import jedi.ds.Method;
import jedi.editor.EditorFrame;

import org.junit.BeforeClass;
import org.junit.Test;

public class ContextMenuTest {
	@BeforeClass public static void start() {
		JediRun.start();
	}

	/** Runs r on the event thread while a user presses the buttons and menu items in the dialogs it shows. */
	static void user(Runnable r, final String... presses) throws Exception {
		// Each press waits for the next dialog that shows and presses the item of that name in it.
		Thread user = new Thread(() -> {
			try {
				for (String p : presses) press(await(null), p);
			} catch (Exception e) {
				// On any failure every dialog is hidden, so the invokeAndWait below returns
				// instead of waiting forever.
				SwingUtilities.invokeLater(() -> { for (Window w : Window.getWindows()) if (w instanceof JDialog) w.setVisible(false); });
			}
		});
		user.start();
		// Blocks until r returns, that is until its modal dialogs have closed.
		SwingUtilities.invokeAndWait(r);
		user.join();
	}

	@Test public void eachDirectoryChosenThroughTheListsItemIsListedOnce() throws Exception {
		// Starts from an empty list, so the assertion sees only the two directories chosen below.
		JediPrefs.putProperty("DocumentationDirectories", "");
		// Runs on its own thread because the dialog is modal and would block this thread.
		Thread prefs = new Thread(() -> Jedi.invokeAction("jedi-prefs-documentation-directories"));
		prefs.start();
		final JDialog dialog = await(null);
		String[] dirs = {System.getProperty("user.home"), System.getProperty("java.home")};
		// Each press of the Requester button opens a file chooser that JediRun.choose answers with
		// dir.
		for (String dir : dirs) JediRun.choose(() -> { try { press(dialog, JediPrefs.GRS("Requester")); } catch (Exception e) { throw new RuntimeException(e); } }, new File(dir));
		assertArrayEquals(dirs, ((Action_Prefs_DocumentationDirectories.PrefsDialog) dialog).list.get());
		press(dialog, swing.addon.Prefs.getResourceString("Cancel"));
		prefs.join();
	}

	@Test public void preferenceListsAreOfferedByThePropertyDialogs() throws Exception {
		JediPrefs.putProperty("ContextMenu.Throws", "X;");
		// A list that holds only X is reset to its defaults, and the first default is Exception.
		user(() -> Jedi.invokeAction("jedi-prefs-context-menu-throws"), JediPrefs.GRS("Reset"), "OK", "OK");
		assertEquals("Exception", Action_Prefs_ContextMenu.getValues("Throws")[0]);

		final EditorFrame editor = Jedi.getEditor();
		final jedi.ds.Class[] cls = {null};
		final Method[] m = {null};
		// Package, class and method are created on the event thread; the one-element arrays carry
		// the results out of the lambda.
		SwingUtilities.invokeAndWait(() -> { editor.makeNewPackage("context.pkg", null); cls[0] = editor.makeNewClass("Demo", null); m[0] = editor.makeNewMethod("run", null); });
		// The answers give return type int, parameter String s and throws Exception, and the
		// source check below finds all three.
		user(m[0]::editPrefs, "int", "String s", "Exception", "OK");
		assertEquals("run(String s)", editor.getCurrentMethod().toString());
		// Two interfaces, an import and the final modifier, all checked in the class header that
		// follows.
		user(cls[0]::editPrefs, "Runnable", "Cloneable", "java.io.*", "final", "OK");
		String source = cls[0].getSource();
		assertTrue(source, source.contains("import java.io.*;\n\npublic final class Demo implements Runnable, Cloneable {\n"));
		assertTrue(source, source.contains("\tpublic int run(String s) throws Exception {\n"));
	}
}
