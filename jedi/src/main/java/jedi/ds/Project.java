package jedi.ds;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import jedi.Jedi;

import obvilix.ObviLix;

import swing.addon.util.FileUtils;

/**
 * A project: its properties (kept in projectDir, one file named as the project) and the packages
 * it holds. Packages live in one store (packageDir, one serialized file per package) that all
 * projects share.
 */
public class Project {
	private static final ResourceBundle resources	= ResourceBundle.getBundle("jedi.ds.resources.ds");

	public static final File projectDir	= new File(Jedi.getHomeDirectory(), "projects");
	public static final File packageDir	= new File(Jedi.getHomeDirectory(), "packages");
	/** Generated sources and compiled classes. */
	public static final File compileDir	= new File(Jedi.getHomeDirectory(), "classes");
	/** Sources exported for JavaDoc. */
	public static final File sourcesDir	= new File(Jedi.getHomeDirectory(), "sources");

	/** export() kinds: the class x, the package x, or the whole project */
	public static final int EXPORT_CLASS	= 0;
	public static final int EXPORT_PACKAGE	= 1;
	public static final int EXPORT_PROJECT	= 2;

	/** the package store: name -> Package */
	static final Hashtable store	= new Hashtable();

	String name;
	public Properties properties	= new Properties();
	Vector packages	= new Vector();

	/** A new project without packages. */
	public Project(String name) {
		this.name	= name;
		String now	= new Date().toString();
		properties.put("creationDate", now);
		properties.put("lastModified", now);
		properties.put("author", "");
		properties.put("comment", "");
		properties.put("license", "0");
	}

	public static String GRS(String key) {
		try { return resources.getString(key); }
		catch (MissingResourceException e) { System.err.println(e.getLocalizedMessage()+": '"+key+"'"); return "MISSING RESOURCE: "+key; }
	}

	public static String GRS(String key, String arg) {
		return MessageFormat.format(GRS(key), new Object[] {arg});
	}

	public String getName()							{ return name; }
	public String getProperty(String key)			{ return properties.getProperty(key); }
	public void putProperty(String key, String value)	{ properties.put(key, value); }

	/** The names of all projects. */
	public static String[] getProjectList() {
		String[] s	= projectDir.list();
		if (s==null) s = new String[0];
		Arrays.sort(s);
		return s;
	}

	/** The names of all packages of the store. */
	public static String[] getPackageList() {
		Vector v	= new Vector(store.keySet());
		String[] s	= packageDir.list();
		for (int i=0;s!=null && i<s.length;i++) if (!v.contains(s[i])) v.addElement(s[i]);
		s	= Class.toArray(v);
		Arrays.sort(s);
		return s;
	}

	/** The stored package of that name, or null. */
	static Package getStoredPackage(String name) {
		Package p	= (Package)store.get(name);
		File f	= new File(packageDir, name);
		if (p==null && f.exists()) {
			try {
				ObjectInputStream in	= new ObjectInputStream(new FileInputStream(f));
				p	= (Package)in.readObject();
				in.close();
				store.put(name, p);
			} catch (Exception e) {
				ObviLix.showException(e);
			}
		}
		return p;
	}

	public Package[] getPackages() {
		Package[] p	= new Package[packages.size()];
		packages.copyInto(p);
		return p;
	}

	/** The project's package of that name, or null. */
	public Package get(String name) {
		for (int i=0;i<packages.size();i++)
			if (((Package)packages.elementAt(i)).name.equals(name)) return (Package)packages.elementAt(i);
		return null;
	}

	/** All top-level classes of the project's packages. */
	public Class[] getClasses() {
		Vector v	= new Vector();
		for (int i=0;i<packages.size();i++) v.addAll(((Package)packages.elementAt(i)).classes);
		Class[] c	= new Class[v.size()];
		v.copyInto(c);
		return c;
	}

	/** Adds the package of that name to the project: the project's own, the stored one, or a new empty one. */
	public Package add(String name) {
		Package p	= get(name);
		if (p!=null) return p;
		p	= getStoredPackage(name);
		if (p==null) store.put(name, p = new Package(name));
		packages.addElement(p);
		return p;
	}

	/** x null: as add(name); else a copy of x named name, which replaces a stored package of that name. */
	public Package add(String name, Package x) {
		if (x==null) return add(name);
		remove(get(name));
		Package p	= x.copy(name);
		store.put(name, p);
		packages.addElement(p);
		return p;
	}

	/** Takes the package out of the project; the store keeps it. */
	public void remove(Package p) {
		packages.removeElement(p);
	}

	/** Takes the package out of the project and deletes it from the store. */
	public void delete(Package p) {
		remove(p);
		store.remove(p.name);
		new File(packageDir, p.name).delete();
	}

	/** Writes the properties file of the project. */
	public void saveProperties() {
		try {
			projectDir.mkdirs();
			FileOutputStream fos	= new FileOutputStream(new File(projectDir, name));
			properties.store(fos, "Please do not edit manually");
			fos.close();
		} catch (IOException e) {
			ObviLix.showException(e);
		}
	}

	/** Writes the project's properties, and every package loaded from or put into the store. */
	public void save() {
		String list	= "";
		for (int i=0;i<packages.size();i++) list += (i>0 ? "," : "")+((Package)packages.elementAt(i)).name;
		properties.put("packages", list);
		properties.put("lastModified", new Date().toString());
		saveProperties();
		try {
			packageDir.mkdirs();
			for (Iterator i=store.values().iterator();i.hasNext();) {
				Package p	= (Package)i.next();
				ObjectOutputStream out	= new ObjectOutputStream(new FileOutputStream(new File(packageDir, p.name)));
				out.writeObject(p);
				out.close();
			}
		} catch (IOException e) {
			ObviLix.showException(e);
		}
	}

	/** Reads the properties of the project from its file, if it has one; returns the names of its packages. */
	String[] loadProperties() throws IOException {
		File f	= new File(projectDir, name);
		if (!f.exists()) return new String[0];
		properties	= new Properties();
		FileInputStream fis	= new FileInputStream(f);
		properties.load(fis);
		fis.close();
		Vector v	= new Vector();
		StringTokenizer t	= new StringTokenizer(properties.getProperty("packages", ""), ",");
		while (t.hasMoreTokens()) v.addElement(t.nextToken());
		return Class.toArray(v);
	}

	/**
	 * Writes the Java sources (one file per top-level class in its package's folder) and the
	 * package resources below folder: of the class x (kind EXPORT_CLASS), the package x
	 * (EXPORT_PACKAGE) or the whole project (EXPORT_PROJECT, x unused).
	 */
	public void export(File folder, int kind, Object x) {
		// the sources folder holds only what is exported now; a folder the user exports to keeps its files
		if (folder.equals(sourcesDir)) FileUtils.deleteDirectory(sourcesDir);
		try {
			if (kind==EXPORT_CLASS)
				write(((Class)x).getTopClass().getSourceFile(folder), ((Class)x).getSource());
			else if (kind==EXPORT_PACKAGE)
				export(folder, (Package)x);
			else
				for (int i=0;i<packages.size();i++) export(folder, (Package)packages.elementAt(i));
		} catch (IOException e) {
			ObviLix.showException(e);
		}
	}

	private void export(File folder, Package p) throws IOException {
		for (int i=0;i<p.classes.size();i++) {
			Class c	= (Class)p.classes.elementAt(i);
			write(c.getSourceFile(folder), c.getSource());
		}
		for (int i=0;i<p.resources.length;i++)
			if (p.getResourceAsPlainText(i).length()>0)
				write(new File(new File(p.getFolder(folder), "resources"), p.getResourceFilename(i)), p.resources[i]);
		// the project's icons, beside the classes whose image loader getIcon(name) looks for them
		File icons	= new File(p.getFolder(folder), "icons");
		for (StringTokenizer t	= new StringTokenizer(properties.getProperty("icons", ""), File.pathSeparator); t.hasMoreTokens(); ) {
			File icon	= new File(t.nextToken());
			icons.mkdirs();
			FileUtils.copyFile(icon, new File(icons, icon.getName()));
		}
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		FileWriter w	= new FileWriter(file);
		w.write(text);
		w.close();
	}

	/** Deletes every .class file below compileDir. */
	public void deleteAllCompiledClasses() {
		deleteClasses(compileDir);
	}

	private static void deleteClasses(File dir) {
		File[] f	= dir.listFiles();
		for (int i=0;f!=null && i<f.length;i++)
			if (f[i].isDirectory()) deleteClasses(f[i]);
			else if (f[i].getName().endsWith(".class")) f[i].delete();
	}

	/** A deep copy made by serialization; parents marked transient are left null. */
	static Object copy(Object o) {
		try {
			ByteArrayOutputStream bos	= new ByteArrayOutputStream();
			ObjectOutputStream out	= new ObjectOutputStream(bos);
			out.writeObject(o);
			out.close();
			return new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray())).readObject();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String toString()	{ return name; }
}
