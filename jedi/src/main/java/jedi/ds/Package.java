package jedi.ds;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

/**
 * A package of the shared package store: its classes and its resources, one properties text per
 * supported locale (index 0 is the default file). The resources of package a.b are the bundle
 * a.b.resources.b.
 */
public class Package implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The resources array is sized by this table, and index i means the same locale in both.
	 * Reordering it makes stored texts belong to other locales.
	 */
	private static final String[] LOCALES	= {"", "de", "en", "fr", "es", "it"};

	String name;
	Vector classes		= new Vector();
	/**
	 * Entries stay null until set, and getResourceAsPlainText turns null into "".
	 */
	String[] resources	= new String[LOCALES.length];

	Package(String name) {
		this.name	= name;
	}

	public String getName()		{ return name; }
	public String toString()	{ return name; }

	public Class[] getClasses() {
		Class[] c	= new Class[classes.size()];
		classes.copyInto(c);
		return c;
	}

	public String[] getClassList() {
		Vector v	= new Vector();
		for (int i=0;i<classes.size();i++) v.addElement(((Class)classes.elementAt(i)).name);
		return Class.toArray(v);
	}

	/** The top-level class or interface of that name, or null. */
	public Class get(String name) {
		for (int i=0;i<classes.size();i++)
			if (((Class)classes.elementAt(i)).name.equals(name)) return (Class)classes.elementAt(i);
		return null;
	}

	/** A new empty class (kind Class.CLASS) or interface (Class.INTERFACE). */
	public Class add(String name, int kind) {
		Class c	= new Class(this, null, name, kind);
		// Names are not checked for duplicates, and get returns the first match.
		classes.addElement(c);
		return c;
	}

	/** x null: as add(name, kind); else a copy of the class or interface x named name. */
	public Class add(String name, int kind, Class x) {
		if (x==null) return add(name, kind);
		Class c	= x.copy(name, this, null);
		classes.addElement(c);
		return c;
	}

	public void delete(Class c)	{ classes.removeElement(c); }

	/** The text of the resources for locale i (see getSupportedLocales()), "" if none. */
	public String getResourceAsPlainText(int i)	{ return resources[i]==null ? "" : resources[i]; }
	public void setResource(int i, String text)	{ resources[i] = text; }

	/** The name of the package's resource bundle, e.g. a.b.resources.b. */
	public String getResourceBundleName()	{ return name+".resources."+name.substring(name.lastIndexOf('.')+1); }

	/** The file name of the resources for locale i, e.g. b_de.properties. */
	public String getResourceFilename(int i) {
		// For example, package a.b with i=1 gives "b_de.properties". A name without a dot is used
		// whole, since lastIndexOf returns -1.
		return name.substring(name.lastIndexOf('.')+1)+(i>0 ? "_"+LOCALES[i] : "")+".properties";
	}

	/** The locale suffixes of the resource files; index 0 (the default file) is "". */
	public static String[] getSupportedLocales()	{ return LOCALES.clone(); }

	public static String[] getSupportedLocalesAsDisplayNames() {
		String[] s	= new String[LOCALES.length];
		for (int i=0;i<s.length;i++) s[i] = getResourceDescription(i);
		return s;
	}

	public static String getResourceDescription(int i) {
		// Display names are given in the JVM's default locale.
		return i==0 ? Project.GRS("Package.DefaultLocale") : new Locale(LOCALES[i]).getDisplayName()+" ("+LOCALES[i]+")";
	}

	File getFolder(File root) {
		// For example, a.b gives root/a/b.
		return new File(root, name.replace('.', File.separatorChar));
	}

	Package copy(String name) {
		// Deserialization runs readObject, so the copy's classes are attached to the copy, not to
		// this package.
		Package p	= (Package)Project.copy(this);
		p.name	= name;
		return p;
	}

	private void attach() {
		for (int i=0;i<classes.size();i++) ((Class)classes.elementAt(i)).attach(this, null);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The parent links of classes are not serialized, so every class must be attached to this
		// package again after reading.
		in.defaultReadObject();
		attach();
	}
}
