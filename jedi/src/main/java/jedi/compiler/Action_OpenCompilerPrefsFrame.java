/*
 * Action jedi-compiler-prefs opens the compiler preferences frame.
 */
package jedi.compiler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_OpenCompilerPrefsFrame extends AbstractAction {
	public Action_OpenCompilerPrefsFrame() {
		super("jedi-compiler-prefs");
		putValue(SHORT_DESCRIPTION,CompilerFrame.GRS("Action_OpenCompilerPrefsFrame.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		// PrefsFrame.setValues reloads every tool's options before the frame becomes visible.
		Jedi.getCompilerPrefsFrame().setValues();
		Jedi.getCompilerPrefsFrame().setVisible(true);
	}
}
