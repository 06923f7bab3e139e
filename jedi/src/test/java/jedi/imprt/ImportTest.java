/*
 * Tests importing Java sources into a project. A file with two top-level types becomes two classes
 * with their own source, a directory tree maps folders to packages and reads property files as
 * resources, and the replace mode decides whether an existing class is kept. Bad input shows error
 * dialogs. setUp puts a fresh EditorFrame into Jedi's static editor field by reflection so the
 * import works on the test project. answer replies to dialogs from a background thread, and the
 * timeout stops any test after 60 s.
 */
package jedi.imprt;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.github.javaparser.Range;
import com.github.javaparser.ast.expr.Name;

import jedi.Jedi;
import jedi.ds.Package;
import jedi.ds.Project;
import jedi.editor.EditorFrame;
import jedi.parser.SimpleNode;

import obvilix.ObviLix;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class ImportTest {
  /**
   * Each imported type's source is expected to begin with these package and import lines.
   */
  static final String HEAD = "package imp.file;\n\nimport java.util.*;\n\n";
  /**
   * Covers javadoc, a field initializer, an array initializer spanning lines, an annotation, a
   * static initializer, a constructor with throws and a static inner class. The imported source
   * must equal HEAD + A exactly, so all formatting has to round-trip.
   */
  static final String A = "/**\n * A class.\n * @author me\n */\npublic class A extends Thread implements Runnable {\n"
      + "\t/** The count. */\n\tprivate int count = 0;\n\tstatic final int[] T = {\n\t\t1, 2\n\t};\n\n"
      + "\t/**\n\t * Runs.\n\t */\n\t@Override public void run() {\n\t\tif (count > 0) {\n\t\t\tcount--;\n\t\t}\n\t}\n\n"
      + "\tstatic {\n\t\tSystem.gc();\n\t}\n\n\t/**\n\t * Makes one.\n\t */\n\tpublic A(int n) throws Exception {\n\t\tcount = n;\n\t}\n\n"
      + "\tstatic class Inner {\n\t\tint v;\n\t}\n}\n";
  /**
   * Covers an interface constant, a generic return type, varargs and a qualified throws clause.
   */
  static final String I = "interface I extends Runnable {\n\tint N = 4;\n\n\tList<String> names(int n, String... s) throws java.io.IOException;\n}\n";
  @Rule
  public Timeout timeout = Timeout.seconds(60);
  static ImportDialog dialog;
  static Project project;
  static File dir;
  
  @BeforeClass
  public static void setUp() throws Exception {
    // editor is a private static field of Jedi, so set(null, e) assigns the static value.
    Field editor = Jedi.class.getDeclaredField("editor");
    editor.setAccessible(true);
    EditorFrame e = new EditorFrame();
    editor.set(null, e);
    project = new Project("ImportTest");
    e.setProject(project);
    dialog = new ImportDialog();
    dir = Files.createTempDirectory("import").toFile();
  }
  
  static File write(String path, String text) throws Exception {
    File f = new File(dir, path);
    f.getParentFile().mkdirs();
    Files.writeString(f.toPath(), text);
    return f;
  }
  
  /**
   * Runs r and answers each dialog it shows with the next answer: the label of a button to press,
   * or "=text" to enter text. Returns the first lines of the dialogs' messages, one per line.
   */
  static String answer(Runnable r, String... answers) throws Exception {
    // seen makes sure each dialog is handled once, so the n-th new dialog gets the n-th answer.
    // Any dialog beyond the answers gets null and is just hidden.
    List<Window> seen = new ArrayList<>();
    StringBuilder sb = new StringBuilder();
    // A one-element array lets the watcher lambda read the flag that is set after r returns.
    boolean[] done = {false};
    Thread t = new Thread(() -> {
      while (!done[0]) {
        for (Window w : Window.getWindows()) {
          // The import dialog stays open the whole time, so it is left out.
          if (w instanceof JDialog && w != dialog && w.isShowing() && !seen.contains(w)) {
            seen.add(w);
            String a = seen.size() <= answers.length ? answers[seen.size() - 1] : null;
            // Records the text of the first JLabel found depth-first, which is taken as the
            // message's first line.
            sb.append(find(w, JLabel.class, null).getText()).append('\n');
            // The reply runs later on the event thread. A modal dialog shown by r keeps r blocked
            // until this reply closes it.
            SwingUtilities.invokeLater(() -> {
              if (a == null) w.setVisible(false);
              else if (a.startsWith("=")) { JTextField f = find(w, JTextField.class, null); f.setText(a.substring(1)); f.postActionEvent(); }
              else find(w, AbstractButton.class, a).doClick();
            });
          }
        }
        try { Thread.sleep(50); } catch (InterruptedException x) {}
      }
    });
    t.start();
    r.run();
    done[0] = true;
    // join waits for the watcher to stop, so sb is complete when it is returned.
    t.join();
    return sb.toString();
  }
  
  /**
   * Depth-first search for the first component of type. When text is given, the component is cast
   * to AbstractButton, so text must only be used with button types.
   */
  static <T extends Component> T find(Component c, Class<T> type, String text) {
    if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) return type.cast(c);
    for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
      T f = find(k, type, text);
      if (f != null) return f;
    }
    return null;
  }
  
  @Test
  public void importFile() throws Exception {
    dialog.doFileImport(write("A.java", HEAD + A + "\n" + I));
    while (!dialog.buttons.isEnabled()) Thread.sleep(50);
    Package pkg = project.get("imp.file");
    assertEquals(HEAD + A, pkg.get("A").getSource());
    assertEquals(HEAD + I, pkg.get("I").getSource());
  }
  
  @Test
  public void importDirectory() throws Exception {
    write("src/imp/one/One.java", "package imp.one;\npublic class One {}\n");
    write("src/imp/two/Two.java", "package imp.two;\ninterface Two {}\n");
    write("src/imp/one/resources/one.properties", "a=A\n");
    write("src/imp/one/resources/one_de.properties", "a=Ah\r\n");
    // The single dialog the directory import opens is answered by entering imp.one. one.properties
    // becomes resource 0, and one_de.properties becomes resource 1 with its CRLF turned into \n.
    answer(() -> new DirectoryImportTask(dialog, new File(dir, "src")).run(), "=imp.one");
    Package one = project.get("imp.one");
    assertNotNull(one.get("One"));
    assertTrue(project.get("imp.two").get("Two").isInterface());
    assertEquals("a=A\n", one.getResourceAsPlainText(0));
    assertEquals("a=Ah\n", one.getResourceAsPlainText(1));
  }
  
  @Test
  public void behaviours() throws Exception {
    File f = write("B.java", "package imp.b;\nclass B {}\n");
    Package pkg = project.add("imp.b");
    jedi.ds.Class old = pkg.add("B", jedi.ds.Class.CLASS);
    // NO_REPLACE keeps the existing B without any dialog, so answer returns "".
    assertEquals("", answer(() -> dialog.doImport(f, ImportDialog.NO_REPLACE)));
    assertSame(old, pkg.get("B"));
    String question = ImportDialog.GRS("ImportDialog.Question1", "B", "imp.b") + "\n";
    // ASK_REPLACE asks with the class and package names. No keeps the old class, and Yes replaces
    // it.
    assertEquals(question, answer(() -> dialog.doImport(f, ImportDialog.ASK_REPLACE), ObviLix.getResourceString("No")));
    assertSame(old, pkg.get("B"));
    answer(() -> dialog.doImport(f, ImportDialog.ASK_REPLACE), ObviLix.getResourceString("Yes"));
    // The first argument is evaluated before the assignment, so this compares the old and new B
    // and then keeps the new one for the next check.
    assertNotSame(old, old = pkg.get("B"));
    dialog.doImport(f, ImportDialog.DO_REPLACE);
    assertNotSame(old, pkg.get("B"));
    // Replacing never adds a second class, so B is still the only one.
    assertEquals(1, pkg.getClasses().length);
  }
  
  @Test
  public void errors() throws Exception {
    String ok = ObviLix.getResourceString("Ok");
    // A missing file gives Error3, D.java without a package line gives Error4, and E.java's syntax
    // error gives Error5 with the parser's position.
    File d = write("D.java", "class D {}"), e = write("E.java", "package e; class {"), none = new File(dir, "none.java");
    assertEquals(ImportDialog.GRS("ImportDialog.Error3", none.toString()) + "\n", answer(() -> dialog.doFileImport(none), ok));
    assertEquals(ImportDialog.GRS("ImportDialog.Error4", "D.java") + "\n", answer(() -> dialog.doImport(d, 0), ok));
    String error = answer(() -> dialog.doImport(e, 0), ok);
    assertTrue(error, error.startsWith(ImportDialog.GRS("ImportDialog.Error5", "E.java", "java.text.ParseException: (line 1,col 12)")));
  }
  
  static SimpleNode at(int bl, int bc, int el, int ec) {
    // Wraps a Name node with the given 1-based start and end line and column, so the resolver can
    // be tested without parsing.
    return new SimpleNode(new Name("x").setRange(Range.range(bl, bc, el, ec)), null);
  }
  
  @Test
  public void resolveAtStartAndEndOfLinesAndFile() throws Exception {
    // Line endings come back as \n whether the file used CRLF or LF. The end column is inclusive,
    // so (1,2)-(2,1) gives "b\nc". A null node gives "".
    FileLocationResolver res = new FileLocationResolver(write("res.txt", "ab\r\ncd\nef").getPath());
    assertEquals("a", res.get(at(1, 1, 1, 1)));
    assertEquals("b\nc", res.get(at(1, 2, 2, 1)));
    assertEquals("d\nef", res.get(at(2, 2, 3, 2)));
    assertEquals("ab\ncd\nef", res.get(at(1, 1, 3, 2)));
    assertEquals("", res.get(null));
  }
  
  @Test
  public void makePrettyJavaDoc() {
    // The comment delimiters and leading asterisks are dropped, along with one space after each
    // asterisk. Further spaces are kept, so "*   indented" becomes "  indented", and the blank
    // comment line stays as an empty line.
    assertEquals("A.\n\n  indented\n@param x the x", ImportUtils.makePrettyJavaDoc("/**\n   * A.\n   *\n   *   indented\n   * @param x the x\n   */"));
    assertEquals("B", ImportUtils.makePrettyJavaDoc("/** B */"));
    assertEquals("", ImportUtils.makePrettyJavaDoc(""));
  }
}
