package jedi.javadoc;

import swing.addon.TextArea;

/**
 * Copies the process's standard output into the message area until end of stream.
 */
class JavaDoc11Compiler$1 extends JavaDoc2SDK12Compiler$1 {
    JavaDoc11Compiler$1(JavaDoc11Compiler compiler, Process process, TextArea messages) {
        super(null, process, messages);
    }
}
