package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

import obvilix.StringCheckers;
import obvilix.StringRequester;

import swing.addon.Prefs;

/**
 * This class is involved when user plans to add a new method to the current class.
 * It asks for the method name, offering the class's methods as choices, creates a new method and
 * opens its preferences.
 */
public class Action_AddMethod extends AbstractAction {
	
	StringRequester	dialog;
	
	
	public Action_AddMethod() {
		super("jedi-add-method");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_AddMethod.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		jedi.ds.Class currentClass	= Jedi.getEditor().getCurrentClass();
		// Without a current class there is no target for the method, so the action only beeps.
		if (currentClass==null) {
			Jedi.getEditor().getToolkit().beep();
			return;
		}
		if (dialog==null) {
			dialog	= new StringRequester();
			dialog.setTitle(EditorFrame.GRS("Action_AddMethod.DialogTitle"));
			dialog.setMessage(EditorFrame.GRS("Action_AddMethod.DialogMessage"));
			dialog.setStringChecker(StringCheckers.getJavaIdentifierChecker());
			Prefs.add("Editor.Action_AddMethod.Dialog",dialog);
		}
		dialog.setString("");
		// Existing method names of the class are offered as choices, refreshed on every call
		// because the current class may differ.
		dialog.setDefaultChoices(currentClass.getMethodList());
		if (dialog.request(Jedi.getEditor())!=0)
			return;		// Cancel.
		// The method is created from the checked identifier and its preferences are opened.
		Jedi.getEditor().makeNewMethod(dialog.getString(),null).editPrefs();
	}
}
