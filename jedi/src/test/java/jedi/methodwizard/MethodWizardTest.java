/*
 * Tests the method wizard against a fresh editor that is placed into Jedi's static editor field by
 * reflection. The editor has a project and package but no class at first, so creation is refused.
 * Once a class is current, each method added from reflection is copied as a declaration into that
 * class. The test also checks the wizard's held methods after an add action that follows closing
 * the class explorer, and opening and closing the frame by action.
 */
package jedi.methodwizard;

import static org.junit.Assert.*;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import jedi.Jedi;
import jedi.ds.Project;
import jedi.editor.EditorFrame;

import org.junit.Test;

public class MethodWizardTest {
	/**
	 * Its one method has an array return, an array parameter, a nested type, a primitive and two
	 * checked exceptions, so each case of the copied signature is exercised.
	 */
	interface Shape { int[][] area(String[] a, Map.Entry e, long n) throws IOException, InterruptedException; }

	@Test public void theSignatureIsCopiedForArraysInnerClassesAndThrowsAndNothingCurrentIsRefused() throws Exception {
		EditorFrame editor = new EditorFrame();
		Field f = Jedi.class.getDeclaredField("editor");
		f.setAccessible(true);
		// The field is static, so the object passed to set is null.
		f.set(null, editor);
		Project project = new Project("WizardSignatureTest");
		jedi.ds.Package pkg = project.add("signature");
		editor.setProject(project);
		editor.setPackage(pkg);

		MethodWizard wizard = Jedi.getMethodWizard();
		Jedi.invokeAction("jedi-methodwizard-open-frame");
		assertTrue(wizard.isVisible());
		wizard.add(Shape.class.getMethod("area", String[].class, Map.Entry.class, long.class));
		// A package is current but no class is, so creation gives null.
		assertNull(wizard.create());

		jedi.ds.Class target = pkg.add("Target", jedi.ds.Class.CLASS);
		editor.setClass(target);
		// The nested type is written with a dot rather than the '$' of its binary name, and
		// parameters are named arg0, arg1 and so on.
		assertEquals("public int[][] area(java.lang.String[] arg0, java.util.Map.Entry arg1, long arg2) throws java.io.IOException, java.lang.InterruptedException", wizard.create().getDeclaration());
		wizard.add(Thread.class.getMethod("sleep", long.class));
		assertEquals("public static void sleep(long arg0) throws java.lang.InterruptedException", wizard.create().getDeclaration());
		// Both created methods were added to the current class.
		assertEquals(2, target.getMethods().length);

		int held = wizard.methods.length();
		Jedi.invokeAction("jedi-classexplorer-close-frame");
		Jedi.invokeAction("jedi-add-to-method-wizard");
		assertEquals(held, wizard.methods.length());
		Jedi.invokeAction("jedi-methodwizard-close-frame");
		assertFalse(wizard.isVisible());
	}
}
