package jedi.help;

import java.awt.Cursor;
import java.net.URL;

/**
 * Loads a page into the help browser on its own thread, telling its progress in the browser's
 * message line, and gives the cursor back when done.
 */
class UrlLoader extends Thread {
  
  JediHelpBrowser browser;
  URL             url;
  
  UrlLoader(JediHelpBrowser browser, URL url) {
    super("JediHelpBrowser.UrlLoader");
    this.browser = browser;
    this.url = url;
  }
  
  public void run() {
    browser.message.setText(JediHelpBrowser.GRS("JediHelpBrowser.Message1", url.toString()));
    try {
      // setPage loads HTML on its own thread and drops its errors, so the page is opened first
      url.openStream().close();
      browser.html.setPage(url);
      browser.message.setText(JediHelpBrowser.GRS("JediHelpBrowser.Message2"));
    }
    catch (Exception e) {
      // Any failure, such as an unreachable or unreadable URL, shows the error message naming the
      // URL.
      browser.message.setText(JediHelpBrowser.GRS("JediHelpBrowser.Error1", url.toString()));
    }
    // The cursor is restored on success and on failure alike, so it is reset whichever way loading
    // ends.
    browser.html.setCursor(Cursor.getDefaultCursor());
  }
}
