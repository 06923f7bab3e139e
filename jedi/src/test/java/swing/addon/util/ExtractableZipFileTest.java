/*
 * Writes a small zip with a directory entry and two files into a temporary directory. It extracts
 * the zip into a new folder and checks each file's content by its relative path.
 */
package swing.addon.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ExtractableZipFileTest
{
	@Test
	public void extractsEveryEntryIntoTheDirectory() throws Exception
	{
		File dir = Files.createTempDirectory("zip").toFile();
		try(ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir,"images.zip"))))
		{
			// One file sits under a folder with its own entry and one, b/c.txt, under a folder
			// with none, so parents must be created for both.
			out.putNextEntry(new ZipEntry("images/"));
			out.putNextEntry(new ZipEntry("images/a.gif"));
			out.write("GIF".getBytes());
			out.putNextEntry(new ZipEntry("b/c.txt"));
			out.write("text".getBytes());
		}
		File target = new File(dir,"out");

		// The target folder doesn't exist yet, and extraction must create it.
		new ExtractableZipFile(dir,"images.zip").extractTo(target);

		assertEquals("GIF",new String(Files.readAllBytes(new File(target,"images/a.gif").toPath())));
		assertEquals("text",new String(Files.readAllBytes(new File(target,"b/c.txt").toPath())));
		FileUtils.deleteDirectory(dir);
	}
}
