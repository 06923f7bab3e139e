package jedi.imprt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Opens the import dialog.
 */
public class Action_Import extends AbstractAction {
  
  ImportDialog dialog;
  
  public Action_Import() {
    super("jedi-import");
    putValue(SHORT_DESCRIPTION, ImportDialog.GRS("Action_Import.Description"));
  }
  
  public void actionPerformed(ActionEvent e) {
    // One dialog, because it registers its preferences when created.
    if (dialog == null) {
      // Created on first use, so the dialog is built only when the import is first opened.
      dialog = new ImportDialog();
    }
    dialog.setVisible(true);
  }
}
