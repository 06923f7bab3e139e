/*
 * Shows the plugin manager. Its setVisible refills the list from the loaded plugins each time the
 * window is shown.
 */
package jedi.pluginmanager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;

/**
 * Opens the plugin manager's frame.
 */
public class Action_OpenFrame extends AbstractAction
{
  public Action_OpenFrame()
  {
    super("jedi-pluginmanager-open-frame");
    putValue(SHORT_DESCRIPTION, PluginManager.GRS("Action_OpenFrame.Description"));
  }

  public void actionPerformed(ActionEvent e)
  {
    Jedi.getPluginManager().setVisible(true);
  }
}
