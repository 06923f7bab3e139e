package swing.addon.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/** Sequential file i/o for text files. Writes are buffered until the file is closed.
	An error while opening the file is recorded and thrown by later reads and writes. */
public class FileAccess {
	/**
	 * Not read anywhere in this class.
	 */
	private static final boolean DEBUG = false;
	
	/** The file is opened for reading. */
    public static final int READ = 1;
    /** The file is opened to be written to. */
    public static final int WRITE = 2;


    FileReader reader;
    FileWriter writer;
    BufferedReader in;
    BufferedWriter out;
    String name;
    boolean isopen;
    int mode;
    IOException exception; // records the information for any io errors.
    
    /** Creates a file access object for the designated file. The file is opened for read access. */
    public FileAccess(String filename) {
    	this(filename, READ);
    }

    /** Creates a file access object for the designated file. The file is opened for read access. */
    public FileAccess(File file) {
    	this(file,READ);
    }

    /** Creates a file access object for the designated file. */
    public FileAccess(File file, int mode) {
    	super();
    	this.mode = mode;
    	name = file.getAbsolutePath();
    	isopen = false;
    	open();
    }
    
    /** Creates a file access object for the designated file. */
    public  FileAccess(String file, int mode) {
    	super();

    	this.mode = mode;
    	this.name = file;

    	isopen = false;
    	open();
    }
    
    /** Closes the file. Any unflushed prior writes are flushed; a failure to do so is thrown. Closing closed files is ignored. 
        This method may be automatically called when the object is finalized (but this is indeterminate) */
    public void close() throws IOException {
		try {
	    	// Any mode other than READ or WRITE closes nothing but still clears the fields below.
	    	if (mode == READ) {
	    		if (isopen) {
		    		in.close();
		    		reader.close();
		    	}
	    	} else if (mode == WRITE){
	    		if (isopen) {
		    		out.close();
		    		writer.close();	
	    		}
	    	}
		} finally {
			// Fields are cleared even if closing failed, so a second close does nothing; later reads and
			// writes throw the open error, or else that the file is closed.
			isopen = false;
			in = null;
			out = null;
			reader = null;
			writer = null;
			if (exception == null) exception = new IOException("File is closed.");
		}
	}
    
    /*
     * Closes the file before being finalized.
     */
    public void finalize() throws IOException {
		close();
    }

    /*
     * If writing, writes a newline to the buffer.
     */
    public synchronized void newLine() throws java.io.IOException {
    	// When the open failed, exception holds the cause; after a close it says the file is closed.
    	if (!isopen) throw (exception);
    	if (mode == READ) throw new java.io.IOException("File is opened for reading only.");
   		out.newLine();
    }
    
    /**
     * Open errors are stored rather than thrown so the constructors never fail; callers see the
     * error on the first read or write.
     */
    private void open() {
    	try {
    		if (mode == READ) {
	    		reader = new FileReader(name);
		    	in = new BufferedReader(reader);
		    	isopen = true;
	    	} else {
	    		// Opening for writing truncates an existing file at once, before anything is
	    		// written.
	    		writer = new FileWriter(name);
	    		out = new BufferedWriter(writer);
	    		isopen = true;
	    	}
    	} catch (IOException e) {
    		exception = e;
    	}
    }


    /**
     * if reading, reads the next line from the file, otherwise throws an IOException.
     */
    public String readLine() throws IOException {
    	if (!isopen) throw exception;
    	if (mode == WRITE) throw new java.io.IOException("File is opened for writing only.");
    	// Returns null at end of file.
    	return in.readLine();
    }
    
    
    
    /**
     * Reads a line from the specified line number. The linenumber is relative to 1 - i.e. the first line is line 1 (not zero).
     */
   	public String readLine(int linenumber) throws IOException{
    	// Reopening a file in write mode would truncate it
    	if ( mode == WRITE) throw new java.io.IOException("File is opened for writing only.");
   		// Need to close and reopen the file for reading
    	close();
    	open();
    	// A failed reopen leaves the object closed, so the recorded open error is thrown here and
    	// by later calls.
    	if (!isopen) throw exception;
   		String s = null;
   		// Reads from the start each time; a linenumber of 0 or less returns null, and one past the
   		// end also returns null.
   		for (int i = 0; i < linenumber; i++) {
   			s = in.readLine();
   		}
   			return s;
   	}

    /**
     * Writes a String to the file buffer.
     * <p> This method doesn't definitely write
     * the string to the file until the file is closed.
     */
    public synchronized void write(String s) throws java.io.IOException {
    	if (!isopen) throw (exception);
    	if (mode == READ) throw new java.io.IOException("File is opened for reading only.");
    	out.write(s);
    }

    /** write a char. Writes pending.*/
    public void write(char i) throws java.io.IOException{
    	// Every overload converts its value to a String and goes through write(String), so mode
    	// and open checks live in one place.
    	write(""+i);
    }
    
	/** write an int. Writes pending. */
	public void write(int i) throws java.io.IOException{
    	write(""+i);
    }

	/** write a long. Writes pending. */
	public void write(long i) throws java.io.IOException{
    	write(""+i);
    }

    /** write a float. Writes pending. */
    public void write(float i) throws java.io.IOException{
    	write(""+i);
    }

    /** write a double. Writes pending. */
	public void write(double i) throws java.io.IOException{
    	write(""+i);
    }

    /** write a boolean. Writes pending. */
	public void write(boolean i) throws java.io.IOException{
    	write(""+i);
    }
	
    /** write a char plus new line. */
    public void writeLine(char i) throws java.io.IOException{
    	write(""+i);
    	newLine();	
    }

    /** write a boolean plus new line. */
	public void writeLine(boolean i) throws java.io.IOException{
    	write(""+i);
    	newLine();	
    }

    /** write a double plus new line. */
	public void writeLine(double i) throws java.io.IOException{
    	write(""+i);
    	newLine();	
    }

	 /** write a float plus new line. */
	public void writeLine(float i) throws java.io.IOException{
    	write(""+i);
    	newLine();	
    }

    /** write an int plus new line. */
	public void writeLine(int i) throws java.io.IOException{
    	write(""+i);
    	newLine();	
    }  

    /** write a String plus new line. */
	public void writeLine(String s) throws java.io.IOException{
    	write(s);
    	newLine();	
    }   

    /** write a long plus new line. */
	public void writeLine(long i) throws java.io.IOException{
    	write(""+i);
    	newLine();	
    }      
}
