/*
 * Each subclass edits one named list, and the constructor registers that list's default property
 * from the lines of a context menu file. actionPerformed builds the dialog on first use and loads
 * the current property into its editable list. On OK it writes the list back as one string and
 * shows a message; cancel leaves the property alone. request relies on setVisible(true) returning
 * only after ok or cancel has hidden the dialog.
 */
package jedi.prefs;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;

import jedi.Jedi;

import obvilix.ObviLix;

import swing.addon.Dialog;
import swing.addon.EditableListview;
import swing.addon.GridBagLayout;
import swing.addon.Insets;
import swing.addon.MenuItem;
import swing.addon.OkCancelButtons;
import swing.addon.Panel;
import swing.addon.Prefs;
import swing.addon.YFramePanel;
import swing.addon.util.FileUtils;
import swing.addon.util.StringArray;

/**
 * Preferences action that lets the user edit one list of values offered by the context menus of
 * the class and method dialogs, stored as one string under the property "ContextMenu.<list>".
 */
public abstract class Action_Prefs_ContextMenu extends AbstractAction {
	class PrefsDialog extends Dialog {
		/**
		 * Set by ok or cancel before hiding; request reads it after setVisible returns.
		 */
		boolean                   answer;

		
			
		OkCancelButtons           buttons;
		EditableListview          list;
		MenuItem                  reset;
		
		public PrefsDialog() {
			super(Jedi.getEditor(), JediPrefs.GRS("ContextMenu."+name+".DialogTitle"));
			answer = false;
			
			buttons   = new OkCancelButtons();
			list      = new EditableListview();
			reset     = new MenuItem(JediPrefs.GRS("Reset"));
			
			buttons.setShowSeparator(false);
			buttons.addHelpButton("prefs_context_menu_"+name.toLowerCase());
			buttons.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Any action command other than ok is treated as cancel.
					if (e.getActionCommand().equals("ok")) ok(); else cancel();
				}
			});

			YFramePanel framePanel = new YFramePanel();
			framePanel.add(createOptionPanel());
			framePanel.addStrut();
			framePanel.add(buttons);
			
			list.add(reset);
			
			reset.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent ae) {
					// Replaces the edited values with the file defaults; nothing is stored until
					// the user confirms with OK.
					list.set(getDefaults());
				}
			});
					

			setContentPane(framePanel);
			pack();
		}
		void cancel() {
			answer = false;
			setVisible(false);
		}
		
		private Panel createOptionPanel() {
			Panel p = new Panel(new GridBagLayout());
			
			// Title and description keys are built from the list name, e.g.
			// ContextMenu.Throws.BorderTitle for Throws.
			p.setBorder(BorderFactory.createTitledBorder(JediPrefs.GRS("ContextMenu."+name+".BorderTitle")));
			
			GridBagConstraints c = new swing.addon.GridBagConstraints();
			c.fill         = GridBagConstraints.BOTH;
			c.insets       = new Insets(Prefs.getObjectSpace(), Prefs.getObjectSpace(), Prefs.getObjectSpace(), Prefs.getObjectSpace());
			c.gridx        = 0;
			c.gridy        = 0;
			c.gridwidth    = 1;
			c.gridheight   = 1;
			c.weightx      = 1.0;
			c.weighty      = 1.0;
			
			p.add(list, c);
			
			return p;
		}
		void ok() {
			answer = true;
			setVisible(false);
		}
		public boolean request() {
			// Reset first, so closing the window any other way than OK reads as cancel.
			answer = false;
			setVisible(true);
			return answer;
		}
	}
	
	
	PrefsDialog               dialog = null;
	
	/** The list's name: Import, Implements, ResultType, Parameters or Throws. */
	final String              name;
	
	Action_Prefs_ContextMenu(String action, String name) {
		super(action);
		this.name = name;
		
		putValue(AbstractAction.SHORT_DESCRIPTION, JediPrefs.GRS("ContextMenu."+name+".Description"));
		
		// Registers the file's lines, joined by StringArray into one string, as the property's
		// default value.
		JediPrefs.putDefaultProperty("ContextMenu."+name, StringArray.toString(getDefaults()));
	}
	public void actionPerformed(ActionEvent e) {
		if (dialog == null) {
			dialog = new PrefsDialog();
			// Registered with Prefs once, when the dialog is first built.
			Prefs.add("ContextMenu."+name+".Dialog", dialog);
		}
		
		//Load current values
		dialog.list.set(getValues(name));
		
		// Only OK returns true; cancel or closing the window leaves the stored list untouched.
		if (dialog.request() == false) return;
		
		//Extract values
		JediPrefs.putProperty("ContextMenu."+name, StringArray.toString(dialog.list.get()));
		
		//Show message
		ObviLix.showMessage(JediPrefs.GRS("Message1"));
	}
	
	/**
	 * The values of the list of that name, which the class and method dialogs offer.
	 */
	public static String[] getValues(String name) {
		return StringArray.parseFromString(JediPrefs.getProperty("ContextMenu."+name));
	}
	
	/**
	 * The defaults: the lines of the context menu file data/ContextMenu.<list>.
	 */
	String[] getDefaults() {
		String text = FileUtils.readFile(new File(Jedi.getContextMenuFile("ContextMenu."+name)));
		// When readFile gives null the default list is empty. Otherwise each line, split on \n
		// only, becomes one value.
		return text == null ? new String[0] : text.split("\n");
	}
}
