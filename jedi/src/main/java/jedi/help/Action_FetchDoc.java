/*
 * Looks up the selected text, or the identifier around the caret, in the documentation index kept
 * in the save directory, and shows the url found in the shared help browser.
 */
package jedi.help;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

import jedi.Jedi;
import jedi.fetchdoc.FetchDoc;

import obvilix.ObviLix;

import swing.addon.HelpFileFrame;

/**
 * Look the selected text, or the word at the caret, of the editor up in the documentation
 * index and show its page; asked again for the same word, the next hit.
 */
public class Action_FetchDoc extends AbstractAction {
  
  /**
   * The index file is fetchdoc_index in the save directory; this subclass turns the lookup's error
   * codes into messages, each given the word or the index path.
   */
  FetchDoc fd = new FetchDoc(Jedi.getSaveDirectory() + File.separator + "fetchdoc_index") {
    protected void error(int code, String line) {
      if (code == NO_HITS_ERROR)    ObviLix.showError(JediHelpBrowser.GRS("Action_FetchDoc.Error1", line)); else
      if (code == NO_MORE_HITS)     ObviLix.showError(JediHelpBrowser.GRS("Action_FetchDoc.Error2", line)); else
      if (code == NO_DOC_DIRECTORY) ObviLix.showError(JediHelpBrowser.GRS("Action_FetchDoc.Error3", line));
    }
  };
  
  public Action_FetchDoc() {
    super("jedi-help-fetchdoc");
    putValue(SHORT_DESCRIPTION, JediHelpBrowser.GRS("Action_FetchDoc.Description"));
  }
  
  public void actionPerformed(ActionEvent e) {
    JTextComponent t = Jedi.getEditor().getTextArea();
    String word = t.getSelectedText();
    if (word == null) {
      String text = t.getText();
      int start = t.getCaretPosition(), end = start;
      while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1))) start--;
      while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end))) end++;
      word = text.substring(start, end);
    }
    // Repeating the action on the same word steps to its next hit; when there is none, fetch has
    // already shown an error and returns null.
    String url = fd.fetch(word.trim());
    if (url != null) HelpFileFrame.getDefaultHelpBrowser().setURL(url);
  }
}
