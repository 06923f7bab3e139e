package jedi.compiler;

import jedi.ds.Method;

/**
 * A runtime the user can choose in the RuntimePrefsFrame.
 */
public interface JavaRuntime extends JavaTool {
    void abortProgram();
    String getOptions();
    /**
     * The frame is passed on for the runtime's use; the meaning of the int result is left to each
     * runtime.
     */
    int runProgram( Method method, ExceptionFrame frame );
}
