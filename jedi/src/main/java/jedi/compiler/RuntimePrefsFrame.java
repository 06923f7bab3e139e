package jedi.compiler;

/**
 * The frame where the user picks the runtime and sets its options.
 */
public class RuntimePrefsFrame extends PrefsFrame {

    public RuntimePrefsFrame() {
        super( CompilerFrame.GRS( "RuntimePrefsFrame.Title" ), "RuntimePrefsFrame",
               new JavaTool[]{new Java2SDK12Runtime()} );
    }

    public JavaRuntime getRuntime() {
        // The cast holds because the constructor passes only JavaRuntime tools.
        return (JavaRuntime)this.getTool();
    }
}
