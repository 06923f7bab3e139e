/*
 * Static helpers for copying, deleting, listing and reading files. countFilesIn and
 * getSubdirectories walk a directory tree breadth-first, using one queue of paths still to visit
 * and one list of paths already visited. readFile keeps the text of each file it has read in a
 * shared static table.
 */
package swing.addon.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.Hashtable;
import java.util.Vector;

public class FileUtils {
	private static final boolean DEBUG = false;

    public static final boolean copyFile(File src, File dest) {
		boolean doesCopy = true;
		try (FileInputStream in = new FileInputStream(src);
			FileOutputStream out = new FileOutputStream(dest)) {
			// Each read fills at most 1024 bytes and returns -1 at the end, so only len bytes are
			// written; a 2500-byte file copies as 1024, 1024 and 452.
			byte buf[] = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (Exception e) {
			// On any error the streams opened so far are closed and dest may be partly written.
			doesCopy = false;
		}
		return doesCopy;
	}
	
	public static final boolean copyFile(String src, String dest) {
		return copyFile(new File(src), new File(dest));
	}

	//Return the number of files in or under a directory. The directory itself is included.
	public static int countFilesIn(File dir) {
		// news is the queue of paths waiting to be visited and previous holds the visited ones, so
		// a directory holding two visible files gives 3.
		Vector news = new Vector();
		Vector previous = new Vector();
		news.addElement(dir.toString());
		while (news.size() > 0) {
			String current = (String) news.elementAt(0);
			news.removeElementAt(0);
			previous.addElement(current);
			
			String[] list = (new File(current)).list(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						// Names starting with "." are never queued, so hidden entries and anything
						// under them are not counted.
						if (name.startsWith(".")) {
							return false;
						} else {
							return true;
						}
					}
				}
			);
			// list is null for plain files and unreadable directories; they are counted but not
			// expanded.
			if (list == null) {
				continue;
			}
				
			for (int i = 0; i < list.length; i++) {
				String newone = current + File.separator + list[i];
				news.addElement(newone);
			}
		}
		return previous.size();
	}
	
	public static boolean deleteDirectory(File dir) {
		try {
			// Children are deleted first because File.delete fails on a non-empty directory. Their
			// results are ignored; only the final delete decides the return value.
			if (dir.isDirectory()) {
				String[] children = dir.list();
				// children is null when the directory cannot be listed; the delete below then fails.
				for (int i = 0; children != null && i < children.length; i++) {
					deleteDirectory(new File(dir, children[i]));
				}
			} else {
				return dir.delete();
			}
			return dir.delete();
		} catch (SecurityException e) {}
		return false;
	}
	
	public static boolean deleteDirectory(String dir) {
		return deleteDirectory(new File(dir));
	}

	/**
	 * does a file exist at the specified path
	 */
	public static final boolean doesExist(String where) {
		return new File(where).exists();
	}
	
	//Get all subdirectories of top, a fully qualified pathname.
	//Result contains top. Sorted.
	public static String[] getSubdirectories(String top) {
		Vector news = new Vector();
		Vector previous = new Vector();
		news.addElement(top);
		while (news.size() > 0) {
			String current = (String) news.elementAt(0);
			news.removeElementAt(0);
			previous.addElement(current);
			
			String[] list = (new File(current)).list( new FilenameFilter() {
				public boolean accept(File dir, String name) { 
					if ((name.startsWith("."))) return false;
					// Only directories are accepted, so plain files are never queued.
					File file = new File(dir, name);
					return file.isDirectory(); 
				}
			} );
			if (list == null) {
				continue;
			}
				
			for (int i = 0; i < list.length; i++) {
				String newone = current + File.separator + list[i];
				news.addElement(newone);
			}
		}
		// previous starts with top, followed by the other directories in breadth-first order,
		// before Sorter.sort is applied.
		String[] ret = new String[previous.size()];
		previous.copyInto(ret);
		Sorter.sort(ret);
		return ret;
	}

	
	public static String[] getSubdirectories(File top) {
		return getSubdirectories(top.toString());
	}
	
	/**
	 * Entries are keyed by File and never removed, so once a file is read, later calls return the
	 * stored text even if the file has changed.
	 */
	private static Hashtable fileCache = new Hashtable();
	public static final String readFile(File file) {
		try {
			String data = (String) fileCache.get(file);
			if (data == null) {
				BufferedReader r = 
					new BufferedReader(new FileReader(file));
				StringBuffer sb = new StringBuffer();
				String line;
				try {
					while(true) {
						line = r.readLine();
						if (line == null) break;
						// Each line ends with '\n' whatever separator it had on disk, and an empty
						// file gives "".
						sb.append(line);
						sb.append('\n');
					}
				} finally {
					r.close();
				}
				data = sb.toString();
				fileCache.put(file, data);
			}
			return data; 
		} catch (Exception e) {
			// On any error the result is null and nothing is cached.
			return null;
		}
	}
}
