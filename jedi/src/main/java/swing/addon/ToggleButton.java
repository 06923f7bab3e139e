/*
 * Toggle button with given text and state, centred on both axes in box layouts.
 */
package swing.addon;

import java.awt.Component;

import javax.swing.JToggleButton;

public class ToggleButton extends JToggleButton
{
	public ToggleButton(String text,boolean selected)
	{
		super(text,selected);

		setAlignmentX(Component.CENTER_ALIGNMENT);
		setAlignmentY(Component.CENTER_ALIGNMENT);
	}
}
