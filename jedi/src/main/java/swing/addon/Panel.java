/*
 * An obvilix Panel that can be given its layout when built.
 */
package swing.addon;

import java.awt.LayoutManager;

public class Panel extends obvilix.gadgets.Panel
{
	public Panel()
	{
	}

	public Panel(LayoutManager layout)
	{
		setLayout(layout);
	}
}
