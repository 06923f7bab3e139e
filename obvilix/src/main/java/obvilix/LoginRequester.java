/*
 * Shows a modal dialog that asks for a login name and a password, and keeps the result in the
 * requester. createJDialog builds the inner Dialog, which reads the requester's message, both
 * labels and any preset login when it is constructed. ok() stores OK and copies both fields back
 * into the requester. The cancel button, Escape in either field and cancel() store CANCEL and
 * leave the earlier values unchanged. Enter in the login field moves focus to the password field,
 * and Enter there confirms. getLogin, getPassword and getReturnValue then read what the last
 * dialog stored.
 */
package obvilix;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import obvilix.gadgets.Panel;
import obvilix.gadgets.PasswordField;
import obvilix.gadgets.Strut;
import obvilix.gadgets.TextField;
import obvilix.gadgets.YFramePanel;

public class LoginRequester extends AbstractRequester {

  /**
   * Stays null until a confirmed dialog stores the password field's array here.
   */
  private char password[] = null;
  private String login = null;
  private String message1 = null;
  private String message2 = null;
  private String message = null;
  /**
   * Starts as CANCEL, so the return value reads as cancel until some dialog confirms.
   */
  private int answer = CANCEL;

  static class Dialog extends JDialog {

    PasswordField passwordfield;
    private TextField loginfield;
    private final LoginRequester owner;

    public Dialog(final LoginRequester owner,JFrame frame) {
      // The third argument makes the dialog modal, so showing it blocks until ok() or cancel()
      // hides it.
      super(frame,"ObviLix:LoginRequester",true);
      this.owner = owner;
      passwordfield = new PasswordField("");
      loginfield = new TextField("");
      // A login set through setLogin prefills this field, while the password field always starts
      // empty.
      if (owner.login != null) {
        loginfield.setText(owner.login);
      }
      // Enter here only moves focus, so the user reaches the password field before anything is
      // confirmed.
      loginfield.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            passwordfield.requestFocus();
          }
        }
      );
      loginfield.addKeyListener(
        new KeyAdapter() {
          public void keyTyped(KeyEvent e) {
            // Escape cancels from either field, just like the cancel button.
            if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
              cancel();
            }
          }
        }
      );
      passwordfield.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            ok();
          }
        }
      );
      passwordfield.addKeyListener(
        new KeyAdapter() {
          public void keyTyped(KeyEvent e) {
            if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
              cancel();
            }
          }
        }
      );
      // The buttons share the same ok and cancel handlers as the keyboard, and they also get the
      // superclass's listener.
      OkCancelButtons okcancel = new OkCancelButtons(owner,
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            ok();
          }
        },
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            cancel();
          }
        },
        owner.listener);
      // Builds a two-row grid: labels in column 0 with weightx 0 keep their natural width, and
      // fields in column 1 with weightx 1 take all extra width.
      Panel logindata = new Panel();
      logindata.setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weighty = 0.0d;
      gridBagConstraints.gridwidth = 1;
      gridBagConstraints.gridheight = 1;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.weightx = 0.0d;
      // Negative arguments ask for objectSpace. Here (0,0,-1,-1) gives the first label a gap below
      // and to its right; the login field gets only a bottom gap, the second label only a right
      // gap, and the password field none.
      gridBagConstraints.insets = ObviLix.getObjectInsets(0,0,-1,-1);
      logindata.add(new javax.swing.JLabel(owner.message1),gridBagConstraints);
      gridBagConstraints.gridx = 1;
      gridBagConstraints.weightx = 1.0d;
      gridBagConstraints.insets = ObviLix.getObjectInsets(0,0,-1,0);
      logindata.add(loginfield,gridBagConstraints);
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.weightx = 0.0d;
      gridBagConstraints.insets = ObviLix.getObjectInsets(0,0,0,-1);
      logindata.add(new javax.swing.JLabel(owner.message2),gridBagConstraints);
      gridBagConstraints.gridx = 1;
      gridBagConstraints.weightx = 1.0d;
      gridBagConstraints.insets = ObviLix.getObjectInsets(0,0,0,0);
      logindata.add(passwordfield,gridBagConstraints);
      Container content = new YFramePanel();
      content.add(Box.createVerticalGlue());
      content.add(new MessagePanel(owner.message,logindata));
      content.add(Box.createVerticalGlue());
      content.add(new Strut());
      content.add(okcancel);
      setContentPane(content);
      // Integer.MIN_VALUE puts the background image beneath every other layer, so the content is
      // painted over it.
      getLayeredPane().add(new BackgroundImage(),new Integer(Integer.MIN_VALUE));
      pack();
    }

    final void cancel() {
      owner.answer = CANCEL;
      setVisible(false);
    }

    final void ok() {
      owner.answer = OK;
      // The values are stored before the dialog hides, so they are in place when the modal wait
      // ends.
      owner.login = loginfield.getText();
      owner.password = passwordfield.getPassword();
      setVisible(false);
    }

    public void setVisible(boolean state) {
      if (state) {
        // Focus is requested before super.setVisible, because for a modal dialog that call does
        // not return until the dialog is hidden again.
        loginfield.requestFocus();
      }
      super.setVisible(state);
    }

  }

  public LoginRequester() {
    // The two field labels come from the resource bundle, and no message text is given.
    this("ObviLix: LoginRequester",null,ObviLix.getResourceString("Login"),ObviLix.getResourceString("Password"));
  }

  public LoginRequester(String message,String message1,String message2) {
    this("ObviLix: LoginRequester",message,message1,message2);
  }

  public LoginRequester(String title,String message,String message1,String message2) {
    setTitle(title);
    this.message = message;
    this.message1 = message1;
    this.message2 = message2;
  }

  protected JDialog createJDialog(JFrame owner) {
    // A new Dialog is built on each call and reads the message, labels and login at that moment,
    // so setMessage and setLogin only affect dialogs created afterwards.
    return new Dialog(this,owner);
  }

  public String getLogin() {
    return login;
  }

  public char[] getPassword() {
    return password;
  }

  protected int getReturnValue() {
    return answer;
  }

  public void setLogin(String login) {
    this.login = login;
  }

  public void setMessage(String message) {
    this.message = message;
  }

}
