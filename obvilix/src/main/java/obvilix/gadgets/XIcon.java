/*
 * Draws a cross of two diagonals from offset 3 to 12 inside a fixed 16-pixel square.
 */
package obvilix.gadgets;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** Stands in for a missing icon: a 16x16 cross. */
public class XIcon implements Icon {

  public int getIconHeight() {
    return 16;
  }

  public int getIconWidth() {
    return 16;
  }

  public void paintIcon(Component c,Graphics g,int x,int y) {
    // With no component, gray replaces the foreground.
    g.setColor(c == null ? java.awt.Color.gray : c.getForeground());
    g.drawLine(x+3,y+3,x+12,y+12);
    g.drawLine(x+3,y+12,x+12,y+3);
  }

}
