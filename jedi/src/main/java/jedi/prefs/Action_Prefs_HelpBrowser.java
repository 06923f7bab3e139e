/*
 * Registers the default help browser class name, then lets the user pick another; a changed name
 * is stored, the current browser is hidden, and a new one built from that name becomes the default
 * for help files.
 */
package jedi.prefs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

import obvilix.StringRequester;

import swing.addon.Frame;
import swing.addon.HelpFileFrame;

/**
 * Preferences action for the help browser: the class name of the HelpBrowser that shows help.
 */
public class Action_Prefs_HelpBrowser extends AbstractAction {
	
	/**
	 * Property holding the class name read by JediPrefs.getHelpBrowser().
	 */
	public static final String HELP_BROWSER = "HelpBrowser";
	
	public Action_Prefs_HelpBrowser() {
		super("jedi-prefs-help-browser");
		
		putValue(SHORT_DESCRIPTION, JediPrefs.GRS("HelpBrowser.Description"));
		
		JediPrefs.putDefaultProperty(HELP_BROWSER, "jedi.help.JediHelpBrowser");
	}
	public void actionPerformed(ActionEvent e) {
		StringRequester requester = new StringRequester(JediPrefs.GRS("HelpBrowser.DialogTitle"), JediPrefs.GRS("HelpBrowser.Message"), JediPrefs.getProperty(HELP_BROWSER));
		requester.setDefaultChoices(new String[] {"jedi.help.JediHelpBrowser", "swing.addon.HelpFileFrame"});
		
		// Nothing changes on cancel or when the chosen name equals the stored one, so an unchanged
		// choice keeps the open browser.
		if (requester.request(Jedi.getEditor()) != StringRequester.OK || requester.getString().equals(JediPrefs.getProperty(HELP_BROWSER))) return;
		
		JediPrefs.putProperty(HELP_BROWSER, requester.getString().trim());
		HelpFileFrame.getDefaultHelpBrowser().setVisible(false);
		Frame.setDefaultHelpBrowser(JediPrefs.getHelpBrowser());
	}
}
