/*
 * Adds nothing to its superclass: the constructor passes the process and message area straight on.
 */
package jedi.javadoc;

import swing.addon.TextArea;

class JavaDoc11ErrorFetcher extends JavaDoc2SDK12ErrorFetcher {
    JavaDoc11ErrorFetcher(Process process, TextArea messages) {
        super(process, messages);
    }
}
