/*
 * Tests the class explorer on a JDK class and on a class compiled into Project.compileDir, then
 * sends a chosen method through the method wizard. A fresh EditorFrame is put into Jedi's private
 * editor field by reflection, with a new project whose Target class is made current. That is the
 * class the wizard's method must land in.
 */
package jedi.classexplorer;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;

import javax.tools.ToolProvider;

import jedi.Jedi;
import jedi.ds.Project;
import jedi.editor.EditorFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassExplorerTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test public void vectorAndACompiledProjectClassAreExploredAndAMethodGoesThroughTheWizardIntoTheCurrentClass() throws Exception {
		EditorFrame editor = new EditorFrame();
		Field f = Jedi.class.getDeclaredField("editor");
		f.setAccessible(true);
		f.set(null, editor);
		Project project = new Project("ExplorerTest");
		jedi.ds.Class target = project.add("target").add("Target", jedi.ds.Class.CLASS);
		editor.setProject(project);
		editor.setClass(target);

		ClassExplorer explorer = Jedi.getClassExplorer();
		Jedi.invokeAction("jedi-classexplorer-open-frame");
		assertTrue(Jedi.isClassExplorerVisible());
		assertTrue(explorer.explore("java.util.Vector"));
		String members = Arrays.toString(explorer.members.getElements());
		assertTrue(members.contains("public java.util.Vector(int)"));
		assertTrue(members.contains("java.util.Vector.addElement(java.lang.Object)"));

		File src = tmp.newFile("Explored.java");
		Files.write(src.toPath(), "package explorer; public class Explored { public int twice(int i) { return 2*i; } }".getBytes());
		// Compiles into Project.compileDir so explore can load explorer.Explored; a result of 0
		// means javac succeeded.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", Project.compileDir.getPath(), src.getPath()));
		assertTrue(explorer.explore("explorer.Explored"));
		// Selects the reflected Method named twice before the wizard action is invoked.
		for (Object o : explorer.members.getElements()) if (o instanceof Method && ((Method) o).getName().equals("twice")) explorer.members.setSelectedValue(o);
		Jedi.invokeAction("jedi-add-to-method-wizard");
		assertTrue(Jedi.getMethodWizard().isVisible());
		jedi.ds.Method made = Jedi.getMethodWizard().create();
		// The class file keeps no parameter names, so the reflected parameter reads as arg0.
		assertEquals("public int twice(int arg0)", made.getDeclaration());
		assertSame(made, target.getMethods()[0]);
		assertSame(made, editor.getCurrentMethod());

		Jedi.invokeAction("jedi-classexplorer-close-frame");
		assertFalse(Jedi.isClassExplorerVisible());
	}
}
