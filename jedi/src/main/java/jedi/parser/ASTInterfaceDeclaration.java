/*
 * Wraps a javaparser interface declaration. It offers only its extended types, as a
 * comma-separated list, plus its direct field and method members, each wrapped as a SimpleNode.
 */
package jedi.parser;

import java.util.Vector;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;

/**
 * An interface declaration; getExtends() lists the extended interfaces.
 */
public class ASTInterfaceDeclaration extends SimpleNode {
  
  ASTInterfaceDeclaration(Node node, SimpleNode parent) {
    super(node, parent);
  }
  
  public String getExtends() {
    return join(((ClassOrInterfaceDeclaration) node).getExtendedTypes());
  }
  
  public Vector getVariables() {
    return members(FieldDeclaration.class);
  }
  
  /**
   * Abstract and default methods both count, as both are MethodDeclaration.
   */
  public Vector getMethods() {
    return members(MethodDeclaration.class);
  }
}
