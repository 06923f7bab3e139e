/*
 * Swing action named jedi-classexplorer-close-frame that hides the class explorer window; its
 * tooltip text comes from the class explorer's resource bundle.
 */
package jedi.classexplorer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_CloseFrame extends AbstractAction {
	public Action_CloseFrame() {
		super("jedi-classexplorer-close-frame");
		putValue(SHORT_DESCRIPTION,ClassExplorer.GRS("Action_CloseFrame.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.getClassExplorer().setVisible(false);
	}
}
