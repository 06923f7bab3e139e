/*
 * Asks for a target file in save mode and writes the notepad text there. Cancelling skips the save
 * and leaves the window as it is.
 */
package jedi.notepad;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_Save extends AbstractAction {
	public Action_Save() {
		super("jedi-notepad-save");
		putValue(SHORT_DESCRIPTION,NotepadFrame.GRS("Action_Save.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		NotepadFrame notepad	= Jedi.getNotepad();
		File file	= notepad.requestFile(true);
		if (file!=null) notepad.save(file);
	}
}
