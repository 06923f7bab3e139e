/*
 * Lets a JUnit thread drive Swing dialogs that block other threads. Blocking requester calls run
 * on a thread from async. dialog finds the target window by title by polling Window.getWindows
 * through waitFor, and find, all and button then search its component tree. press clicks through
 * invokeLater, so a click that opens another modal dialog does not stall the test, while edt runs
 * field edits synchronously.
 */
package obvilix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** Drives modal dialogs from the test thread while the EDT or a worker waits in them. */
public class Gui {

  public static void waitFor(BooleanSupplier cond) throws Exception {
    // Gives up after 201 sleeps of 50 ms, roughly ten seconds.
    for (int i = 0; !cond.getAsBoolean(); i++) {
      if (i > 200) throw new AssertionError("timed out");
      Thread.sleep(50);
    }
  }

  /** The newest showing dialog whose title contains the given text. */
  public static Dialog dialog(String title) throws Exception {
    // A one-element array lets the lambda hand its match out, since captured locals must be
    // effectively final.
    Dialog[] found = new Dialog[1];
    waitFor(() -> {
      Window[] ws = Window.getWindows();
      // The loop starts from the last window; String.valueOf keeps a null title from throwing.
      for (int i = ws.length - 1; i >= 0; i--)
        if (ws[i] instanceof Dialog && ws[i].isShowing() && String.valueOf(((Dialog)ws[i]).getTitle()).contains(title)) {
          found[0] = (Dialog)ws[i];
          return true;
        }
      return false;
    });
    return found[0];
  }

  public static void gone(Window w) throws Exception {
    waitFor(() -> !w.isShowing());
  }

  public static <T extends Component> List<T> all(Container c, Class<T> cls) {
    List<T> l = new ArrayList<>();
    for (Component k : c.getComponents()) {
      if (cls.isInstance(k)) l.add(cls.cast(k));
      // It also recurses into matching containers, so results come depth-first in child order.
      if (k instanceof Container) l.addAll(all((Container)k, cls));
    }
    return l;
  }

  public static <T extends Component> T find(Container c, Class<T> cls) {
    // Throws IndexOutOfBoundsException when nothing matches.
    return all(c, cls).get(0);
  }

  public static AbstractButton button(Container c, String text) {
    for (AbstractButton b : all(c, AbstractButton.class))
      if (text.equals(b.getText())) return b;
    throw new AssertionError("no button " + text);
  }

  /** Clicks without waiting: the click may open a modal dialog. */
  public static void press(Container c, String text) {
    AbstractButton b = button(c, text);
    SwingUtilities.invokeLater(b::doClick);
  }

  public static void edt(Runnable r) throws Exception {
    // Blocks until r has run on the EDT, so a modal dialog opened inside r would block the caller
    // too.
    SwingUtilities.invokeAndWait(r);
  }

  /** All label texts of a message dialog. */
  public static String text(Container c) {
    StringBuilder b = new StringBuilder();
    for (JLabel l : all(c, JLabel.class)) b.append(l.getText()).append('\n');
    return b.toString();
  }

  public static <T> FutureTask<T> async(Callable<T> call) {
    FutureTask<T> f = new FutureTask<>(call);
    // get() on the returned task waits for the call and rethrows its failure wrapped in
    // ExecutionException.
    new Thread(f).start();
    return f;
  }

}
