package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Method;

/**
 * This class is involved when user plans to add a constructor to the current class.
 * It creates the constructor and opens its preferences.
 */
public class Action_AddConstructor extends AbstractAction {
	
	public Action_AddConstructor() {
		super("jedi-add-constructor");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_AddConstructor.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		jedi.ds.Class currentClass	= Jedi.getEditor().getCurrentClass();
		if (NameRequester.none(currentClass))
			return;
		Method constructor	= currentClass.addConstructor();
		// The constructor is made the shown member first, so the editor shows its text while its
		// preferences are edited.
		Jedi.getEditor().setMember(constructor);
		constructor.editPrefs();
	}
}
