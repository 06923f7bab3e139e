/*
 * Supplies the default package wildcards for the "Import" context-menu preference, passing the
 * action id and the "Import" label to the parent action, which reads this list through
 * getDefaults.
 */
package jedi.prefs;

public class Action_Prefs_ContextMenu_Import extends Action_Prefs_ContextMenu {
	public Action_Prefs_ContextMenu_Import() {
		super("jedi-prefs-context-menu-import", "Import");
	}
	
	String[] getDefaults() {
		return getDefaultValues();
	}
	
	/**
	 * Static, so the list can be read without an instance; a new array is built on each call, so a
	 * caller may change what it gets back without affecting later calls.
	 */
	static final String[] getDefaultValues() {
		return(new String[] {
			"java.applet.*",
			"java.awt.*",
			"java.awt.datatransfer.*",
			"java.awt.event.*",
			"java.awt.image.*",
			"java.beans.*",
			"java.io.*",
			"java.net.*",
			"java.sql.*",
			"java.text.*",
			"java.util.*",
			
			"javax.servlet.*",
			"javax.servlet.http.*",
			"javax.swing.*",
			"javax.swing.event.*",
			"javax.swing.text.*",
			
			"obvilix.*",
		
			"swing.addon.*",
			"swing.addon.event.*",
			"swing.addon.text.*",
			
			"swing.addon.util.*",
		});
	}

	
}
