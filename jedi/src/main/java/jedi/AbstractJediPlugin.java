/*
 * Base class for plugins that stores the preferences table and installation path the host hands
 * over. Subclasses supply the descriptive, display and execution methods.
 */
package jedi;

import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JComponent;

public abstract class AbstractJediPlugin implements JediPlugin
{

    protected Hashtable prefs = new Hashtable();
    protected String installationPath = null;
    
    
    public Object getPrefs()
    {

        return prefs;

    }

    public void setInstallationPath(String path)
    {

        installationPath = path;

    }

    public void setPrefs(Object obj)
    {

        // Any object that is not a Hashtable throws ClassCastException here and the old table
        // stays. A null is accepted, and getPrefs then returns null.
        prefs = (Hashtable)obj;

    }

    public abstract boolean hasPreferencesFrame();
    public abstract int getVersion();
    public abstract int getRevision();
    public abstract Icon getIcon();
    public abstract String getDocumentation();
    public abstract String getDescription();
    public abstract JComponent getComponent();
    public abstract String getAuthor();
    public abstract void execute();
    public abstract void editPrefs();


} // end of AbstractJediPlugin
