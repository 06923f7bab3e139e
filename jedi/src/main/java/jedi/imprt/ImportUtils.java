package jedi.imprt;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import jedi.ds.Method;
import jedi.parser.ASTClassDeclaration;
import jedi.parser.ASTInterfaceDeclaration;
import jedi.parser.SimpleNode;

/**
 * Helpers of the import: the directory listing, and putting parsed members into a jedi.ds.Class.
 */
class ImportUtils {
  
  /**
   * Returns the .java files below dir and the folders below dir that hold .properties files.
   */
  static String[] readDirectory(File dir) {
    // The result is depth-first in sorted name order, with each folder's own entry before the
    // entries below it.
    Vector v = new Vector();
    readDirectory(dir, v);
    String[] s = new String[v.size()];
    v.copyInto(s);
    return s;
  }
  
  private static void readDirectory(File dir, Vector v) {
    String[] names = dir.list();
    // list() gives null when dir is not a directory or cannot be read, and such a folder adds
    // nothing.
    if (names == null) {
      return;
    }
    // Sorted so the order of the result does not depend on the file system.
    Arrays.sort(names);
    // A folder is listed once, however many .properties files it holds.
    if (Arrays.stream(names).anyMatch(n -> n.endsWith(".properties"))) {
      v.addElement(dir.getPath());
    }
    for (int i = 0; i < names.length; i++) {
      File f = new File(dir, names[i]);
      if (f.isDirectory()) {
        readDirectory(f, v);
      }
      else if (names[i].endsWith(".java")) {
        v.addElement(f.getPath());
      }
    }
  }
  
  /**
   * Turns a JavaDoc comment into its text: without the comment marks and the stars that begin
   * its lines.
   */
  static String makePrettyJavaDoc(String text) {
    text = text.trim().replaceFirst("^/\\*\\*", "").replaceFirst("\\*/$", "");
    return text.replaceAll("(?m)^[ \\t]*\\*? ?", "").replaceAll("(?m)[ \\t]+$", "").trim();
  }
  
  /**
   * Returns the text at loc without the indentation its lines share, the first line counted from
   * the start of its line.
   */
  private static String text(FileLocationResolver res, SimpleNode loc) {
    // Padding the first line up to its begin column lets dedent measure it like the other lines; a
    // field at column 5 gets four spaces.
    return dedent(" ".repeat(loc.getBeginColumn() - 1) + res.get(loc));
  }
  
  /**
   * Returns the text between the braces of a method's, constructor's or initializer's body.
   */
  private static String body(FileLocationResolver res, SimpleNode node) {
    String s = res.get(node.getBody());
    // The first and last characters are taken as the braces. A body shorter than two characters,
    // such as the "" from a null body, gives "".
    return s.length() < 2 ? "" : dedent(s.substring(1, s.length() - 1));
  }
  
  /**
   * Removes the indentation the lines share, the blank lines at start and end and the blanks at
   * the lines' ends.
   */
  private static String dedent(String text) {
    String[] lines = text.split("\n", -1);
    // indent can keep Integer.MAX_VALUE only when no line remains, because the first kept line is
    // never blank.
    int from = 0, to = lines.length, indent = Integer.MAX_VALUE;
    while (from < to && lines[from].isBlank()) from++;
    while (to > from && lines[to - 1].isBlank()) to--;
    for (int i = from; i < to; i++) {
      if (!lines[i].isBlank()) {
        // Indentation is counted in characters, so a tab counts the same as one space.
        indent = Math.min(indent, lines[i].length() - lines[i].stripLeading().length());
      }
    }
    StringBuilder sb = new StringBuilder();
    for (int i = from; i < to; i++) {
      // Blank inner lines become empty instead of being cut, so a blank line shorter than indent
      // cannot make substring throw.
      sb.append(i > from ? "\n" : "").append(lines[i].isBlank() ? "" : lines[i].substring(indent).stripTrailing());
    }
    return sb.toString();
  }
  
  static void addImports(FileLocationResolver res, jedi.ds.Class cls, Vector imports) {
    for (int i = 0; i < imports.size(); i++) {
      cls.addImport((String) imports.elementAt(i));
    }
  }
  
  /**
   * Appends each field, after its JavaDoc comment, to the variables text.
   */
  static void addVariables(FileLocationResolver res, jedi.ds.Class cls, Vector variables) {
    for (int i = 0; i < variables.size(); i++) {
      SimpleNode n = (SimpleNode) variables.elementAt(i);
      if (n.getJavaDoc() != null) {
        cls.appendVariablesText(text(res, n.getJavaDoc()));
      }
      cls.appendVariablesText(text(res, n));
    }
  }
  
  static void addInnerClasses(FileLocationResolver res, jedi.ds.Class cls, Vector innerClasses) {
    for (int i = 0; i < innerClasses.size(); i++) {
      SimpleNode n = (SimpleNode) innerClasses.elementAt(i);
      // Any node that is not a class declaration is made an interface and is cast as one below.
      jedi.ds.Class c = cls.addInnerClass(n.getName(), n instanceof ASTClassDeclaration ? jedi.ds.Class.CLASS : jedi.ds.Class.INTERFACE);
      c.setPublic(n.isPublic());
      c.setStatic(n.isStatic());
      c.setFinal(n.isFinal());
      c.setAbstract(n.isAbstract());
      c.setJavaDoc(makePrettyJavaDoc(res.get(n.getJavaDoc())));
      if (n instanceof ASTClassDeclaration) {
        ASTClassDeclaration acd = (ASTClassDeclaration) n;
        c.setExtends(acd.getExtends());
        c.setImplements(acd.getImplements());
        addVariables(res, c, acd.getVariables());
        addInnerClasses(res, c, acd.getInnerClasses());
        addMethods(res, c, acd.getMethods());
        addInitializers(res, c, acd.getInitializers());
        addConstructors(res, c, acd.getConstructors());
      }
      else {
        ASTInterfaceDeclaration aid = (ASTInterfaceDeclaration) n;
        c.setExtends(aid.getExtends());
        addVariables(res, c, aid.getVariables());
        addMethods(res, c, aid.getMethods());
      }
    }
  }
  
  static void addMethods(FileLocationResolver res, jedi.ds.Class cls, Vector methods) {
    for (int i = 0; i < methods.size(); i++) {
      SimpleNode n = (SimpleNode) methods.elementAt(i);
      Method m = cls.addMethod(n.getName());
      m.setResultType(n.getResultType());
      set(res, m, n);
    }
  }
  
  static void addInitializers(FileLocationResolver res, jedi.ds.Class cls, Vector initializers) {
    for (int i = 0; i < initializers.size(); i++) {
      SimpleNode n = (SimpleNode) initializers.elementAt(i);
      Method m = cls.addInitializer();
      // The only modifier an initializer can get is "static".
      m.setModifiers(n.isStatic() ? "static" : "");
      m.setJavaDoc(makePrettyJavaDoc(res.get(n.getJavaDoc())));
      m.setBodyText(body(res, n));
    }
  }
  
  static void addConstructors(FileLocationResolver res, jedi.ds.Class cls, Vector constructors) {
    for (int i = 0; i < constructors.size(); i++) {
      set(res, cls.addConstructor(), (SimpleNode) constructors.elementAt(i));
    }
  }
  
  /**
   * Shared by methods and constructors; addMethods sets the result type before calling this.
   */
  private static void set(FileLocationResolver res, Method m, SimpleNode n) {
    m.setModifiers(n.getModifiers());
    m.setParameters(n.getParameters());
    m.setThrows(n.getThrows());
    m.setJavaDoc(makePrettyJavaDoc(res.get(n.getJavaDoc())));
    m.setBodyText(body(res, n));
  }
}
