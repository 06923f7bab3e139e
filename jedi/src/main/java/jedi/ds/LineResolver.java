package jedi.ds;

import java.util.Vector;

/**
 * Maps each line (1-based) of a class's generated source back to the class or method it came
 * from, the line within that element's text (1-based, 0 for lines that are not part of a text)
 * and the kind of the line.
 */
public class LineResolver {
	/** package, imports, JavaDoc, declaration and braces of a class */
	public static final int HEADER		= 0;
	/** a line of a class's variables text */
	public static final int VARIABLES	= 1;
	/** JavaDoc, declaration and closing brace of a method */
	public static final int DECLARATION	= 2;
	/** a line of a method's body */
	public static final int BODY		= 3;

	/**
	 * One entry per line appended to the buffer, in the same order: {element, line within its
	 * text, kind}. Entry i describes line i+1.
	 */
	private final Vector lines	= new Vector();

	void add(StringBuffer sb, String text, Object o, int line, int type) {
		sb.append(text).append('\n');
		lines.addElement(new Object[] {o, Integer.valueOf(line), Integer.valueOf(type)});
	}

	void text(StringBuffer sb, String text, String in, Object o, int type) {
		if (text==null || text.length()==0) return;
		// Limit -1 keeps trailing empty strings, so a text ending in "\n" yields a last empty line
		// and the numbering matches the text's own lines.
		String[] l	= text.split("\n", -1);
		// Empty lines get no indent, so the output has no lines made only of whitespace.
		for (int i=0;i<l.length;i++)
			add(sb, l[i].length()==0 ? "" : in+l[i], o, i+1, type);
	}

	void javaDoc(StringBuffer sb, String doc, String in, Object o, int type) {
		if (doc==null || doc.trim().length()==0) return;
		add(sb, in+"/**", o, 0, type);
		String[] l	= doc.split("\n", -1);
		for (int i=0;i<l.length;i++)
			add(sb, in+" * "+l[i], o, 0, type);
		add(sb, in+" */", o, 0, type);
	}

	private Object[] get(int line) {
		// Lines below 1 map to the first entry and lines past the end to the last. At least one
		// line must have been added.
		return (Object[])lines.elementAt(line<1 ? 0 : Math.min(line, lines.size())-1);
	}

	/** The jedi.ds.Class or jedi.ds.Method the line belongs to. */
	public Object getObject(int line)	{ return get(line)[0]; }

	/** The line within the element's variables or body text, 1-based; 0 elsewhere. */
	public int getObjectLine(int line)	{ return ((Integer)get(line)[1]).intValue(); }

	/** HEADER, VARIABLES, DECLARATION or BODY. */
	public int getType(int line)		{ return ((Integer)get(line)[2]).intValue(); }

	public int getLineCount()			{ return lines.size(); }
}
