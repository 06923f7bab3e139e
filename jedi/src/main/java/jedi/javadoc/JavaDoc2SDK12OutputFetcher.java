package jedi.javadoc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import swing.addon.TextArea;

/**
 * Copies the process's standard output into the message area until end of stream.
 */
class JavaDoc2SDK12OutputFetcher extends Thread {
    private final Process process;
    private final TextArea messages;

    /**
     * Started by compile right after exec, one thread for each output stream.
     */
    JavaDoc2SDK12OutputFetcher(Process process, TextArea messages) {
		this.process = process;
		this.messages = messages;
	}

	public void run() {
		// Runs just below normal priority so copying output yields to the interface.
		this.setPriority(4);

		int ch;
		try (BufferedReader reader =
			new BufferedReader(new InputStreamReader(process.getInputStream()))) {
			// Appends one character at a time; read errors end the copy silently. The reader is
			// closed either way.
			while((ch = reader.read()) != -1) {
				// Each character is appended as soon as it is read, so output appears while
				// javadoc runs, one call per character.
				messages.append((char) ch + "");
			}
		}
		catch(IOException e) {
		}
	}
}
