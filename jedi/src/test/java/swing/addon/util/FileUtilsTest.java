/*
 * Builds a small tree in a temporary directory, then tests FileUtils on it. The checks cover
 * copying, reading, counting entries, listing subdirectories and deleting the tree. Hidden entries
 * are skipped when counting and listing.
 */
package swing.addon.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

public class FileUtilsTest
{
	@Test
	public void copiesCountsListsReadsAndDeletes() throws Exception
	{
		File dir = Files.createTempDirectory("fileutils").toFile();
		new File(dir,"b/c").mkdirs();
		new File(dir,"a").mkdirs();
		// A hidden directory, left out of the count and the listing below.
		new File(dir,".hidden").mkdirs();
		File file = new File(dir,"b/one.txt");
		try(FileWriter w = new FileWriter(file)){w.write("x\ny");}

		assertTrue(FileUtils.copyFile(file,new File(dir,"a/two.txt")));
		// A missing source gives false.
		assertFalse(FileUtils.copyFile(new File(dir,"missing"),new File(dir,"a/three.txt")));
		// readFile ends every line with a newline, even the last one, which had none in the file.
		assertEquals("x\ny\n",FileUtils.readFile(new File(dir,"a/two.txt")));
		// the directory itself, a, a/two.txt, b, b/c, b/one.txt; not .hidden
		assertEquals(6,FileUtils.countFilesIn(dir));
		String d = dir.toString(), s = File.separator;
		// The start directory comes first, then subdirectories depth first in name order; .hidden
		// is left out.
		assertArrayEquals(new String[] {d,d + s + "a",d + s + "b",d + s + "b" + s + "c"},FileUtils.getSubdirectories(dir));

		assertTrue(FileUtils.deleteDirectory(dir));
		assertFalse(FileUtils.doesExist(d));
	}
}
