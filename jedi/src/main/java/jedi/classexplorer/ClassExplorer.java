/*
 * Builds a window with a class name field, a member list and three buttons. Enter in the field or
 * the first button loads the named class and lists its public members, while the second and third
 * buttons invoke the actions jedi-add-to-method-wizard and jedi-classexplorer-close-frame. Other
 * code reads the chosen member through getSelectedMethod, and all labels come from one resource
 * bundle through GRS.
 */
package jedi.classexplorer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import jedi.Jedi;
import jedi.JediClassLoader;

import obvilix.ObviLix;

import swing.addon.Frame;
import swing.addon.Label;
import swing.addon.Listview;
import swing.addon.NButtons;
import swing.addon.Prefs;
import swing.addon.TextField;
import swing.addon.XPanel;
import swing.addon.YFramePanel;

/**
 * Shows the public constructors, methods and fields of a named class of the JDK or of the
 * compiled project.
 */
public class ClassExplorer extends Frame implements ActionListener {
	static final ResourceBundle resources = ResourceBundle.getBundle("jedi.classexplorer.resources.classexplorer");
	public static String GRS(String key) { return resources.getString(key); }
	/**
	 * Fills placeholder {0} of the key's pattern with arg, e.g. pattern "Cannot load {0}" with
	 * "x.Y" gives "Cannot load x.Y"; single quotes in the pattern act as MessageFormat quoting.
	 */
	public static String GRS(String key, String arg) { return MessageFormat.format(GRS(key), new Object[] {arg}); }

	TextField name	= new TextField();
	Listview members	= new Listview();
	NButtons buttons	= new NButtons(GRS("ClassExplorer.Explore"),GRS("ClassExplorer.AddToMethodWizard"),GRS("ClassExplorer.Close"));

	public ClassExplorer() {
		super(GRS("ClassExplorer.Title"));
		name.addActionListener(this);
		buttons.addActionListener(this);
		XPanel row	= new XPanel();
		row.add(new Label(GRS("ClassExplorer.Label")));
		row.addStrut();
		row.add(name);
		YFramePanel panel	= new YFramePanel();
		setContentPane(panel);
		panel.add(row);
		panel.addStrut();
		panel.add(members);
		panel.addStrut();
		panel.add(buttons);
		setBounds(100,100,550,450);
		Prefs.add("ClassExplorer",this);
		Prefs.add("ClassExplorer.Name",name);
	}

	public void actionPerformed(ActionEvent e) {
		// The source test comes first, so Enter in the field explores whatever buttons.get()
		// returns.
		if (e.getSource()==name || buttons.get()==0) explore(name.getText().trim());
		else if (buttons.get()==1) Jedi.invokeAction("jedi-add-to-method-wizard");
		else Jedi.invokeAction("jedi-classexplorer-close-frame");
	}

	/** Lists the members of the class; shows an error and returns false when it cannot be loaded. */
	public boolean explore(String className) {
		// Writing the name back shows it in the field when explore is called from other code, and
		// emptying the list first means a failed load leaves it empty.
		name.setText(className);
		members.clear();
		try {
			// Passing false for initialize keeps the class's static initializers from running just
			// to list its members.
			Class c	= Class.forName(className,false,new JediClassLoader());
			// The list order is constructors, then all public methods including inherited ones,
			// then public fields.
			Vector v	= new Vector(Arrays.asList(c.getConstructors()));
			v.addAll(Arrays.asList(c.getMethods()));
			v.addAll(Arrays.asList(c.getFields()));
			members.setElements(v);
			return true;
		} catch (Throwable t) {
			ObviLix.showError(this,GRS("ClassExplorer.Error",t.toString()));
			return false;
		}
	}

	/** The selected method, or null if no method is selected. */
	public Method getSelectedMethod() {
		Object o	= members.getSelectedValue();
		// Constructors, fields and an empty selection all give null.
		return o instanceof Method ? (Method)o : null;
	}
}
