/*
 * Searches every class of the project's packages, inner classes included, for a text the user
 * types, and collects the matches as Hit entries to choose from. The chosen member is then shown
 * with the first occurrence selected. A class matches on its variables text and a method on its
 * body text, both by case-sensitive substring.
 */
package jedi.editor;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import jedi.Jedi;
import jedi.ds.Method;
import jedi.ds.Package;

import obvilix.ObviLix;
import obvilix.SelectRequester;
import obvilix.StringRequester;

import swing.addon.Prefs;

/**
 * Asks for a text and lists the classes (their variables) and methods of the project whose
 * text holds it; the one chosen is shown with the text selected.
 */
public class Action_Search extends AbstractAction {
	
	/** A class or method holding the text, listed by its full name. */
	static class Hit {
		/**
		 * Either a jedi.ds.Class or a Method, handed as it is to EditorFrame.setMember.
		 */
		Object member;
		String label;
		
		Hit(Object member, String label) {
			this.member	= member;
			this.label	= label;
		}
		
		public String toString() { return label; }
	}
	
	StringRequester	dialog;
	
	
	public Action_Search() {
		super("jedi-search");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_Search.Description"));
	}
	
	public void actionPerformed(ActionEvent e) {
		if (dialog==null) {
			dialog	= new StringRequester();
			dialog.setTitle(EditorFrame.GRS("Action_Search.DialogTitle"));
			dialog.setMessage(EditorFrame.GRS("Action_Search.DialogMessage"));
			Prefs.add("Editor.Action_Search.Dialog",dialog);
		}
		// An empty string counts as Cancel, since indexOf finds it in every text and every member
		// would match.
		if (dialog.request(Jedi.getEditor())!=0 || dialog.getString().length()==0)
			return;		// Cancel.
		String text	= dialog.getString();
		Vector hits	= new Vector();
		Package[] packages	= Jedi.getEditor().getProject().getPackages();
		for (int i=0;i<packages.length;i++) {
			jedi.ds.Class[] classes	= packages[i].getClasses();
			for (int j=0;j<classes.length;j++) search(classes[j],text,hits);
		}
		if (hits.size()==0) {
			ObviLix.showMessage(Jedi.getEditor(),EditorFrame.GRS("Action_Search.NotFound",text));
			return;
		}
		SelectRequester requester	= new SelectRequester(EditorFrame.GRS("Action_Search.DialogTitle"),EditorFrame.GRS("Action_Search.Found",text),hits.toArray());
		if (requester.request(Jedi.getEditor())!=0)
			return;
		Jedi.getEditor().setMember(((Hit)requester.getSelectedValue()).member);
		Jedi.getEditor().select(text);
	}
	
	static void search(jedi.ds.Class cls, String text, Vector hits) {
		// Each '$' in the full name becomes '.', so a method m of inner class B of p.A is labelled
		// p.A.B.m plus the method's own text.
		String name	= cls.getFullName().replace('$','.');
		if (cls.getVariablesText().indexOf(text)>=0) hits.addElement(new Hit(cls,name));
		Method[] methods	= cls.getMethods();
		for (int i=0;i<methods.length;i++)
			if (methods[i].getBodyText().indexOf(text)>=0) hits.addElement(new Hit(methods[i],name+"."+methods[i]));
		jedi.ds.Class[] inner	= cls.getInnerClasses();
		// Recursion reaches inner classes of any depth, after the class's own hits.
		for (int i=0;i<inner.length;i++) search(inner[i],text,hits);
	}
}
