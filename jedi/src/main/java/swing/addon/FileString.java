/*
 * Combines a text field holding a path with a button that opens a file requester, laid out side by
 * side. Pressing Enter in the field, or accepting a choice in the requester, sends the same
 * ActionEvent to every listener added through addActionListener; the event has this component as
 * source, id 0 and an empty command. The policy chosen at construction makes the requester pick
 * directories only or files and directories, and also decides where the requester starts.
 */
package swing.addon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.filechooser.FileFilter;

import obvilix.FileRequester;
import obvilix.ObviLix;

public class FileString extends Box
{
	private	static final boolean DEBUG = false;

	public static final int FILES_AND_DIRECTORIES	= 0;
	public static final int DIRECTORIES_ONLY		= 1;

	ImageButton		button;
	TextField		textfield;
	int				policy;
	FileRequester	fileRequester;
	/**
	 * Holds the ActionListeners of this component, separate from those of the inner text field and
	 * button.
	 */
	Vector			listeners = new Vector();

	public FileString()
	{
		this("",FILES_AND_DIRECTORIES);
	}

	public FileString(String string)
	{
		this(string == null ? "" : string,FILES_AND_DIRECTORIES);
	}

	public FileString(File file)
	{
		this(file == null ? "" : file.toString(),FILES_AND_DIRECTORIES);
	}

	public FileString(File file,int policy)
	{
		this(file == null ? "" : file.toString() ,policy);
	}

	public FileString(String file,int policy)
	{
		super(BoxLayout.X_AXIS);

		this.policy = policy;

		fileRequester = new FileRequester();
		fileRequester.setTitle(Prefs.getResourceString("FileString.Title"));
		fileRequester.setDirectoriesOnly(policy == DIRECTORIES_ONLY);

		button = new ImageButton(Prefs.getIcon("openFile"));
		button.setRequestFocusEnabled(false);
		button.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e){request();}
			}
		);

		textfield = new TextField(file);
		textfield.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e){textEntered();}
			}
		);

		add(textfield);
		add(button);
	}

	public void addActionListener(ActionListener listener)
	{
		listeners.addElement(listener);
	}

	public void addChoosableFileFilter(FileFilter filter)
	{
		fileRequester.addChoosableFileFilter(filter);
	}

	public File getFile()
	{
		String file = textfield.getText();

		// An empty entry yields null rather than a File for the empty path.
		return file.length() == 0 ? null : new File(file);
	}

	public String getText()
	{
		return textfield.getText();
	}
	/**
	 * Opens the file requester at the current entry and notifies the listeners when a file was chosen.
	 */
	void request()
	{
		String 	file = textfield.getText();
		File	directory;
		String	name;

		if(file.length() == 0)
		{
			// An empty entry starts the requester in the user's home directory.
			file = System.getProperty("user.home");
		}

		File f = new File(file);

		if(policy == DIRECTORIES_ONLY)
		{
			// A path naming an existing file is replaced by its parent folder; a missing path is
			// kept, and the user may choose to have it created.
			directory = f.isFile() ? new File(f.getParent()) : f;
			name	  = "";

			if(!directory.exists())
			{
				if(ObviLix.showQuestion(Prefs.getResourceString("FileString.CreateDirectory",directory.toString())))
				{
					directory.mkdirs();
				}
			}

			fileRequester.setFile(directory,name);
		}
		else
		{
			// For example, /tmp/a.txt that is not a directory opens /tmp with the name a.txt, and
			// a bare a.txt with no parent opens the home directory with that name.
			directory = f.isDirectory() ? f : new File(f.getParent() == null ? System.getProperty("user.home") : f.getParent());
			name	  = f.isDirectory() ? "" : f.getName();

			fileRequester.setFile(directory,name);
		}

		if(fileRequester.request(Utils.getFrame(this)) != FileRequester.OK) return;

		// Listeners are told only after OK, once the field shows the chosen path.
		textfield.setText(fileRequester.getFile().toString());

		ActionEvent 	event = new ActionEvent(this,0,"");
		Enumeration		enumeration;

		enumeration = listeners.elements();
		while(enumeration.hasMoreElements()) ((ActionListener)enumeration.nextElement()).actionPerformed(event);
	}

	public void setEditable(boolean flag)
	{
		textfield.setEditable(flag);
	}

	public void setEnabled(boolean flag)
	{
		textfield.setEnabled(flag);
		button.setEnabled(flag);
	}

	public void setFile(String file)
	{
		textfield.setText(file);
	}

	public void setFile(File file)
	{
		textfield.setText(file.toString());
	}

	public void setToolTipText(String text)
	{
		textfield.setToolTipText(text);
		button.setToolTipText(text);
	}

	void textEntered()
	{
		ActionEvent 	event = new ActionEvent(this,0,"");
		Enumeration		enumeration;

		enumeration = listeners.elements();
		while(enumeration.hasMoreElements()) ((ActionListener)enumeration.nextElement()).actionPerformed(event);
	}
}
