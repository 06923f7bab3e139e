package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

import obvilix.StringCheckers;
import obvilix.StringRequester;

import swing.addon.Prefs;

/**
 * This class is involved when user plans to add a new interface.
 * It asks for the interface name, and creates a new one.
 */
public class Action_AddInterface extends AbstractAction {
	
	StringRequester	dialog;
	
	
	public Action_AddInterface() {
		super("jedi-add-interface");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_AddInterface.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		// A new interface needs a current package; without one the action only beeps.
		if (Jedi.getEditor().getCurrentPackage()==null) {
			Jedi.getEditor().getToolkit().beep();
			return;
		}
		if (dialog==null) {
			dialog	= new StringRequester();
			dialog.setTitle(EditorFrame.GRS("Action_AddInterface.DialogTitle"));
			dialog.setMessage(EditorFrame.GRS("Action_AddInterface.DialogMessage"));
			dialog.setStringChecker(StringCheckers.getJavaIdentifierChecker());
			Prefs.add("Editor.Action_AddInterface.Dialog",dialog);
		}
		// The reused requester is cleared before each request.
		dialog.setString("");
		if (dialog.request(Jedi.getEditor())!=0)
			return;		// Cancel.
		// The interface is created from the checked identifier and its preferences are opened
		// directly.
		Jedi.getEditor().makeNewInterface(dialog.getString(),null).editPrefs();
	}
}
