/*
 * Checks FileAccess in its two modes. A writer refuses reads and a reader refuses writes. Lines
 * are read in sequence or by number from 1. A failed flush surfaces at close, and a failed open
 * surfaces at the first read.
 */
package swing.addon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.Test;

public class FileAccessTest
{
	@Test
	public void writesThenReadsLinesByNumber() throws Exception
	{
		File file = File.createTempFile("fileaccess",".txt");
		FileAccess out = new FileAccess(file,FileAccess.WRITE);
		out.writeLine("first");
		// An int is written as its decimal text and read back below as "2".
		out.write(2);
		out.newLine();
		// A writer refuses reads with IOException.
		try{out.readLine(); fail();}catch(IOException e){}
		out.close();

		FileAccess in = new FileAccess(file);
		assertEquals("first",in.readLine());
		// Line numbers start at 1 and may go backwards; a number past the last line gives null.
		assertEquals("2",in.readLine(2));
		assertEquals("first",in.readLine(1));
		assertNull(in.readLine(3));
		try{in.write("x"); fail();}catch(IOException e){}
		in.close();
		file.delete();
	}

	@Test(expected = IOException.class)
	public void aFailedFlushIsThrownByClose() throws Exception
	{
		// Opening /dev/full succeeds, but the buffered text fails to flush with no space left, so
		// close throws.
		FileAccess out = new FileAccess("/dev/full",FileAccess.WRITE);
		out.write("lost");
		out.close();
	}

	@Test(expected = FileNotFoundException.class)
	public void aFailedOpenIsThrownByTheFirstRead() throws Exception
	{
		// The constructor doesn't throw for a missing file; the error appears at the first read.
		new FileAccess(new File("no/such/file")).readLine();
	}
}
