/*
 * Wraps a JTextArea in a JScrollPane placed in the centre of a BorderLayout panel. Text, focus,
 * font, enabled and editable calls are passed on to the inner editor. saveTo writes the editor's
 * current text to a file.
 */
package swing.addon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import obvilix.ObviLix;

public class TextArea
	extends JPanel
{
	private static final boolean DEBUG = false;



	public Object userData;





	protected JTextArea editor;
	protected JScrollPane scroller;



	public TextArea ()
	{
		setLayout (new BorderLayout ());
		// Preferred 200x200 and minimum 100x100, with no maximum limit, so layouts can stretch the
		// panel freely.
		setPreferredSize (new Dimension (200, 200));
		setMinimumSize (new Dimension (100, 100));
		setMaximumSize (new Dimension (Integer.MAX_VALUE, Integer.MAX_VALUE));

		editor = new JTextArea ();
		scroller = new JScrollPane (editor);
		add (scroller, BorderLayout.CENTER);
	}
	public TextArea (String txt)
	{
		this ();
		setText (txt);
	}



	public void append (String txt)
		{editor.append (txt);}

	public String getText ()
		{return (editor.getText ());}



	/**
	 * Sends focus to the editor rather than the panel, so typing goes into the text.
	 */
	public void requestFocus ()
		{editor.requestFocus ();}

	/**
	 * Write errors are shown through ObviLix instead of being thrown to the caller.
	 */
	public void saveTo (File file)
	{
		try
			{
			// FileWriter replaces any existing file content and uses the platform default
			// encoding.
			FileWriter writer = new FileWriter (file);
			writer.write (editor.getText ());
			writer.close ();
			}
		catch (Exception e)
			{ObviLix.showException (e);}
	}

	public void setEditable (boolean x)
	{
		if (DEBUG)
			{System.out.println ("TextArea::Editable [" + x + "]");}
		editor.setEditable (x);
	}

	/**
	 * The panel and the editor are both switched, so the text cannot be used while the panel shows
	 * as disabled.
	 */
	public void setEnabled (boolean x)
	{
		if (DEBUG)
			{System.out.println ("TextArea::Enabled [" + x + "]");}
		super.setEnabled (x);
		editor.setEnabled (x);
	}

	/**
	 * The editor can be null if this runs while the JPanel constructor is still executing, before
	 * the editor is assigned.
	 */
	public void setFont (Font f)
	{
		super.setFont (f);
		if (editor != null)
			{editor.setFont (f);}
	}

	public void setText (String txt)
		{editor.setText (txt);}
}


/* EOF */
