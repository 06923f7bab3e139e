/*
 * Provides a window type that keeps a shared list of visible frames, hides itself or offers to
 * exit when closed, and counts nested busy requests. It also clamps negative locations and
 * forwards help requests to HelpFileFrame, and showing any frame hides Prefs.initializer first.
 */
package swing.addon;

import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;

public class Frame extends JFrame
{
	private static final boolean DEBUG = false;
	public Object userData;

	private int busyCounter = 0;

	/**
	 * Shared by all frames; setVisible adds a frame when it is shown and removes it when it is
	 * hidden.
	 */
	private static final Vector visibleFrames = new Vector();

	private boolean sizeflag = false;

	public Frame(String title)
	{
		super(title);

		// Set default location
		setLocation(10,10);

		// Prevent Window from dissapearing directly
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		// Catch Window Events
		this.addWindowListener(
			new WindowAdapter()
			{
				// Closing goes only through this handler, since the frame itself does nothing on
				// close.
				public void windowClosing(WindowEvent event)
				{
					// Return if not the active Window
					if(!event.getWindow().isActive()) return;

					// Hide the window, or offer to exit the application
					if(Prefs.getProperty("CloseWithIcon",false)) setVisible(false);
					else if(!Prefs.isApplication())	setVisible(false);
					else Utils.exitIfWanted(Frame.this);
				}
			}
        );
	}

	public MenuBar add(MenuBar menu)
	{
		setJMenuBar(menu);

		return menu;
	}

	protected void beep()
	{
		getToolkit().beep();
	}

	public void centerOn(Frame parent)
	{
		Utils.centerOn(parent, this);
	}

	public static void closeAllVisibleFrames()
	{
		// Each setVisible(false) removes the frame from the list, which is what ends the loop.
		while(visibleFrames.size() > 0)
		{
			((Frame)visibleFrames.elementAt(0)).setVisible(false);
		}
	}
	/**
	 * Nested calls are counted; only the first and the last change the busy state.
	 */
	public void setBusy(boolean flag)
	{
		// Calls must be paired: true, true, false leaves the count at 1 and the frame still busy.
		if(flag)
		{
			busyCounter ++;
			if(busyCounter == 1) Utils.setBusy(this, true);
		}
		else if(!flag)
		{
			busyCounter --;
			if(busyCounter == 0) Utils.setBusy(this, false);
		}
	}

	public static void setDefaultHelpBrowser(HelpBrowser browser)
	{
		HelpFileFrame.setDefaultHelpBrowser(browser);
	}

	public static void setDefaultHelpFileDirectory(File directory)
	{
		// The File is turned into an absolute path string before it is handed on.
		HelpFileFrame.setDefaultHelpFileDirectory(directory.getAbsolutePath());
	}

	public static void setDefaultHelpFileDirectory(String directory)
	{
		HelpFileFrame.setDefaultHelpFileDirectory(directory);
	}

	public void setLocation(Point p)
	{
		// Negative coordinates become 0, so (-5, 20) moves the frame to (0, 20).
		super.setLocation(p.x < 0 ? 0 : p.x, p.y < 0 ? 0 : p.y);
	}

	public void setMenuBar(MenuBar menu)
	{
		super.setJMenuBar(menu);
	}

    public void setVisible(boolean flag)
    {
    	if(flag)
    	{
    		Prefs.initializer.setVisible(false);
    	}
    	
    	super.setVisible(flag);

		if(flag) visibleFrames.addElement(this);
		else     visibleFrames.removeElement(this);
    }

	public static void showHelpFile(String file)
	{
		HelpFileFrame.showHelpFile(file);
	}

	public static void showHelpFile(String file,String anchor)
	{
		HelpFileFrame.showHelpFile(file,anchor);
	}

	public static void showHelpText(String text)
	{
		HelpFileFrame.showHelpText(text);
	}
}
