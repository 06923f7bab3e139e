package jedi.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Method;
import jedi.prefs.Action_Prefs_ContextMenu;

import obvilix.StringCheckers;

/**
 * This class is involved when user plans to add a property to the current class.
 * It asks for the property name and type, and adds a private field with its get and set methods.
 */
public class Action_AddProperty extends AbstractAction {
	
	NameRequester	dialog, typeDialog;
	
	
	public Action_AddProperty() {
		super("jedi-add-property");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_AddProperty.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		jedi.ds.Class currentClass	= Jedi.getEditor().getCurrentClass();
		if (NameRequester.none(currentClass))
			return;
		// Both dialogs are built together, so typeDialog is never null once dialog is set.
		if (dialog==null) {
			dialog		= new NameRequester("Action_AddProperty",StringCheckers.getJavaIdentifierChecker());
			// No checker is given, so any type text is accepted.
			typeDialog	= new NameRequester("Action_AddProperty.Type",null);
		}
		String name	= dialog.ask(null);
		// The types of the result type context menu are offered as choices.
		String type	= name==null ? null : typeDialog.ask(Action_Prefs_ContextMenu.getValues("ResultType"));
		// The type is null when either answer is null, so past this line name is never null.
		if (type==null)
			return;		// Cancel.
		// This needs a non-empty name. For example, "count" gives the suffix "Count", and the
		// methods getCount and setCount.
		String suffix	= Character.toUpperCase(name.charAt(0))+name.substring(1);
		currentClass.appendVariablesText("private "+type+" "+name+";");
		Method get	= currentClass.addMethod("get"+suffix);
		get.setResultType(type);
		get.setBodyText("return "+name+";");
		Method set	= currentClass.addMethod("set"+suffix);
		set.addParameter(type+" "+name);
		set.setBodyText("this."+name+" = "+name+";");
		// Showing the class shows its variables, where the new field was appended.
		Jedi.getEditor().setMember(currentClass);
	}
}
