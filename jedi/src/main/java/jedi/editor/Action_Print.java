/*
 * Prints the current class's source in 10-point monospaced type. With no class it only beeps, and
 * a print failure is shown as an exception dialog.
 */
package jedi.editor;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextArea;

import jedi.Jedi;

import obvilix.ObviLix;

/**
 * Prints the Java source of the current class.
 */
public class Action_Print extends AbstractAction {
	
	public Action_Print() {
		super("jedi-print");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_Print.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		jedi.ds.Class currentClass	= Jedi.getEditor().getCurrentClass();
		if (currentClass==null) {
			Jedi.getEditor().getToolkit().beep();
			return;
		}
		// The area is never shown; it only carries the text and font for JTextArea.print.
		JTextArea source	= new JTextArea(currentClass.getSource());
		source.setFont(new Font("Monospaced",Font.PLAIN,10));
		try {
			source.print();
		} catch (Exception ex) {
			ObviLix.showException(Jedi.getEditor(),ex);
		}
	}
}
