/*
 * Compiles a minimal plugin into a temporary plugins directory, loads it through
 * PluginManager.start and runs it in two ways: from its menu item in the main window, and from the
 * manager's Execute button. The plugin's execute writes its installationPath to a system property,
 * which shows where it was loaded from. The test then stores a preference, saves, and starts again
 * to see the value return on the reloaded plugin.
 */
package jedi.pluginmanager;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import jedi.Jedi;
import jedi.JediPlugin;
import jedi.JediRun;

import org.junit.Test;

public class PluginManagerTest {
	@Test public void pluginsAreLoadedReachTheMainWindowRunAndKeepTheirPrefs() throws Exception {
		JediRun.start();
		File plugins = Files.createTempDirectory("plugins").toFile();
		// The class files go into a folder named after the plugin class, t.Hello, inside the
		// plugins directory.
		File folder = new File(plugins, "t.Hello");
		File source = new File(plugins, "Hello.java");
		FileWriter w = new FileWriter(source);
		w.write("package t; public class Hello extends jedi.AbstractJediPlugin {"
			+ " public boolean hasPreferencesFrame() { return false; } public int getVersion() { return 1; } public int getRevision() { return 0; }"
			+ " public javax.swing.Icon getIcon() { return null; } public String getDocumentation() { return \"doc\"; } public String getDescription() { return \"Hello\"; }"
			+ " public javax.swing.JComponent getComponent() { return null; } public String getAuthor() { return \"Ann\"; } public void editPrefs() {}"
			+ " public void execute() { System.setProperty(\"t.Hello\", installationPath); } }");
		w.close();
		// The system compiler returns 0 on success; the test's class path lets the source extend
		// jedi.AbstractJediPlugin.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", folder.getPath(), "-cp", System.getProperty("java.class.path"), source.getPath()));

		int before = PluginManager.getPlugins().length;
		PluginManager.start(plugins);
		// The new plugin comes after those already loaded, so its index is the old count.
		JediPlugin plugin = PluginManager.getPlugins()[before];
		SwingUtilities.invokeAndWait(() -> Jedi.getEditor().addPluginActions());
		JediRun.click("Hello");
		assertEquals(folder.getPath(), System.getProperty("t.Hello"));

		// Cleared so that the next check proves the Execute button ran the plugin again.
		System.clearProperty("t.Hello");
		Jedi.invokeAction("jedi-pluginmanager-open-frame");
		final PluginManager manager = Jedi.getPluginManager();
		assertTrue(manager.isVisible());
		assertTrue(Arrays.asList(manager.list.getElements()).contains(plugin));
		SwingUtilities.invokeAndWait(() -> { manager.list.setSelectedValue(plugin); ((AbstractButton) JediRun.find(manager, AbstractButton.class, PluginManager.GRS("PluginManager.Execute"))).doClick(); });
		assertEquals(folder.getPath(), System.getProperty("t.Hello"));

		((Hashtable) plugin.getPrefs()).put("kept", "yes");
		PluginManager.savePrefs();
		// Starting again loads the plugin a second time at index before + 1, and its prefs must
		// hold the value that savePrefs wrote.
		PluginManager.start(plugins);
		assertEquals("yes", ((Hashtable) PluginManager.getPlugins()[before + 1].getPrefs()).get("kept"));
	}
}
