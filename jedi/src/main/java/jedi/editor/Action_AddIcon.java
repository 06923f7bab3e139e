package jedi.editor;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

import jedi.Jedi;

import obvilix.FileFilter;
import obvilix.FileRequester;

import swing.addon.Prefs;

/**
 * This action is called when the user requests the Editor to add new icons to the icon list.
 * It displays a FileRequester to query the user to select the icon(s), and asks the editor icon list to add them.
 */
public class Action_AddIcon extends AbstractAction {
	
	/** The file requester that is used. It is created the first time it is needed, and saved in
	 * the preferences for next editions. */
	FileRequester fileRequester	= null;
	
	/**
	 * Create a new instance of Action_AddIcon.
	 */
	public Action_AddIcon() {
		super("jedi-add-icon");
		putValue(SHORT_DESCRIPTION,EditorFrame.GRS("Action_AddIcon.Description"));
	}
	
	/** Called when the action is called.
	 * It displays (if required) the file requester, allows selecting one or several icons, and
	 * calls the Editor to add them to the icons list.
	 */
	public void actionPerformed(ActionEvent e) {
		// The requester is built once and registered with the preferences, so its settings persist
		// between invocations; the filters are added only here and therefore never duplicated.
		if (fileRequester==null) {
			fileRequester	= new FileRequester();
			fileRequester.setMultiSelection(true);
			fileRequester.addChoosableFileFilter(new FileFilter.SuffixFileFilter(".jpg",EditorFrame.GRS("Action_AddIcon.FileFilter2")));
			fileRequester.addChoosableFileFilter(new FileFilter.SuffixFileFilter(".gif",EditorFrame.GRS("Action_AddIcon.FileFilter1")));
			Prefs.add("Editor.Action_AddIcon.FileRequester",fileRequester);
		}
		
		// Any result other than 0 means the user cancelled, and no icon is added.
		if (fileRequester.request(Jedi.getEditor())!=0)
			return;
		
		File[] files	= fileRequester.getFiles();
		// Each selected file is added by its full path string; with multi-selection one request
		// may add several icons.
		for(int i=0;i<files.length;i++) {
			Jedi.getEditor().tabbedPane.icons.addItem(files[i].toString());
		}
	}
}
