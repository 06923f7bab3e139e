/*
 * Static string helpers: parameter types as source text, character counting and literal
 * replacement. Command lines are split into arguments with double-quote grouping.
 */
package jedi;

import java.util.Vector;

/**
 * Some useful methods used all over Jedi
 *
 */
public final class JediUtils
{

  private JediUtils()
  {
  }

  /**
   * returns a String containing all classes converted to Strings with the given
   * dummy-name for i'th parameter
   */
  public static final String[] convertClassArrayToArgumentString(Class[] c,boolean include)
  {
    String[] s = new String[c.length];

    for(int i = 0; i < c.length; i++)
    {
      s[i] = c[i].getCanonicalName();
      // For example, {String.class, int.class} with include gives "java.lang.String arg0" and "int
      // arg1".
      if(include) s[i] += " arg"+i;
    }

    return s;
  }

  public static final int countCharInString(char c, String str)
  {
    int count = 0;
    int pos = 0;
    while((pos = str.indexOf(c,pos)) != -1)
    {
      count++;
      // Moving past the match stops the same occurrence being found again, so 'a' in "banana"
      // counts 3.
      pos++;
    }
    return count;
  }

  public static final String replaceInString(String source,String what,String with)
  {
    int found = 0;
    int lastFound = 0;
    String result = "";
    while((found = source.indexOf(what,lastFound)) != -1)
    {
      result += source.substring(lastFound,found);
      result += with;
      // Scanning resumes after the match, so inserted text is never rescanned: "aaa" with "aa"→"b"
      // gives "ba".
      lastFound = found + what.length();
    }
    result += source.substring(lastFound);
    return result;
  }

  public static final String[] toCommandArray(StringBuffer cmd)
  {
    Vector v = new Vector(10,10);
    char last = 0;
    String str = "";
    boolean inQuotes = false;
    // split at spaces; text inside quotes is kept together

    for(int i = 0; i < cmd.length(); i++)
    {
      char c = cmd.charAt(i);
      if(c == '"')
      {
        // toggle inQuotes
        inQuotes = !inQuotes;
      }
      else if(!inQuotes)
      {
        // space?
        if(c == ' ' && last != c)
        {
          // Only a space following a non-space ends a token, so runs of spaces yield one break.
          // For example, java -cp "my dir" Main gives java, -cp, my dir, Main.
          v.addElement(str);
          str = "";
        }
        else if(c != ' ') str += c;
      }
      else
      {
        str += c;
      }

      last = c;
    }
    // A trailing space leaves str empty, so no empty last element is added.
    if(!str.equals("")) v.addElement(str);
    String[] result = new String[v.size()];
    v.copyInto(result);
    return result;
  }
}
