/*
 * Presents a settings panel for a Java 1.2 virtual machine and launches the compiled program in a
 * separate process with that machine. setValues copies the project's stored options, arguments and
 * language index into the fields, and changeValues writes the fields back. runProgram reads those
 * values from the project, not from the fields, so a change reaches a run only after changeValues.
 * runProgram then builds one command line, starts the process, reads its output and error streams
 * on Java11Runtime helper threads, and blocks until it exits. runProcess is shared with
 * abortProgram, which ends a running process from another call.
 */
package jedi.compiler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.swing.SwingConstants;

import jedi.Jedi;
import jedi.JediUtils;
import jedi.ds.Method;
import jedi.ds.Project;

import obvilix.ObviLix;

import swing.addon.ComboBox;
import swing.addon.FileString;
import swing.addon.Label;
import swing.addon.Panel;
import swing.addon.Prefs;
import swing.addon.TextField;
import swing.addon.util.FileUtils;

/**
 * Class for running JEDI with sun JavaTM 2 SDK, v 1.2.
 * 
 */
class Java2SDK12Runtime extends swing.addon.Panel implements JavaRuntime {

    /**
     * Identifies this runtime: getID returns it as text, runProgram passes it as -Djedi.runfrom,
     * and getClasspath and runProgram use it to look up the compiler whose classpath is added.
     */
    private static final int ID = 1;

    /**
     * The default path depends on the operating system; the constructor registers this field with
     * Prefs under "Java2SDK12Runtime.VM".
     */
    FileString vm = new FileString( Prefs.isWindowsSystem() ? "C:\\jdk1.2\\bin\\java.exe" : "/opt/jdk-1.2/bin/java" );
    TextField  options;
    TextField  arguments;
    ComboBox   language;
    /**
     * Set by runProgram when the process starts and set back to null after it exits, so
     * abortProgram destroys only a process that is still being waited on; if exec or waitFor
     * throws, it keeps its last value.
     */
    Process    runProcess = null;

    public Java2SDK12Runtime() {
        // Builds four rows of label and control; the controls in column 1 have weightx 1.0, so
        // they take all extra width, and the labels keep their preferred size.
        super( new GridBagLayout() );
        this.options = new TextField( "" );
        this.arguments = new TextField( "" );
        this.language = new ComboBox( jedi.ds.Package.getSupportedLocalesAsDisplayNames() );
        // The user cannot change the selection in this panel; only setValues sets it, from the
        // stored index.
        this.language.setEnabled( false );
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets( Prefs.getObjectSpace(), Prefs.getObjectSpace(), Prefs.getObjectSpace(),
                                                Prefs.getObjectSpace() );
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        add( new Label( CompilerFrame.GRS( "Java2SDK12Runtime.Label1" ), SwingConstants.LEFT ), gridBagConstraints );

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        add( this.vm, gridBagConstraints );

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        add( new Label( CompilerFrame.GRS( "Java2SDK12Runtime.Label4" ), SwingConstants.LEFT ), gridBagConstraints );

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        add( this.language, gridBagConstraints );

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        add( new Label( CompilerFrame.GRS( "Java2SDK12Runtime.Label2" ), SwingConstants.LEFT ), gridBagConstraints );

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        add( this.options, gridBagConstraints );

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        add( new Label( CompilerFrame.GRS( "Java2SDK12Runtime.Label3" ), SwingConstants.LEFT ), gridBagConstraints );

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        add( this.arguments, gridBagConstraints );

        Prefs.add( "Java2SDK12Runtime.VM", this.vm );
    }

    /**
     * Has no effect when no program is running, because runProcess is null both before the first
     * run and after each one ends.
     */
    public void abortProgram() {
        if ( this.runProcess != null )
            this.runProcess.destroy();
    }

    /**
     * The language is stored as the index of the selection in text, so the third entry becomes
     * "2"; runProgram and setValues parse it back with Integer.parseInt.
     */
    public void changeValues() {
        Project project;

        project = Jedi.getEditor().getProject();
        project.putProperty( "Java2SDK12Runtime.Options", this.options.getText() );
        project.putProperty( "Java2SDK12Runtime.Arguments", this.arguments.getText() );
        project.putProperty( "Java2SDK12Runtime.Language", "" + this.language.getSelectedIndex() );
    }

    public String getArguments() {
        return this.arguments.getText();
    }

    public String getBinary() {
        return this.vm.getText();
    }

    public String getClasspath() {
        return Jedi.getCompilerPrefsFrame().getCompiler( ID ).getClasspath();
    }

    public String getID() {
        return "" + ID;
    }

    public String getName() {
        return CompilerFrame.GRS( "Java2SDK12Runtime.Name" );
    }

    public swing.addon.Panel getOptionPanel() {
        return this;
    }

    public String getOptions() {
        return this.options.getText();
    }

    public String getShortDescription() {
        return CompilerFrame.GRS( "Java2SDK12Runtime.Short" );
    }

    /**
     * Returns 0 without starting anything when the VM file is missing, -1 when starting or waiting
     * fails, and otherwise the process's exit code. It blocks the caller until the program ends,
     * and it needs the language property in the project, which setValues stores when it is absent.
     */
    public int runProgram( Method method, ExceptionFrame frame ) {
        Project project;
        StringBuffer buffer;
        String options;
        String arguments;
        String language;
        int exitValue;

        if ( !FileUtils.doesExist( this.vm.getText() ) ) {
            ObviLix.showError( CompilerFrame.GRS( "Java2SDK12Runtime.Error1", this.vm.getText() ) );
            return 0;
        }

        project = Jedi.getEditor().getProject();
        options = project.getProperty( "Java2SDK12Runtime.Options" );
        arguments = project.getProperty( "Java2SDK12Runtime.Arguments" );
        language = project.getProperty( "Java2SDK12Runtime.Language" );
        // Stays -1 if the try block below throws before the exit code is read.
        exitValue = -1;

        buffer = new StringBuffer( 2000 );
        buffer.append( this.vm.getText() );
        // Passes this runtime's ID and the quoted home directory to the launched program as system
        // properties.
        buffer.append( " -Djedi.runfrom=" + Java2SDK12Runtime.ID
                + " -Djedi.directory=\"" + Jedi.getHomeDirectory() + "\"" );
        // Index "0" adds no language argument; any other index selects the locale at that position
        // in getSupportedLocales, so "2" passes the third locale to
        // Java11Runtime.makeLanguageArgument.
        if ( !language.equals( "0" ) )
            buffer
                    .append( Java11Runtime.makeLanguageArgument( jedi.ds.Package.getSupportedLocales()[Integer
                            .parseInt( language )] ) );
        buffer.append( " -classpath " );
        // Puts the compile directory first and then the classpath of the compiler with this ID, in
        // one quoted value; with "/p/classes" and "/lib/a.jar" on Unix this gives
        // "/p/classes:/lib/a.jar".
        buffer.append( "\""
                + Project.compileDir.getAbsolutePath()
                + File.pathSeparatorChar
                + Jedi.getCompilerPrefsFrame().getCompiler( Java2SDK12Runtime.ID ).getClasspath() + "\"" );
        buffer.append( " " + options );
        // Only the class that owns the method is used; the launched VM starts that class by its
        // full name.
        buffer.append( " \"" + method.getParent().getFullName() + "\"" );
        buffer.append( " " + arguments );

        try {
            CompilerFrame.log( "Executing '" + buffer + "'" );
            // Both fetchers start before waitFor, so the process's output and error pipes keep
            // being drained while it runs and cannot fill up and stall it.
            this.runProcess = Runtime.getRuntime().exec( JediUtils.toCommandArray( buffer ) );
            new Java11Runtime.OutputFetcher( new BufferedReader( new InputStreamReader( this.runProcess
                    .getInputStream() ) ) ).start();
            new Java11Runtime.ErrorFetcher( new BufferedReader( new InputStreamReader( this.runProcess
                    .getErrorStream() ) ), frame ).start();
            this.runProcess.waitFor();
            exitValue = this.runProcess.exitValue();
            // Cleared once the process has exited, so a later abortProgram call does nothing.
            this.runProcess = null;
        }
        catch ( Exception exception ) {
            ObviLix.showException( exception );
        }

        return exitValue;
    }

    /**
     * Each stored property overwrites its field; a missing one is seeded from the field's current
     * text, and a missing language becomes "0". The order matters only in that each property is
     * handled on its own.
     */
    public void setValues() {
        Project project;
        String value;

        project = Jedi.getEditor().getProject();

        value = project.getProperty( "Java2SDK12Runtime.Options" );
        if ( value != null )
            this.options.setText( value );
        else
            project.putProperty( "Java2SDK12Runtime.Options", this.options.getText() );

        value = project.getProperty( "Java2SDK12Runtime.Arguments" );
        if ( value != null )
            this.arguments.setText( value );
        else
            project.putProperty( "Java2SDK12Runtime.Arguments", this.arguments.getText() );

        value = project.getProperty( "Java2SDK12Runtime.Language" );
        if ( value != null )
            this.language.setSelectedIndex( Integer.parseInt( value ) );
        else
            project.putProperty( "Java2SDK12Runtime.Language", "0" );
    }
}
