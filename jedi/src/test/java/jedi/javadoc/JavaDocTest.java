/*
 * Runs each of the three JavaDoc compilers from the JavaDoc window on a two-package project in
 * which B imports A. It checks the generated pages, the message log, the command line built from
 * each compiler's options, and the error for a missing binary. setUp starts Jedi and installs the
 * project once, so all tests share the frame and its compilers. binary points a compiler at the
 * javadoc of the JVM running the tests.
 */
package jedi.javadoc;

import static jedi.JediRun.answer;
import static jedi.JediRun.click;
import static org.junit.Assert.*;

import java.io.File;

import javax.swing.SwingUtilities;

import jedi.Jedi;
import jedi.JediRun;
import jedi.ds.Project;
import jedi.editor.EditorFrame;

import obvilix.ObviLix;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import swing.addon.FileString;

public class JavaDocTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * The javadoc tool of the JDK that runs the tests.
	 */
	static final String JAVADOC = new File(System.getProperty("java.home"), "bin/javadoc").getPath();
	static JavaDocFrame frame;

	@BeforeClass public static void setUp() {
		JediRun.start();
		Project project = new Project("JavaDocTest");
		project.add("t.doc.one").add("A", jedi.ds.Class.CLASS).setPublic(true);
		jedi.ds.Class b = project.add("t.doc.two").add("B", jedi.ds.Class.CLASS);
		b.setPublic(true);
		b.addImport("t.doc.one.A");
		b.setVariablesText("public A a;");
		Jedi.getEditor().setProject(project);
		frame = Jedi.getJavaDocFrame();
	}

	/**
	 * Sets the first FileString in compiler i's option panel, which holds the path to the binary.
	 */
	static void binary(int i, String path) {
		((FileString)JediRun.find(frame.compilers[i].getOptionPanel(), FileString.class, null)).setFile(path);
	}

	@Test public void eachCompilerDocumentsBothPackagesFromTheMainWindowAndShowsItsMessages() throws Exception {
		click("Open the JavaDoc window");
		assertTrue(frame.isVisible());
		for (int i = 0; i < 3; i++) {
			final int n = i;
			File dir = new File(tmp.getRoot(), "doc" + i);
			// Selecting entry n in the chooser makes compiler n the current JavaDoc compiler.
			SwingUtilities.invokeAndWait(() -> frame.choice.setSelectedIndex(n));
			assertSame(frame.compilers[i], Jedi.getJavaDocCompiler());
			binary(i, JAVADOC);
			frame.directory.setFile(dir);
			SwingUtilities.invokeAndWait(() -> frame.buttons.getComponentNumber(0).doClick());
			// The compile runs on a thread named "Jedi JavaDoc", so this waits up to 600 × 100 ms,
			// one minute, for that thread to end.
			for (int t = 0; t < 600 && Thread.getAllStackTraces().keySet().stream().anyMatch(x -> x.getName().equals("Jedi JavaDoc")); t++) Thread.sleep(100);
			assertTrue(new File(dir, "t/doc/one/A.html").exists() && new File(dir, "t/doc/two/B.html").exists());
			assertTrue(frame.messages.getText().contains("Loading source files for package t.doc.two"));
			// The log has to begin with the delete and export steps, which come before javadoc
			// runs.
			assertTrue(frame.messages.getText().startsWith("Deleting the compiled classes...\nExporting the sources...\n"));
			assertTrue(frame.messages.getText().contains(JAVADOC + " -J-mx64m"));
			// Only compiler 0 leaves an images directory in the output.
			assertEquals(i == 0, new File(dir, "images").isDirectory());
		}
		click("Close the JavaDoc window");
		assertFalse(frame.isVisible());
	}

	@Test public void aDeletedClassIsAbsentFromTheNextDocumentation() throws Exception {
		final jedi.ds.Class[] counter = {null};
		// Counter is made in t.doc.one and exported into sourcesDir, then removed through the
		// delete action. The next compile must not document it, even though its file was exported.
		SwingUtilities.invokeAndWait(() -> { Jedi.getEditor().setPackage(Jedi.getEditor().getProject().get("t.doc.one")); counter[0] = Jedi.getEditor().makeNewClass("Counter", null); });
		counter[0].setPublic(true);
		Jedi.getEditor().getProject().export(Project.sourcesDir, Project.EXPORT_PROJECT, null);
		answer(() -> click(EditorFrame.GRS("Action_DeleteClass.Description")), ObviLix.getResourceString("Yes"));
		File dir = tmp.newFolder("deleted");
		binary(2, JAVADOC);
		frame.compilers[2].compile(frame.messages, dir);
		assertTrue(new File(dir, "t/doc/one/A.html").exists());
		assertFalse(new File(dir, "t/doc/one/Counter.html").exists());
	}

	@Test public void theCommandLineFollowsTheOptions() {
		JavaDoc11Compiler c11 = (JavaDoc11Compiler)frame.compilers[0];
		// Compiler 0 with every flag off and member choice 1 gives " -public". Compiler 2's
		// settings give the flags listed in options[2], ending with "-package" for choice 2.
		c11.version.setSelected(false); c11.author.setSelected(false); c11.nodeprecated.setSelected(false); c11.noindex.setSelected(false); c11.notree.setSelected(false);
		c11.members.setSelectedIndex(1);
		JavaDoc2SDK13Compiler c13 = (JavaDoc2SDK13Compiler)frame.compilers[2];
		c13.version.setSelected(true); c13.author.setSelected(true); c13.nodeprecated.setSelected(true); c13.noindex.setSelected(false); c13.splitindex.setSelected(true); c13.notree.setSelected(true);
		c13.members.setSelectedIndex(2);
		// The quoted source path joins the compiler's class path and sourcesDir, and both packages
		// follow it.
		String tail = " -sourcepath \"" + Jedi.getCompiler().getClasspath() + File.pathSeparator + Project.sourcesDir + "\" t.doc.one t.doc.two\n";
		String[] options = {" -public", "", " -version -author -nodeprecated -splitindex -notree -package"};
		// Only compilers 0 and 2 run, since i steps by 2, so options[1] is never used.
		for (int i = 0; i < 3; i += 2) {
			File dir = new File(tmp.getRoot(), "cmd" + i);
			binary(i, JAVADOC);
			frame.messages.setText("");
			frame.compilers[i].compile(frame.messages, dir);
			assertTrue(frame.messages.getText().contains("\n" + JAVADOC + " -J-mx64m" + options[i] + " -d \"" + dir + "\"" + tail));
			// Compiler 0 writes the tree page because notree is off, and only compiler 2 splits
			// the index into index-files.
			assertEquals(i == 0, new File(dir, "overview-tree.html").exists());
			assertEquals(i == 2, new File(dir, "index-files").isDirectory());
		}
	}

	@Test public void aMissingBinaryStopsEachCompilerWithItsError() {
		for (int i = 0; i < 3; i++) {
			final int n = i;
			final File dir = new File(tmp.getRoot(), "none" + i);
			// The path lies in the empty temporary folder, so the binary never exists.
			String binary = new File(tmp.getRoot(), "jdk/bin/javadoc").getPath();
			binary(i, binary);
			frame.messages.setText("");
			// Each compiler shows the error in a dialog, which answer closes. It creates no output
			// directory and writes nothing to the log.
			String shown = answer(() -> frame.compilers[n].compile(frame.messages, dir), null);
			assertTrue(shown, shown.contains("The JavaDoc binary '" + binary + "' does not exist."));
			assertFalse(dir.exists());
			assertEquals("", frame.messages.getText());
		}
	}
}
