package obvilix;

import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>The FileRequester class allows the user to chose or enter a filename.</p>
 */
public class FileRequester {

    /**
     * Canceled answer
     */
    public static final int CANCEL = -1;

    /**
     * Okay answer.
     */
    public static final int OK = 0;

    static {
        // The static block runs once per class load, before any chooser is built, so every
        // JFileChooser created later in the application uses these localized labels; entries put
        // here override the look-and-feel defaults globally, not just for this class.
        UIManager.put("FileChooser.saveButtonText", ObviLix.getResourceString("FileChooser.Save"));
        UIManager.put("FileChooser.openButtonText", ObviLix.getResourceString("FileChooser.Open"));
        UIManager.put("FileChooser.cancelButtonText", ObviLix.getResourceString("FileChooser.Cancel"));
        UIManager.put("FileChooser.updateButtonText", ObviLix.getResourceString("FileChooser.Update"));
        UIManager.put("FileChooser.helpButtonText", ObviLix.getResourceString("FileChooser.Help"));
        UIManager.put("FileChooser.saveButtonToolTipText", ObviLix.getResourceString("FileChooser.SaveToolTip"));
        UIManager.put("FileChooser.openButtonToolTipText", ObviLix.getResourceString("FileChooser.OpenToolTip"));
        UIManager.put("FileChooser.cancelButtonToolTipText", ObviLix.getResourceString("FileChooser.CancelToolTip"));
        UIManager.put("FileChooser.updateButtonToolTipText", ObviLix.getResourceString("FileChooser.UpdateToolTip"));
        UIManager.put("FileChooser.helpButtonToolTipText", ObviLix.getResourceString("FileChooser.HelpToolTip"));
        UIManager.put("FileChooser.lookInLabelText", ObviLix.getResourceString("FileChooser.LookIn"));
        UIManager.put("FileChooser.fileNameLabelText", ObviLix.getResourceString("FileChooser.Filename"));
        UIManager.put("FileChooser.filesOfTypeLabelText", ObviLix.getResourceString("FileChooser.FilesOfType"));
        UIManager.put("FileChooser.filesLabelText", ObviLix.getResourceString("FileChooser.Files"));
        UIManager.put("FileChooser.foldersLabelText", ObviLix.getResourceString("FileChooser.Folders"));
        UIManager.put("FileChooser.pathLabelText", ObviLix.getResourceString("FileChooser.Path"));
        UIManager.put("FileChooser.filterLabelText", ObviLix.getResourceString("FileChooser.Filter"));
        UIManager.put("FileChooser.enterFileNameLabelText", ObviLix.getResourceString("FileChooser.EnterFileName"));
        UIManager.put("FileChooser.upFolderToolTipText", ObviLix.getResourceString("FileChooser.UpToolTip"));
        UIManager.put("FileChooser.homeFolderToolTipText", ObviLix.getResourceString("FileChooser.HomeToolTip"));
        UIManager.put("FileChooser.newFolderToolTipText", ObviLix.getResourceString("FileChooser.NewToolTip"));
        UIManager.put("FileChooser.listViewButtonToolTipText", ObviLix
                .getResourceString("FileChooser.ListViewToolTip"));
        UIManager.put("FileChooser.detailsViewButtonToolTipText", ObviLix
                .getResourceString("FileChooser.DetailsViewToolTip"));
    }

    /**
     * One chooser is kept per requester, so the selection, filters and mode persist between calls
     * to request().
     */
    JFileChooser chooser = new JFileChooser();
    boolean loadmode = true;
    boolean dirsonly = false;
    boolean multiselect = false;
    Vector listeners = new Vector();

    /**
     * Construct a FileRequester with the default dialog-title, user-home as default-dir and no default file.
     */
    public FileRequester() {
        // If "user.home" is unset, an empty path is used, which the File(File, String) constructor
        // treats as a relative path.
        this("ObviLix: FileRequester", new File(System.getProperty("user.home", "")), "");
    }

    /**
     * Construct a FileRequester with user-home as default-dir and no default file.
     *
     * @param title the title of the requester-dialog.
     */
    public FileRequester(String title) {
        this(title, new File(System.getProperty("user.home", "")), "");
    }

    /**
     * Construct a FileRequester with specified dialog-title, default-dir, and default-file.
     *
     * @param title the title of the requester-dialog.
     * @param dir   the default directory.
     * @param file  the name of the default-file.
     */
    public FileRequester(String title, File dir, String file) {
        chooser.setDialogTitle(title);
        // Passing "" as the file name selects the directory itself.
        chooser.setSelectedFile(new File(dir, file));
        // The built-in accept-all filter is disabled and replaced by the library's own, so it
        // appears first and only once.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.addChoosableFileFilter(new FileFilter.AllFilesFileFilter());
    }

    /**
     * @see javax.swing.JFileChooser#addChoosableFileFilter
     */
    public void addChoosableFileFilter(javax.swing.filechooser.FileFilter filter) {
        chooser.addChoosableFileFilter(filter);
    }

    /**
     * @see javax.swing.JFileChooser#addChoosableFileFilter
     *      The second argument is ignored.
     */
    public void addChoosableFileFilter(javax.swing.filechooser.FileFilter filter, boolean set) {
        // The flag is accepted for signature compatibility only; the filter is added exactly as
        // with the one-argument form.
        addChoosableFileFilter(filter);
    }

    /**
     * The listener gets a ChangeEvent whose source is the chosen file after each OK of show().
     */
    public void addChangeListener(ChangeListener l) {
        listeners.addElement(l);
    }

    /**
     * Runs request(); on OK tells each change listener the chosen file.
     */
    public void show() {
        if (request() == OK) {
            for (int i = 0; i < listeners.size(); i++)
                ((ChangeListener) listeners.elementAt(i)).stateChanged(new ChangeEvent(getFile()));
        }
    }

    /**
     * Gets the selected file, which is set after calling <code>request()</code>.
     *
     * @see javax.swing.JFileChooser#getSelectedFile
     */
    public File getFile() {
        // After a cancel this still returns whatever was selected before, so check the result of
        // request() first.
        return chooser.getSelectedFile();
    }

    /**
     * Gets an array with selected files, which is set after calling <code>request()</code>.
     *
     * @see javax.swing.JFileChooser#getSelectedFiles
     */
    public File[] getFiles() {
        // Only filled when multi selection is enabled; otherwise JFileChooser typically returns an
        // empty array.
        return chooser.getSelectedFiles();
    }

    /**
     * Shows the dialog with no owner frame.
     */
    public int request() {
        return request(null);
    }

    /**
     * Show the file-dialog over the given frame.
     * This blocks the caller until the dialog disappears from the screen.
     */
    public int request(JFrame owner) {
        // Any outcome other than approval, including closing the window or an error, is reported
        // as CANCEL.
        int state = loadmode ? chooser.showOpenDialog(owner) : chooser.showSaveDialog(owner);
        return state == JFileChooser.APPROVE_OPTION ? OK : CANCEL;
    }

    /**
     * Determines whether directories can be selected or not; if false, files can be selected.
     */
    public void setDirectoriesOnly(boolean b) {
        // Directory mode and multi selection exclude each other; the rejected call leaves both
        // flags and the chooser unchanged.
        if (b && multiselect) {
            System.err.println(getClass().getName()
                    + ".setDirectoriesOnly(): multi selection and directory selection are not allowed together!");
            return;
        }
        dirsonly = b;
        chooser.setFileSelectionMode(dirsonly ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
    }

    /**
     * @see javax.swing.JFileChooser#setSelectedFile
     */
    public void setFile(File file) {
        chooser.setSelectedFile(file);
    }

    /**
     * @see javax.swing.JFileChooser#setSelectedFile
     */
    public void setFile(File dir, String file) {
        chooser.setSelectedFile(new File(dir, file));
    }

    /**
     * Takes effect on the next request(), which then shows an open dialog.
     */
    public void setLoadMode() {
        loadmode = true;
    }

    /**
     * Determines whether multiple files can be selected or not.
     *
     * @see javax.swing.JFileChooser#setMultiSelectionEnabled
     */
    public void setMultiSelection(boolean b) {
        // Mirrors the check in setDirectoriesOnly so the two modes can never both be on, whichever
        // is set first.
        if (b && dirsonly) {
            System.err.println(getClass().getName()
                    + ".setMultiSelection(): multi selection and directory selection are not allowed together!");
            return;
        }
        multiselect = b;
        chooser.setMultiSelectionEnabled(multiselect);
    }

    /**
     * Takes effect on the next request(), which then shows a save dialog.
     */
    public void setSaveMode() {
        loadmode = false;
    }

    /**
     * Change the dialog-title.
     *
     * @see javax.swing.JDialog#setTitle
     */
    public void setTitle(String title) {
        chooser.setDialogTitle(title);
    }
}
