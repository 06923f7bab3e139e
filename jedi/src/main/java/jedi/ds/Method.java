/*
 * Holds one method, constructor or initializer of a class and turns it into source text.
 * getDeclaration builds the header from modifiers, result type, name, parameters and throws, and
 * hasNoBody decides whether a body follows. write emits the JavaDoc, header, body and closing
 * brace through the LineResolver, so each source line can be mapped back to this Method. The
 * constructor name and hasNoBody both read the parent class.
 */
package jedi.ds;

import java.io.Serializable;
import java.util.Vector;

/**
 * A method, constructor or initializer of a class: its modifiers, result type, parameters,
 * throws, JavaDoc and body text.
 */
public class Method implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int METHOD		= 0;
	public static final int CONSTRUCTOR	= 1;
	public static final int INITIALIZER	= 2;

	/**
	 * Transient, so it is not serialized; a deserialized Method has a null parent until it is set
	 * again, and getName for constructors and hasNoBody would then fail.
	 */
	transient Class parent;
	String name;
	int kind;
	String modifiers	= "public";
	String resultType	= "void";
	Vector parameters	= new Vector();
	Vector exceptions	= new Vector();
	String javaDoc		= "";
	String body			= "";

	Method(Class parent, String name, int kind) {
		this.parent	= parent;
		this.name	= name;
		this.kind	= kind;
		// With no modifiers an initializer declares as "{"; setting "static" gives "static {".
		if (kind==INITIALIZER) modifiers = "";
	}

	public Class getParent()				{ return parent; }
	public int getKind()					{ return kind; }
	/**
	 * The stored name is ignored for constructors, so renaming the class renames its constructors
	 * too.
	 */
	public String getName()					{ return kind==CONSTRUCTOR ? parent.getName() : name; }
	public void setName(String name)		{ this.name = name; }
	public String getModifiers()			{ return modifiers; }
	public void setModifiers(String m)		{ modifiers = m==null ? "" : m.trim(); }
	public String getResultType()			{ return resultType; }
	public void setResultType(String type)	{ resultType = type; }
	public String[] getParameters()			{ return Class.toArray(parameters); }
	public void setParameters(String[] p)	{ parameters = Class.toVector(p); }
	public void addParameter(String p)		{ parameters.addElement(p); }
	public String[] getThrows()				{ return Class.toArray(exceptions); }
	public void setThrows(String[] t)		{ exceptions = Class.toVector(t); }
	public void addThrows(String t)			{ exceptions.addElement(t); }
	public String getJavaDoc()				{ return javaDoc; }
	public void setJavaDoc(String doc)		{ javaDoc = doc==null ? "" : doc; }
	public String getBodyText()				{ return body; }
	public void setBodyText(String text)	{ body = text==null ? "" : text; }
	/**
	 * An empty body takes the line alone, so appending "a" and then "b" gives "a\nb" with no
	 * leading blank line.
	 */
	public void appendBodyText(String line)	{ body = body.length()==0 ? line : body + "\n" + line; }

	/** The declaration as written in the source, without the opening brace. */
	public String getDeclaration() {
		// The initializer's brace is part of its declaration, which is why write adds no " {" for
		// this kind.
		if (kind==INITIALIZER) return (modifiers+" {").trim();
		String s	= modifiers.length()>0 ? modifiers+" " : "";
		if (kind==METHOD) s += resultType+" ";
		s += getName()+"("+Class.join(parameters)+")";
		if (exceptions.size()>0) s += " throws "+Class.join(exceptions);
		return s;
	}

	/** True when the method is written without a body (interface, abstract, native). */
	public boolean hasNoBody() {
		// Padding with spaces matches whole words only, so "abstract" must stand as its own
		// modifier; constructors and initializers always get a body.
		return kind==METHOD && (parent.isInterface() || (" "+modifiers+" ").indexOf(" abstract ")>=0 || (" "+modifiers+" ").indexOf(" native ")>=0);
	}

	void write(StringBuffer sb, LineResolver r, String in) {
		r.javaDoc(sb, javaDoc, in, this, LineResolver.DECLARATION);
		if (hasNoBody()) {
			r.add(sb, in+getDeclaration()+";", this, 0, LineResolver.DECLARATION);
			return;
		}
		r.add(sb, in+getDeclaration()+(kind==INITIALIZER ? "" : " {"), this, 0, LineResolver.DECLARATION);
		r.text(sb, body, in+"\t", this, LineResolver.BODY);
		r.add(sb, in+"}", this, 0, LineResolver.DECLARATION);
	}

	public void editPrefs() {
		jedi.editor.PropertiesDialog.edit(this);
	}

	public String toString() {
		return kind==INITIALIZER ? (modifiers+" {}").trim() : getName()+"("+Class.join(parameters)+")";
	}
}
