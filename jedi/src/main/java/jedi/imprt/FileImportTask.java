package jedi.imprt;

import java.io.File;

import jedi.Jedi;

/**
 * Imports one file apart from the dialog's thread and enables the controls doFileImport
 * disabled.
 */
class FileImportTask extends Thread {
  
  private final ImportDialog dialog;
  private final File file;
  
  FileImportTask(ImportDialog dialog, File file) {
    this.dialog = dialog;
    this.file = file;
  }
  
  public void run() {
    try {
      // The behaviour is read from the combo box when the thread runs, not when the task is
      // created.
      dialog.doImport(file, dialog.behaviour.getSelectedIndex());
      Jedi.getEditor().setProject(Jedi.getEditor().getProject());
    }
    finally {
      // Re-enabled in finally, so the controls come back even when the import throws.
      dialog.buttons.setEnabled(true);
      dialog.file.setEnabled(true);
    }
  }
}
