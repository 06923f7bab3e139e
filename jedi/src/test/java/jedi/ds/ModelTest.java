/*
 * Checks the package, class and method model end to end: building a sample class, saving and
 * reloading a project, sharing packages between projects, mapping generated source lines back to
 * their elements, and exporting sources that compile. demo builds one fixed class that the other
 * tests inspect, and line finds a line of its source by trimmed text. The tests rely on static
 * state in Project (store, projectDir, compileDir), so packages made in one test stay in the
 * shared store.
 */
package jedi.ds;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ModelTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Returns the 1-based number of the first line whose trimmed text equals text, so indentation
	 * is ignored. For "a\n\tb", line(s, "b") returns 2. If no line matches it throws
	 * AssertionError with the text, rather than returning 0.
	 */
	static int line(String source, String text) {
		String[] l = source.split("\n");
		for (int i = 0; i < l.length; i++) if (l[i].trim().equals(text)) return i + 1;
		throw new AssertionError(text);
	}

	/**
	 * The tests depend on the order things are added here: getMethods()[0] is run, because the
	 * constructor comes after it, and getInnerClasses()[0] is Inner, with Shape second.
	 */
	static Class demo(Package pkg) {
		Class c = pkg.add("Demo", Class.CLASS);
		c.addImport("java.io.*");
		c.setJavaDoc("The demo.");
		c.appendVariablesText("int a;");
		c.appendVariablesText("int b;");
		Method m = c.addMethod("run");
		m.addParameter("int f");
		m.addThrows("IOException");
		m.appendBodyText("a = f;");
		m.appendBodyText("b = 2;");
		c.addConstructor().appendBodyText("a = 1;");
		Class in = c.addInnerClass("Inner", Class.CLASS);
		in.appendVariablesText("int z;");
		in.addMethod("go").appendBodyText("z = 3;");
		c.addInnerClass("Shape", Class.INTERFACE).addMethod("area").setResultType("int");
		return c;
	}

	@Test public void savedAndLoadedProjectHasTheSameModel() throws Exception {
		// Removes a leftover RoundTrip entry in projectDir, if there is one, so the project starts
		// without saved data.
		new File(Project.projectDir, "RoundTrip").delete();
		Project p = new Project("RoundTrip");
		p.putProperty("author", "me");
		Package pkg = p.add("rt.model");
		pkg.setResource(2, "key=value\n");
		Class c = demo(pkg);
		p.save();
		// Clearing the shared package store makes the loader rebuild the packages from disk
		// instead of handing back the in-memory objects, which assertNotSame below checks.
		Project.store.clear();
		ProjectLoader loader = new ProjectLoader("RoundTrip");
		loader.run();
		Project q = loader.getProject();
		assertEquals("me", q.getProperty("author"));
		assertEquals(p.getProperty("creationDate"), q.getProperty("creationDate"));
		Package pkg2 = q.get("rt.model");
		assertNotSame(pkg, pkg2);
		assertEquals("key=value\n", pkg2.getResourceAsPlainText(2));
		Class c2 = pkg2.get("Demo");
		assertEquals(c.getSource(), c2.getSource());
		// Reloaded methods and inner classes must point to their reloaded parent and package, not
		// to the originals.
		assertSame(c2, c2.getMethods()[0].getParent());
		assertSame(pkg2, c2.getInnerClasses()[0].getPackage());

		// A project with no saved file still loads: it has no packages but gets a creationDate.
		loader = new ProjectLoader("NoFileYet");
		loader.run();
		assertEquals(0, loader.getProject().getPackages().length);
		assertNotNull(loader.getProject().getProperty("creationDate"));
	}

	/**
	 * Packages live in one store keyed by name: adding an existing name from another project
	 * returns the same object, remove only detaches it from that project, and delete takes it out
	 * of the store and the package list.
	 */
	@Test public void projectsShareOnePackageStore() {
		Project a = new Project("A"), b = new Project("B");
		Package pkg = a.add("shared.store");
		pkg.add("Common", Class.CLASS);
		assertSame(pkg, b.add("shared.store"));
		assertTrue(Arrays.asList(Project.getPackageList()).contains("shared.store"));
		b.remove(pkg);
		assertSame(pkg, a.get("shared.store"));
		assertTrue(Arrays.asList(Project.getPackageList()).contains("shared.store"));

		// Adding with a template package makes a deep copy, so changing the copy's Common leaves
		// the original's variables text empty.
		Package copy = a.add("shared.copy", pkg);
		copy.get("Common").appendVariablesText("int changed;");
		assertEquals("", pkg.get("Common").getVariablesText());
		// addMethod with a template copies run into Common, sets Common as its parent and keeps
		// its throws list.
		Method m = copy.get("Common").addMethod("twin", demo(copy).getMethods()[0]);
		assertSame(copy.get("Common"), m.getParent());
		assertEquals("IOException", m.getThrows()[0]);

		a.delete(pkg);
		assertNull(a.get("shared.store"));
		assertFalse(Arrays.asList(Project.getPackageList()).contains("shared.store"));
	}

	/**
	 * getObjectLine is 1-based within the element's own text. "int b;" is the second variables
	 * line, so 2, and "b = 2;" is the second body line of run, also 2.
	 */
	@Test public void sourceLinesMapBackToTheirElements() {
		Class c = demo(new Project("Lines").add("src.lines"));
		// The package dots become directory separators under compileDir, so src.lines.Demo maps to
		// compileDir/src/lines/Demo.java.
		assertEquals(new File(Project.compileDir, "src" + File.separator + "lines" + File.separator + "Demo.java").getAbsolutePath(), c.getSourceFilename());
		String s = c.getSource();
		LineResolver r = c.getLineResolver();
		int l = line(s, "package src.lines;");
		assertEquals(c, r.getObject(l));
		assertEquals(LineResolver.HEADER, r.getType(l));
		l = line(s, "int b;");
		assertEquals(c, r.getObject(l));
		assertEquals(2, r.getObjectLine(l));
		assertEquals(LineResolver.VARIABLES, r.getType(l));
		l = line(s, "b = 2;");
		assertEquals(c.getMethods()[0], r.getObject(l));
		assertEquals(2, r.getObjectLine(l));
		assertEquals(LineResolver.BODY, r.getType(l));
		assertEquals(LineResolver.DECLARATION, r.getType(line(s, "public void run(int f) throws IOException {")));
		Class inner = c.getInnerClasses()[0];
		l = line(s, "int z;");
		assertEquals(inner, r.getObject(l));
		assertEquals(1, r.getObjectLine(l));
		assertEquals(inner.getMethods()[0], r.getObject(line(s, "z = 3;")));
		// The inner class's full name joins the outer class and the inner class with $.
		assertEquals("src.lines.Demo$Inner", inner.getFullName());
	}

	@Test public void exportWritesCompilableSources() throws Exception {
		Project p = new Project("Export");
		demo(p.add("ex.one"));
		Package two = p.add("ex.two");
		two.add("User", Class.CLASS).appendVariablesText("ex.one.Demo d = new ex.one.Demo();");
		two.setResource(0, "a=b\n");
		p.export(tmp.getRoot(), Project.EXPORT_PROJECT, null);
		File one = new File(tmp.getRoot(), "ex/one/Demo.java"), user = new File(tmp.getRoot(), "ex/two/User.java");
		// Resource 0 of ex.two is written as resources/two.properties, which is named after the
		// last segment of the package.
		assertTrue(new File(tmp.getRoot(), "ex/two/resources/two.properties").exists());
		// An exit code of 0 means both files compiled, including User's reference to Demo across
		// packages.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", tmp.newFolder().getPath(), one.getPath(), user.getPath()));
	}
}
