/*
 * Configures a Java 1.3 javac and runs it on the project's classes, turning its error output into
 * CompileError entries for the compiler frame. The panel holds the compiler path, four option
 * check boxes and an editable classpath list, whose popup items add an entry chosen from a file
 * dialog or from the sorted entries of the "jedi.class.path" property. setValues and changeValues
 * copy these settings between the panel and the project. startCompilation reads the flags back
 * from the project through getArguments, builds one javac command line, runs it and waits for it.
 * A nested ErrorFetcher thread reads javac's error stream, groups the lines of each error and
 * resolves the file and line to a package, class and method. compileProcess is shared with
 * abortCompilation, which can end a running compile.
 */
package jedi.compiler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

import jedi.Jedi;
import jedi.JediUtils;
import jedi.ds.CompileError;
import jedi.ds.LineResolver;
import jedi.ds.Method;
import jedi.ds.Project;

import obvilix.FileRequester;
import obvilix.ObviLix;
import obvilix.SelectRequester;

import swing.addon.CheckBox;
import swing.addon.EditableListview;
import swing.addon.FileString;
import swing.addon.GUISystem;
import swing.addon.GridBagLayout;
import swing.addon.Insets;
import swing.addon.MenuItem;
import swing.addon.Panel;
import swing.addon.Prefs;
import swing.addon.Separator;
import swing.addon.YFramePanel;
import swing.addon.util.FileUtils;
import swing.addon.util.Sorter;
import swing.addon.util.StringArray;

/**
 * Class for compiling JEDI with sun JavaTM 2 SDK, v 1.3.
 * 
 */
class Java2SDK13Compiler extends YFramePanel implements JavaCompiler, ActionListener {

    /**
     * Because this is true, startCompilation always adds -g:lines,vars,source, whether or not the
     * debug box is selected.
     */
    private static final boolean DEBUG = true;
    /**
     * Returned as text by getID to identify this compiler.
     */
    private static final int ID = 2;

    FileString           compiler = new FileString( Prefs.isWindowsSystem() ? "C:\\jdk1.3\\bin\\javac.exe" : "/opt/jdk-1.3/bin/javac" );
    CheckBox             debug = new CheckBox( CompilerFrame.GRS( "Java2SDK13Compiler.CheckBox1" ) );
    CheckBox             optimize = new CheckBox( CompilerFrame.GRS( "Java2SDK13Compiler.CheckBox2" ) );
    CheckBox             deprecation = new CheckBox( CompilerFrame.GRS( "Java2SDK13Compiler.CheckBox3" ) );
    CheckBox             warnings = new CheckBox( CompilerFrame.GRS( "Java2SDK13Compiler.CheckBox4" ) );
    EditableListview     classpath = new EditableListview();
    MenuItem             mi_fileRequester = new MenuItem( CompilerFrame.GRS( "Java2SDK13Compiler.PopupMenuItem1" ) );
    MenuItem             mi_packageManager = new MenuItem( CompilerFrame.GRS( "Java2SDK13Compiler.PopupMenuItem2" ) );
    FileRequester        fileRequester = new FileRequester();
    /**
     * Its list is built once, when this field is initialised, from createStringArrayFromClasspath;
     * later changes to the system property are not seen.
     */
    SelectRequester      packageManager = new SelectRequester( CompilerFrame.GRS( "Java2SDK13Compiler.PackageRequester.Title" ),
                                                               null,
                                                               createStringArrayFromClasspath() );
    /**
     * Holds the javac process only while startCompilation waits for it, so abortCompilation can
     * destroy it; it is reset to null after a normal exit.
     */
    Process              compileProcess = null;

    public Java2SDK13Compiler() {
        this.debug.setSelected( false );
        this.optimize.setSelected( false );
        this.deprecation.setSelected( false );
        this.warnings.setSelected( false );

        // Both popup items are added to the classpath list's menu, and this object handles both in
        // actionPerformed.
        this.classpath.add( this.mi_fileRequester );
        this.classpath.add( this.mi_packageManager );
        this.mi_fileRequester.addActionListener( this );
        this.mi_packageManager.addActionListener( this );

        this.add( new Separator( CompilerFrame.GRS( "Java2SDK13Compiler.Separator1" ) ) );
        this.add( this.compiler );
        this.addStrut();
        this.add( new Separator( CompilerFrame.GRS( "Java2SDK13Compiler.Separator2" ) ) );
        this.add( this.createOptionPanel() );
        this.addStrut();
        this.add( new Separator( CompilerFrame.GRS( "Java2SDK13Compiler.Separator3" ) ) );
        this.add( this.classpath );

        // Registers the two requesters and the compiler path field with Prefs under fixed keys.
        Prefs.add( "Java2SDK13Compiler.FileRequester", this.fileRequester );
        Prefs.add( "Java2SDK13Compiler.PackageManager", this.packageManager );
        Prefs.add( "Java2SDK13Compiler.Binary", this.compiler );
    }

    public void abortCompilation() {
        if ( this.compileProcess != null )
            this.compileProcess.destroy();
    }

    /**
     * A nonzero return from either requester leaves the list unchanged; otherwise the chosen
     * file's absolute path, or the selected package entry, is appended to the classpath list.
     */
    public void actionPerformed( ActionEvent event ) {
        Object source;

        source = event.getSource();
        if ( source == this.mi_fileRequester ) {
            if ( this.fileRequester.request( Jedi.getCompilerPrefsFrame() ) != 0 )
                return;
            this.classpath.addItem( this.fileRequester.getFile().getAbsolutePath() );
        }
        else if ( source == this.mi_packageManager ) {
            if ( this.packageManager.request( Jedi.getCompilerPrefsFrame() ) != 0 )
                return;
            this.classpath.addItem( (String)this.packageManager.getSelectedValue() );
        }
        else
            GUISystem.err.println( this.getClass().getName() + ".actionPerformed(): internal error" );
    }

    /**
     * Booleans are stored as "true" or "false", the text form that getArguments and setValues
     * compare against; the classpath list is stored with StringArray.toString and read back with
     * StringArray.parseFromString.
     */
    public void changeValues() {
        Project project;

        project = Jedi.getEditor().getProject();
        project.putProperty( "Java2SDK13Compiler.Debug", "" + this.debug.isSelected() );
        project.putProperty( "Java2SDK13Compiler.Optimize", "" + this.optimize.isSelected() );
        project.putProperty( "Java2SDK13Compiler.Deprecation", ""
                + this.deprecation.isSelected() );
        project.putProperty( "Java2SDK13Compiler.Warnings", "" + this.warnings.isSelected() );
        project.putProperty( "Java2SDK13Compiler.Classpath", StringArray.toString( this.classpath
                .get() ) );
    }

    /**
     * Lays out a 2×2 grid, with debug and optimize in row 0 and deprecation and warnings in row 1;
     * both columns have weightx 1.0, so they share extra width equally.
     */
    private Panel createOptionPanel() {
        Panel optionPanel;
        GridBagConstraints gridBagConstraints;

        optionPanel = new Panel( new GridBagLayout() );
        gridBagConstraints = new swing.addon.GridBagConstraints();

        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets( Prefs.getObjectSpace(), Prefs.getObjectSpace(), Prefs.getObjectSpace(),
                                                Prefs.getObjectSpace() );
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        optionPanel.add( this.debug, gridBagConstraints );

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        optionPanel.add( this.optimize, gridBagConstraints );

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        optionPanel.add( this.deprecation, gridBagConstraints );

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        optionPanel.add( this.warnings, gridBagConstraints );

        return optionPanel;
    }

    /**
     * Splits "jedi.class.path" on File.pathSeparator and sorts the parts, so "b.jar:a.jar" on Unix
     * gives ["a.jar", "b.jar"]; StringTokenizer returns no empty parts for doubled separators.
     * When the property is unset, the result is one entry holding a localised message.
     */
    static String[] createStringArrayFromClasspath() {
        String classpathString;
        Vector collector;
        StringTokenizer tokenizer;
        String[] iterated;

        if ( ( classpathString = System.getProperty( "jedi.class.path" ) ) == null )
            return new String[]{CompilerFrame.GRS( "Java2SDK13Compiler.PackageRequester.Error1" )};

        collector = new Vector();
        tokenizer = new StringTokenizer( classpathString, File.pathSeparator );
        while ( tokenizer.hasMoreTokens() )
            collector.addElement( tokenizer.nextToken() );

        iterated = new String[collector.size()];
        for ( int i = 0; i < iterated.length; i++ )
            iterated[i] = (String)collector.elementAt( i );

        Sorter.sort( iterated );

        return iterated;
    }

    /**
     * Reads the four flags from the project rather than from the check boxes, so all four
     * properties must be present, which setValues ensures. -J-mx64m always comes first and sets
     * the heap of javac's own VM. With Debug and Deprecation "true" the result is "-J-mx64m -g
     * -deprecation", and a "true" Warnings property adds -nowarn.
     */
    public String getArguments() {
        Project project;
        StringBuffer buffer;

        project = Jedi.getEditor().getProject();
        buffer = new StringBuffer();
        buffer.append( "-J-mx64m" );
        buffer.append( project.getProperty( "Java2SDK13Compiler.Debug" ).equals( "true" )
                                                                                         ? " -g"
                                                                                         : "" );
        buffer.append( project.getProperty( "Java2SDK13Compiler.Optimize" ).equals( "true" )
                                                                                            ? " -O"
                                                                                            : "" );
        buffer
                .append( project.getProperty( "Java2SDK13Compiler.Warnings" ).equals( "true" )
                                                                                               ? " -nowarn"
                                                                                               : "" );
        buffer.append( project.getProperty( "Java2SDK13Compiler.Deprecation" )
                .equals( "true" )
                                                                                                  ? " -deprecation"
                                                                                                  : "" );

        return buffer.toString();
    }

    public String getBinary() {
        return this.compiler.getText();
    }

    /**
     * Joins the list entries with File.pathSeparator and adds none at the end, so ["a.jar", "lib"]
     * gives "a.jar:lib" on Unix; an empty list gives "".
     */
    public String getClasspath() {
        String classpath;
        String[] paths;

        classpath = "";
        paths = this.classpath.get();
        for ( int i = 0; i < paths.length; i++ ) {
            classpath = classpath + paths[i];
            if ( i + 1 < paths.length )
                classpath = classpath + File.pathSeparator;
        }

        return classpath;
    }

    public String getID() {
        return "" + ID;
    }

    public String getName() {
        return CompilerFrame.GRS( "Java2SDK13Compiler.Name" );
    }

    public swing.addon.Panel getOptionPanel() {
        return this;
    }

    public String getShortDescription() {
        return CompilerFrame.GRS( "Java2SDK13Compiler.Short" );
    }

    /**
     * A stored property overwrites its control; a missing one is seeded from the control's current
     * state, so after this call every property that getArguments reads is present.
     */
    public void setValues() {
        Project project;
        String value;

        project = Jedi.getEditor().getProject();

        value = project.getProperty( "Java2SDK13Compiler.Debug" );
        if ( value != null )
            this.debug.setSelected( value.equals( "true" ) );
        else
            project.putProperty( "Java2SDK13Compiler.Debug", "" + this.debug.isSelected() );

        value = project.getProperty( "Java2SDK13Compiler.Optimize" );
        if ( value != null )
            this.optimize.setSelected( value.equals( "true" ) );
        else
            project.putProperty( "Java2SDK13Compiler.Optimize", "" + this.optimize.isSelected() );

        value = project.getProperty( "Java2SDK13Compiler.Deprecation" );
        if ( value != null )
            this.deprecation.setSelected( value.equals( "true" ) );
        else
            project.putProperty( "Java2SDK13Compiler.Deprecation", ""
                    + this.deprecation.isSelected() );

        value = project.getProperty( "Java2SDK13Compiler.Warnings" );
        if ( value != null )
            this.warnings.setSelected( value.equals( "true" ) );
        else
            project.putProperty( "Java2SDK13Compiler.Warnings", "" + this.warnings.isSelected() );

        value = project.getProperty( "Java2SDK13Compiler.Classpath" );
        if ( value != null )
            this.classpath.set( StringArray.parseFromString( value ) );
        else
            project.putProperty( "Java2SDK13Compiler.Classpath", StringArray
                    .toString( this.classpath.get() ) );
    }

    /**
     * Returns false when the compiler file is missing or when starting or waiting throws, and true
     * only when javac exits with 0. Individual errors do not come back through the return value;
     * ErrorFetcher reports them to the compiler frame.
     */
    public boolean startCompilation( jedi.ds.Class[] compile ) {
        Project project;
        StringBuffer buffer;
        int exitValue;

        if ( !FileUtils.doesExist( this.compiler.getText() ) ) {
            ObviLix.showError( CompilerFrame.GRS( "Java2SDK13Compiler.Error1", this.compiler
                    .getText() ) );
            return false;
        }

        // Nothing in this method reads this variable; getArguments fetches the project itself.
        project = Jedi.getEditor().getProject();

        buffer = new StringBuffer( 2000 );
        buffer.append( this.compiler.getText() );
        buffer.append( DEBUG ? " -g:lines,vars,source " : " " );
        buffer.append( " -classpath " );
        // The compile directory comes first, so classes already built there are found; when
        // getClasspath returns "", the quoted value ends with a separator, as in "/p/classes:".
        buffer.append( "\""
                + Project.compileDir.getAbsolutePath()
                + File.pathSeparatorChar
                + this.getClasspath() + "\"" );
        buffer.append( " " + this.getArguments() );
        // Sends output to the same directory that is on the classpath, and whose path ErrorFetcher
        // strips from the front of each error line.
        buffer.append( " -d \"" + Project.compileDir.getAbsolutePath() + "\"" );
        // Each source file is quoted on its own, and the files are passed in the order of the
        // array.
        for ( int i = 0; i < compile.length; i++ )
            buffer.append( " \"" + compile[i].getSourceFilename() + "\"" );

        try {
            CompilerFrame.log( "Executing '" + buffer + "'" );
            this.compileProcess = Runtime.getRuntime().exec( JediUtils.toCommandArray( buffer ) );
            // Only the error stream is read, on its own thread, so javac can write errors while
            // this thread waits. Joining after waitFor makes sure every error line has been parsed
            // before the exit code is returned.
            Thread fetcher = new ErrorFetcher( new BufferedReader( new InputStreamReader( this.compileProcess
                    .getErrorStream() ) ) );
            fetcher.start();
            this.compileProcess.waitFor();
            fetcher.join();
            this.compileProcess.getOutputStream().close();
            this.compileProcess.getInputStream().close();
            exitValue = this.compileProcess.exitValue();
            // Reset after a normal exit so abortCompilation has nothing to destroy.
            this.compileProcess = null;
        }
        catch ( Exception exception ) {
            ObviLix.showException( exception );
            return false;
        }

        return exitValue == 0;
    }

    /**
     * Groups javac's error output into sets of three lines, held in first, second and third, and
     * reports each complete set through processLines.
     */
    static final class ErrorFetcher extends Thread {

        /**
         * Taken from the editor when the thread is built and used to look up the package and class
         * that an error names.
         */
        Project        project;
        BufferedReader stream;
        /**
         * Absolute compile directory path; processLines strips its length plus one separator from
         * the start of each first line, so error lines must begin with this path.
         */
        String         destination;
        String         first; //FIRST LINE
        String         second; //SOURCE CODE LINE
        String         third; //\u005e
        String         additionalInfo;

        public ErrorFetcher( BufferedReader stream ) {
            super( "Jedi Error Fetcher" );
            // The thread gets the highest priority that Thread allows.
            super.setPriority( Thread.MAX_PRIORITY );
            this.project = Jedi.getEditor().getProject();
            this.destination = Project.compileDir.getAbsolutePath();
            this.first = null;
            this.second = null;
            this.third = null;
            this.additionalInfo = null;
            this.stream = stream;
        }

        // Each javac error comes as a message line, the source line and a caret line;
        // symbol/location/found/required lines are collected as additional info.
        public void println( String line ) {
            // Every line is logged before it is grouped, including lines that belong to no error.
            CompilerFrame.log( line );

            // Detail lines do not advance the three-line state; each is appended after a newline,
            // so one "symbol  : x" line gives "\nsymbol  : x".
            if ( line.startsWith( "symbol  :" ) || line.startsWith( "location:" )
                    || line.startsWith( "found   :" ) || line.startsWith( "required:" ) ) {
                if ( this.additionalInfo == null )
                    this.additionalInfo = "";
                this.additionalInfo = this.additionalInfo + "\n" + line;
            }
            else if ( this.first == null ) {
                // Starts a new error and clears any source line left from an earlier one.
                this.first = line.replace( '\t', ' ' );
                this.second = null;
            }
            else if ( this.second == null ) {
                // leading tabs are replaced by a single 8-space indent
                int tabs = 0;
                String indent = "";
                // Example: "\t\tint x;" becomes "        int x;"; a line without leading tabs is
                // kept whole, as tabs stays 0, and an empty or all-tab line ends the loop at its end.
                while ( tabs < line.length() && line.charAt( tabs ) == '\t' ) {
                    tabs++;
                    indent = "        ";
                }
                this.second = indent + line.substring( tabs );
                this.second = this.second.replace( '\t', ' ' );
                this.third = null;
            }
            else if ( this.third == null ) {
                this.third = line.replace( '\t', ' ' );
                // Removes the shared indent from the source line and the same number of characters
                // from the caret line, keeping the caret under the same character: "    x = y;"
                // with "        ^" becomes "x = y;" with "    ^". A blank source line stops where
                // either line runs out of spaces.
                while ( this.second.startsWith( " " ) && this.third.startsWith( " " ) ) {
                    this.second = this.second.substring( 1 );
                    this.third = this.third.substring( 1 );
                }
                // Only detail lines read before the caret line go with this error; clearing all
                // four fields afterwards makes the next line start a new error.
                this.processLines();
                this.additionalInfo = null;
                this.third = null;
                this.second = null;
                this.first = null;
            }
            else
                GUISystem.err.println( "REDIRECTED OUTPUT TO STDERR: '" + line + "'" );
        }

        /**
         * Turns the first line into a location and message. With destination "/p/classes" and
         * "/p/classes/a/b/C.java:12: cannot resolve symbol", stripping leaves "a/b/C.java:12:
         * ...", the name loses ".java" to give "a.b.C", so the package is "a.b" and the class "C",
         * the line is 12, and the message is "cannot resolve symbol". A file with no package has
         * no dot in its name, so the substring call throws and the catch below handles it.
         */
        void processLines() {
            try {
                this.first = this.first.substring( this.destination.length() + 1 );
                StringTokenizer tokenizer = new StringTokenizer( this.first, ":" );
                String fileName = tokenizer.nextToken();
                String fullName = fileName.substring( 0, fileName.length() - 5 ).replace( File.separatorChar,
                                                                                     '.' )
                        .trim();
                String packageString = fullName.substring( 0, fullName.lastIndexOf( "." ) );
                String classNameString = fullName.substring( packageString.length() + 1 );
                int lineNumber = Integer.parseInt( tokenizer.nextToken().trim() );
                // Switching to no delimiters returns the rest of the line, ": cannot ...", and
                // substring(2) drops the colon and the space.
                String errorMessage = tokenizer.nextToken( "" ).substring( 2 );

                // The caret's column in the trimmed caret line, or -1 if the line has no caret.
                int lineIndex = this.third.replace( '\t', ' ' ).indexOf( "^" );

                jedi.ds.Package packageToken = this.project.get( packageString );
                if ( packageToken == null ) {
                    System.err.println( this.getClass().getName() + ".processLines(): internal error 1" );
                    return;
                }

                jedi.ds.Class classToken = packageToken.get( classNameString );
                if ( classToken == null ) {
                    System.err.println( this.getClass().getName() + ".processLines(): internal error 2" );
                    return;
                }

                jedi.ds.Class parentToken;
                Method methodToken = null;
                LineResolver lineResolver = classToken.getLineResolver();
                // The resolver maps the file line to the Method or Class that contains it; for a
                // method, the class comes from the method, and at class level methodToken stays
                // null.
                Object object = lineResolver.getObject( lineNumber );
                if ( object instanceof Method ) {
                    methodToken = (Method)object;
                    parentToken = methodToken.getParent();
                }
                else
                    parentToken = (jedi.ds.Class)object;

                // The error is given the line within the resolved object and its type, both from
                // the resolver, and the column found above.
                Jedi.getCompilerFrame().addError(
                                                  new CompileError( packageToken, parentToken, methodToken,
                                                                    errorMessage, this.second,
                                                                    lineResolver.getObjectLine( lineNumber ),
                                                                    lineIndex, lineResolver.getType( lineNumber ),
                                                                    this.additionalInfo ) );
            }
            catch ( Exception exception ) {
                // On any failure the error is not added; the three raw lines are printed so the
                // input that failed to parse can be seen.
                System.err.println( this.getClass().getName() + ".processLines(): internal error 3 \n"
                        + exception );
                System.err.println( "1 -> " + this.first );
                System.err.println( "2 -> " + this.second );
                System.err.println( "3 -> " + this.third );
            }
        }

        /**
         * Reads one character at a time and ends a line only at '\n' (10); a '\r' before it stays
         * in the line, and a last line without '\n' is never handed to println. An IOException
         * ends the thread without reporting; either way the stream is closed.
         */
        public void run() {
            String line;
            int character;

            line = "";
            try ( BufferedReader stream = this.stream ) {
                while ( ( character = stream.read() ) != -1 ) {
                    if ( character == 10 ) { //new-line has falled

                        this.println( line );
                        line = ""; //empty it
                    }
                    else
                        line = line + "" + ( (char)character );
                }
            }
            catch ( IOException ioexception ) {
                return;
            }
        }
    }
}
