/*
 * Tests the requester library through real dialogs. Each blocking call runs on a thread from async
 * while the test thread finds the dialog by title, edits fields on the EDT and presses buttons.
 * The call's result is then read from the FutureTask. The tests cover the checkers' bounds, the
 * static helpers with OK, Cancel and a rejected value, cancelling a progress tracker,
 * FileRequester2's listing, filters, navigation, mkdir, errors and multi-selection, and
 * FileRequester's change events. Because real windows are shown, a display is required.
 */
package obvilix;

import static obvilix.Gui.*;
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import obvilix.gadgets.TButton;
import obvilix.gadgets.TextField;

/** The library calls other programs make, the checkers' rules and the OK/cancel paths. */
public class RequesterTest {

  @Test
  public void checkers() {
    StringChecker b = StringCheckers.getByteChecker(), i = StringCheckers.getIntegerChecker();
    assertTrue(b.accept("127") && b.accept("-128"));
    // Bytes run from -128 to 127, so 128 overflows and must fail; empty text fails too.
    assertFalse(b.accept("128") || b.accept("abc") || b.accept(""));
    assertTrue(StringCheckers.getShortChecker().accept("-32768") && !StringCheckers.getShortChecker().accept("32768"));
    // 2147483647 is Integer.MAX_VALUE, so one more must fail, and so must a decimal.
    assertTrue(i.accept("2147483647") && !i.accept("2147483648") && !i.accept("1.5"));
    // The long checker takes one past the int range but rejects exponent notation, which the
    // double checker accepts.
    assertTrue(StringCheckers.getLongChecker().accept("2147483648") && !StringCheckers.getLongChecker().accept("1e3"));
    assertTrue(StringCheckers.getFloatChecker().accept("1.5") && !StringCheckers.getFloatChecker().accept("abc"));
    assertTrue(StringCheckers.getDoubleChecker().accept("1e5") && !StringCheckers.getDoubleChecker().accept(""));
    StringChecker id = StringCheckers.getJavaIdentifierChecker(), pk = StringCheckers.getJavaPackageChecker();
    assertTrue(id.accept("_a1") && !id.accept("1a") && !id.accept("a.b"));
    // A package name is dot-separated identifiers, so a trailing dot, a leading digit or a hyphen
    // fails.
    assertTrue(pk.accept("a.b") && !pk.accept("a.") && !pk.accept("1a") && !pk.accept("a-b"));
    assertEquals("Please enter a whole number from -128 to 127.", b.getFailMessage());
  }

  @Test
  public void staticHelpersOkAndCancel() throws Exception {
    FutureTask<Integer> n = async(() -> ObviLix.requestInteger(null, "T1", "m", 5));
    Dialog d = dialog("T1");
    edt(() -> find(d, TextField.class).setText("abc"));
    // Non-numeric text makes OK show an Error message and leaves the requester open; after the
    // error is dismissed, the same dialog takes the corrected value.
    press(d, "OK");
    Dialog e = dialog("Error");
    press(e, "OK");
    gone(e);
    edt(() -> find(d, TextField.class).setText("42"));
    press(d, "OK");
    assertEquals(42, (int)n.get());
    FutureTask<String> s = async(() -> ObviLix.requestString(null, "T2", "m", "keep"));
    Dialog c = dialog("T2");
    edt(() -> find(c, TextField.class).setText("changed"));
    press(c, "Cancel");
    // Cancel returns the default passed in, not the edited text.
    assertEquals("keep", s.get());
    FutureTask<Object> o = async(() -> ObviLix.requestObject(null, "T3", "m", new Object[] { "a", "b" }));
    Dialog l = dialog("T3");
    edt(() -> find(l, JList.class).setSelectedIndex(1));
    press(l, "OK");
    // Selecting index 1 of the array a, b returns b.
    assertEquals("b", o.get());
    FutureTask<Boolean> q = async(() -> ObviLix.showQuestion("sure?"));
    press(dialog("Question"), "Yes");
    assertTrue(q.get());
  }

  @Test
  public void progressTrackerCancel() throws Exception {
    // Counting to 1000 with 20 ms pauses takes about 20 seconds, so a Cancel pressed early stops
    // the loop well before the end.
    class Slow extends ProgressTask {
      /**
       * These fields are written on the task's thread and read on others, so they are volatile.
       */
      volatile boolean cancelled;
      volatile int current;
      public int getCurrent() { return current; }
      public String getCurrentText() { return "" + current; }
      public int getMaximum() { return 1000; }
      public int getMinimum() { return 0; }
      public void cancel() { cancelled = true; }
      public void run() {
        while (!cancelled && current < 1000) {
          current++;
          try { Thread.sleep(20); } catch (InterruptedException x) { return; }
        }
      }
    }
    Slow task = new Slow();
    ProgressTracker t = new ProgressTracker("T4", "m", task);
    // Without this button, pressing Cancel would fail with no button Cancel.
    t.addCancelButton(true);
    // start blocks while the tracker shows, so it runs on a worker thread.
    FutureTask<Object> f = async(() -> { t.start(); return null; });
    press(dialog("T4"), "Cancel");
    f.get();
    // current below 1000 shows that the loop ended on the flag, not by finishing.
    assertTrue(task.cancelled && task.current < 1000);
  }

  /**
   * Copies the JList model into a plain list so its toString can be compared with an expected
   * string.
   */
  static List<Object> entries(Dialog d) {
    ListModel m = find(d, JList.class).getModel();
    List<Object> l = new ArrayList<>();
    for (int i = 0; i < m.getSize(); i++) l.add(m.getElementAt(i));
    return l;
  }

  @Test
  public void fileRequester2() throws Exception {
    File dir = Files.createTempDirectory("fr2").toFile();
    new File(dir, "sub").mkdir();
    new File(dir, ".hid").mkdir();
    new File(dir, "a.txt").createNewFile();
    new File(dir, "b.java").createNewFile();
    FileRequester2 r = new FileRequester2("T5", dir, "");
    r.addChoosableFileFilter(new FileFilter.SuffixFileFilter(".txt", "Text"));
    FutureTask<Integer> f = async(() -> r.request());
    Dialog d = dialog("T5");
    // The test expects directories first with a [DIR] prefix, .. on top, and .hid hidden until
    // hidden files are shown.
    assertEquals("[[DIR] .., [DIR] sub, a.txt, b.java]", entries(d).toString());
    // Choosing filter index 1 leaves only the .txt file, so b.java is expected to vanish.
    edt(() -> find(d, JComboBox.class).setSelectedIndex(1));
    assertEquals("[[DIR] .., [DIR] sub, a.txt]", entries(d).toString());
    List<TButton> tb = all(d, TButton.class); // parent, home, reload, mkdir, hidden files
    edt(() -> tb.get(4).doClick());
    assertTrue(entries(d).contains("[DIR] .hid"));
    // The mkdir button opens a modal dialog, so it is clicked through invokeLater; edt would block
    // here.
    SwingUtilities.invokeLater(tb.get(3)::doClick);
    Dialog m = dialog("Create directory");
    edt(() -> find(m, TextField.class).setText("new"));
    press(m, "OK");
    waitFor(() -> entries(d).contains("[DIR] new"));
    // Text field 1 is the file name; the first field shows the directory, as the parent and home
    // checks below confirm.
    edt(() -> all(d, TextField.class).get(1).setText("missing.txt"));
    // Loading a missing name shows an error and keeps the requester open for another try.
    press(d, "Load");
    Dialog e = dialog("Error");
    assertTrue(text(e).contains("does not exist."));
    press(e, "OK");
    gone(e);
    edt(() -> all(d, TextField.class).get(1).setText("a.txt"));
    press(d, "Load");
    // request is expected to return 0 on Load and -1 on Cancel.
    assertEquals(0, (int)f.get());
    assertEquals(new File(dir, "a.txt"), r.getFile());
    FutureTask<Integer> p = async(() -> r.request());
    Dialog d2 = dialog("T5");
    edt(() -> all(d2, TButton.class).get(0).doClick());
    assertEquals(dir.getParent(), find(d2, TextField.class).getText());
    edt(() -> all(d2, TButton.class).get(1).doClick());
    assertEquals(System.getProperty("user.home"), find(d2, TextField.class).getText());
    press(d2, "Cancel");
    assertEquals(-1, (int)p.get());
    // Cancel kept the home directory, so a relative name set afterwards resolves inside home.
    r.setFile("plain.txt");
    assertEquals(new File(System.getProperty("user.home"), "plain.txt"), r.getFile());

    FileRequester2 multi = new FileRequester2("T6", dir, "");
    multi.setMultiSelection(true);
    FutureTask<Integer> g = async(() -> multi.request());
    Dialog d3 = dialog("T6");
    // Three directory rows (.., sub and the one made above) come first, so indices 3 and 4 are
    // a.txt and b.java.
    edt(() -> find(d3, JList.class).setSelectedIndices(new int[] { 3, 4 }));
    press(d3, "Load");
    g.get();
    assertEquals(new File(dir, "a.txt") + " " + new File(dir, "b.java"), multi.getFiles()[0] + " " + multi.getFiles()[1]);
  }

  @Test
  public void fileRequesterShow() throws Exception {
    File file = File.createTempFile("frq", ".txt");
    FileRequester r = new FileRequester("T7");
    List<Object> got = new ArrayList<>();
    // Records each event source; no event is expected after cancel and exactly the chosen file
    // after approve.
    r.addChangeListener(e -> got.add(e.getSource()));
    FutureTask<Object> f = async(() -> { r.show(); return null; });
    JFileChooser fc = find(dialog("T7"), JFileChooser.class);
    // cancelSelection and approveSelection close the chooser as its buttons would, which ends
    // show.
    edt(() -> fc.cancelSelection());
    f.get();
    assertTrue(got.isEmpty());
    f = async(() -> { r.show(); return null; });
    JFileChooser fc2 = find(dialog("T7"), JFileChooser.class);
    edt(() -> { fc2.setSelectedFile(file); fc2.approveSelection(); });
    f.get();
    assertEquals(List.of(file), got);
  }

}
