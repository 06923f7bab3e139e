package swing.addon.util;

import java.util.Vector;

/**
 * Keeps an array of strings in one string: every entry ends with ';', and a ';' or '\' inside an
 * entry is written with a '\' in front. The empty string is the empty array.
 */
public final class StringArray
{
	private StringArray()
	{
	}

	/**
	 * The index of the first entry equal to string, or -1.
	 */
	public static int contains(String[] array,String string)
	{
		for(int i = 0 ; i < array.length ; i++)
		{
			if(array[i].equals(string)) return i;
		}

		return -1;
	}

	/**
	 * A last entry without its ';' is kept too.
	 */
	public static String[] parseFromString(String string)
	{
		Vector			entries = new Vector();
		StringBuffer	entry	= new StringBuffer();

		for(int i = 0 ; i < string.length() ; i++)
		{
			char c = string.charAt(i);

			// A '\' as the last character has nothing to escape, so it is kept as a plain
			// character.
			if(c == '\\' && i + 1 < string.length()) entry.append(string.charAt(++i));
			else if(c == ';')
			{
				entries.addElement(entry.toString());
				entry.setLength(0);
			}
			else entry.append(c);
		}
		// An unterminated tail counts only if non-empty, so "a;b" parses like "a;b;" and "" gives
		// no entries.
		if(entry.length() > 0) entries.addElement(entry.toString());

		String[] result = new String[entries.size()];
		entries.copyInto(result);

		return result;
	}

	public static String toString(String[] array)
	{
		StringBuffer buffer = new StringBuffer();

		for(int i = 0 ; i < array.length ; i++)
		{
			for(int j = 0 ; j < array[i].length() ; j++)
			{
				char c = array[i].charAt(j);

				// Example: {"a;b", "c"} becomes "a\;b;c;", which parses back to the same two
				// entries.
				if(c == ';' || c == '\\') buffer.append('\\');
				buffer.append(c);
			}
			buffer.append(';');
		}

		return buffer.toString();
	}
}
