package jedi.editor;

import jedi.Jedi;

import obvilix.StringChecker;
import obvilix.StringRequester;

import swing.addon.Prefs;

/**
 * The requester of the actions that ask for a name: its title and message are the resources
 * <key>.DialogTitle and <key>.DialogMessage, and it is saved in the preferences under
 * "Editor.<key>.Dialog".
 */
class NameRequester extends StringRequester {
	
	NameRequester(String key, StringChecker checker) {
		setTitle(EditorFrame.GRS(key+".DialogTitle"));
		setMessage(EditorFrame.GRS(key+".DialogMessage"));
		setStringChecker(checker);
		Prefs.add("Editor."+key+".Dialog",this);
	}
	
	/** Asks with an empty field, offering the choices (none if null); null on Cancel. */
	String ask(Object[] choices) {
		// Cleared on every call, so an earlier answer is never shown again.
		setString("");
		setDefaultChoices(choices);
		// Any result but 0 counts as Cancel.
		if (request(Jedi.getEditor())!=0)
			return null;		// Cancel.
		return getString();
	}
	
	/** True, after a beep, when there is nothing to act on. */
	static boolean none(Object current) {
		// Beeps only when there is nothing; otherwise silent.
		if (current==null)
			Jedi.getEditor().getToolkit().beep();
		return current==null;
	}
}
