/*
 * Provides a label that centers in box layouts, centers its text unless told otherwise, and never
 * takes keyboard focus during traversal.
 */
package swing.addon;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class Label extends JLabel
{
	private static final boolean DEBUG = false;
	public Object userData;

	public Label(String text)
	{
		this(text,SwingConstants.CENTER);
	}

	public Label(Icon icon)
	{
		super(icon);

		setAlignmentX(Component.CENTER_ALIGNMENT);
		setAlignmentY(Component.CENTER_ALIGNMENT);
	}

	public Label(String text,int align)
	{
		super(text);

		setHorizontalAlignment(align);

		setAlignmentX(Component.CENTER_ALIGNMENT);
		setAlignmentY(Component.CENTER_ALIGNMENT);
	}

	/**
	 * Returning false keeps labels out of the focus cycle.
	 */
	public boolean isFocusTraversable()
	{
		return false;
	}
}
