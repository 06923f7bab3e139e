/*
 * Opens the information frame through its action for a model with one package, two top-level
 * classes, an inner class and two methods. It checks value fields by index and checks that they
 * follow the editor's class and member selection; the close action hides the frame. The editor is
 * put into Jedi's static field by reflection so the frame reads the test project.
 */
package jedi.information;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import jedi.Jedi;
import jedi.ds.Project;
import jedi.editor.EditorFrame;

import org.junit.Test;

public class InformationFrameTest {
	@Test public void showsTheProjectItsCountsAndFollowsTheSelection() throws Exception {
		EditorFrame editor = new EditorFrame();
		Field f = Jedi.class.getDeclaredField("editor");
		f.setAccessible(true);
		f.set(null, editor);
		Project project = new Project("InformationTest");
		project.putProperty("author", "Ann");
		jedi.ds.Package pkg = project.add("info");
		jedi.ds.Class a = pkg.add("A", jedi.ds.Class.CLASS);
		jedi.ds.Method run = a.addMethod("run");
		a.addInnerClass("In", jedi.ds.Class.CLASS).addMethod("go");
		jedi.ds.Class b = pkg.add("B", jedi.ds.Class.CLASS);
		editor.setProject(project);
		editor.setClass(a);

		InformationFrame info = Jedi.getInformationFrame();
		Jedi.invokeAction("jedi-information-open-frame");
		assertTrue(info.isVisible());
		// The two arrays run in parallel: expected[i] is the text of info.values[field[i]]. The
		// counts 1, 3 and 2 agree with one package, three classes counting In, and the two methods
		// run and go.
		String[] expected = {"InformationTest", "Ann", "1", "3", "2", "info", "info.A"};
		int[] field = {0, 1, 6, 7, 8, 9, 10};
		for (int i = 0; i < field.length; i++) assertEquals(expected[i], info.values[field[i]].getText());
		editor.setMember(run);
		assertEquals("public void run()", info.values[11].getText());
		editor.setClass(b);
		assertEquals("info.B", info.values[10].getText());
		// Selecting another class clears the member field.
		assertEquals("", info.values[11].getText());
		Jedi.invokeAction("jedi-information-close-frame");
		assertFalse(info.isVisible());
	}
}
