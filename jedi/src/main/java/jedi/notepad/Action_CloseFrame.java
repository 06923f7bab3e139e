/*
 * Hides the notepad window; NotepadFrame's Close button invokes this action through
 * jedi-notepad-close-frame.
 */
package jedi.notepad;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_CloseFrame extends AbstractAction {
	public Action_CloseFrame() {
		super("jedi-notepad-close-frame");
		putValue(SHORT_DESCRIPTION,NotepadFrame.GRS("Action_CloseFrame.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.getNotepad().setVisible(false);
	}
}
