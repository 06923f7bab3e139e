/*
 * Shows, in a frame of label and value rows, the current project's name, properties and license,
 * its package, class and method counts, and the editor's current package, class and method.
 * refresh fills the rows; it runs each time the frame is made visible and, while it is visible, on
 * each "selection" change the editor fires. The Close button hides the frame by invoking the
 * action named jedi-information-close-frame.
 */
package jedi.information;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.SwingConstants;

import jedi.Jedi;
import jedi.ds.Project;
import jedi.editor.EditorFrame;

import swing.addon.Frame;
import swing.addon.Insets;
import swing.addon.Label;
import swing.addon.NButtons;
import swing.addon.Panel;
import swing.addon.Prefs;
import swing.addon.Text;
import swing.addon.YFramePanel;

/**
 * Shows the data of the current project (as the project manager does), the counts of its
 * packages, classes and methods, and the current package, class and method.
 */
public class InformationFrame extends Frame implements ActionListener {
	static final ResourceBundle resources = ResourceBundle.getBundle("jedi.information.resources.information");
	public static String GRS(String key) { return resources.getString(key); }

	/**
	 * Row keys: each labels its row through GRS("InformationFrame."+key), and refresh fills s[i]
	 * for FIELDS[i], so the two orders must match.
	 */
	static final String[] FIELDS	= {"Project","Author","Created","Modified","Comment","License","Packages","Classes","Methods","Package","Class","Method"};
	/**
	 * Indexed by the project's license property read as a number; an unset property counts as 0,
	 * giving None.
	 */
	static final String[] LICENSES	= {"None","GPL","LGPL"};

	Text[] values	= new Text[FIELDS.length];
	NButtons buttons	= new NButtons(GRS("InformationFrame.Close"));

	public InformationFrame() {
		super(GRS("InformationFrame.Title"));
		Panel fields	= new Panel(new GridBagLayout());
		GridBagConstraints c	= new GridBagConstraints();
		c.fill	= GridBagConstraints.HORIZONTAL;
		c.insets	= new Insets(Prefs.getObjectSpace(),Prefs.getObjectSpace(),Prefs.getObjectSpace(),Prefs.getObjectSpace());
		for (int i=0;i<FIELDS.length;i++) {
			c.gridy	= i;
			// Labels take weight 0 and values weight 1, so any extra width goes to the values.
			c.gridx	= 0;	c.weightx	= 0;
			fields.add(new Label(GRS("InformationFrame."+FIELDS[i]),SwingConstants.LEFT),c);
			c.gridx	= 1;	c.weightx	= 1;
			fields.add(values[i] = new Text("",SwingConstants.LEFT),c);
		}
		buttons.addActionListener(this);
		YFramePanel panel	= new YFramePanel();
		setContentPane(panel);
		panel.add(fields);
		panel.addStrut();
		panel.add(buttons);
		setBounds(100,100,400,450);
		Prefs.add("InformationFrame",this);
		// Only hooked when an editor exists at construction; changes while hidden are skipped
		// because setVisible(true) refreshes anyway.
		if (Jedi.getEditor()!=null) Jedi.getEditor().addPropertyChangeListener("selection",new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) { if (isVisible()) refresh(); }
		});
	}

	public void actionPerformed(ActionEvent e) {
		Jedi.invokeAction("jedi-information-close-frame");
	}

	public void setVisible(boolean flag) {
		// Refreshed before showing, so the frame never appears with stale values.
		if (flag) refresh();
		super.setVisible(flag);
	}

	/** Shows the editor's current project and selection. */
	public void refresh() {
		EditorFrame editor	= Jedi.getEditor();
		Project project	= editor==null ? null : editor.getProject();
		String[] s	= new String[FIELDS.length];
		// Without a project every slot stays null and each row is shown empty.
		if (project!=null) {
			// n holds the counts of packages, classes and methods; count adds to the last two,
			// inner classes included.
			int[] n	= {project.getPackages().length,0,0};
			count(project.getClasses(),n);
			s[0]	= project.getName();
			s[1]	= project.getProperty("author");
			s[2]	= project.getProperty("creationDate");
			s[3]	= project.getProperty("lastModified");
			s[4]	= project.getProperty("comment");
			s[5]	= Project.GRS("ProjectManager.License."+LICENSES[Integer.parseInt(project.properties.getProperty("license","0"))]);
			s[6]	= ""+n[0];
			s[7]	= ""+n[1];
			s[8]	= ""+n[2];
			s[9]	= editor.getCurrentPackage()==null ? null : editor.getCurrentPackage().getName();
			s[10]	= editor.getCurrentClass()==null ? null : editor.getCurrentClass().getFullName();
			s[11]	= editor.getCurrentMethod()==null ? null : editor.getCurrentMethod().getDeclaration();
		}
		// null values become "", so rows such as a missing author or no current method show blank.
		for (int i=0;i<FIELDS.length;i++) values[i].setText(s[i]==null ? "" : s[i]);
	}

	/** Adds the classes (with their inner classes) to n[1] and their methods to n[2]. */
	static void count(jedi.ds.Class[] classes, int[] n) {
		// Recurses into inner classes: a class with two methods and one inner class with one
		// method adds 2 to n[1] and 3 to n[2].
		for (int i=0;i<classes.length;i++) {
			n[1]++;
			n[2]	+= classes[i].getMethods().length;
			count(classes[i].getInnerClasses(),n);
		}
	}
}
