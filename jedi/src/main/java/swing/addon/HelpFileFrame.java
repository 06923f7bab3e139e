/*
 * Shows help pages as HTML in a read-only editor pane and serves as the fallback help browser. The
 * static methods turn a help name into the file name.html in the default directory and pass it, as
 * a file, a URL with anchor, or plain HTML text, to the default browser, which is made as a
 * HelpFileFrame on first use if none was set. Activated links load in the same pane.
 */
package swing.addon;

import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import obvilix.ObviLix;

/**
 * The help files are "name.html" in the default help directory; they are shown by the default
 * help browser, which is a HelpFileFrame until another one is set.
 */
public class HelpFileFrame extends Frame implements HelpBrowser, HyperlinkListener
{
	static HelpBrowser	defaultHelpBrowser			= null;
	static String		defaultHelpFileDirectory	= null;

	JEditorPane			html						= new JEditorPane();

	public HelpFileFrame()
	{
		super(Prefs.getResourceString("HelpFileFrame.Title"));
		// Help buttons sit on modal dialogs, which would otherwise block the help window.
		setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);

		html.setEditable(false);
		html.addHyperlinkListener(this);
		getContentPane().add(new JScrollPane(html));
		setSize(500,600);
	}

	public static HelpBrowser getDefaultHelpBrowser()
	{
		// Built only on first use, so a browser set earlier through setDefaultHelpBrowser is kept.
		if(defaultHelpBrowser == null) defaultHelpBrowser = new HelpFileFrame();

		return defaultHelpBrowser;
	}

	static File getHelpFile(String file)
	{
		// With no directory set the parent is null, so the file resolves against the working
		// directory.
		return new File(defaultHelpFileDirectory,file + ".html");
	}

	public void hyperlinkUpdate(HyperlinkEvent e)
	{
		if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) setURL(e.getURL().toString());
	}

	public static void setDefaultHelpBrowser(HelpBrowser browser)
	{
		defaultHelpBrowser = browser;
	}

	public static void setDefaultHelpFileDirectory(String directory)
	{
		defaultHelpFileDirectory = directory;
	}

	public void setFilename(String filename)
	{
		setURL(new File(filename).toURI().toString());
	}

	public void setText(String text)
	{
		html.setContentType("text/html");
		html.setText(text);
		setVisible(true);
	}

	public void setURL(String url)
	{
		// The frame is shown before loading, so a failed page still leaves the window open while
		// the exception is reported.
		setVisible(true);

		try
		{
			html.setPage(url);
		}
		catch(Exception e)
		{
			ObviLix.showException(e);
		}
	}

	public static void showHelpFile(String file)
	{
		getDefaultHelpBrowser().setFilename(getHelpFile(file).getAbsolutePath());
	}

	public static void showHelpFile(String file,String anchor)
	{
		getDefaultHelpBrowser().setURL(getHelpFile(file).toURI() + "#" + anchor);
	}

	public static void showHelpText(String text)
	{
		getDefaultHelpBrowser().setText(text);
	}
}
