package jedi.prefs;

/**
 * Preferences action that lets the user edit the list of parameters of a method offered by the
 * context menu, stored as one string under the "ContextMenu.Parameters" property.
 */
public class Action_Prefs_ContextMenu_Parameters extends Action_Prefs_ContextMenu {
	public Action_Prefs_ContextMenu_Parameters() {
		// Uses the inherited defaults, read from the context menu file for Parameters.
		super("jedi-prefs-context-menu-parameters", "Parameters");
	}
}
