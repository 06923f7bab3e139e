/*
 * Asks for a file in load mode, replaces the notepad text with its contents and shows the notepad.
 * A cancelled request changes nothing.
 */
package jedi.notepad;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_Load extends AbstractAction {
	public Action_Load() {
		super("jedi-notepad-load");
		putValue(SHORT_DESCRIPTION,NotepadFrame.GRS("Action_Load.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		NotepadFrame notepad	= Jedi.getNotepad();
		File file	= notepad.requestFile(false);
		if (file==null) return;
		notepad.load(file);
		notepad.setVisible(true);
	}
}
