package jedi.compiler;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * What the runtimes share with the one for JDK 1.1: the language argument and the threads that
 * read the program's output and error output.
 */
class Java11Runtime {

    /**
     * Example: "de" gives " -Duser.language=de".
     */
    static String makeLanguageArgument( String locale ) {
        // The leading space lets it be appended straight after the previous argument.
        return " -Duser.language=" + locale;
    }

    /**
     * Shows each line of the program's output in the compiler's window.
     */
    static class OutputFetcher extends Thread {

        BufferedReader stream;

        OutputFetcher( BufferedReader stream ) {
            super( "Jedi Output Fetcher" );
            this.stream = stream;
        }

        /**
         * run hands each line here; ErrorFetcher overrides it to send lines elsewhere.
         */
        void println( String line ) {
            CompilerFrame.log( line );
        }

        public void run() {
            String line;

            try {
                // Ends when the program closes the stream; a read error ends the thread without a
                // message.
                while ( ( line = this.stream.readLine() ) != null )
                    this.println( line );
            }
            catch ( IOException ioexception ) {
            }
        }
    }

    /**
     * Lists each line of the program's error output, its exceptions among it, in the exception
     * frame.
     */
    static final class ErrorFetcher extends OutputFetcher {

        ExceptionFrame frame;

        ErrorFetcher( BufferedReader stream, ExceptionFrame frame ) {
            super( stream );
            this.frame = frame;
        }

        /**
         * Error lines go to the exception frame instead of the log, where a double-click can
         * resolve them.
         */
        void println( String line ) {
            this.frame.addLine( line );
        }
    }
}
