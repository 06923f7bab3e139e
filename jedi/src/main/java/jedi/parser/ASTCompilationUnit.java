/*
 * Wraps the root of a parsed source. As the root it has no parent, so its file name is the one
 * that getFilename returns for every node below it.
 */
package jedi.parser;

import java.util.Vector;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;

/**
 * A parsed source file.
 */
public class ASTCompilationUnit extends SimpleNode {
  
  ASTCompilationUnit(CompilationUnit cu) {
    super(cu, null);
  }
  
  /**
   * Returns the package name, or "" for the default package.
   */
  public String getPackagename() {
    return ((CompilationUnit) node).getPackageDeclaration().map(p -> p.getNameAsString()).orElse("");
  }
  
  public Vector getClasses() {
    return types(false);
  }
  
  public Vector getInterfaces() {
    return types(true);
  }
  
  private Vector types(boolean interfaces) {
    Vector v = new Vector();
    for (Object t : ((CompilationUnit) node).getTypes()) {
      // Enum, record and annotation declarations are skipped, as only ClassOrInterfaceDeclaration
      // passes; isInterface splits the rest into the two lists.
      if (t instanceof ClassOrInterfaceDeclaration && ((ClassOrInterfaceDeclaration) t).isInterface() == interfaces) {
        v.addElement(wrap((ClassOrInterfaceDeclaration) t, this));
      }
    }
    return v;
  }
}
