package jedi.compiler;

import swing.addon.Prefs;

/**
 * Class for compiling JEDI with sun JavaTM 2 SDK, v 1.2: the 1.3 compiler with its own binary. Both
 * keep their options in the same project properties.
 */
class Java2SDK12Compiler extends Java2SDK13Compiler {

    /**
     * The 1.2 runtime asks for the compiler with this same ID to get its classpath.
     */
    private static final int ID = 1;

    public Java2SDK12Compiler() {
        this.compiler.setFile( Prefs.isWindowsSystem() ? "C:\\jdk1.2\\bin\\javac.exe" : "/opt/jdk-1.2/bin/javac" );
        // The inherited constructor already registered this field under the 1.3 key; this adds a
        // key of its own.
        Prefs.add( "Java2SDK12Compiler.Binary", this.compiler );
    }

    public String getID() {
        return "" + ID;
    }

    public String getName() {
        return CompilerFrame.GRS( "Java2SDK12Compiler.Name" );
    }

    public String getShortDescription() {
        return CompilerFrame.GRS( "Java2SDK12Compiler.Short" );
    }
}
