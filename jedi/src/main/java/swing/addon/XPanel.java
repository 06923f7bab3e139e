/*
 * Adds addStrut, which appends one obvilix Strut to this panel.
 */
package swing.addon;

import obvilix.gadgets.Strut;

public class XPanel extends obvilix.gadgets.XPanel
{
	public void addStrut()
	{
		add(new Strut());
	}
}
