/*
 * Drives the notepad frame through its actions: it saves typed text to a temporary file, clears
 * it, loads it back and closes the frame. A watcher thread answers the file chooser that the save
 * and load actions show. It also checks the error message reported when a save fails.
 */
package jedi.notepad;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import jedi.Jedi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NotepadTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs the action, choosing file in the file chooser it shows. */
	static void choose(String action, final File file) throws Exception {
		// One-element array so the lambda can read a flag that is set later; it is set after the
		// action returns, so the watcher stops even if no chooser appeared.
		final boolean[] done = {false};
		Thread t = new Thread(() -> {
			while (!done[0]) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						final JFileChooser c = chooser(w);
						// Selection and approval run on the event thread, and the watcher ends
						// after the first chooser it answers.
						if (c != null) { SwingUtilities.invokeLater(() -> { c.setSelectedFile(file); c.approveSelection(); }); return; }
					}
				try { Thread.sleep(50); } catch (InterruptedException x) {}
			}
		});
		t.start();
		Jedi.invokeAction(action);
		done[0] = true;
		t.join();
	}

	/**
	 * Depth-first search of the component tree; gives null when no chooser is found.
	 */
	static JFileChooser chooser(Component c) {
		if (c instanceof JFileChooser) return (JFileChooser) c;
		if (c instanceof Container) for (Component k : ((Container) c).getComponents()) { JFileChooser f = chooser(k); if (f != null) return f; }
		return null;
	}

	@Test public void textIsSavedClearedLoadedAndTheFrameOpensAndCloses() throws Exception {
		NotepadFrame notepad = Jedi.getNotepad();
		Jedi.invokeAction("jedi-notepad-open-frame");
		assertTrue(notepad.isVisible());
		notepad.text.setText("first line\nsecond line");
		File file = tmp.newFile("notepad.txt");
		choose("jedi-notepad-save", file);
		assertEquals("first line\nsecond line", new String(Files.readAllBytes(file.toPath())));
		Jedi.invokeAction("jedi-notepad-clear");
		assertEquals("", notepad.getText());
		choose("jedi-notepad-load", file);
		assertEquals("first line\nsecond line", notepad.getText());
		// Every write to /dev/full fails with "No space left on device", and that text must appear
		// in what is collected while save runs.
		assertTrue(jedi.JediRun.answer(() -> notepad.save(new File("/dev/full")), null).contains("No space left on device"));
		Jedi.invokeAction("jedi-notepad-close-frame");
		assertFalse(notepad.isVisible());
	}
}
