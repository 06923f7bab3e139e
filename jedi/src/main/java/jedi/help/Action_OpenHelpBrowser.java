/*
 * Makes the shared default help browser visible without changing the page it shows;
 * Action_CloseHelpBrowser hides it again.
 */
package jedi.help;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import swing.addon.HelpFileFrame;

/**
 * Show the help browser
 */
public class Action_OpenHelpBrowser extends AbstractAction {
  
  public Action_OpenHelpBrowser() {
    super("jedi-help-open-browser");
    putValue(SHORT_DESCRIPTION, JediHelpBrowser.GRS("Action_OpenHelpBrowser.Description"));
  }
  
  public void actionPerformed(ActionEvent e) {
    HelpFileFrame.getDefaultHelpBrowser().setVisible(true);
  }
}
