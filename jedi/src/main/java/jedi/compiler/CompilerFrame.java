package jedi.compiler;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JSplitPane;

import jedi.Jedi;
import jedi.ds.CompileError;

import swing.addon.Frame;
import swing.addon.Listview;
import swing.addon.Prefs;
import swing.addon.TextArea;

/**
 * The compiler's window: the errors of the last compilation above, the messages of the compiler
 * and the output of the program below. A double-click on an error shows its class or method in
 * the main window at its line.
 */
public class CompilerFrame extends Frame {

    /**
     * Every text of this package is looked up in this bundle through GRS.
     */
    static final ResourceBundle resources = ResourceBundle.getBundle( "jedi.compiler.resources.compiler" );

    Listview       errors = new Listview();
    TextArea       messages = new TextArea();
    /**
     * Owned by this frame; Action_Run clears it and hands it to the runtime for each run.
     */
    ExceptionFrame exceptionFrame = new ExceptionFrame();

    public CompilerFrame() {
        super( GRS( "CompilerFrame.Title" ) );
        this.messages.setEditable( false );
        this.errors.addMouseListener( new MouseAdapter() {
            public void mouseClicked( MouseEvent event ) {
                if ( event.getClickCount() == 2 )
                    showInEditor( (CompileError)CompilerFrame.this.errors.getSelectedValue() );
            }
        } );
        setContentPane( new JSplitPane( JSplitPane.VERTICAL_SPLIT, this.errors, this.messages ) );
        setBounds( 60, 400, 600, 400 );
        Prefs.add( "CompilerFrame", this );
    }

    /**
     * ResourceBundle.getString throws MissingResourceException for a key the bundle lacks.
     */
    public static String GRS( String key ) {
        return resources.getString( key );
    }

    public static String GRS( String key, String arg ) {
        // The argument fills placeholder {0}; example: a pattern "Exit {0}" with "3" gives "Exit
        // 3".
        return MessageFormat.format( GRS( key ), new Object[]{arg} );
    }

    public static void log( String text ) {
        // Static, so the fetcher threads can log without a frame reference; text goes to the frame
        // Jedi holds.
        Jedi.getCompilerFrame().messages.append( text + "\n" );
    }

    public void addError( CompileError error ) {
        this.errors.addElement( error );
    }

    /**
     * Leaves the exception frame alone; Action_Run clears that one itself.
     */
    void clear() {
        this.errors.clear();
        this.messages.setText( "" );
    }

    /**
     * Shows the error's class or method in the main window at the error's line.
     */
    static void showInEditor( CompileError error ) {
        // A double-click with nothing selected, or a stack line resolve cannot map, passes null
        // here.
        if ( error == null )
            return;
        Jedi.getEditor().toFront();
        Jedi.getEditor().showLine( error.getParent(), error.getMethod(), error.getLine(), error.getType() );
    }
}
