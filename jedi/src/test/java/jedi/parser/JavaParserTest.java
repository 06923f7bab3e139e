/*
 * Parses a small source with the JavaParser and checks the package name, the superclass, the
 * implemented and extended lists, the imports and the nested declarations that the compilation
 * unit reports.
 */
package jedi.parser;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class JavaParserTest {
  
  /**
   * The bytes come from the platform default charset, and one whole compilation unit is parsed.
   */
  static ASTCompilationUnit parse(String source) throws Exception {
    return new JavaParser(new ByteArrayInputStream(source.getBytes())).CompilationUnit();
  }
  
  @Test
  public void compilationUnit() throws Exception {
    ASTCompilationUnit cu = parse("package a.b;\nimport java.util.*;\nimport static java.lang.Math.max;\n"
        + "class A extends B implements C, D { class I {} interface J {} enum E {} }\ninterface K extends C, D {}");
    assertEquals("a.b", cu.getPackagename());
    // Only class A is counted here; the top-level interface K is reported apart by getInterfaces.
    assertEquals(1, cu.getClasses().size());
    ASTClassDeclaration a = (ASTClassDeclaration) cu.getClasses().get(0);
    assertEquals("B", a.getExtends());
    assertEquals("C, D", a.getImplements());
    // Imports are recorded on the class, and a static import keeps the word static as a prefix.
    assertEquals("[java.util.*, static java.lang.Math.max]", a.getImports().toString());
    // Three nested declarations are written but two are counted, and the second of them is an
    // interface.
    assertEquals(2, a.getInnerClasses().size());
    assertTrue(a.getInnerClasses().get(1) instanceof ASTInterfaceDeclaration);
    assertEquals("C, D", ((ASTInterfaceDeclaration) cu.getInterfaces().get(0)).getExtends());
    // A source without a package clause gives an empty name, not null.
    assertEquals("", parse("class A {}").getPackagename());
  }
}
