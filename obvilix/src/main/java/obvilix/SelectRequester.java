/*
 * Shows a modal dialog with a scrollable single-selection list of the given objects and returns
 * the one the user chooses. The dialog is built from the owner's objects, selected value and
 * message. Double-click, Enter and the Ok button lead to ok, and Escape and the Cancel button lead
 * to cancel; both write the answer, and for ok the selection, back into the owner and hide the
 * dialog. Because selected serves as both the initial selection and the result, a later dialog
 * opens with the previous choice highlighted.
 */
package obvilix;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import obvilix.gadgets.BackgroundImage;
import obvilix.gadgets.MessagePanel;
import obvilix.gadgets.OkCancelButtons;
import obvilix.gadgets.Strut;
import obvilix.gadgets.YFramePanel;

/**
 * <code>SelectRequester</code> shows a list with values to be selected.
 *
 */
public class SelectRequester extends AbstractRequester {

  //---------------------------------------------------------------------------
  // Inner classes
  //---------------------------------------------------------------------------

  static class Dialog extends JDialog {
    private JList list;
    private JScrollPane scrollpane;
    private final SelectRequester owner;

    public Dialog (SelectRequester owner, JFrame frame) {
      super (frame, "ObviLix: SelectRequester", true);
      this.owner = owner;
      list = new JList(owner.objects);
      scrollpane = new JScrollPane(list);
      // The preferred size of 200 by 200 pixels holds whatever the number of items; longer lists
      // scroll.
      scrollpane.setPreferredSize(new Dimension(200, 200));
      // Selects the entry equal to the stored value and scrolls it into view; if none matches,
      // nothing is selected yet.
      list.setSelectedValue(owner.selected, true);
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Falls back to the first entry so a non-empty list always opens with a selection; with null
      // objects no index is set.
      if (owner.objects != null && list.getSelectedValue() == null) {
        list.setSelectedIndex(0);
      }
      list.addMouseListener(new MouseAdapter() {
                         public void mouseClicked(MouseEvent e) {
                           // Only counts above one, meaning double clicks, confirm; a single click
                           // just changes the selection.
                           if (e.getClickCount() > 1) {
                             ok();
                           }
                         }
                       });

      list.addKeyListener(new KeyAdapter() {
                                    public void keyTyped(KeyEvent e) {
                                      // In keyTyped, Enter arrives as '\n' and Escape as the
                                      // character whose code equals VK_ESCAPE.
                                      if (e.getKeyChar() == '\n') {
                                        ok();
                                      }
                                      else if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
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
      // If no values are given nothing can be selected - so disable Ok button
      if (owner.objects == null) {
        buttons.getOkButton().setEnabled(false);
      }
      Container panel = new YFramePanel();
      panel.add(new MessagePanel(owner.message, scrollpane));
      panel.add(new Strut());
      panel.add(buttons);
      setContentPane(panel);
      getLayeredPane().add(new BackgroundImage(), Integer.valueOf(Integer.MIN_VALUE));
      pack();
    }

    final void cancel () {
      // selected is left unchanged, so getSelectedValue still returns the earlier value.
      owner.answer = CANCEL;
      setVisible(false);
    }

    final void ok () {
      owner.answer = OK;
      // Can be null when nothing is selected, for example with an empty array.
      owner.selected = list.getSelectedValue();
      setVisible(false);
    }

    public void setVisible (boolean visible) {
      if (visible) {
        // Giving the list focus lets Enter and Escape reach its key listener as soon as the dialog
        // appears.
        list.requestFocus();
      }
      super.setVisible(visible);
    }
  }

  //---------------------------------------------------------------------------
  // Dynamic fields
  //---------------------------------------------------------------------------

  private Object[] objects = null;
  /**
   * Serves as the initial selection for the next dialog and as the result after ok.
   */
  private Object selected = null;
  private String message = null;
  /**
   * Starts as CANCEL; only ok sets OK.
   */
  private int answer = CANCEL;

  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  public SelectRequester () {
    this("ObviLix: SelectRequester", null, null);
  }

  public SelectRequester (Object[] objects) {
    this("ObviLix: SelectRequester", null, objects);
  }

  public SelectRequester (String message, Object[] objects) {
    this("ObviLix: SelectRequester", message, objects);
  }

  public SelectRequester (String title, String message, Object[] objects) {
    setTitle(title);
    setMessage(message);
    setValues(objects);
  }

  protected JDialog createJDialog (JFrame frame) {
    return new Dialog(this, frame);
  }

  //---------------------------------------------------------------------------
  // Operations
  //---------------------------------------------------------------------------

  protected int getReturnValue () {
    return answer;
  }

  public Object getSelectedValue () {
    return selected;
  }

  public void setMessage (String message) {
    this.message = message;
  }

  public void setValues (Object[] objects) {
    // Does not reset selected; if the earlier selection is not in the new array, the dialog falls
    // back to the first entry.
    this.objects = objects;
  }
}
