package jedi.parser;

import java.util.Vector;

import com.github.javaparser.ast.Modifier;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.InitializerDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.comments.JavadocComment;
import com.github.javaparser.ast.nodeTypes.NodeWithAnnotations;
import com.github.javaparser.ast.nodeTypes.NodeWithBlockStmt;
import com.github.javaparser.ast.nodeTypes.NodeWithModifiers;
import com.github.javaparser.ast.nodeTypes.NodeWithOptionalBlockStmt;
import com.github.javaparser.ast.nodeTypes.NodeWithSimpleName;

/**
 * A node of a parsed source. Its range (lines and columns from 1, end included) is the location
 * that jedi.imprt.FileLocationResolver turns into text.
 */
public class SimpleNode {
  
  /**
   * The wrapped javaparser node; parent is null only at the root.
   */
  protected final Node node;
  private final SimpleNode parent;
  private String filename;
  
  public SimpleNode(Node node, SimpleNode parent) {
    this.node = node;
    this.parent = parent;
  }
  
  public String getFilename() {
    // Only the root stores a filename; every other node asks its parent, so setFilename on a
    // non-root node never changes what getFilename returns.
    return parent == null ? filename : parent.getFilename();
  }
  
  public void setFilename(String filename) {
    this.filename = filename;
  }
  
  /**
   * The range is an Optional; a node without one makes these four getters throw.
   */
  public int getBeginLine() {
    return node.getRange().get().begin.line;
  }
  
  public int getBeginColumn() {
    return node.getRange().get().begin.column;
  }
  
  public int getEndLine() {
    return node.getRange().get().end.line;
  }
  
  public int getEndColumn() {
    return node.getRange().get().end.column;
  }
  
  /**
   * These getters cast the node, so calling one on a node without a name or modifiers throws
   * ClassCastException.
   */
  public String getName() {
    return ((NodeWithSimpleName<?>) node).getNameAsString();
  }
  
  public boolean isPublic() {
    return ((NodeWithModifiers<?>) node).hasModifier(Modifier.Keyword.PUBLIC);
  }
  
  public boolean isFinal() {
    return ((NodeWithModifiers<?>) node).hasModifier(Modifier.Keyword.FINAL);
  }
  
  public boolean isAbstract() {
    return ((NodeWithModifiers<?>) node).hasModifier(Modifier.Keyword.ABSTRACT);
  }
  
  public boolean isStatic() {
    // An initializer has no modifier list, only a static flag, hence the separate case.
    return node instanceof InitializerDeclaration ? ((InitializerDeclaration) node).isStatic() : ((NodeWithModifiers<?>) node).hasModifier(Modifier.Keyword.STATIC);
  }
  
  /**
   * Returns the annotations and modifiers of a method or constructor, e.g. "@Override public".
   */
  public String getModifiers() {
    // Annotations come first, then keywords, each followed by a space that trim removes at the
    // end; "" when there are none.
    StringBuilder sb = new StringBuilder();
    ((NodeWithAnnotations<?>) node).getAnnotations().forEach(a -> sb.append(a).append(' '));
    ((NodeWithModifiers<?>) node).getModifiers().forEach(m -> sb.append(m.getKeyword().asString()).append(' '));
    return sb.toString().trim();
  }
  
  /**
   * Returns a method's result type, after its type parameters if it has any: "<T> List<T>".
   */
  public String getResultType() {
    MethodDeclaration m = (MethodDeclaration) node;
    // Type parameters are joined with ", ", e.g. "<K, V> Map<K, V>".
    return (m.getTypeParameters().isEmpty() ? "" : "<" + join(m.getTypeParameters()) + "> ") + m.getType();
  }
  
  public String[] getParameters() {
    return ((CallableDeclaration<?>) node).getParameters().stream().map(p -> p.toString()).toArray(String[]::new);
  }
  
  public String[] getThrows() {
    return ((CallableDeclaration<?>) node).getThrownExceptions().stream().map(t -> t.toString()).toArray(String[]::new);
  }
  
  /**
   * Returns the location of the body block (with its braces) of a method, constructor or
   * initializer, or null.
   */
  public SimpleNode getBody() {
    // A method's body is optional, so abstract and interface methods give null; constructors and
    // initializers always have one.
    Node body = node instanceof NodeWithBlockStmt ? ((NodeWithBlockStmt<?>) node).getBody() : ((NodeWithOptionalBlockStmt<?>) node).getBody().orElse(null);
    return body == null ? null : new SimpleNode(body, this);
  }
  
  /**
   * Returns the location of the node's JavaDoc comment, or null.
   */
  public SimpleNode getJavaDoc() {
    // Only a Javadoc comment counts; a line or block comment gives null.
    return node.getComment().filter(c -> c instanceof JavadocComment).map(c -> new SimpleNode(c, this)).orElse(null);
  }
  
  /**
   * Returns the members of this type declaration that are of the given kind; classes and
   * interfaces as ASTClassDeclaration and ASTInterfaceDeclaration.
   */
  protected Vector members(Class<?> kind) {
    Vector v = new Vector();
    // Direct members only, in source order; a kind of ClassOrInterfaceDeclaration matches classes
    // and interfaces alike.
    for (Node n : ((TypeDeclaration<?>) node).getMembers()) {
      if (kind.isInstance(n)) {
        v.addElement(wrap(n, this));
      }
    }
    return v;
  }
  
  /**
   * Picks the subclass by the isInterface flag, so an interface never comes back as
   * ASTClassDeclaration.
   */
  static SimpleNode wrap(Node n, SimpleNode parent) {
    if (n instanceof ClassOrInterfaceDeclaration) {
      return ((ClassOrInterfaceDeclaration) n).isInterface() ? new ASTInterfaceDeclaration(n, parent) : new ASTClassDeclaration(n, parent);
    }
    return new SimpleNode(n, parent);
  }
  
  /**
   * The imports of the source this node is in, as "java.util.*" or "static java.lang.Math.max".
   */
  public Vector getImports() {
    Vector v = new Vector();
    // Throws when the node is not inside a compilation unit.
    node.findCompilationUnit().get().getImports().forEach(i -> v.addElement((i.isStatic() ? "static " : "") + i.getNameAsString() + (i.isAsterisk() ? ".*" : "")));
    return v;
  }
  
  /**
   * Joins with ", " using each element's toString; an empty iterable gives "".
   */
  static String join(Iterable<?> types) {
    StringBuilder sb = new StringBuilder();
    for (Object t : types) {
      sb.append(sb.length() == 0 ? "" : ", ").append(t);
    }
    return sb.toString();
  }
}
