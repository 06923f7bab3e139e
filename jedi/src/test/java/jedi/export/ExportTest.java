/*
 * Builds a project with two packages and three top-level types, one of which has an inner class.
 * It exports through the jedi-export action, with out chosen in the file chooser, and checks that
 * one source file per top-level type is written under its package path and that the three files
 * compile together. C creates A's inner class from another package, so compiling also checks the
 * import and A's public access.
 */
package jedi.export;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

import javax.tools.ToolProvider;

import jedi.Jedi;
import jedi.JediRun;
import jedi.ds.Project;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test public void exportWritesOneCompilableSourcePerTopClassInItsPackageFolder() throws Exception {
		JediRun.start();
		Project project = new Project("ExportTest");
		jedi.ds.Class a = project.add("t.exp.one").add("A", jedi.ds.Class.CLASS);
		// A must be public for C in t.exp.two to use it.
		a.setPublic(true);
		a.addInnerClass("Inner", jedi.ds.Class.CLASS);
		project.get("t.exp.one").add("B", jedi.ds.Class.INTERFACE);
		jedi.ds.Class c = project.add("t.exp.two").add("C", jedi.ds.Class.CLASS);
		c.addImport("t.exp.one.A");
		c.addMethod("make").setBodyText("new A().new Inner();");
		Jedi.getEditor().setProject(project);
		final File out = tmp.newFolder("out");
		JediRun.choose(() -> Jedi.invokeAction("jedi-export"), out);
		// Lists every regular file under out, relative to out, sorted and comma-joined. An extra
		// file, such as a separate one for Inner, fails the comparison.
		String files = Files.walk(out.toPath()).filter(Files::isRegularFile).map(p -> out.toPath().relativize(p).toString()).sorted().collect(Collectors.joining(","));
		assertEquals("t/exp/one/A.java,t/exp/one/B.java,t/exp/two/C.java", files);
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", tmp.newFolder("classes").getPath(),
			out + "/t/exp/one/A.java", out + "/t/exp/one/B.java", out + "/t/exp/two/C.java"));
	}
}
