package jedi.compiler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import jedi.Jedi;
import jedi.ds.CompileError;
import jedi.ds.LineResolver;
import jedi.ds.Method;

import swing.addon.Frame;
import swing.addon.Listview;
import swing.addon.Prefs;

/**
 * Lists what the running program writes to its error output, such as its exceptions. A
 * double-click on a stack line of a project class shows that method in the main window.
 */
public class ExceptionFrame extends Frame {

    Listview lines = new Listview();

    public ExceptionFrame() {
        super( CompilerFrame.GRS( "ExceptionFrame.Title" ) );
        this.lines.addMouseListener( new MouseAdapter() {
            public void mouseClicked( MouseEvent event ) {
                if ( event.getClickCount() == 2 )
                    CompilerFrame.showInEditor( resolve( (String)ExceptionFrame.this.lines.getSelectedValue() ) );
            }
        } );
        // The list fills the whole frame.
        setContentPane( this.lines );
        setBounds( 700, 400, 500, 300 );
        Prefs.add( "ExceptionFrame", this );
    }

    public void addLine( String line ) {
        // The frame shows itself on the first line of error output, even after the user hid it.
        this.lines.addElement( line );
        if ( !isVisible() )
            setVisible( true );
    }

    void clear() {
        this.lines.clear();
    }

    /**
     * Maps a stack line such as "at a.b.Foo$Inner.run(Foo.java:12)" to the class or method of the
     * project it comes from; null for any other line.
     */
    static CompileError resolve( String line ) {
        try {
            line = line.trim();
            if ( !line.startsWith( "at " ) )
                return null;
            // The last dot before '(' ends the class name: "at a.b.Foo$Inner.run(Foo.java:12)"
            // gives "a.b.Foo$Inner".
            String name = line.substring( 3, line.lastIndexOf( '.', line.indexOf( '(' ) ) );
            // Inner classes are cut to their outer class: "a.b.Foo$Inner" becomes "a.b.Foo".
            if ( name.indexOf( '$' ) >= 0 )
                name = name.substring( 0, name.indexOf( '$' ) );
            // A class without a package, one the project does not hold, or "(Native Method)"
            // throws below and ends in null.
            jedi.ds.Package packageToken = Jedi.getEditor().getProject().get( name.substring( 0, name.lastIndexOf( '.' ) ) );
            jedi.ds.Class classToken = packageToken.get( name.substring( name.lastIndexOf( '.' ) + 1 ) );
            // Read between the last ':' and the last ')': "(Foo.java:12)" gives 12.
            int lineNumber = Integer.parseInt( line.substring( line.lastIndexOf( ':' ) + 1, line.lastIndexOf( ')' ) ) );
            LineResolver lineResolver = classToken.getLineResolver();
            Object object = lineResolver.getObject( lineNumber );
            Method method = object instanceof Method ? (Method)object : null;
            // The whole trimmed stack line serves as the message, with column 0 and no additional
            // info.
            return new CompileError( packageToken, method != null ? method.getParent() : (jedi.ds.Class)object, method, line,
                                     null, lineResolver.getObjectLine( lineNumber ), 0, lineResolver.getType( lineNumber ),
                                     null );
        }
        catch ( Exception exception ) {
            return null;
        }
    }
}
