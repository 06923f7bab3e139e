/*
 * Drives the editor's add, copy, delete and check actions by clicking their controls and answering
 * the dialogs they open, then checks the model and the generated source. act finds an action by
 * its description resource, and edt runs model changes on the Swing event thread and waits for
 * them. All tests share one editor and project, so start first removes package files left by
 * earlier runs.
 */
package jedi.editor;

import static jedi.JediRun.answer;
import static jedi.JediRun.click;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jedi.Jedi;
import jedi.JediRun;
import jedi.ds.Method;
import jedi.ds.Package;
import jedi.ds.Project;

import obvilix.ObviLix;

import org.junit.BeforeClass;
import org.junit.Test;

public class EditorTest {
	static final String OK = ObviLix.getResourceString("Ok");

	@BeforeClass public static void start() {
		JediRun.start();
		// Deletes saved files for the packages these tests create, so makeNewPackage starts them
		// empty.
		for (String p : new String[] {"add.pkg", "edit.pkg", "edit.copy", "rules.pkg"}) new File(Project.packageDir, p).delete();
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Builds the control text from the resource key "Action_" + action + ".Description", clicks
	 * it, and lets answer reply to each dialog with label and inputs. The result is whatever
	 * answer collected from the dialogs.
	 */
	static String act(String action, String label, String... inputs) {
		return answer(() -> click(EditorFrame.GRS("Action_" + action + ".Description")), label, inputs);
	}

	/** The first modal dialog showing other than not. */
	public static JDialog await(Window not) throws InterruptedException {
		// Polls every 50 ms with no time limit, so it blocks until some other modal dialog is
		// showing.
		for (;; Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w != not && w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing()) return (JDialog) w;
	}

	/** Clicks the button or (context) menu item with that text in the window. */
	public static void press(Window w, String text) throws Exception {
		// The click runs on the event thread and edt waits for it; the cast requires find to
		// return an AbstractButton.
		edt(((AbstractButton) JediRun.find(w, AbstractButton.class, text))::doClick);
	}

	@Test public void addActionsShowInTheWindowAndInTheSource() throws Exception {
		final EditorFrame editor = Jedi.getEditor();
		edt(() -> editor.makeNewPackage("add.pkg", null));
		// The two inputs fill the class name and the superclass, which shows up below as "extends
		// Base".
		act("AddClass", OK, "Shape", "Base");
		final jedi.ds.Class shape = editor.getCurrentClass();
		assertEquals("Shape", shape.getName());
		act("AddInnerClass", OK, "Part", "");
		assertEquals("Part", editor.getCurrentClass().getName());
		edt(() -> editor.setClass(shape));
		act("AddConstructor", OK, "protected");
		assertEquals(Method.CONSTRUCTOR, editor.getCurrentMethod().getKind());
		act("AddInitializer", OK, "static");
		act("AddProperty", OK, "size", "int");
		// The image and resource loaders open no dialog, hence a null label. The resource loader
		// becomes the current method, GRS(String key).
		act("AddImageLoader", null);
		act("AddResourceLoader", null);
		assertEquals("GRS(String key)", editor.getCurrentMethod().toString());
		String source = shape.getSource();
		// Each expected line must be followed by a newline, so a line that matches only as a
		// prefix fails.
		for (String line : new String[] {"import javax.swing.ImageIcon;", "import java.util.ResourceBundle;", "public class Shape extends Base {",
				"\tprivate int size;", "\tstatic final ResourceBundle resources = ResourceBundle.getBundle(\"add.pkg.resources.pkg\");",
				"\tprotected Shape() {", "\tstatic {", "\tpublic int getSize() {", "\t\treturn size;", "\tpublic void setSize(int size) {",
				"\tpublic static Icon getIcon(String name) {", "\t\tURL url = Shape.class.getResource(\"icons/\" + name + \".gif\");",
				"\tpublic static String GRS(String key) {", "\tpublic class Part {"})
			assertTrue(line, source.contains(line + "\n"));
	}

	@Test public void copiesAreIndependentDeletionAsksAndResourcesAreChecked() throws Exception {
		final EditorFrame editor = Jedi.getEditor();
		final Project project = editor.getProject();
		// One-element arrays let the event-thread lambda return the new package and method.
		final Package[] pkg = {null};
		final Method[] m = {null};
		edt(() -> { pkg[0] = editor.makeNewPackage("edit.pkg", null); editor.makeNewClass("C", null); m[0] = editor.makeNewMethod("m", null); });
		m[0].setBodyText("return GRS(\"Title\") + GRS(\"Name\");");
		pkg[0].setResource(0, "Title=T\nName=N\n");
		pkg[0].setResource(1, "Title=T\n");
		// Body m uses the keys Title and Name. Resource 0 defines both, so it does not appear in
		// the report, while resource 1 lacks Name, so the report lists it under resource 1's
		// description and ends with Name.
		String report = act("CheckResources", OK);
		assertTrue(report, report.contains(Package.getResourceDescription(1) + ":") && report.endsWith("Name"));
		assertFalse(report, report.contains(Package.getResourceDescription(0) + ":") || report.contains("Title"));

		// The copies are independent: changing m2's body and D's method leaves m's body starting
		// with "return".
		act("CopyMethod", OK, "m2");
		editor.getCurrentMethod().setBodyText("changed");
		assertEquals("m2", editor.getCurrentMethod().getName());
		act("CopyClass", OK, "D");
		jedi.ds.Class d = pkg[0].get("D");
		d.getMethods()[0].setBodyText("changed too");
		assertTrue(m[0].getBodyText().startsWith("return"));
		assertEquals("D", editor.getCurrentClass().getName());
		act("CopyPackage", OK, "edit.copy");
		Package copy = project.get("edit.copy");
		assertNotSame(pkg[0].get("C"), copy.get("C"));
		// The package copy differs from the original only where the package name appears in the
		// source.
		assertEquals(pkg[0].get("C").getSource().replace("edit.pkg", "edit.copy"), copy.get("C").getSource());

		edt(() -> editor.setClass(d));
		// The delete question quotes the class name. Answering No keeps D in the package.
		assertTrue(act("DeleteClass", ObviLix.getResourceString("No")).contains("'D'"));
		assertSame(d, pkg[0].get("D"));
		act("DeleteClass", ObviLix.getResourceString("Yes"));
		assertNull(pkg[0].get("D"));
		edt(() -> editor.setMember(m[0]));
		act("DeleteMethod", ObviLix.getResourceString("Yes"));
		// After m is deleted, C keeps a single method, m2.
		assertEquals(1, pkg[0].get("C").getMethods().length);

		edt(() -> editor.setPackage(copy));
		// RemovePackage asks nothing and keeps the package in the store, so making edit.copy again
		// returns the same object. DeletePackage with Yes then removes it from the package list as
		// well.
		act("RemovePackage", null);
		assertNull(project.get("edit.copy"));
		edt(() -> pkg[0] = editor.makeNewPackage("edit.copy", null));
		assertSame(copy, pkg[0]);
		act("DeletePackage", ObviLix.getResourceString("Yes"));
		assertNull(project.get("edit.copy"));
		assertFalse(java.util.Arrays.asList(Project.getPackageList()).contains("edit.copy"));
	}

	@Test public void nothingCurrentBeepsAndARejectedNameIsAskedAgain() throws Exception {
		final EditorFrame editor = Jedi.getEditor();
		final Project project = editor.getProject();
		// An empty project has nothing current, so each action is expected to open no dialog and
		// return an empty string.
		edt(() -> editor.setProject(new Project("empty")));
		for (String a : new String[] {"AddClass", "AddInnerClass", "AddInitializer", "AddConstructor", "AddProperty", "AddImageLoader", "AddResourceLoader",
				"RemovePackage", "DeletePackage", "DeleteClass", "DeleteMethod", "CopyPackage", "CopyClass", "CopyMethod", "CheckResources"})
			assertEquals(a, "", act(a, null));
		edt(() -> editor.setProject(project));

		edt(() -> editor.makeNewPackage("rules.pkg", null));
		// "1bad" fails the Java identifier check, so the name is asked for again and "Good"
		// becomes the only class.
		String asked = act("AddClass", OK, "1bad", null, "Good", null);
		assertTrue(asked.contains(ObviLix.getResourceString("StringCheckers.JavaIdentifierChecker.FailMessage")));
		assertArrayEquals(new String[] {"Good"}, editor.getCurrentPackage().getClassList());
	}
}
