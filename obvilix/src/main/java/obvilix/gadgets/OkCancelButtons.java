/*
 * Builds one left-to-right row with Ok at the left edge and Cancel at the right, each wired to the
 * caller's listener. A non-null help listener makes the requester add its own help button to this
 * row through reflection.
 */
package obvilix.gadgets;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.UIManager;

import obvilix.AbstractRequester;
import obvilix.ObviLix;

/** The Ok and Cancel buttons of a requester, and its help button when a help listener is given. */
public class OkCancelButtons extends XPanel {

  /**
   * Index 0 is Ok and index 1 is Cancel; getOkButton and setButtonText depend on this order.
   */
  private final JButton[] buttons = {
    new JButton(ObviLix.getResourceString("Ok"),UIManager.getIcon("obvilix.okIcon")),
    new JButton(ObviLix.getResourceString("Cancel"),UIManager.getIcon("obvilix.cancelIcon"))
  };

  public OkCancelButtons(AbstractRequester requester,ActionListener ok,ActionListener cancel,ActionListener help) {
    buttons[0].addActionListener(ok);
    buttons[1].addActionListener(cancel);
    add(buttons[0]);
    // The glue takes all spare width so Cancel sits at the far right, and the strut keeps at least
    // the object space between the buttons.
    add(Box.createHorizontalGlue());
    add(new Strut());
    add(buttons[1]);
    if (help != null) {
      // addHelpButton(Container) is protected in package obvilix
      try {
        // getDeclaredMethod finds the method only when AbstractRequester declares it itself;
        // setAccessible lifts the access check for this other package.
        Method add = AbstractRequester.class.getDeclaredMethod("addHelpButton",Container.class);
        add.setAccessible(true);
        // Any reflective failure, including a null requester, is rethrown unchecked.
        add.invoke(requester,this);
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
  }

  public JButton getOkButton() {
    return buttons[0];
  }

  /**
   * Any index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
   */
  public void setButtonText(int index,String text) {
    buttons[index].setText(text);
  }

}
