package jedi.prefs;

/**
 * Preferences action that lets the user edit the list of exceptions a method throws offered by the
 * context menu, stored as one string under the "ContextMenu.Throws" property.
 */
public class Action_Prefs_ContextMenu_Throws extends Action_Prefs_ContextMenu {
	public Action_Prefs_ContextMenu_Throws() {
		// Uses the inherited defaults, read from the context menu file for Throws.
		super("jedi-prefs-context-menu-throws", "Throws");
	}
}
