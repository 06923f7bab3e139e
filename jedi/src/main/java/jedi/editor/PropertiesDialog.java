package jedi.editor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

import jedi.Jedi;
import jedi.ds.Method;
import jedi.prefs.Action_Prefs_ContextMenu;

import swing.addon.CheckBox;
import swing.addon.Dialog;
import swing.addon.EditableListview;
import swing.addon.GridBagLayout;
import swing.addon.Insets;
import swing.addon.Label;
import swing.addon.MenuItem;
import swing.addon.OkCancelButtons;
import swing.addon.Panel;
import swing.addon.PopupMenu;
import swing.addon.Prefs;
import swing.addon.TextArea;
import swing.addon.TextField;
import swing.addon.Utils;
import swing.addon.XPanel;
import swing.addon.YFramePanel;

/**
 * The dialog of Class.editPrefs() and Method.editPrefs(): the properties of the class or method
 * in labelled rows, its JavaDoc last. The context menus of the fields and lists offer the values
 * of the context-menu preferences (implements, import, result type, parameters, throws).
 */
public class PropertiesDialog extends Dialog implements ActionListener {
	
	/**
	 * Only an "ok" command sets this true; request resets it, so closing the window any other way
	 * reads as Cancel.
	 */
	boolean			answer;
	/**
	 * The next free grid row; each addRow takes one, starting at 0.
	 */
	int				rows;
	final Panel		panel	= new Panel(new GridBagLayout());
	final TextArea	javaDoc	= new TextArea();
	
	
	PropertiesDialog(String name, String doc) {
		super(Jedi.getEditor(),EditorFrame.GRS("PropertiesDialog.Title",name));
		javaDoc.setText(doc);
		javaDoc.setPreferredSize(new Dimension(350,100));
		OkCancelButtons buttons	= new OkCancelButtons();
		buttons.addActionListener(this);
		YFramePanel framePanel	= new YFramePanel();
		framePanel.add(panel);
		framePanel.addStrut();
		framePanel.add(buttons);
		setContentPane(framePanel);
	}
	
	public void actionPerformed(ActionEvent e) {
		// Any command but "ok" counts as Cancel.
		answer	= e.getActionCommand().equals("ok");
		setVisible(false);
	}
	
	/** Adds a row labelled with the resource PropertiesDialog.<key>; a row of weight 1 grows. */
	void addRow(String key, Component component, double weight) {
		GridBagConstraints c	= new swing.addon.GridBagConstraints();
		// Space only above and to the left of each cell.
		c.insets	= new Insets(Prefs.getObjectSpace(),Prefs.getObjectSpace(),0,0);
		c.anchor	= GridBagConstraints.NORTHWEST;
		c.gridy		= rows++;
		panel.add(new Label(EditorFrame.GRS("PropertiesDialog."+key),SwingConstants.LEFT),c);
		// The component sits in column 1 beside its label, takes the spare width and fills its
		// cell.
		c.gridx		= 1;
		c.fill		= GridBagConstraints.BOTH;
		c.weightx	= 1.0;
		c.weighty	= weight;
		panel.add(component,c);
	}
	
	/**
	 * A text field whose context menu offers the values of the preference list: a chosen value
	 * replaces the text, or is appended after a comma.
	 */
	static TextField field(String text, String list, final boolean append) {
		final TextField field	= new TextField(text);
		PopupMenu popup	= new PopupMenu();
		ActionListener choose	= new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Trimmed so blank text counts as empty: "A" plus "B" gives "A, B", but "  " plus
				// "B" gives "B".
				String old	= field.getText().trim();
				field.setText(append && old.length()>0 ? old+", "+e.getActionCommand() : e.getActionCommand());
			}
		};
		// The values are read once, when the field is built.
		String[] values	= Action_Prefs_ContextMenu.getValues(list);
		for (int i=0;i<values.length;i++)
			popup.add(new MenuItem(values[i])).addActionListener(choose);
		field.add(popup);
		field.addMouseListener(Utils.createMouseListenerForPopupMenu(field,popup));
		return field;
	}
	
	/** An editable list whose context menu also adds the values of the preference list. */
	static EditableListview list(String[] items, String list) {
		final EditableListview view	= new EditableListview();
		view.set(items);
		view.setPreferredSize(new Dimension(350,80));
		ActionListener add	= new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each choice adds one item; an item already in the list is not checked for here.
				view.addItem(e.getActionCommand());
			}
		};
		String[] values	= Action_Prefs_ContextMenu.getValues(list);
		for (int i=0;i<values.length;i++)
			view.add(new MenuItem(values[i])).addActionListener(add);
		return view;
	}
	
	/** Shows the dialog; true when it is closed with OK. */
	boolean request() {
		// Added here so the JavaDoc row is always last; each call of request adds another such
		// row.
		addRow("JavaDoc",javaDoc,1.0);
		answer	= false;
		// Packed after all rows are added, so the size fits them.
		pack();
		Utils.centerOn(getOwner(),this);
		setVisible(true);
		return answer;
	}
	
	static CheckBox check(XPanel modifiers, String name, boolean selected) {
		CheckBox box	= new CheckBox(name);
		box.setSelected(selected);
		modifiers.add(box);
		return box;
	}
	
	/** Edits the modifiers, extends, implements, imports and JavaDoc of a class or interface. */
	public static void edit(jedi.ds.Class cls) {
		PropertiesDialog dialog	= new PropertiesDialog(cls.getName(),cls.getJavaDoc());
		XPanel modifiers	= new XPanel();
		CheckBox isPublic	= check(modifiers,"public",cls.isPublic());
		CheckBox isAbstract	= check(modifiers,"abstract",cls.isAbstract());
		CheckBox isFinal	= check(modifiers,"final",cls.isFinal());
		CheckBox isStatic	= check(modifiers,"static",cls.isStatic());
		// Only an inner class is written static; only a top-level class holds the imports.
		isStatic.setVisible(cls.getOuterClass()!=null);
		TextField extendsName	= new TextField(cls.getExtends());
		// Built even for an interface, where its row is hidden; its unchanged text is still
		// written back on OK.
		TextField implementsNames	= field(cls.getImplements(),"Implements",true);
		EditableListview imports	= list(cls.getImports(),"Import");
		dialog.addRow("Modifiers",modifiers,0.0);
		dialog.addRow("Extends",extendsName,0.0);
		if (!cls.isInterface())
			dialog.addRow("Implements",implementsNames,0.0);
		if (cls.getOuterClass()==null)
			dialog.addRow("Imports",imports,1.0);
		if (!dialog.request())
			return;		// Cancel.
		cls.setPublic(isPublic.isSelected());
		cls.setAbstract(isAbstract.isSelected());
		cls.setFinal(isFinal.isSelected());
		// For a top-level class the box is hidden, so its loaded value is written back unchanged.
		cls.setStatic(isStatic.isSelected());
		cls.setExtends(extendsName.getText());
		cls.setImplements(implementsNames.getText());
		cls.setImports(imports.get());
		cls.setJavaDoc(dialog.javaDoc.getText());
		// Called after all setters, so the editor gets the class with every new value.
		Jedi.getEditor().setClass(cls);
	}
	
	/** Edits the modifiers, result type, parameters, throws and JavaDoc of a method. */
	public static void edit(Method method) {
		PropertiesDialog dialog	= new PropertiesDialog(method.toString(),method.getJavaDoc());
		TextField modifiers	= new TextField(method.getModifiers());
		TextField resultType	= field(method.getResultType(),"ResultType",false);
		EditableListview parameters	= list(method.getParameters(),"Parameters");
		EditableListview exceptions	= list(method.getThrows(),"Throws");
		dialog.addRow("Modifiers",modifiers,0.0);
		// A constructor has no result type, an initializer neither parameters nor throws.
		if (method.getKind()==Method.METHOD)
			dialog.addRow("ResultType",resultType,0.0);
		if (method.getKind()!=Method.INITIALIZER) {
			dialog.addRow("Parameters",parameters,1.0);
			dialog.addRow("Throws",exceptions,1.0);
		}
		if (!dialog.request())
			return;		// Cancel.
		method.setModifiers(modifiers.getText());
		// Only the result type is trimmed; the modifiers are stored as typed.
		method.setResultType(resultType.getText().trim());
		// For an initializer these lists are hidden and written back as they were loaded.
		method.setParameters(parameters.get());
		method.setThrows(exceptions.get());
		method.setJavaDoc(dialog.javaDoc.getText());
		Jedi.getEditor().setMember(method);
	}
}
