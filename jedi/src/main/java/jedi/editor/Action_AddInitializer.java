package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Method;

/**
 * This class is involved when user plans to add an initializer to the current class.
 * It creates the initializer and opens its preferences, where it can be made static.
 */
public class Action_AddInitializer extends AbstractAction {
	
	public Action_AddInitializer() {
		super("jedi-add-initializer");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_AddInitializer.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		jedi.ds.Class currentClass	= Jedi.getEditor().getCurrentClass();
		if (NameRequester.none(currentClass))
			return;
		Method initializer	= currentClass.addInitializer();
		// The initializer is made the shown member first, so the editor shows its text while its
		// preferences are edited.
		Jedi.getEditor().setMember(initializer);
		initializer.editPrefs();
	}
}
