/*
 * Checks that the help browser loads the help index and reports a missing page in its message
 * line. It also checks that every addHelpButton("name") call in the main sources has name.html in
 * the help directory and a link to it from index.html.
 */
package jedi.help;

import static org.junit.Assert.*;

import java.awt.Cursor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

import jedi.Jedi;

import swing.addon.HelpFileFrame;

public class HelpTest {
  
  static void waitLoaded(JediHelpBrowser browser) throws Exception {
    // Waits at most 100 × 50 ms, which is 5 s, while the wait cursor is showing or no page is set.
    // It returns quietly on timeout and leaves the failure to the asserts.
    for (int i = 0; i < 100 && (browser.html.getCursor().getType() == Cursor.WAIT_CURSOR || browser.html.getPage() == null); i++) Thread.sleep(50);
  }
  
  @Test public void helpIndexLoadsInTheHelpBrowserAndAMissingPageSaysSo() throws Exception {
    JediHelpBrowser browser = new JediHelpBrowser();
    HelpFileFrame.setDefaultHelpBrowser(browser);
    new Action_HelpIndex().actionPerformed(null);
    waitLoaded(browser);
    assertEquals(new File(Jedi.getHelpDirectory(), "index.html").toURI().toURL(), browser.html.getPage());
    assertEquals(JediHelpBrowser.GRS("JediHelpBrowser.Message2"), browser.message.getText());
    assertNotEquals(Cursor.WAIT_CURSOR, browser.html.getCursor().getType());
    
    // A missing page shows Error1 with the file URL in the message line.
    browser.setFilename("/no/such/page.html");
    waitLoaded(browser);
    assertEquals(JediHelpBrowser.GRS("JediHelpBrowser.Error1", "file:/no/such/page.html"), browser.message.getText());
    browser.dispose();
  }
  
  @Test public void everyHelpButtonHasAPageLinkedFromTheIndex() throws Exception {
    String index = new String(Files.readAllBytes(new File(Jedi.getHelpDirectory(), "index.html").toPath()));
    // Captures only literal names made of word characters; a name built from an expression is not
    // checked.
    Pattern help = Pattern.compile("addHelpButton\\(\"(\\w+)\"\\)");
    // The path is relative, so it is resolved against the working directory, which must be the
    // module root. try-with-resources closes the directory walk.
    try (Stream<Path> files = Files.walk(new File("src/main/java").toPath())) {
      for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
        for (Matcher m = help.matcher(new String(Files.readAllBytes(f))); m.find();) {
          assertTrue(m.group(1), new File(Jedi.getHelpDirectory(), m.group(1) + ".html").exists());
          assertTrue(m.group(1), index.contains("href=\"" + m.group(1) + ".html\""));
        }
      }
    }
  }
}
