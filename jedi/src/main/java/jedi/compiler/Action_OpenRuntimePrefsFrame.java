/*
 * Action jedi-runtime-prefs opens the runtime preferences frame.
 */
package jedi.compiler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_OpenRuntimePrefsFrame extends AbstractAction {
	public Action_OpenRuntimePrefsFrame() {
		super("jedi-runtime-prefs");
		putValue(SHORT_DESCRIPTION,CompilerFrame.GRS("Action_OpenRuntimePrefsFrame.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		// PrefsFrame.setValues reloads every tool's options before the frame becomes visible.
		Jedi.getRuntimePrefsFrame().setValues();
		Jedi.getRuntimePrefsFrame().setVisible(true);
	}
}
