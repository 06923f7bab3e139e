package jedi.imprt;

import java.io.File;

import jedi.Jedi;

import obvilix.ProgressTask;

/**
 * A task to import a directory of classes.
 */
class DirectoryImportTask extends ProgressTask {
  
  //
  // variables
  //
  
  String currentText;
  /**
   * The tracker reads these values while run() changes them. maximum is 100 only until the
   * directory listing is known.
   */
  int current;
  int maximum;
  boolean abort;
  
  // the directory to import
  private final File dir;
  
  // the dialog
  private final ImportDialog dialog;
  
  //
  // constructor
  //
  
  /**
   * Creates a directory import task for a specific directory.
   * @param dialog the import dialog.
   * @param dir the directory.
   */
  DirectoryImportTask(ImportDialog dialog, File dir) {
    this.dialog = dialog;
    this.dir = dir;
    currentText = "-";
    current = 0;
    maximum = 100;
  }
  
  //
  // progress task interface
  //
  
  /**
   * Cancels the task.
   */
  public void cancel() {
    // The flag is checked only between files, so the file being imported always finishes.
    abort = true;
  }
  
  /**
   * Returns a description of the action currently executed.
   * @return a description of the action currently executed.
   */
  public String getCurrentText() {
    return currentText;
  }
  
  /**
   * Returns the progress of the task (should be between {@link #getMinimum() getMinimum()} and {@link #getMaximum() getMaximum()}).
   * @return the progress of the task.
   */
  public int getCurrent() {
    return current;
  }
  
  /**
   * Returns the maximum value of {@link #getCurrent() getCurrent()}. The default is 100.
   * @return the maximum value of {@link #getCurrent() getCurrent()}.
   */
  public int getMaximum() {
    return maximum;
  }
  
  /**
   * Returns the minimum value of {@link #getCurrent() getCurrent()}. The default is 0.
   * @return the minimum value of {@link #getCurrent() getCurrent()}.
   */
  public int getMinimum() {
    return 0;
  }

  /**
   * The work section of the task.
   */
  public void run() {
    currentText = ImportDialog.GRS("ProgressTracker.Reading");
    String[] list = ImportUtils.readDirectory(dir);
    
    // With an empty listing the loop never runs and progress is 0 of 0.
    maximum = list.length;
    current = 0;
    
    while (!abort && current < maximum) {
      File file = new File(list[current]);
      currentText = ImportDialog.GRS("ProgressTracker.Converting", file.getName());
      
      // The behaviour is read anew for each file, so changing the combo box during the run affects
      // the remaining files. Entries that are neither ".java" files nor directories are skipped.
      if (list[current].endsWith(".java")) {
        dialog.doImport(file, dialog.behaviour.getSelectedIndex());
      }
      else {
        if (file.isDirectory()) {
          dialog.doImportProperties(file);
        }
      }
      current++;
    }
    // Setting the same project again refreshes the editor after the import. This runs even after a
    // cancel.
    Jedi.getEditor().setProject(Jedi.getEditor().getProject());          // project has changed :-)
  }
}
