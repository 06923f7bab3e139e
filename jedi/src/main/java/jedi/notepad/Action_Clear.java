/*
 * Empties the notepad's text; the notepad's Clear button invokes it by its name.
 */
package jedi.notepad;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_Clear extends AbstractAction {
	public Action_Clear() {
		super("jedi-notepad-clear");
		putValue(SHORT_DESCRIPTION,NotepadFrame.GRS("Action_Clear.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.getNotepad().clear();
	}
}
