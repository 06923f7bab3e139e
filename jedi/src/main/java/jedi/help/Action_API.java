/*
 * Opens, in the shared help browser, the index.html of the first documentation directory from the
 * preferences that has one, or shows an error when none does.
 */
package jedi.help;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

import jedi.prefs.JediPrefs;

import obvilix.ObviLix;

import swing.addon.HelpFileFrame;
import swing.addon.util.StringArray;

/**
 * Show the index page of the first documentation directory that has one
 */
public class Action_API extends AbstractAction {
  
  public Action_API() {
    super("jedi-help-api");
    putValue(SHORT_DESCRIPTION, JediHelpBrowser.GRS("Action_API.Description"));
  }
  
  public void actionPerformed(ActionEvent e) {
    // Directories are tried in the order stored in the DocumentationDirectories preference.
    String[] dirs = StringArray.parseFromString(JediPrefs.getProperty("DocumentationDirectories"));
    for (int i = 0; i < dirs.length; i++) {
      File index = new File(dirs[i], "index.html");
      if (index.exists()) {
        HelpFileFrame.getDefaultHelpBrowser().setFilename(index.getAbsolutePath());
        return;
      }
    }
    ObviLix.showError(JediHelpBrowser.GRS("Action_API.Error1"));
  }
}
