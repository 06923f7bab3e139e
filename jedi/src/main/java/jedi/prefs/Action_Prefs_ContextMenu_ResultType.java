package jedi.prefs;

/**
 * Preferences action that lets the user edit the list of result types of a method offered by the
 * context menu, stored as one string under the "ContextMenu.ResultType" property.
 */
public class Action_Prefs_ContextMenu_ResultType extends Action_Prefs_ContextMenu {
	public Action_Prefs_ContextMenu_ResultType() {
		// Uses the inherited defaults, read from the context menu file for ResultType.
		super("jedi-prefs-context-menu-result-type", "ResultType");
	}
}
