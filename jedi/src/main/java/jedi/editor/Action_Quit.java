package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

import swing.addon.Utils;

/**
 * Asks whether to quit Jedi; if so, saves the preferences and ends the program.
 */
public class Action_Quit extends AbstractAction {
	
	public Action_Quit() {
		super("jedi-quit");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_Quit.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		// The editor window is passed as the parent of any question shown.
		Utils.exitIfWanted(Jedi.getEditor());
	}
}
