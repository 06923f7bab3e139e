package jedi.compiler;

/**
 * A compiler the user can choose in the CompilerPrefsFrame.
 */
public interface JavaCompiler extends JavaTool {
    /**
     * Called with no argument, so it can only stop whichever compilation is running.
     */
    void abortCompilation();
    /**
     * The classes are passed as jedi.ds.Class objects, not as source file names.
     */
    boolean startCompilation( jedi.ds.Class[] compile );
}
