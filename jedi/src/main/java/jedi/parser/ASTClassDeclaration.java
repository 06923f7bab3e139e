/*
 * Wraps a javaparser class declaration. The extends and implements clauses come back as
 * comma-separated type lists. Each member getter filters the declaration's direct members by
 * javaparser node type and returns them wrapped, with nested classes and interfaces in their own
 * wrapper classes.
 */
package jedi.parser;

import java.util.Vector;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.InitializerDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;

/**
 * A class declaration. Its member lists hold SimpleNodes of javaparser's declarations.
 */
public class ASTClassDeclaration extends SimpleNode {
  
  ASTClassDeclaration(Node node, SimpleNode parent) {
    super(node, parent);
  }
  
  public String getExtends() {
    return join(((ClassOrInterfaceDeclaration) node).getExtendedTypes());
  }
  
  public String getImplements() {
    return join(((ClassOrInterfaceDeclaration) node).getImplementedTypes());
  }
  
  public Vector getVariables() {
    return members(FieldDeclaration.class);
  }
  
  /**
   * Nested interfaces are included too, since both are ClassOrInterfaceDeclaration; wrap turns
   * these into ASTInterfaceDeclaration.
   */
  public Vector getInnerClasses() {
    return members(ClassOrInterfaceDeclaration.class);
  }
  
  public Vector getMethods() {
    return members(MethodDeclaration.class);
  }
  
  public Vector getInitializers() {
    return members(InitializerDeclaration.class);
  }
  
  public Vector getConstructors() {
    return members(ConstructorDeclaration.class);
  }
}
