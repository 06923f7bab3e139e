/*
 * Builds an index of HTML documentation from several directories and looks up class and member
 * names in it. error and progress are overridden to append their codes to codes, so each test can
 * compare the whole sequence. generateIndex writes the index that fetch reads later; without it,
 * fetch reports E12.
 */
package jedi.fetchdoc;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FetchDocTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  String codes = "";
  
  /**
   * Errors are logged as "E" + code + ":" + line plus a space, and progress only as the bare code.
   */
  FetchDoc fetchDoc(String index) {
    return new FetchDoc(index) {
      protected void error(int code, String line) { codes += "E" + code + ":" + line + " "; }
      public void progress(int code, String line) { codes += code; }
    };
  }
  
  /**
   * Writes html at path under the temporary folder, creating its parent directories first.
   */
  File page(String path, String html) throws Exception {
    File f = new File(tmp.getRoot(), path);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), html.getBytes());
    return f;
  }
  
  @Test public void indexFindsClassesAndMethodsInEveryDirectory() throws Exception {
    // Only ids written with parentheses come back as members, so "size" returns null. Names found
    // only in package-summary.html or index.html are also not found.
    File a = page("a/shapes/Widget.html", "<section id=\"draw()\"></section><section id=\"draw(int)\"> id=\"size\"");
    File b = page("b/gfx/Widget.html", "<A NAME=\"paint()\"></A>");
    page("a/shapes/package-summary.html", "<a id=\"other()\">");
    page("a/index.html", "");
    Vector dirs = new Vector();
    dirs.add(tmp.getRoot() + "/a");
    dirs.add(tmp.getRoot() + "/b");
    FetchDoc fd = fetchDoc(tmp.getRoot() + "/index");
    fd.generateIndex(dirs);
    assertEquals("1232345", codes);
    
    // Repeated fetches of one name step through its matches: a's page, then b's page, then null,
    // then a's page again.
    assertEquals(a.toURI().toString(), fd.fetch("Widget"));
    assertEquals(b.toURI().toString(), fd.fetch("Widget"));
    assertNull(fd.fetch("Widget"));
    assertEquals(a.toURI().toString(), fd.fetch("Widget"));
    assertEquals(a.toURI() + "#draw()", fd.fetch("draw"));
    // draw yields a single anchor and then null, even though the page holds two draw ids.
    assertNull(fd.fetch("draw"));
    assertEquals(b.toURI() + "#paint()", fd.fetch("paint"));
    assertNull(fd.fetch("size"));
    assertNull(fd.fetch("other"));
    assertNull(fd.fetch("index"));
    // Running out of matches logs E11, and a name with no match logs E10.
    assertEquals("1232345E11:Widget E11:draw E10:size E10:other E10:index ", codes);
  }
  
  @Test public void noIndexMeansNoDocumentationDirectory() {
    assertNull(fetchDoc(tmp.getRoot() + "/none").fetch("Widget"));
    // With no index file, fetch returns null and reports E12 with the index path.
    assertEquals("E12:" + tmp.getRoot() + "/none ", codes);
  }
}
