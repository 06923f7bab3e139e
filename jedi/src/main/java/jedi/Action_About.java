package jedi;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import obvilix.ObviLix;

/**
 * Show 'About Jedi' dialog
 *
 */
public class Action_About extends AbstractAction
{

  /**
   * Constructor
   */
  public Action_About()
  {
    super("jedi-about");
    putValue(SHORT_DESCRIPTION,Jedi.GRS("Action_About.Description"));
  }

  public void actionPerformed(ActionEvent e)
  {
    // The text is built from Jedi's static accessors and resource strings. With version 2,
    // revision 3 and minor 1, the first line reads "Jedi v2.3.1".
    ObviLix.showAboutMessage(Jedi.getEditor()
      , "Jedi v"                    +
      Jedi.getVersionString() +
      "\n\n" +
      Jedi.getCopyright() + "\n" +
      Jedi.getAuthor()    + " <" +
      Jedi.getEMail()     + ">"  +
      "\n\n"                        +
      Jedi.GRS("Action_About.ThanksTo") + "\n" +
      "Chris Doe, Pat Roe, Sam Poe,\n" +
      "Kim Loe"                    +
      "\n\n"                        +
      Jedi.GRS("Action_About.MoreInformation") + "\n");
  }
}
