package jedi.compiler;

import swing.addon.Panel;

/**
 * What compilers and runtimes have in common: a PrefsFrame lists them and shows their option
 * panels.
 */
public interface JavaTool {
    /**
     * PrefsFrame calls this only on the chosen tool, and only when OK is pressed.
     */
    void changeValues();
    String getArguments();
    String getBinary();
    String getClasspath();
    /**
     * PrefsFrame.getTool(int) compares this with the decimal string of an int.
     */
    String getID();
    /**
     * Each name is also the card key in PrefsFrame, so names must differ.
     */
    String getName();
    Panel getOptionPanel();
    String getShortDescription();
    /**
     * Called on every tool after both OK and Cancel.
     */
    void setValues();
}
