package jedi.compiler;

/**
 * The frame where the user picks the compiler and sets its options.
 */
public class CompilerPrefsFrame extends PrefsFrame {

    public CompilerPrefsFrame() {
        // The 1.2 compiler comes first: it takes over the preference keys of the 1.3 one it
        // extends until that one registers them again.
        super( CompilerFrame.GRS( "CompilerPrefsFrame.Title" ), "CompilerPrefsFrame",
               new JavaTool[]{new Java2SDK12Compiler(), new Java2SDK13Compiler()} );
    }

    /**
     * getTool returns the selected tool; both tools passed in are compilers, so the cast holds.
     */
    public JavaCompiler getCompiler() {
        return (JavaCompiler)this.getTool();
    }

    /**
     * id is a compiler's getID value: 1 for the 1.2 compiler, 2 for the 1.3 one.
     */
    public JavaCompiler getCompiler( int id ) {
        return (JavaCompiler)this.getTool( id );
    }
}
