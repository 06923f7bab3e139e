/*
 * Provides a push button that centers in box layouts and stretches to any width while keeping its
 * preferred height. When the preferences say so, it drops icons from buttons that already show
 * text.
 */
package swing.addon;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;

public class Button extends JButton
{
	private static final boolean DEBUG = false;
	/**
	 * Read once when the class loads, so later preference changes do not reach this flag.
	 */
	private static boolean noIconsInTextButtons = !Prefs.getUseIconsInTextButtons();
	public Object userData;

	public Button(String text)
	{
		super(text);

		setAlignmentX(Component.CENTER_ALIGNMENT);
		setAlignmentY(Component.CENTER_ALIGNMENT);
	}

	public Button(Icon icon)
	{
		super(icon);

		setAlignmentX(Component.CENTER_ALIGNMENT);
		setAlignmentY(Component.CENTER_ALIGNMENT);
	}

	public Button(Icon icon,String text)
	{
		super(text,icon);

		setAlignmentX(Component.CENTER_ALIGNMENT);
		setAlignmentY(Component.CENTER_ALIGNMENT);
	}

	public Button(String text,Icon icon)
	{
		super(text,icon);

		setAlignmentX(Component.CENTER_ALIGNMENT);
		setAlignmentY(Component.CENTER_ALIGNMENT);
	}

	public Dimension getMaximumSize()
	{
		Dimension	size;

		size = getPreferredSize();
		// A width of Short.MAX_VALUE lets a horizontal BoxLayout stretch the button, while the
		// height stays at the preferred one.
		size.width = Short.MAX_VALUE;

		return size;
	}

	/**
	 * Text buttons only get an icon when the preferences allow it.
	 */
	public void setIcon(Icon icon)
	{
		if(noIconsInTextButtons)
		{
			// Order matters when icons are off: an icon set before any text is kept, and one set
			// after the text is dropped.
			String text = getText();

			if(text == null || text.length() == 0)
			{
				super.setIcon(icon);
			}
		}
		else
		{
			super.setIcon(icon);
		}
	}

}
