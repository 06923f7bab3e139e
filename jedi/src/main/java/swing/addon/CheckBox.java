package swing.addon;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Centered on both axes like the other widgets in this package.
 */
public class CheckBox extends obvilix.gadgets.CheckBox
{
	public CheckBox(String text)
	{
		super(text,false);

		setAlignmentX(Component.CENTER_ALIGNMENT);
		setAlignmentY(Component.CENTER_ALIGNMENT);
	}

	/**
	 * As wide as the layout allows, like Button, so a column of check boxes lines up on the left.
	 */
	public Dimension getMaximumSize()
	{
		return new Dimension(Short.MAX_VALUE,getPreferredSize().height);
	}
}
