/*
 * Draws a one-pixel line along its top, in the look and feel's controlShadow colour, with the
 * title set into it.
 */
package swing.addon;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A horizontal line with an optional title on it.
 */
public class Separator extends JPanel
{
	public Separator()
	{
		this("");
	}

	public Separator(String title)
	{
		super(new BorderLayout());

		setOpaque(false);
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1,0,0,0,UIManager.getColor("controlShadow")),title));
	}

	public Dimension getMaximumSize()
	{
		// Any width, so box layouts stretch it across, but only its preferred height.
		return new Dimension(Short.MAX_VALUE,getPreferredSize().height);
	}
}
