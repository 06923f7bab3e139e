/*
 * A swing.addon name for JMenuBar, adding no members.
 */
package swing.addon;

import javax.swing.JMenuBar;

public class MenuBar extends JMenuBar
{
}
