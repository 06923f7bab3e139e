/*
 * Builds a text index of JavaDoc HTML trees and looks words up in it. generateIndex walks each
 * given directory with scan, which feeds class pages and their method anchors through add into a
 * sorted map that is then written out as one "word TAB url" line per url. fetch reads that file
 * back, keeps the hits of the last word asked in hits and hit, and steps through them on repeated
 * calls. Progress and lookup failures are reported through the empty progress and error hooks,
 * which a subclass overrides to show them.
 */
package jedi.fetchdoc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Search index over JavaDoc HTML: class pages are found by name, methods by their anchors.
 * Each index line is "word TAB url".
 */
public class FetchDoc {
  
  /**
   * Progress codes passed to progress, in the order generateIndex and scan reach them.
   */
  public static final int START_BUILD      = 1;
  public static final int SCAN_PATH        = 2;
  public static final int SCAN_FILE        = 3;
  public static final int WRITE_INDEX      = 4;
  public static final int WRITE_FILE       = 5;
  
  /**
   * Error codes passed to error by fetch.
   */
  public static final int NO_HITS_ERROR    = 10;
  public static final int NO_MORE_HITS     = 11;
  public static final int NO_DOC_DIRECTORY = 12;
  
  /**
   * Matches class page names: an upper-case first letter, optional dotted parts for nested
   * classes, then .html, so "Map.Entry.html" matches while "index.html" and "package-summary.html"
   * do not.
   */
  static final Pattern CLASS_PAGE = Pattern.compile("[A-Z][\\w$]*(\\.[A-Za-z_$][\\w$]*)*\\.html");
  /**
   * Captures an id or name attribute whose value is an identifier followed by "(": for
   * id="substring(int,int)" group 1 is the whole anchor and group 2 is "substring".
   */
  static final Pattern METHOD     = Pattern.compile("(?i:id|name)\\s*=\\s*\"(([A-Za-z_$][\\w$]*)\\([^\"]*)\"");
  
  String indexPath;
  /**
   * The last word that found hits, those hits' urls, and the position of the one last returned;
   * fetch clears word when a search ends.
   */
  String word = null;
  Vector hits = new Vector();
  int    hit  = 0;
  
  public FetchDoc(String indexPath) {
    this.indexPath = indexPath;
  }
  
  protected void error(int code, String line) {
  }
  
  public void progress(int code, String line) {
  }
  
  public void generateIndex(Vector dirs) {
    progress(START_BUILD, null);
    // Keyed by word, so the written file lists words in sorted order.
    TreeMap index = new TreeMap();
    for (int i = 0; i < dirs.size(); i++) {
      File dir = new File((String) dirs.elementAt(i));
      progress(SCAN_PATH, dir.toString());
      scan(dir, "", index);
    }
    progress(WRITE_INDEX, indexPath);
    // The index file is replaced; a failure to open or write it is only printed.
    try {
      PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(indexPath), "UTF-8"));
      progress(WRITE_FILE, indexPath);
      for (Iterator it = index.entrySet().iterator(); it.hasNext();) {
        Map.Entry entry = (Map.Entry) it.next();
        Vector urls = (Vector) entry.getValue();
        for (int i = 0; i < urls.size(); i++) out.println(entry.getKey() + "\t" + urls.elementAt(i));
      }
      out.close();
    }
    catch (Exception e) {
      System.err.println(e);
    }
  }
  
  void scan(File dir, String relative, TreeMap index) {
    String[] names = dir.list();
    if (names == null) return;
    // Sorted so that, for each word, the same url wins the duplicate check in add on every build.
    java.util.Arrays.sort(names);
    for (int i = 0; i < names.length; i++) {
      File file = new File(dir, names[i]);
      String path = relative + names[i];
      if (file.isDirectory()) scan(file, path + File.separator, index);
      else if (CLASS_PAGE.matcher(names[i]).matches()) {
        progress(SCAN_FILE, path);
        // The name without ".html" is indexed by its last dotted part, so "Map.Entry.html" is
        // found as "Entry".
        String page = file.toURI().toString(), name = names[i].substring(0, names[i].length() - 5);
        add(index, name.substring(name.lastIndexOf('.') + 1), page);
        try {
          // ISO-8859-1 maps every byte to a character, so any page can be read for its ASCII
          // anchor text.
          Matcher m = METHOD.matcher(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1"));
          while (m.find()) add(index, m.group(2), page + "#" + m.group(1));
        }
        catch (Exception e) {
          System.err.println(e);
        }
      }
    }
  }
  
  static void add(TreeMap index, String word, String url) {
    Vector urls = (Vector) index.get(word);
    if (urls == null) index.put(word, urls = new Vector());
    // One url per page and word: the first anchor seen wins, so of substring(int) and
    // substring(int,int) on one page only the first is kept, and a constructor anchor is dropped
    // once the class page itself is listed.
    String page = url.replaceFirst("#.*", "");
    for (int i = 0; i < urls.size(); i++) {
      if (((String) urls.elementAt(i)).replaceFirst("#.*", "").equals(page)) return;
    }
    urls.addElement(url);
  }
  
  /**
   * Returns the page of the word's first hit, or of its next hit when the same word is asked
   * again; null after reporting when there is none.
   */
  public String fetch(String word) {
    // Asking the same word again moves to its next hit without rereading the file.
    if (word.equals(this.word)) {
      hit++;
    }
    else {
      if (!new File(indexPath).exists()) {
        error(NO_DOC_DIRECTORY, indexPath);
        return null;
      }
      hits.removeAllElements();
      hit = 0;
      try {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(indexPath), "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
          // Only an exact, case-sensitive match of the whole word counts.
          if (line.startsWith(word + "\t")) hits.addElement(line.substring(word.length() + 1));
        }
        in.close();
      }
      catch (Exception e) {
        System.err.println(e);
      }
      if (hits.size() == 0) {
        this.word = null;
        error(NO_HITS_ERROR, word);
        return null;
      }
      this.word = word;
    }
    // Past the last hit the search ends and word is cleared, so the next ask with the same word
    // starts over: with two hits the third call reports NO_MORE_HITS and the fourth returns the
    // first hit again.
    if (hit >= hits.size()) {
      this.word = null;
      error(NO_MORE_HITS, word);
      return null;
    }
    return (String) hits.elementAt(hit);
  }
}
