package obvilix;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.UIManager;

import obvilix.gadgets.BackgroundImage;
import obvilix.gadgets.MessagePanel;
import obvilix.gadgets.Panel;
import obvilix.gadgets.Strut;
import obvilix.gadgets.TextField;
import obvilix.gadgets.YFramePanel;

/**
 * Class <code>ProgressTracker</code> shows the current state of a ongoing
 * process with an optional cancel button. (In the case of Cancel the
 * actual process has to be interrupted itself.)
 *
 */
public class ProgressTracker extends AbstractRequester {

  //---------------------------------------------------------------------------
  // Inner classes
  //---------------------------------------------------------------------------

  static class Dialog extends JDialog {
    JProgressBar progressbar;
    TextField text;
    Timer timer;
    final ProgressTracker owner;

    public Dialog (ProgressTracker owner, JFrame frame) {
      // The dialog is modal, so request(frame) in start() blocks until the timer hides the dialog.
      super (frame, "ObviLix: ProgressTracker", true);
      this.owner = owner;
      progressbar = new JProgressBar(JProgressBar.HORIZONTAL);
      text = new TextField("-");
      timer = null;

      // The preferred size of 400 x 75 sets the packed width. The Short.MAX_VALUE maximum lets the
      // BoxLayout stretch the bar.
      progressbar.setPreferredSize(new Dimension(400, 75));
      progressbar.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));

      text.setBorder(BorderFactory.createEmptyBorder());
      text.setEditable(false);
      text.setOpaque(false);

      Container panel = new Panel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
      panel.add(text);

      // cancelButton is read only when the dialog is built, so addCancelButton() must be called
      // before start().
      if (owner.cancelButton) {
        final JButton button = new JButton(ObviLix.getResourceString("Cancel"), UIManager.getIcon("obvilix.cancelIcon"));
        button.addActionListener(
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // Disabling the button keeps repeated clicks from calling cancel() again. The dialog
              // stays open until run() returns and done becomes true.
              button.setEnabled(false);
              owner.task.cancel();
            }
          });

        panel.add(new Strut());
        panel.add(button);
      }

      Panel progresspanel = new Panel();
      progresspanel.setLayout(new BoxLayout(progresspanel, BoxLayout.Y_AXIS));
      progresspanel.add(progressbar);
      progresspanel.add(new Strut());
      progresspanel.add(panel);

      text.setBackground(progresspanel.getBackground());

      Container content = new YFramePanel();
      content.add(new MessagePanel(owner.message, progresspanel));
      setContentPane(content);
      getLayeredPane().add(new BackgroundImage(), Integer.valueOf(Integer.MIN_VALUE));
      pack();
    }

    public void setVisible (boolean show) {
      if (!show) {
        super.setVisible(false);
        return;
      }

      // The bar is seeded here because the timer's first tick comes only after 1000 ms.
      progressbar.setMinimum(owner.task.getMinimum());
      progressbar.setMaximum(owner.task.getMaximum());
      progressbar.setValue(owner.task.getCurrent());

      //-------------------------------------------------------------------------
      // We needn't update once a second.  What about updating only 'current'
      // and not min and max (if only current has to be updated - how to do it
      // more efficently - Fireevents?)
      //-------------------------------------------------------------------------

      ActionListener listener =
        new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            // The tracker closes on the first tick after done is set, which can be up to one
            // second after run() returns. The bar is still updated once more after hiding.
            if (owner.done) {
              timer.stop();
              timer = null;
              Dialog.this.setVisible(false);
            }
            text.setText(owner.task.getCurrentText());
            progressbar.setMinimum(owner.task.getMinimum());
            progressbar.setMaximum(owner.task.getMaximum());
            progressbar.setValue(owner.task.getCurrent());
          }
        };
      // The Swing timer fires on the event thread, so all bar and text updates happen there while
      // the task runs on UserThread.
      timer = new Timer(1000, listener);
      timer.start();
      // This blocks until the listener above hides the dialog.
      super.setVisible(true);
    }
  }

  //---------------------------------------------------------------------------
  // Inner classes
  //---------------------------------------------------------------------------

  private static class UserThread extends Thread {
    private final ProgressTracker owner;

    public UserThread (ProgressTracker owner) {
      super ("ObviLix.ProgressTracker.UserThread");
      this.owner = owner;
      setPriority(Thread.MIN_PRIORITY);
    }

    public void run () {
      try {
        // done is reset only after this 100 ms delay. The first timer check comes at 1000 ms, so a
        // true left over from an earlier run is not seen.
        sleep(100);
      }
      catch (InterruptedException ex) {
      }
      owner.done = false;
      try {
        // Exceptions from the task are reported, and done is still set afterwards so the dialog
        // closes.
        owner.task.run();
      }
      catch (Exception ex) {
        ObviLix.showException(ex);
      }
      owner.done = true;
    }
  }

  //---------------------------------------------------------------------------
  // Dynamic fields
  //---------------------------------------------------------------------------

  private String message = null;
  ProgressTask task = null;
  volatile boolean done = false;
  private boolean cancelButton = false;

  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  /**
   * Creates a tracker with default title and no additional message.
   *
   * @param task the task to track
   */
  public ProgressTracker (ProgressTask task) {
    this("ObviLix: ProgressTracker", null, task);
  }

  /**
   * Creates a tracker with default title and additional message.
   *
   * @param message the message
   * @param task the task to track
   */
  public ProgressTracker (String message, ProgressTask task) {
    this("ObviLix: ProgressTracker", message, task);
  }

  /**
   * Creates a tracker with the given title and additional message.
   *
   * @param title the title of the requesters dialog
   * @param message the message displayed within the dialog
   * @param task the task to track
   */
  public ProgressTracker (String title, String message, ProgressTask task) {
    setTitle(title);
    setMessage(message);
    this.task = task;
  }

  //---------------------------------------------------------------------------
  // Operations
  //---------------------------------------------------------------------------

  /**
   * Adds or removes a cancel button to the tracking
   * dialog.
   *
   * @param add add button if <code>true</code>, remove it if <code>false</code>
   */
  public void addCancelButton (boolean add) {
    cancelButton = add;
  }

  protected JDialog createJDialog (JFrame frame) {
    return new Dialog(this, frame);
  }

  protected int getReturnValue () {
    // A tracker has no Ok or Cancel answer, so it always returns 0.
    return 0;
  }

  public void setMessage (String message) {
    this.message = message;
  }

  /**
   * Starts observing the progress of a task.
   */
  public void start () {
    start(null);
  }

  /**
   * Starts observing the progress of a task.
   *
   * @param frame this frame will be parent of the tracking dialog.
   */
  public void start (JFrame frame) {
    // The worker must start before request(), because request() blocks on the modal dialog until
    // done is true.
    new UserThread(this).start();
    request(frame);
  }
}
