package jedi.export;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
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
		a.setPublic(true);
		a.addInnerClass("Inner", jedi.ds.Class.CLASS);
		project.get("t.exp.one").add("B", jedi.ds.Class.INTERFACE);
		jedi.ds.Class c = project.add("t.exp.two").add("C", jedi.ds.Class.CLASS);
		c.addImport("t.exp.one.A");
		c.addMethod("make").setBodyText("new A().new Inner();");
		Jedi.getEditor().setProject(project);
		final File out = tmp.newFolder("out");
		final boolean[] done = {false};
		new Thread(() -> {
			while (!done[0]) {
				for (Window w : Window.getWindows()) {
					final JFileChooser f = w instanceof JDialog && w.isShowing() ? (JFileChooser)JediRun.find(w, JFileChooser.class, null) : null;
					if (f != null) { SwingUtilities.invokeLater(() -> { f.setSelectedFile(out); f.approveSelection(); }); return; }
				}
				try { Thread.sleep(50); } catch (InterruptedException x) {}
			}
		}).start();
		Jedi.invokeAction("jedi-export");
		done[0] = true;
		String files = Files.walk(out.toPath()).filter(Files::isRegularFile).map(p -> out.toPath().relativize(p).toString()).sorted().collect(Collectors.joining(","));
		assertEquals("t/exp/one/A.java,t/exp/one/B.java,t/exp/two/C.java", files);
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", tmp.newFolder("classes").getPath(),
			out + "/t/exp/one/A.java", out + "/t/exp/one/B.java", out + "/t/exp/two/C.java"));
	}
}
