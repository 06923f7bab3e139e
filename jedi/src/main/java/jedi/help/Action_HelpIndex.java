/*
 * Opens index.html from Jedi's help directory in the shared default help browser; Action_Tutorial
 * does the same for tutorial.html. The action's name is jedi-help-index.
 */
package jedi.help;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

import jedi.Jedi;

import swing.addon.HelpFileFrame;

/**
 * Show the index page of Jedi's help
 */
public class Action_HelpIndex extends AbstractAction {
  
  public Action_HelpIndex() {
    super("jedi-help-index");
    putValue(SHORT_DESCRIPTION, JediHelpBrowser.GRS("Action_HelpIndex.Description"));
  }
  
  public void actionPerformed(ActionEvent e) {
    HelpFileFrame.getDefaultHelpBrowser().setFilename(Jedi.getHelpDirectory() + File.separator + "index.html");
  }
}
