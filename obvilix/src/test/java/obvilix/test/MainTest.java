/*
 * Opens the demo window once and clicks its buttons and menu items, driving the dialogs they open
 * through Gui. The demo reports results by printing, so standard output is redirected into a
 * buffer and printed polls it for the expected text. All tests share one window and one buffer
 * that is never cleared, so a match may come from text printed earlier. The look-and-feel test
 * switches to Motif and then restores the cross-platform look.
 */
package obvilix.test;

import static obvilix.Gui.*;
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

import obvilix.TipOfTheDay;
import obvilix.gadgets.FontShower;
import obvilix.gadgets.TextField;

/** The demo, clicked through its own buttons and menus. */
public class MainTest {

  /**
   * Built once on the EDT and shared by every test.
   */
  static Main main;
  static final ByteArrayOutputStream out = new ByteArrayOutputStream();

  @BeforeClass
  public static void start() throws Exception {
    // Replaces standard output for the whole JVM, so the demo's prints land in out.
    System.setOut(new PrintStream(out, true));
    edt(() -> main = new Main());
  }

  static void printed(String s) throws Exception {
    waitFor(() -> out.toString().contains(s));
  }

  static Dialog open(AbstractButton b, String title) throws Exception {
    // Clicked later on the EDT because the button opens a modal dialog that a synchronous click
    // would block on.
    SwingUtilities.invokeLater(b::doClick);
    return dialog(title);
  }

  @Test
  public void numbers() throws Exception {
    Dialog d = open(main.byteRequesterB, "ByteRequester");
    edt(() -> find(d, TextField.class).setText("300"));
    press(d, "OK");
    Dialog e = dialog("Error");
    // 300 is outside -128..127, so OK shows the range error and the requester stays open.
    assertTrue(text(e).contains("-128 to 127"));
    press(e, "OK");
    gone(e);
    assertTrue(d.isShowing());
    // An empty text matches the first button without a label, which opens a Choices list of three
    // entries.
    press(d, "");
    Dialog s = dialog("Choices");
    assertEquals(3, find(s, JList.class).getModel().getSize());
    edt(() -> find(s, JList.class).setSelectedIndex(2));
    press(s, "OK");
    gone(s);
    press(d, "OK");
    // The test expects index 2 followed by OK to print 0.
    printed("You entered '0'");
    // Each row holds a button, a title prefix and an input; 9999999999 exceeds the int range and
    // needs a long.
    Object[][] cases = { { main.shortRequesterB, "Short", "-5" }, { main.integerRequesterB, "Integer", "123456" },
        { main.longRequesterB, "Long", "9999999999" }, { main.floatRequesterB, "Float", "1.5" }, { main.doubleRequesterB, "Double", "2.25" } };
    for (Object[] c : cases) {
      Dialog n = open((AbstractButton)c[0], c[1] + "Requester");
      edt(() -> find(n, TextField.class).setText((String)c[2]));
      press(n, "OK");
      printed("You entered '" + c[2] + "'");
    }
  }

  @Test
  public void passwordAndLogin() throws Exception {
    Dialog d = open(main.passwordRequesterB, "PasswordRequester");
    press(d, "Help");
    // Help prints the requester's class name; only its start is matched.
    printed("Help requested from 'obvilix.PasswordRequester");
    edt(() -> find(d, JPasswordField.class).setText("secret"));
    press(d, "OK");
    printed("You entered 'secret'");
    Dialog l = open(main.loginRequesterB, "LoginRequester");
    edt(() -> { find(l, TextField.class).setText("bob"); find(l, JPasswordField.class).setText("pw"); });
    press(l, "OK");
    printed("You entered 'bob' and 'pw'");
  }

  @Test
  public void stringAndText() throws Exception {
    Dialog d = open(main.stringRequesterB, "StringRequester");
    press(d, "Help");
    printed("Help requested from 'obvilix.StringRequester");
    edt(() -> find(d, TextField.class).setText("hello"));
    press(d, "OK");
    printed("You entered 'hello'");
    Dialog t = open(main.textRequesterB, "TextRequester");
    edt(() -> find(t, JTextArea.class).setText("one\ntwo"));
    press(t, "OK");
    // The expected output keeps the newline typed between the two lines.
    printed("You entered 'one\ntwo'");
  }

  @Test
  public void select() throws Exception {
    Dialog d = open(main.selectRequesterB, "SelectRequester");
    edt(() -> find(d, JList.class).setSelectedIndex(1));
    press(d, "OK");
    printed("You selected 'Second item'");
  }

  @Test
  public void colorFontFileLookAndFeel() throws Exception {
    Dialog c = open(main.colorRequesterB, "Select a color");
    List<JSlider> sl = all(c, JSlider.class);
    // With green already at 0, red 0 and blue 255 give 0 0 255; the other three fields and slider
    // 3 are expected to follow as 66 100 100.
    edt(() -> { sl.get(0).setValue(0); sl.get(2).setValue(255); });
    List<TextField> tf = all(c, TextField.class);
    assertEquals("0 0 255 66 100 100", tf.get(0).getText() + " " + tf.get(1).getText() + " " + tf.get(2).getText() + " "
        + tf.get(3).getText() + " " + tf.get(4).getText() + " " + tf.get(5).getText());
    assertEquals(66, sl.get(3).getValue());
    press(c, "OK");
    printed("You selected 'java.awt.Color[r=0,g=0,b=255]'");

    Dialog f = open(main.fontRequesterB, "Select a font");
    // Picking size 20 and then the first font makes the preview use size 20.
    edt(() -> { all(f, JList.class).get(1).setSelectedValue("20", false); all(f, JList.class).get(0).setSelectedIndex(0); });
    assertEquals(20, find(f, FontShower.class).getFont().getSize());
    TextField size = find(f, TextField.class);
    // Typing 11 and firing the field's action sets the size, which is kept after the size list
    // selection is cleared.
    edt(() -> { size.setText("11"); size.postActionEvent(); all(f, JList.class).get(1).clearSelection(); });
    assertEquals(11, find(f, FontShower.class).getFont().getSize());
    press(f, "OK");
    // Only the end of the font string is matched, because the first font family varies with the
    // installed fonts.
    printed("size=11]'");

    Dialog ch = open(main.fileRequesterB, "Select a file");
    JFileChooser fc = find(ch, JFileChooser.class);
    // All files comes first, followed by the three added filters in order.
    assertEquals("[All files, Java class files (*.class), Text files (*.txt), Java source files (*.java)]",
        java.util.Arrays.toString(java.util.Arrays.stream(fc.getChoosableFileFilters()).map(x -> x.getDescription()).toArray()));
    File file = File.createTempFile("obvilix", ".txt"), folder = file.getParentFile();
    // Filter 2 is the text filter; it must still accept the folder so folders stay navigable.
    edt(() -> fc.setFileFilter(fc.getChoosableFileFilters()[2]));
    assertTrue(fc.accept(folder) && fc.accept(file));
    edt(() -> { fc.setSelectedFile(file); fc.approveSelection(); });
    printed("You selected '" + file + "'");

    Dialog l = open(main.lookandfeelRequesterB, "LookAndFeelRequester");
    edt(() -> find(l, JComboBox.class).setSelectedItem("CDE/Motif"));
    press(l, "OK");
    printed("MotifLookAndFeel'");
    // The main window's buttons are polled until they report the Motif UI.
    waitFor(() -> main.byteRequesterB.getUI().getClass().getName().contains("Motif"));
    edt(() -> {
      // Restores the cross-platform look so later tests run under the default look.
      try { UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName()); } catch (Exception x) { throw new RuntimeException(x); }
      SwingUtilities.updateComponentTreeUI(main);
    });
  }

  @Test
  public void progressTracker() throws Exception {
    Dialog d = open(main.progressTrackerB, "ProgressTracker");
    // The tracker closes when its task ends; its text field keeps the last state, Loading 30/30.
    gone(d);
    assertEquals("Loading 30/30", find(d, TextField.class).getText());
  }

  @Test
  public void menu() throws Exception {
    // In menu 0, item 0 is About, item 1 shows the tips and item 3 asks about quitting.
    Dialog a = open(main.getJMenuBar().getMenu(0).getItem(0), "About");
    assertTrue(text(a).contains("A library of requesters"));
    press(a, "OK");
    gone(a);
    edt(() -> main.getJMenuBar().getMenu(0).getItem(1).doClick());
    waitFor(() -> main.tipOfTheDay.isShowing());
    TipOfTheDay tip = main.tipOfTheDay;
    // prev is the button without text, and next is the one right after it in component order.
    AbstractButton prev = button(tip, ""), next = all(tip, AbstractButton.class).get(all(tip, AbstractButton.class).indexOf(prev) + 1);
    // From the first tip, next shows 2/3.
    edt(() -> { tip.setTip(0); next.doClick(); });
    assertTrue(text(tip).contains("2/3"));
    // The first prev goes back to 1/3 and the second wraps around to 3/3.
    edt(() -> { prev.doClick(); prev.doClick(); });
    assertTrue(text(tip).contains("3/3"));
    assertEquals("Choose a look and feel with the", find(tip, TextField.class).getText());
    boolean show = tip.getShowNextTime();
    edt(() -> button(tip, "Show tips next time").doClick());
    assertEquals(!show, tip.getShowNextTime());
    edt(() -> button(tip, "Close").doClick());
    assertFalse(tip.isShowing());
    Dialog q = open(main.getJMenuBar().getMenu(0).getItem(3), "Question");
    assertTrue(text(q).contains("Do you really want to quit?"));
    // Answering No keeps the main window open.
    press(q, "No");
    gone(q);
    assertTrue(main.isShowing());
  }

  @Test
  public void misc() throws Exception {
    // Menu 1 items 0 to 4 map in order to these titles and texts; only the question uses Yes
    // instead of OK.
    String[][] cases = { { "Error", "This is an error message." }, { "Exception", "java.lang.IllegalArgumentException" },
        { "Message", "This is a message." }, { "Sorry", "This is not implemented yet." }, { "Question", "Is this a question?" } };
    for (int i = 0; i < cases.length; i++) {
      Dialog d = open(main.getJMenuBar().getMenu(1).getItem(i), cases[i][0]);
      assertTrue(text(d).contains(cases[i][1]));
      press(d, i == 4 ? "Yes" : "OK");
      gone(d);
    }
  }

}
