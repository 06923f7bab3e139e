package jedi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import jedi.ds.Project;

/** Starts Jedi once per test run as a user does, and answers the modal dialogs of the tests. */
public class JediRun {
	/**
	 * The title and texts of the start dialog; null means Jedi has not been started in this run.
	 */
	static String startDialog;
	static jedi.editor.EditorFrame editor;

	/** Runs Jedi.main() once, dismissing the project manager it shows; its main window is Jedi's again after tests that set their own. */
	public static synchronized void start() {
		if (startDialog == null) {
			// The project manager that main shows is dismissed by the watcher thread inside
			// answer.
			startDialog = answer(() -> Jedi.main(new String[0]), Project.GRS("ProjectManager.Dismiss"));
			editor = Jedi.getEditor();
		}
		// Other tests put their own EditorFrame into Jedi.editor by reflection, so every call puts
		// the first one back.
		try {
			java.lang.reflect.Field f = Jedi.class.getDeclaredField("editor");
			f.setAccessible(true);
			f.set(null, editor);
		} catch (Exception e) { throw new RuntimeException(e); }
	}

	/**
	 * Runs r; in each modal dialog it shows, one after the other, types inputs[i] (if given) into
	 * the first text field and presses the button labelled label (any button if null). Returns
	 * the title and texts of the dialogs.
	 */
	public static String answer(Runnable r, final String label, final String... inputs) {
		final StringBuffer texts = new StringBuffer();
		// The watcher stops once r returns, so dialogs shown after that are not answered.
		final boolean[] done = {false};
		Thread t = new Thread(() -> {
			Window last = null;
			// i counts answered dialogs and picks the next input; it only advances when a button
			// is clicked.
			for (int i = 0; !done[0]; ) {
				for (Window w : Window.getWindows())
					if (w != last && w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing()) {
						AbstractButton b = (AbstractButton) find(w, AbstractButton.class, label);
						JTextComponent f = (JTextComponent) find(w, JTextComponent.class, null);
						// A dialog without the wanted button is passed over and tried again on the
						// next round.
						if (b == null) continue;
						texts.append(((JDialog) w).getTitle()).append(texts(w));
						final String in = i < inputs.length ? inputs[i] : null;
						i++;
						// last keeps a dialog from being answered twice while its queued click has
						// not closed it yet.
						last = w;
						// Components are changed and clicked on the event thread.
						SwingUtilities.invokeLater(() -> { if (in != null) f.setText(in); b.doClick(); });
					}
				// Once the answered dialog is hidden, the same window object may be answered again
				// if it shows again.
				if (last != null && !last.isShowing()) last = null;
				try { Thread.sleep(50); } catch (InterruptedException e) {}
			}
		});
		t.start();
		try {
			r.run();
		} finally {
			done[0] = true;
		}
		return texts.toString();
	}

	/** Runs r, choosing the files in the first file chooser that it shows. */
	public static void choose(Runnable r, final java.io.File... files) {
		final boolean[] done = {false};
		new Thread(() -> {
			while (!done[0]) {
				for (Window w : Window.getWindows()) {
					// Only the first file chooser found is answered; the thread then ends.
					final JFileChooser f = w instanceof JDialog && w.isShowing() ? (JFileChooser) find(w, JFileChooser.class, null) : null;
					if (f != null) { SwingUtilities.invokeLater(() -> { f.setSelectedFiles(files); f.approveSelection(); }); return; }
				}
				try { Thread.sleep(50); } catch (InterruptedException x) {}
			}
		}).start();
		try {
			r.run();
		} finally {
			done[0] = true;
		}
	}

	/** Clicks the item of the main window's menus with that text, waiting till its action ends. */
	public static void click(String text) {
		JMenuItem item = item(Jedi.getEditor().getJMenuBar(), text);
		// The caller waits for the action to end on the event thread, including any modal dialog
		// it opens.
		try { SwingUtilities.invokeAndWait(item::doClick); } catch (Exception e) { throw new RuntimeException(e); }
	}

	static JMenuItem item(MenuElement m, String text) {
		// Depth-first; the first item with that text wins, and null is returned if none has it.
		if (m instanceof JMenuItem && text.equals(((JMenuItem) m).getText())) return (JMenuItem) m;
		for (MenuElement e : m.getSubElements()) { JMenuItem i = item(e, text); if (i != null) return i; }
		return null;
	}

	public static Component find(Component c, Class type, String text) {
		// text matches only button labels, so for other types a non-null text never matches.
		if (type.isInstance(c) && (text == null || text.equals(c instanceof AbstractButton ? ((AbstractButton) c).getText() : null))) return c;
		if (c instanceof Container) for (Component k : ((Container) c).getComponents()) { Component f = find(k, type, text); if (f != null) return f; }
		return null;
	}

	static String texts(Component c) {
		// A component's own text comes before its children's, depth-first.
		String s = c instanceof JTextComponent ? ((JTextComponent) c).getText() : c instanceof javax.swing.JLabel ? ((javax.swing.JLabel) c).getText() : "";
		if (c instanceof Container) for (Component k : ((Container) c).getComponents()) s += texts(k);
		return s;
	}
}
