/*
 * Shows a modal dialog with a password field and keeps the characters entered once the user
 * confirms. Enter in the field and the Ok button lead to the dialog's ok method, while Escape and
 * the Cancel button lead to cancel. Both methods write the answer, and for ok the password, back
 * into the owning requester and then hide the dialog. The message given to the requester is read
 * when the dialog is built, and getPassword and getReturnValue report the result afterwards.
 */
package obvilix;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JFrame;

import obvilix.gadgets.BackgroundImage;
import obvilix.gadgets.MessagePanel;
import obvilix.gadgets.OkCancelButtons;
import obvilix.gadgets.PasswordField;
import obvilix.gadgets.Strut;
import obvilix.gadgets.YFramePanel;

/**
 * A <code>PasswordRequester</code> shows a dialog into which a password may be
 * entered.
 *
 */
public class PasswordRequester extends AbstractRequester {

  //---------------------------------------------------------------------------
  // Inner classes
  //---------------------------------------------------------------------------

  static class Dialog extends JDialog {
    private PasswordField passwordfield;
    private final PasswordRequester owner;

    public Dialog (PasswordRequester owner, JFrame frame) {
      super (frame, "ObviLix: PasswordRequester", true);
      this.owner = owner;

      // A new dialog's field starts empty, so an earlier password is not shown again.
      passwordfield = new PasswordField("");
      // The field's action event fires on Enter, so Enter confirms just like the Ok button.
      passwordfield.addActionListener(new ActionListener() {
                                        public void actionPerformed(ActionEvent e) { ok(); }
                                      });
      passwordfield.addKeyListener(new KeyAdapter() {
                                     public void keyTyped(KeyEvent e) {
                                       // keyTyped delivers Escape as the character with code 27,
                                       // which equals VK_ESCAPE, so this comparison detects the
                                       // key.
                                       if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
                                         cancel();
                                       }
                                     }
                                   });

      OkCancelButtons buttons =
        new OkCancelButtons(owner, new ActionListener() {
                                     public void actionPerformed(ActionEvent e) { ok(); }
                                   },
                                   new ActionListener() {
                                     public void actionPerformed(ActionEvent e) { cancel(); }
                                   },
                                   owner.listener);
      Container panel = new YFramePanel();
      panel.add(Box.createVerticalGlue());
      panel.add(new MessagePanel(owner.message, passwordfield));
      panel.add(Box.createVerticalGlue());
      panel.add(new Strut());
      panel.add(buttons);
      setContentPane(panel);
      getLayeredPane().add(new BackgroundImage(), Integer.valueOf(Integer.MIN_VALUE));
      pack();
    }

    final void cancel () {
      // The password is left unchanged, so getPassword still returns the value from an earlier
      // confirmed dialog, or null.
      owner.answer = CANCEL;
      setVisible(false);
    }

    final void ok () {
      owner.answer = OK;
      // The array is stored as returned by the field, and getPassword hands out this same array
      // reference.
      owner.password = passwordfield.getPassword();
      setVisible(false);
    }

    public void setVisible (boolean visible) {
      if (visible) {
        // Focus goes to the field before the modal show blocks, so typing can start at once.
        passwordfield.requestFocus();
      }
      super.setVisible(visible);
    }
  }

  //-----------------------------------------------------------------------------
  // Dynamic fields
  //-----------------------------------------------------------------------------

  private char[] password = null;
  private String message = null;
  /**
   * Starts as CANCEL; only ok sets OK.
   */
  private int answer = CANCEL;

  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  public PasswordRequester () {
    this("ObviLix: PasswordRequester", null);
  }

  public PasswordRequester (String message) {
    this("ObviLix: PasswordRequester", message);
  }

  public PasswordRequester (String title, String message) {
    setTitle(title);
    setMessage(message);
  }

  protected JDialog createJDialog (JFrame frame) {
    return new Dialog(this, frame);
  }

  //---------------------------------------------------------------------------
  // Operations
  //---------------------------------------------------------------------------

  public char[] getPassword () {
    // Returns null until ok has run at least once.
    return password;
  }

  protected int getReturnValue () {
    return answer;
  }

  public void setMessage (String message) {
    this.message = message;
  }
}
