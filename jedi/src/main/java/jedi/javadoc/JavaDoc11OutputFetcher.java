/*
 * Handles the given process and message area exactly as its superclass JavaDoc2SDK12OutputFetcher
 * does, adding nothing of its own.
 */
package jedi.javadoc;

import swing.addon.TextArea;

class JavaDoc11OutputFetcher extends JavaDoc2SDK12OutputFetcher {
    JavaDoc11OutputFetcher(Process process, TextArea messages) {
        super(process, messages);
    }
}
