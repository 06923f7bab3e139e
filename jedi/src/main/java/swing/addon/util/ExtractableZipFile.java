package swing.addon.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A zip file whose entries can be written out into a directory.
 */
public class ExtractableZipFile
{
	File file;

	public ExtractableZipFile(File directory,String name)
	{
		// The zip is opened only by extractTo, so a missing file fails there, not here.
		file = new File(directory,name);
	}

	/**
	 * Writes every entry under the directory, with its path inside the zip; existing files are
	 * overwritten.
	 */
	public void extractTo(File directory) throws IOException
	{
		// The zip is closed even when a copy fails; entries written before the failure stay.
		try(ZipFile zip = new ZipFile(file))
		{
			Enumeration entries = zip.entries();

			while(entries.hasMoreElements())
			{
				ZipEntry	entry	= (ZipEntry)entries.nextElement();
				File		target	= new File(directory,entry.getName());

				if(entry.isDirectory())
				{
					target.mkdirs();
					continue;
				}
				// A file may come before its directory's entry, or without one, so its parents are
				// made here.
				target.getParentFile().mkdirs();
				try(InputStream in = zip.getInputStream(entry))
				{
					Files.copy(in,target.toPath(),StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
