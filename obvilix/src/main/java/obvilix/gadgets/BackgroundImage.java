/*
 * Keeps itself at its parent's size and paints the icon as tiles from the top-left corner.
 * Painting is skipped when the icon lookup gave an XIcon.
 */
package obvilix.gadgets;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.Icon;
import javax.swing.JComponent;

import obvilix.ObviLix;

/** Tiles the icon "background" over its parent (a layered pane); draws nothing while that icon is missing. */
public class BackgroundImage extends JComponent {

  /**
   * Looked up once per instance; an XIcon here counts as the missing icon.
   */
  private final Icon icon = ObviLix.getIcon("background");

  public void addNotify() {
    super.addNotify();
    final Container parent = getParent();
    // Takes the parent's size now and again on every resize, so the tiles always cover it.
    setSize(parent.getSize());
    parent.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        setSize(parent.getSize());
      }
    });
  }

  protected void paintComponent(Graphics g) {
    if (icon instanceof XIcon) {
      return;
    }
    // Tiles step by the icon's height and width; the last row and column can reach past the edge,
    // where the graphics clip cuts them.
    for (int y=0; y<getHeight(); y+=icon.getIconHeight()) {
      for (int x=0; x<getWidth(); x+=icon.getIconWidth()) {
        icon.paintIcon(this,g,x,y);
      }
    }
  }

}
