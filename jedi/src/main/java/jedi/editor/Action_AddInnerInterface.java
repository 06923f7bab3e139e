package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

import obvilix.ObviLix;
import obvilix.StringCheckers;
import obvilix.StringRequester;

import swing.addon.Prefs;

/**
 * This class is involved when user plans to add a new inner interface in the current class.
 * It asks for the interface name, and creates a new one.
 */
public class Action_AddInnerInterface extends AbstractAction {
	
	StringRequester	dialog;
	
	
	public Action_AddInnerInterface() {
		super("jedi-add-inner-interface");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_AddInnerInterface.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		jedi.ds.Class currentClass	= Jedi.getEditor().getCurrentClass();
		// Without a current class there is nothing to nest into, so the user only hears a beep.
		if (currentClass==null) {
			Jedi.getEditor().getToolkit().beep();
			return;
		}
		// An interface cannot receive an inner interface here; an error is shown before any name
		// is asked.
		if ( currentClass.isInterface() ) {
			ObviLix.showError(Jedi.getEditor(),EditorFrame.GRS("Action_AddInnerInterface.Error1"));
			return;
		}
		if (dialog==null) {
			dialog	= new StringRequester();
			dialog.setTitle(EditorFrame.GRS("Action_AddInnerInterface.DialogTitle"));
			dialog.setMessage(EditorFrame.GRS("Action_AddInnerInterface.DialogMessage"));
			dialog.setStringChecker(StringCheckers.getJavaIdentifierChecker());
			Prefs.add("Editor.Action_AddInnerInterface.Dialog",dialog);
		}
		// The field is cleared so the name typed last time is not offered again.
		dialog.setString("");
		if (dialog.request(Jedi.getEditor())!=0)
			return;		// Cancel.
		// The new inner interface is created in the current class, and its preferences are opened
		// at once.
		Jedi.getEditor().makeNewInnerInterface(currentClass,dialog.getString()).editPrefs();
	}
}
