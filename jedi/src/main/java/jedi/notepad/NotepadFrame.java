/*
 * Shows an editable text area whose four buttons do no work themselves. Each click becomes the
 * named Jedi action, so the notepad Action classes call back into clear, requestFile, load and
 * save. The file requester is created on first use and shared by loading and saving, switching
 * mode on each request.
 */
package jedi.notepad;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ResourceBundle;

import jedi.Jedi;

import obvilix.FileRequester;
import obvilix.ObviLix;

import swing.addon.Frame;
import swing.addon.NButtons;
import swing.addon.Prefs;
import swing.addon.TextArea;
import swing.addon.YFramePanel;

/**
 * A text window; its buttons start the notepad actions.
 */
public class NotepadFrame extends Frame implements ActionListener {
	static final ResourceBundle resources = ResourceBundle.getBundle("jedi.notepad.resources.notepad");
	public static String GRS(String key) { return resources.getString(key); }

	/**
	 * The order must match the NButtons labels below, since buttons.get() indexes this array.
	 */
	static final String[] ACTIONS	= {"jedi-notepad-clear","jedi-notepad-load","jedi-notepad-save","jedi-notepad-close-frame"};

	TextArea text	= new TextArea();
	NButtons buttons	= new NButtons(GRS("NotepadFrame.Clear"),GRS("NotepadFrame.Load"),GRS("NotepadFrame.Save"),GRS("NotepadFrame.Close"));
	FileRequester requester	= null;

	public NotepadFrame() {
		super(GRS("NotepadFrame.Title"));
		buttons.addActionListener(this);
		YFramePanel panel	= new YFramePanel();
		setContentPane(panel);
		panel.add(text);
		panel.addStrut();
		panel.add(buttons);
		setBounds(100,100,450,400);
		Prefs.add("NotepadFrame",this);
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.invokeAction(ACTIONS[buttons.get()]);
	}

	public String getText()	{ return text.getText(); }
	public void clear()		{ text.setText(""); }

	/** Asks for a file to load (save false) or to save to; null when cancelled. */
	File requestFile(boolean save) {
		// Created lazily, so it is registered with Prefs only once, on first use.
		if (requester==null) {
			requester	= new FileRequester(GRS("NotepadFrame.FileRequester"));
			Prefs.add("NotepadFrame.FileRequester",requester);
		}
		if (save) requester.setSaveMode(); else requester.setLoadMode();
		return requester.request(this)==FileRequester.OK ? requester.getFile() : null;
	}

	void load(File file) {
		try {
			// Decodes the bytes with the platform's default charset. A read failure is shown to
			// the user and leaves the text unchanged.
			text.setText(new String(Files.readAllBytes(file.toPath())));
		} catch (Exception e) {
			ObviLix.showException(e);
		}
	}

	void save(File file) {
		text.saveTo(file);
	}
}
