/*
 * Contract each Jedi plugin implements: version and descriptive data, a component, execute and
 * editPrefs entry points. The host hands over an opaque preferences object and the installation
 * path.
 */
package jedi;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface JediPlugin
{

    public abstract boolean  hasPreferencesFrame();
    public abstract int      getVersion();
    public abstract int      getRevision();
    public abstract Icon     getIcon();
    public abstract String   getDocumentation();
    public abstract String   getDescription();
    public abstract JComponent    getComponent();
    public abstract String   getAuthor();
    /**
     * The type is open here, but AbstractJediPlugin keeps a Hashtable and casts to it in setPrefs.
     */
    public abstract Object   getPrefs();
    public abstract void     setPrefs(Object prefs);
    public abstract void     setInstallationPath(String path);
    public abstract void     execute();
    public abstract void     editPrefs();

} // end of JediPlugin
