/*
 * Shows the notepad window under the name jedi-notepad-open-frame, with a localized description.
 */
package jedi.notepad;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_OpenFrame extends AbstractAction {
	public Action_OpenFrame() {
		super("jedi-notepad-open-frame");
		putValue(SHORT_DESCRIPTION,NotepadFrame.GRS("Action_OpenFrame.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.getNotepad().setVisible(true);
	}
}
