package jedi.prefs;

/**
 * Preferences action that lets the user edit the list of interfaces a class implements offered by the
 * context menu, stored as one string under the "ContextMenu.Implements" property.
 */
public class Action_Prefs_ContextMenu_Implements extends Action_Prefs_ContextMenu {
	/**
	 * Uses the inherited defaults, read from the context menu file for Implements.
	 */
	public Action_Prefs_ContextMenu_Implements() {
		super("jedi-prefs-context-menu-implements", "Implements");
	}
}
