/*
 * Opens tutorial.html from Jedi's help directory in the shared default help browser, the path
 * joined with the platform's file separator. The action's name is jedi-help-tutorial.
 */
package jedi.help;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

import jedi.Jedi;

import swing.addon.HelpFileFrame;

/**
 * Show the tutorial page of Jedi's help
 */
public class Action_Tutorial extends AbstractAction {
  
  public Action_Tutorial() {
    super("jedi-help-tutorial");
    putValue(SHORT_DESCRIPTION, JediHelpBrowser.GRS("Action_Tutorial.Description"));
  }
  
  public void actionPerformed(ActionEvent e) {
    HelpFileFrame.getDefaultHelpBrowser().setFilename(Jedi.getHelpDirectory() + File.separator + "tutorial.html");
  }
}
