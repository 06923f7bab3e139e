/*
 * Hides the shared default help browser without changing its page; Action_OpenHelpBrowser shows it
 * again. The action's name is jedi-help-close-browser.
 */
package jedi.help;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import swing.addon.HelpFileFrame;

/**
 * Hide the help browser
 */
public class Action_CloseHelpBrowser extends AbstractAction {
  
  public Action_CloseHelpBrowser() {
    super("jedi-help-close-browser");
    putValue(SHORT_DESCRIPTION, JediHelpBrowser.GRS("Action_CloseHelpBrowser.Description"));
  }
  
  public void actionPerformed(ActionEvent e) {
    HelpFileFrame.getDefaultHelpBrowser().setVisible(false);
  }
}
