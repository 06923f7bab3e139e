/*
 * Class loader that reads class files from the project's compile directory. It turns a dotted
 * class name into a relative file path there.
 */
package jedi;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import jedi.ds.Project;

public class JediClassLoader extends ClassLoader
{


  // methods


  protected Class findClass(String name) throws ClassNotFoundException
  {
    // A missing or unreadable file is reported as ClassNotFoundException for the name, and the
    // cause is dropped.
    try
    {
      // For example, a.b.C maps to a/b/C.class, using the platform separator.
      String fileName = name.replace('.', File.separatorChar) + ".class";
      File file = new File(Project.compileDir, fileName);
      byte[] bytes = new byte[(int)file.length()];
      DataInputStream in = new DataInputStream(new FileInputStream(file));
      in.readFully(bytes);
      in.close();

      return defineClass(name, bytes, 0, bytes.length);
    }
    catch(Exception e) { throw new ClassNotFoundException(name); }
  }

}
