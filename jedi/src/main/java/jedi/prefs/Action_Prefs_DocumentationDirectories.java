/*
 * Lets the user edit a list of documentation directories in a dialog, saves that list as one
 * preference string, and then rebuilds a search index over the directories while a progress window
 * is shown. actionPerformed builds the dialog once, loads the saved list into it and goes on only
 * if OK was pressed. IndexBuilder then skips directories that do not exist and hands the rest to
 * FetchDoc. FetchDoc's progress callbacks update the message and counter that the progress tracker
 * reads through getCurrentText and getCurrent.
 */
package jedi.prefs;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jedi.Jedi;
import jedi.fetchdoc.FetchDoc;

import obvilix.FileRequester;
import obvilix.ObviLix;
import obvilix.ProgressTask;
import obvilix.ProgressTracker;

import swing.addon.Dialog;
import swing.addon.EditableListview;
import swing.addon.GridBagLayout;
import swing.addon.Insets;
import swing.addon.MenuItem;
import swing.addon.OkCancelButtons;
import swing.addon.Panel;
import swing.addon.Prefs;
import swing.addon.YFramePanel;
import swing.addon.util.StringArray;

public class Action_Prefs_DocumentationDirectories extends AbstractAction {
	/**
	 * The fields message, current and path are written by the FetchDoc callbacks below and read
	 * back through the getters, so the tracker only ever sees the latest reported step.
	 */
	static class IndexBuilder extends ProgressTask {
		FetchDoc
		      fd      = null;
		       
		String
		      message = "-";
		
		String[]
			  data    = null;
		/**
		 * Grows by 10 for each scanned path and by 1 for each written file, the same units that
		 * getMaximum uses.
		 */
		int   current = 0;

		/**
		 * The last directory reported by SCAN_PATH; SCAN_FILE only reports a file name, so the
		 * full path in its message is built from this.
		 */
		String         path;
		
		public IndexBuilder(String indexPath, String[] data) {
			this.fd = new FetchDoc(indexPath) {
				// Only these three codes show an error; any other code is ignored.
				protected void error(int code, String line) {
					if (code == FetchDoc.NO_HITS_ERROR)      ObviLix.showError(JediPrefs.GRS("DocumentationDirectories.Error1", line)); else
					if (code == FetchDoc.NO_MORE_HITS)       ObviLix.showError(JediPrefs.GRS("DocumentationDirectories.Error2", line)); else
					if (code == FetchDoc.NO_DOC_DIRECTORY)   ObviLix.showError(JediPrefs.GRS("DocumentationDirectories.Error3", line));
				}
				public void progress(int code, String line) {
					if (code == FetchDoc.START_BUILD) {
						message = "-";
					} else
					if (code == FetchDoc.SCAN_PATH) {
						message = JediPrefs.GRS("DocumentationDirectories.Message1", line);
						path    = line;
						// Each directory adds 10, matching the 10 per directory counted in
						// getMaximum.
						current += 10;
					} else
					if (code == FetchDoc.SCAN_FILE) {
						 message = JediPrefs.GRS("DocumentationDirectories.Message2", path + File.separator + line);
					} else
					if (code == FetchDoc.WRITE_INDEX) {
						 message = JediPrefs.GRS("DocumentationDirectories.Message3");
					} else
					if (code == FetchDoc.WRITE_FILE) {
						 message = JediPrefs.GRS("DocumentationDirectories.Message4");
						 current++;
					}
				}


			};
			this.data = data;
			
		}
		/**
		 * Copies the array into a Vector because FetchDoc.generateIndex takes a Vector; unlike
		 * run, it does not check whether the directories exist.
		 */
		public void generateIndex(String[] dirs) {
			Vector vdirs = new Vector(dirs.length);
			for (int i=0;i<dirs.length;i++) {
				vdirs.addElement(dirs[i]);
			}
			fd.generateIndex(vdirs);
		}
		
		
		public int getCurrent() {
			return(current);
		}
		public String getCurrentText() {
			return(message);
		}
		public int getMaximum() {
			// 237 plus 10 per configured directory; for example, 3 directories give 237 + 30 =
			// 267.
			return(237 + (data.length * 10));
		}
		public int getMinimum() {
			return(0);
		}
		
		public void run() {
			//Wait 100 ms
			try {Thread.currentThread().sleep(100);} catch (InterruptedException ie) {}

			Vector vdata = new Vector(data.length);
			
			// Each missing directory is reported on its own and left out, so only existing paths
			// reach FetchDoc; if none exist, an empty Vector is passed.
			for (int i=0;i<data.length;i++) {
				if (new File(data[i]).exists() == false) {
					ObviLix.showError(JediPrefs.GRS("DocumentationDirectories.Error4", data[i]));
					continue;
				}
				vdata.addElement(data[i]);
			}
			
			fd.generateIndex(vdata);
			
		}
	}
	
	/**
	 * request clears answer, shows the dialog and returns the answer left by ok or cancel, which
	 * both hide the dialog.
	 */
	static class PrefsDialog extends Dialog {
		boolean                   answer;
		OkCancelButtons           buttons;
		EditableListview          list;
		MenuItem                  request;
		FileRequester             requester;
		
		
		public PrefsDialog() {
			super(Jedi.getEditor(), JediPrefs.GRS("DocumentationDirectories.DialogTitle"));
			answer = false;
			
			buttons   = new OkCancelButtons();
			list      = new EditableListview();
			request   = new MenuItem(JediPrefs.GRS("Requester"));
			requester = new FileRequester();
			requester.setDirectoriesOnly(true);

			buttons.setShowSeparator(false);
			buttons.addHelpButton("prefs_documentation_directories");
			buttons.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Any command other than "ok" counts as cancel.
					if (e.getActionCommand().equals("ok")) ok(); else cancel();
				}
			});

			YFramePanel framePanel = new YFramePanel();
			framePanel.add(createOptionPanel());
			framePanel.addStrut();
			framePanel.add(buttons);
			
			// Choosing the requester item opens the directories-only file requester; each choice
			// it reports reaches the change listener below and is added to the list as the
			// toString of the event source.
			list.add(request);
			
			requester.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					list.addObject(e.getSource().toString());	
				}
			});
			request.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					requester.show();
				}
			});


			setContentPane(framePanel);
			pack();
		}
		void cancel() {
			answer = false;
			setVisible(false);
		}
		
		/**
		 * A single cell with fill BOTH and both weights at 1.0, so the list takes all extra space
		 * when the dialog grows.
		 */
		private Panel createOptionPanel() {
			Panel p = new Panel(new GridBagLayout());

			p.setBorder(BorderFactory.createTitledBorder(JediPrefs.GRS("DocumentationDirectories.BorderTitle")));
			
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
			answer = false;
			setVisible(true);
			return answer;
		}
	}
	
		
	/**
	 * Created on the first action and reused afterwards.
	 */
	PrefsDialog               dialog = null;
	
	public Action_Prefs_DocumentationDirectories() {
		super("jedi-prefs-documentation-directories");
		
		putValue(SHORT_DESCRIPTION, JediPrefs.GRS("DocumentationDirectories.Description"));
		
		// Registers an empty default so the property exists before the user has saved a list.
		JediPrefs.putDefaultProperty("DocumentationDirectories", "");
	}
	public void actionPerformed(ActionEvent e) {
		if (dialog == null) {
			dialog = new PrefsDialog();
			Prefs.add("DocumentationDirectories.Dialog", dialog);
		}
		
		//Load current values
		dialog.list.set(StringArray.parseFromString(JediPrefs.getProperty("DocumentationDirectories")));
		
		// Cancel returns here, so nothing is saved and no index is built.
		if (dialog.request() == false) return;
		
		//Extract values
		JediPrefs.putProperty("DocumentationDirectories", StringArray.toString(dialog.list.get()));
		
		//Build the index and show a ProgressTracker
		new ProgressTracker(JediPrefs.GRS("DocumentationDirectories.ProgressTitle"), JediPrefs.GRS("DocumentationDirectories.ProgressMessage"), new IndexBuilder(Jedi.getSaveDirectory() + File.separator + "fetchdoc_index", dialog.list.get())).start();
	}
	


}
