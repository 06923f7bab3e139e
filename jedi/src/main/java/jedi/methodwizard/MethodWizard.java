package jedi.methodwizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;

import jedi.Jedi;
import jedi.JediUtils;

import swing.addon.Frame;
import swing.addon.Listview;
import swing.addon.NButtons;
import swing.addon.Prefs;
import swing.addon.YFramePanel;

/**
 * Holds the methods added from the class explorer; creates the chosen one in the current class
 * with the same signature and an empty body.
 */
public class MethodWizard extends Frame implements ActionListener {
	static final ResourceBundle resources = ResourceBundle.getBundle("jedi.methodwizard.resources.methodwizard");
	public static String GRS(String key) { return resources.getString(key); }

	Listview methods	= new Listview();
	NButtons buttons	= new NButtons(GRS("MethodWizard.Create"),GRS("MethodWizard.Remove"),GRS("MethodWizard.Close"));

	public MethodWizard() {
		super(GRS("MethodWizard.Title"));
		buttons.addActionListener(this);
		YFramePanel panel	= new YFramePanel();
		setContentPane(panel);
		panel.add(methods);
		panel.addStrut();
		panel.add(buttons);
		setBounds(100,100,500,300);
		Prefs.add("MethodWizard",this);
	}

	/**
	 * Button numbers follow the order given to NButtons: Create, Remove, Close.
	 */
	public void actionPerformed(ActionEvent e) {
		switch (buttons.get()) {
			case 0 : create(); break;
			case 1 : methods.removeElement(methods.getSelectedValue()); break;
			case 2 : Jedi.invokeAction("jedi-methodwizard-close-frame"); break;
		}
	}

	/**
	 * Removing first keeps each method in the list only once and moves a re-added one to the end,
	 * then selects it.
	 */
	public void add(Method m) {
		methods.removeElement(m);
		methods.addElement(m);
		methods.setSelectedValue(m);
	}

	/**
	 * Creates the selected method in the editor's current class with its signature, without abstract
	 * and native so that it has a body; beeps and returns null without one of them.
	 */
	public jedi.ds.Method create() {
		Method m	= (Method)methods.getSelectedValue();
		jedi.ds.Class c	= Jedi.getEditor().getCurrentClass();
		if (m==null || c==null) {
			getToolkit().beep();
			return null;
		}
		jedi.ds.Method method	= c.addMethod(m.getName());
		// Masking with methodModifiers drops bits not valid on a method. For example, public
		// abstract becomes public.
		method.setModifiers(Modifier.toString(m.getModifiers() & Modifier.methodModifiers() & ~(Modifier.ABSTRACT|Modifier.NATIVE)));
		// The return type goes through the array converter as a one-element array, and its single
		// result is taken.
		method.setResultType(JediUtils.convertClassArrayToArgumentString(new Class[] {m.getReturnType()},false)[0]);
		method.setParameters(JediUtils.convertClassArrayToArgumentString(m.getParameterTypes(),true));
		method.setThrows(JediUtils.convertClassArrayToArgumentString(m.getExceptionTypes(),false));
		Jedi.getEditor().setMember(method);
		return method;
	}
}
