/*
 * Swing action named jedi-classexplorer-open-frame that shows the class explorer window; its
 * tooltip text comes from the class explorer's resource bundle.
 */
package jedi.classexplorer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

public class Action_OpenFrame extends AbstractAction {
	public Action_OpenFrame() {
		super("jedi-classexplorer-open-frame");
		putValue(SHORT_DESCRIPTION,ClassExplorer.GRS("Action_OpenFrame.Description"));
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.getClassExplorer().setVisible(true);
	}
}
