/*
 * A JMenuItem built from its label text, adding no other members.
 */
package swing.addon;

import javax.swing.JMenuItem;

public class MenuItem extends JMenuItem
{
	public MenuItem(String text)
	{
		super(text);
	}
}
