package jedi.imprt;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import jedi.parser.SimpleNode;

/**
 * Gives the text of a file at the locations the parser reports.
 */
class FileLocationResolver {
  
  private final String[] lines;
  
  FileLocationResolver(String filename) {
    try {
      // Splitting on every line ending with limit -1 keeps trailing empty lines, so index l - 1
      // holds the parser's 1-based line l.
      lines = new String(Files.readAllBytes(Paths.get(filename)), StandardCharsets.UTF_8).split("\r\n|\r|\n", -1);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  
  /**
   * Returns the text from the location's first to its last character, lines joined with "\n";
   * "" for null.
   */
  String get(SimpleNode loc) {
    if (loc == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (int l = loc.getBeginLine(); l <= loc.getEndLine(); l++) {
      String line = lines[l - 1];
      // Columns are 1-based and the end column is inclusive: begin 3 and end 5 on the line
      // "abcdef" give "cde".
      int begin = l == loc.getBeginLine() ? loc.getBeginColumn() - 1 : 0;
      // The end column is capped at the line length, so an end past the line's last character
      // takes the rest of the line.
      int end = l == loc.getEndLine() ? Math.min(loc.getEndColumn(), line.length()) : line.length();
      sb.append(l == loc.getBeginLine() ? "" : "\n").append(line, begin, end);
    }
    return sb.toString();
  }
}
