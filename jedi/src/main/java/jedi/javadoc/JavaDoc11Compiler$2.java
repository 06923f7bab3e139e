package jedi.javadoc;

import swing.addon.TextArea;

/**
 * Copies the process's error output into the message area until end of stream.
 */
class JavaDoc11Compiler$2 extends JavaDoc2SDK12Compiler$2 {
    JavaDoc11Compiler$2(JavaDoc11Compiler compiler, Process process, TextArea messages) {
        super(null, process, messages);
    }
}
