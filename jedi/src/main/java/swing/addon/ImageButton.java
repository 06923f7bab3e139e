/*
 * A JButton showing only the given icon, with no text.
 */
package swing.addon;

import javax.swing.Icon;
import javax.swing.JButton;

public class ImageButton extends JButton
{
	public ImageButton(Icon icon)
	{
		super(icon);
	}
}
