/*
 * Exercises compiling, running and aborting end to end on a small project built in memory. The
 * tests run in name order because each relies on state left by the one before. a_ feeds javac
 * 1.3-style output to the error fetcher, b_ compiles through the javac13 under stubs, first with
 * an error and then without, c_ runs Hello and reads its exception, d_ stops an endless loop, and
 * f_ adds icons and an image loader. setUp puts a fresh EditorFrame into Jedi by reflection. The
 * shared log is the compiler frame's message text.
 */
package jedi.compiler;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;

import jedi.Jedi;
import jedi.JediRun;
import jedi.ds.CompileError;
import jedi.ds.LineResolver;
import jedi.ds.Method;
import jedi.ds.Project;
import jedi.editor.EditorFrame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CompilerTest {
	static Project project;
	static jedi.ds.Class hello, inner;
	static Method fail;

	@BeforeClass public static void setUp() throws Exception {
		Field f = Jedi.class.getDeclaredField("editor");
		f.setAccessible(true);
		f.set(null, new EditorFrame());
		project = new Project("CompilerTest");
		jedi.ds.Package pkg = project.add("t.comp");
		hello = pkg.add("Hello", jedi.ds.Class.CLASS);
		// count is 3, printed after args[0], so a run with the argument a1 prints "out a13".
		hello.setVariablesText("int count = 3;");
		Method main = hello.addMethod("main");
		main.setModifiers("public static");
		main.addParameter("String[] args");
		// main prints and then calls fail, so once fail is mended in b_, a run prints its line and
		// then throws from fail.
		main.setBodyText("System.out.println(\"out \" + args[0] + new Hello().count);\nnew Hello().fail();");
		fail = hello.addMethod("fail");
		fail.setBodyText("int x = 1;\nx = y;");
		inner = hello.addInnerClass("Inner", jedi.ds.Class.CLASS);
		// The inner class gets its own bad body, so errors must map into nested classes too.
		inner.addMethod("m").setBodyText("int q = zz;");
		Method loop = pkg.add("Loop", jedi.ds.Class.CLASS).addMethod("main");
		loop.setModifiers("public static");
		loop.addParameter("String[] args");
		loop.setBodyText("System.out.println(\"looping\");\nwhile (true) ;");
		Jedi.getEditor().setProject(project);
	}

	/**
	 * Returns the 1-based line of the generated Hello source whose trimmed text equals text, as
	 * javac numbers lines; throws if none matches.
	 */
	static int line(String text) {
		String[] l = hello.getSource().split("\n");
		for (int i = 0; i < l.length; i++) if (l[i].trim().equals(text)) return i + 1;
		throw new AssertionError(text);
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 600 × 100 ms = 60 s, then asserts, so a timeout fails with the condition
		// still false.
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	static String log() {
		return Jedi.getCompilerFrame().messages.getText();
	}

	@Test public void a_errorFetcherMapsMessagesWithAndWithoutSymbolLines() {
		Jedi.getCompilerFrame().clear();
		Java2SDK13Compiler.ErrorFetcher fetcher = new Java2SDK13Compiler.ErrorFetcher(null);
		String file = new File(Project.compileDir, "t/comp/Hello.java").getAbsolutePath() + ":";
		// Eleven lines, but each "file:line:" line starts an error, so three are expected: one
		// with symbol and location lines, one with a tab-only echo, and one with no symbol lines.
		for (String l : new String[] {file + line("x = y;") + ": cannot resolve symbol", "symbol  : variable y", "location: class t.comp.Hello",
				"        x = y;", "            ^", file + line("int x = 1;") + ": not a statement", "\t", "\t^",
				file + line("int q = zz;") + ": Undefined variable: zz", "            int q = zz;", "                    ^"})
			fetcher.println(l);
		Object[] errors = Jedi.getCompilerFrame().errors.getElements();
		assertEquals(3, errors.length);
		assertEquals("not a statement", ((CompileError)errors[1]).getMessage());
		CompileError e = (CompileError)errors[0];
		assertEquals(fail, e.getMethod());
		assertEquals(hello, e.getParent());
		// Column 4 is y's 0-based offset in "x = y;", i.e. the caret's index 12 less the 8-space
		// indent of the echoed line.
		assertEquals(2, e.getLine());
		assertEquals(4, e.getColumn());
		assertEquals(LineResolver.BODY, e.getType());
		assertEquals("cannot resolve symbol", e.getMessage());
		// The symbol and location lines are joined, each preceded by a newline; the third error
		// has none, so its info is null.
		assertEquals("\nsymbol  : variable y\nlocation: class t.comp.Hello", e.getAdditionalInfo());
		e = (CompileError)errors[2];
		assertEquals(inner.getMethods()[0], e.getMethod());
		assertEquals(inner, e.getParent());
		assertEquals("Undefined variable: zz", e.getMessage());
		assertNull(e.getAdditionalInfo());
	}

	@Test public void b_compileListsTheErrorUnderItsMethodAndCompilesCleanOnceMended() throws Exception {
		// Mends the inner error so only fail's error remains, giving exactly one error below.
		inner.getMethods()[0].setBodyText("int q = 2;");
		Jedi.invokeAction("jedi-compiler-prefs");
		CompilerPrefsFrame prefs = Jedi.getCompilerPrefsFrame();
		// Selects choice index 1 and configures getCompiler(2); after the first button is clicked,
		// that compiler must be Jedi's, while getCompiler(1) keeps ID "1".
		prefs.choice.setSelectedIndex(1);
		Java2SDK13Compiler compiler = (Java2SDK13Compiler)prefs.getCompiler(2);
		compiler.compiler.setFile(new File(System.getProperty("jedi.root"), "../../stubs/javac13").getCanonicalPath());
		compiler.debug.setSelected(true);
		compiler.deprecation.setSelected(true);
		prefs.buttons.getComponentNumber(0).doClick();
		assertSame(compiler, Jedi.getCompiler());
		// Debug adds -g and deprecation adds -deprecation, after the -J-mx64m memory option.
		assertEquals("-J-mx64m -g -deprecation", compiler.getArguments());
		assertEquals("1", prefs.getCompiler(1).getID());

		Jedi.invokeAction("jedi-compile");
		// Waits for both the single error and the failure message, since they may arrive at
		// different times.
		await(() -> Jedi.getCompilerFrame().errors.length() == 1 && log().contains(CompilerFrame.GRS("Action_Compile.Failed")));
		assertTrue(log().contains(" -J-mx64m -g -deprecation -d \"" + Project.compileDir.getAbsolutePath() + "\""));
		CompileError e = (CompileError)Jedi.getCompilerFrame().errors.getElements()[0];
		assertEquals(fail, e.getMethod());
		assertEquals(2, e.getLine());
		// Jumping to the error must make fail the editor's current method.
		CompilerFrame.showInEditor(e);
		assertEquals(fail, Jedi.getEditor().getCurrentMethod());

		// Now it compiles but throws at run time with the message "boom 1", which c_ reads back as
		// an exception.
		fail.setBodyText("int x = 1;\nthrow new IllegalStateException(\"boom \" + x);");
		Jedi.invokeAction("jedi-compile");
		await(() -> log().contains(CompilerFrame.GRS("Action_Compile.Done")));
		assertEquals(0, Jedi.getCompilerFrame().errors.length());
		assertTrue(new File(Project.compileDir, "t/comp/Hello$Inner.class").exists());
	}

	@Test public void c_runAsksForTheMainMethodShowsOutputAndListsTheException() throws Exception {
		Jedi.invokeAction("jedi-runtime-prefs");
		Java2SDK12Runtime runtime = (Java2SDK12Runtime)Jedi.getRuntime();
		runtime.vm.setFile(System.getProperty("java.home") + "/bin/java");
		runtime.options.setText("-Dunused=1");
		runtime.arguments.setText("a1");
		Jedi.getRuntimePrefsFrame().buttons.getComponentNumber(0).doClick();

		// Run on its own thread because the action shows a modal dialog to pick the main class;
		// the loop below finds that dialog.
		Thread run = new Thread(() -> Jedi.invokeAction("jedi-run"));
		run.start();
		JDialog dialog = null;
		while (dialog == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) dialog = (JDialog)w;
		}
		press(dialog, "OK");
		run.join();
		// The accepted choice is saved as a project property.
		assertEquals("t.comp.Hello", project.getProperty(Action_SelectMainMethod.PROPERTY));
		// Code 1, because the exception thrown from fail is not caught.
		await(() -> log().contains(CompilerFrame.GRS("Action_Run.Done", "1")));
		// The command line shows the VM option, then the quoted main class, then the argument a1.
		assertTrue(log().contains(" -Dunused=1 \"t.comp.Hello\" a1'"));
		assertTrue(log().contains("out a13\n"));
		String at = "at t.comp.Hello.fail(Hello.java:" + line("throw new IllegalStateException(\"boom \" + x);") + ")";
		// Element 0 is the exception line and element 1 its first frame, inside fail.
		await(() -> Jedi.getCompilerFrame().exceptionFrame.lines.getModel().getSize() >= 3);
		assertTrue(((String)Jedi.getCompilerFrame().exceptionFrame.lines.getElements()[1]).trim().equals(at));
		CompileError e = ExceptionFrame.resolve("\t" + at);
		assertEquals(fail, e.getMethod());
		assertEquals(2, e.getLine());
		assertNull(ExceptionFrame.resolve("\tat java.base/java.lang.Thread.run(Thread.java:833)"));
	}

	@Test public void d_abortStopsALoopingProgram() throws Exception {
		// Sets the main class directly, so no dialog is shown.
		project.putProperty(Action_SelectMainMethod.PROPERTY, "t.comp.Loop");
		Jedi.invokeAction("jedi-run");
		await(() -> log().contains("looping"));
		Jedi.invokeAction("jedi-abort");
		await(() -> log().contains(CompilerFrame.GRS("Action_Run.Done", "143")));
	}

	@Test public void e_frameOpensAndCloses() {
		Jedi.invokeAction("jedi-compiler-open-frame");
		assertTrue(Jedi.getCompilerFrame().isVisible());
		Jedi.invokeAction("jedi-compiler-close-frame");
		assertFalse(Jedi.getCompilerFrame().isVisible());
	}

	@Test public void f_iconsAddedAreFoundByTheImageLoaderAtRunTime() throws Exception {
		File dir = new File(System.getProperty("user.home"), "icons");
		dir.mkdirs();
		File[] icons = {new File(dir, "smile.gif"), new File(dir, "frown.jpg")};
		for (File icon : icons) {
			// substring(6) of "smile.gif" and "frown.jpg" gives "gif" and "jpg", the ImageIO
			// format names; old copies in the compile output are deleted first.
			ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), icon.getName().substring(6), icon);
			new File(Project.compileDir, "t/comp/icons/" + icon.getName()).delete();
		}
		// Answers the file chooser that the add-icon action opens with both files.
		JediRun.choose(() -> Jedi.invokeAction("jedi-add-icon"), icons);
		jedi.ds.Class show = project.get("t.comp").add("Show", jedi.ds.Class.CLASS);
		Method main = show.addMethod("main");
		main.setModifiers("public static");
		main.addParameter("String[] args");
		// getIcon is not written here; the image loader action must add it to Show for this to
		// compile.
		main.setBodyText("System.out.println(\"icons \" + (getIcon(\"smile\") != null) + \" \" + (getIcon(\"frown\") != null));");
		Jedi.getEditor().setProject(project);
		Jedi.getEditor().setClass(show);
		Jedi.invokeAction("jedi-add-image-loader");
		// Clears the log so the Done check below cannot match b_'s earlier compile.
		Jedi.getCompilerFrame().clear();
		Jedi.invokeAction("jedi-compile");
		await(() -> log().contains(CompilerFrame.GRS("Action_Compile.Done")));
		project.putProperty(Action_SelectMainMethod.PROPERTY, "t.comp.Show");
		Jedi.invokeAction("jedi-run");
		await(() -> log().contains(CompilerFrame.GRS("Action_Run.Done", "0")));
		assertTrue(log().contains("icons true true\n"));
	}

	/**
	 * Clicks every button in c, at any depth, whose text matches ignoring case; unlike
	 * JediRun.find it does not stop at the first.
	 */
	static void press(java.awt.Container c, String text) {
		for (java.awt.Component k : c.getComponents())
			if (k instanceof AbstractButton && text.equalsIgnoreCase(((AbstractButton)k).getText())) ((AbstractButton)k).doClick();
			else if (k instanceof java.awt.Container) press((java.awt.Container)k, text);
	}
}
