/*
 * Swing action named "jedi-show-tip-of-the-day" that shows the shared tip-of-the-day frame.
 */
package jedi;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Show tip of the day
 *
 */
public class Action_ShowTipOfTheDay extends AbstractAction
{

  /**
   * Constructor
   */
  public Action_ShowTipOfTheDay()
  {
    super("jedi-show-tip-of-the-day");
    putValue(SHORT_DESCRIPTION,Jedi.GRS("Action_ShowTipOfTheDay.Description"));
  }

  public void actionPerformed(ActionEvent e)
  {
    // This stays null until Jedi.main builds the frame.
    Jedi.getTipOfTheDayFrame().setVisible(true);
  }

}
