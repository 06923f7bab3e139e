/*
 * A swing.addon name for JPopupMenu, adding no members.
 */
package swing.addon;

import javax.swing.JPopupMenu;

public class PopupMenu extends JPopupMenu
{
}
