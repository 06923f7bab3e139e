package jedi.ds;

import java.io.File;
import java.io.Serializable;
import java.util.Vector;

/**
 * A class or interface of a package (or an inner one of another class): its modifiers, extends,
 * implements, imports, JavaDoc, variables text, methods and inner classes. It writes its own
 * Java source.
 */
public class Class implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int CLASS		= 1;
	public static final int INTERFACE	= 2;

	/**
	 * These are transient, so attach must set them again on a loaded or copied class.
	 */
	transient Package pkg;
	transient Class outer;
	String name;
	int kind;
	boolean isPublic	= true, isFinal, isAbstract, isStatic;
	String extendsName	= "";
	String implementsNames	= "";
	String javaDoc		= "";
	String variables	= "";
	Vector imports		= new Vector();
	Vector methods		= new Vector();
	Vector innerClasses	= new Vector();

	Class(Package pkg, Class outer, String name, int kind) {
		this.pkg	= pkg;
		this.outer	= outer;
		this.name	= name;
		this.kind	= kind;
	}

	/** Sets the parents of this class and of everything below it, after loading or copying. */
	void attach(Package pkg, Class outer) {
		this.pkg	= pkg;
		this.outer	= outer;
		// Inner classes keep this class's package and get this class as their outer one.
		for (int i=0;i<methods.size();i++) ((Method)methods.elementAt(i)).parent = this;
		for (int i=0;i<innerClasses.size();i++) ((Class)innerClasses.elementAt(i)).attach(pkg, this);
	}

	public String getName()					{ return name; }
	public void setName(String name)		{ this.name = name; }
	/** The binary name, e.g. a.b.Outer$Inner. */
	public String getFullName()				{ return outer!=null ? outer.getFullName()+"$"+name : pkg.getName()+"."+name; }
	public Package getPackage()				{ return pkg; }
	/** The class this one is an inner class of, or null. */
	public Class getOuterClass()			{ return outer; }
	public boolean isInterface()			{ return kind==INTERFACE; }
	public boolean isPublic()				{ return isPublic; }
	public void setPublic(boolean b)		{ isPublic = b; }
	public boolean isFinal()				{ return isFinal; }
	public void setFinal(boolean b)			{ isFinal = b; }
	public boolean isAbstract()				{ return isAbstract; }
	public void setAbstract(boolean b)		{ isAbstract = b; }
	public boolean isStatic()				{ return isStatic; }
	public void setStatic(boolean b)		{ isStatic = b; }
	public String getExtends()				{ return extendsName; }
	/**
	 * Trimmed, and null becomes "", so write can test the length alone.
	 */
	public void setExtends(String s)		{ extendsName = s==null ? "" : s.trim(); }
	/** Comma separated names. */
	public String getImplements()			{ return implementsNames; }
	public void setImplements(String s)		{ implementsNames = s==null ? "" : s.trim(); }
	public String getJavaDoc()				{ return javaDoc; }
	public void setJavaDoc(String doc)		{ javaDoc = doc==null ? "" : doc; }
	/** Names as after "import ", e.g. java.util.*. */
	public String[] getImports()			{ return toArray(imports); }
	public void setImports(String[] s)		{ imports = toVector(s); }
	/**
	 * Duplicates are ignored here, but setImports keeps whatever it is given.
	 */
	public void addImport(String s)			{ if (!imports.contains(s)) imports.addElement(s); }
	public String getVariablesText()		{ return variables; }
	public void setVariablesText(String s)	{ variables = s==null ? "" : s; }
	/**
	 * For example, "" plus "int a;" gives "int a;", and then adding "int b;" gives "int a;\nint
	 * b;".
	 */
	public void appendVariablesText(String line) { variables = variables.length()==0 ? line : variables+"\n"+line; }

	public Method[] getMethods() {
		Method[] m	= new Method[methods.size()];
		methods.copyInto(m);
		return m;
	}

	/** The names of the methods (not constructors or initializers). */
	public String[] getMethodList() {
		Vector v	= new Vector();
		for (int i=0;i<methods.size();i++) {
			Method m	= (Method)methods.elementAt(i);
			// An overloaded name is listed once, in the order of its first appearance.
			if (m.kind==Method.METHOD && !v.contains(m.name)) v.addElement(m.name);
		}
		return toArray(v);
	}

	public Class[] getInnerClasses() {
		Class[] c	= new Class[innerClasses.size()];
		innerClasses.copyInto(c);
		return c;
	}

	/** A new public void method without parameters. */
	public Method addMethod(String name) {
		return addMethod(new Method(this, name, Method.METHOD));
	}

	/** x null: as addMethod(name); else a copy of x named name. */
	public Method addMethod(String name, Method x) {
		if (x==null) return addMethod(name);
		Method m	= (Method)Project.copy(x);
		// The parent is set by addMethod(Method).
		m.name	= name;
		return addMethod(m);
	}

	public Method addConstructor()	{ return addMethod(new Method(this, name, Method.CONSTRUCTOR)); }

	/** An instance initializer; setModifiers("static") makes it a static one. */
	public Method addInitializer()	{ return addMethod(new Method(this, "", Method.INITIALIZER)); }

	Method addMethod(Method m) {
		m.parent	= this;
		methods.addElement(m);
		return m;
	}

	/** A new inner class (kind CLASS or INTERFACE). */
	public Class addInnerClass(String name, int kind) {
		Class c	= new Class(pkg, this, name, kind);
		innerClasses.addElement(c);
		return c;
	}

	/** x null: as addInnerClass(name, kind); else a copy of x named name. */
	public Class addInnerClass(String name, int kind, Class x) {
		if (x==null) return addInnerClass(name, kind);
		// The copy is reattached under this class with this class's package.
		Class c	= x.copy(name, pkg, this);
		innerClasses.addElement(c);
		return c;
	}

	public void delete(Method m)	{ methods.removeElement(m); }
	public void delete(Class c)		{ innerClasses.removeElement(c); }

	Class copy(String name, Package pkg, Class outer) {
		Class c	= (Class)Project.copy(this);
		// Sets pkg and outer on the copy and parent links all the way down.
		c.attach(pkg, outer);
		c.name	= name;
		return c;
	}

	Class getTopClass()	{ return outer==null ? this : outer.getTopClass(); }

	/** The generated Java source file of the (top-level) class under Project.compileDir. */
	public String getSourceFilename() {
		return getSourceFile(Project.compileDir).getAbsolutePath();
	}

	File getSourceFile(File folder) {
		// Inner classes share the file of their top-level class.
		return new File(pkg.getFolder(folder), getTopClass().name+".java");
	}

	/** The Java source of the top-level class this class belongs to. */
	public String getSource() {
		StringBuffer sb	= new StringBuffer();
		// An inner class therefore yields the whole file's source.
		getTopClass().write(sb, new LineResolver(), "");
		return sb.toString();
	}

	public LineResolver getLineResolver() {
		LineResolver r	= new LineResolver();
		// The text is thrown away and only the resolver is kept; it must stay in step with
		// getSource.
		getTopClass().write(new StringBuffer(), r, "");
		return r;
	}

	void write(StringBuffer sb, LineResolver r, String in) {
		if (outer==null) {
			// Only a top-level class writes the package and imports.
			r.add(sb, "package "+pkg.getName()+";", this, 0, LineResolver.HEADER);
			r.add(sb, "", this, 0, LineResolver.HEADER);
			for (int i=0;i<imports.size();i++)
				r.add(sb, "import "+imports.elementAt(i)+";", this, 0, LineResolver.HEADER);
			if (imports.size()>0) r.add(sb, "", this, 0, LineResolver.HEADER);
		}
		r.javaDoc(sb, javaDoc, in, this, LineResolver.HEADER);
		// static is written only for inner classes.
		String s	= (isPublic ? "public " : "")+(isStatic && outer!=null ? "static " : "")+(isAbstract ? "abstract " : "")+(isFinal ? "final " : "")
			+(isInterface() ? "interface " : "class ")+name;
		if (extendsName.length()>0) s += " extends "+extendsName;
		// An interface's implements names are not written; its supertypes come only from
		// extendsName.
		if (implementsNames.length()>0 && !isInterface()) s += " implements "+implementsNames;
		r.add(sb, in+s+" {", this, 0, LineResolver.HEADER);
		r.text(sb, variables, in+"\t", this, LineResolver.VARIABLES);
		for (int i=0;i<methods.size();i++) {
			// Blank lines also go through the resolver, so line counts match the text.
			r.add(sb, "", this, 0, LineResolver.HEADER);
			((Method)methods.elementAt(i)).write(sb, r, in+"\t");
		}
		for (int i=0;i<innerClasses.size();i++) {
			r.add(sb, "", this, 0, LineResolver.HEADER);
			((Class)innerClasses.elementAt(i)).write(sb, r, in+"\t");
		}
		r.add(sb, in+"}", this, 0, LineResolver.HEADER);
	}

	public void editPrefs() {
		jedi.editor.PropertiesDialog.edit(this);
	}

	public String toString()	{ return name; }

	/**
	 * Every element must be a String, or copyInto throws ArrayStoreException.
	 */
	static String[] toArray(Vector v) {
		String[] s	= new String[v.size()];
		v.copyInto(s);
		return s;
	}

	static Vector toVector(String[] s) {
		Vector v	= new Vector();
		// A null array gives an empty Vector.
		for (int i=0;s!=null && i<s.length;i++) v.addElement(s[i]);
		return v;
	}

	static String join(Vector v) {
		String s	= "";
		// For example, [a, b] gives "a, b", and an empty Vector gives "".
		for (int i=0;i<v.size();i++) s += (i>0 ? ", " : "")+v.elementAt(i);
		return s;
	}
}
