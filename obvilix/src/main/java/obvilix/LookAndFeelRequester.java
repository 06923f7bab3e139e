/*
 * Shows a modal dialog with a combo box that lists the names of the look and feels installed in
 * UIManager, and records the index the user chooses. When the class loads, it first tries to
 * register two optional look-and-feel classes, so they appear in the list only if their library is
 * on the classpath. The dialog reads the owner's stored index and message when it is built. On Ok
 * it writes the answer and index back and, if a component was set through setAfterSelection,
 * switches the look and feel and refreshes that component's whole window. The static classnames
 * array, refilled by getInstalledLookAndFeels, maps each list index to a class name.
 */
package obvilix;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import obvilix.gadgets.BackgroundImage;
import obvilix.gadgets.ComboBox;
import obvilix.gadgets.MessagePanel;
import obvilix.gadgets.OkCancelButtons;
import obvilix.gadgets.Strut;
import obvilix.gadgets.YFramePanel;

/**
 * A <code>LookAndFeelRequester</code> shows a dialog to select a
 * {@link javax.swing.LookAndFeel look and feel} from a list of installed ones.
 */
public class LookAndFeelRequester extends AbstractRequester {

  //---------------------------------------------------------------------------
  // Inner classes
  //---------------------------------------------------------------------------

  static class Dialog extends JDialog {
    private ComboBox combobox;
    private final LookAndFeelRequester owner;

    public Dialog (LookAndFeelRequester owner, JFrame frame) {
      super (frame, "ObviLix: LookAndFeelRequester", true);

      this.owner = owner;
      // getInstalledLookAndFeels also refills the shared classnames array in the same order, so a
      // combo box index maps directly to the class name used in ok.
      combobox = new ComboBox(getInstalledLookAndFeels());
      // Preselects the index chosen last time; lookandfeel starts at 0, the first installed entry.
      combobox.setSelectedIndex(owner.lookandfeel);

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
      panel.add(new MessagePanel(owner.message, combobox));
      panel.add(Box.createVerticalGlue());
      panel.add(new Strut());
      panel.add(buttons);
      setContentPane(panel);
      // Integer.MIN_VALUE is the lowest possible layer, so the background image lies below the
      // content pane and everything else in the layered pane.
      getLayeredPane().add(new BackgroundImage(), Integer.valueOf(Integer.MIN_VALUE));
      pack();
    }

    final void cancel () {
      // Only the answer changes; lookandfeel keeps its earlier index.
      owner.answer = CANCEL;
      setVisible(false);
    }

    final void ok () {
      owner.answer = OK;
      // The index is stored before the dialog is hidden, so it is in place when the blocking modal
      // show returns.
      owner.lookandfeel = combobox.getSelectedIndex();
      setVisible(false);
      // With no component set, the choice is only recorded, and applying it is left to the caller
      // through getLookAndFeel.
      if (owner.afterSelection != null) {
        try {
          UIManager.setLookAndFeel(classnames[owner.lookandfeel]);
          // updateComponentTreeUI on the root, for example the JFrame that holds afterSelection,
          // replaces the UI delegates of every component below it, so the whole window takes on
          // the new look.
          SwingUtilities.updateComponentTreeUI(SwingUtilities.getRoot(owner.afterSelection));
        }
        catch (UnsupportedLookAndFeelException ex) {
          // The error text uses the display name at the same index; for example, index 2 shows the
          // name of the third installed entry.
          ObviLix.showError(ObviLix.getResourceString("Error.01", getInstalledLookAndFeels()[combobox.getSelectedIndex()]));
        }
        catch (Exception ex) {
          // Other failures, such as a class that cannot be loaded or instantiated, are only
          // printed to standard output, and the previous look and feel stays active.
          System.out.println(ex);
        }
      }
    }

    public void setVisible (boolean visible) {
      if (visible) {
        // Focus is requested before the super call because, for a modal dialog, that call blocks
        // until the dialog is hidden.
        combobox.requestFocus();
      }
      super.setVisible(visible);
    }
  }

  //---------------------------------------------------------------------------
  // Static fields and static initializer
  //---------------------------------------------------------------------------

  private static String[] classnames = null;

  static {
    //---------------------------------------------------------------------------
    // Attempt to install 3D Look&Feel; its library is optional so it may
    // not be available
    //---------------------------------------------------------------------------

    try {
      boolean found = false;
      String classname = "swing.addon.plaf.threeD.ThreeDLookAndFeel";
      // Throws ClassNotFoundException when the optional library is absent, which skips the
      // registration below.
      Class.forName(classname);
      UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
      for (int i = 0; i < infos.length; i++) {
        if (infos[i].getClassName().equals(classname)) {
          found = true;
        }
      }
      // The scan above keeps a second entry for the same class from being installed.
      if (!found) {
        UIManager.installLookAndFeel("3D Look & Feel", classname);
      }
    }
    catch (ClassNotFoundException ex) {
      // library not available - keep only defaults
    }

    //---------------------------------------------------------------------------
    // Attempt to install Ultimate Look&Feel; its library is optional so it may
    // not be available
    //---------------------------------------------------------------------------

    try {
      boolean found = false;
      String classname = "swing.addon.plaf.ultimate.UltimateLookAndFeel";
      Class.forName(classname);
      UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
      for (int i = 0; i < infos.length; i++) {
        if (infos[i].getClassName().equals(classname)) {
          found = true;
        }
      }
      if (!found) {
        UIManager.installLookAndFeel("Ultimate Look & Feel", classname);
      }
    }
    catch (ClassNotFoundException ex) {
      // library not available - keep only defaults
    }
  }

  //---------------------------------------------------------------------------
  // Dynamic fields
  //---------------------------------------------------------------------------

  private int lookandfeel = 0;
  private String message = null;
  /**
   * Starts as CANCEL; only ok sets OK.
   */
  private int answer = CANCEL;
  /**
   * When null, ok records the selection without applying it.
   */
  private Component afterSelection = null;

  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  public LookAndFeelRequester () {
    this("ObviLix: LookAndFeelRequester", null);
  }

  public LookAndFeelRequester (String message) {
    this("ObviLix: LookAndFeelRequester", message);
  }

  public LookAndFeelRequester (String title, String message) {
    setTitle(title);
    setMessage(message);
  }

  protected JDialog createJDialog (JFrame frame) {
    return new Dialog(this, frame);
  }

  public static String[] getInstalledLookAndFeels () {
    UIManager.LookAndFeelInfo[] look = UIManager.getInstalledLookAndFeels();
    String[] names = new String[look.length];
    // Reassigned on every call; names and classnames share the index order that UIManager returns.
    classnames = new String[look.length];
    for (int i = 0; i < look.length; i++) {
      names[i] = look[i].getName();
      classnames[i] = look[i].getClassName();
    }
    return names;
  }

  public String getLookAndFeel () {
    // classnames stays null until getInstalledLookAndFeels has run, which the dialog constructor
    // does; lookandfeel indexes into it.
    return classnames[lookandfeel];
  }

  protected int getReturnValue () {
    return answer;
  }

  public void setAfterSelection (Component afterSelection) {
    this.afterSelection = afterSelection;
  }

  public void setMessage (String message) {
    this.message = message;
  }
}
