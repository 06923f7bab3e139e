/*
 * Stacks an optional left-aligned message, a strut and the component in a vertical box layout.
 */
package obvilix.gadgets;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/** A message (when not null) above the component it asks for. */
public class MessagePanel extends Panel {

  public MessagePanel(String message,Component component) {
    setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
    if (message != null) {
      MessageLines lines = new MessageLines(message,SwingConstants.LEFT);
      // Left alignment on both children keeps BoxLayout from placing one against the other's
      // centre.
      lines.setAlignmentX(LEFT_ALIGNMENT);
      add(lines);
      add(new Strut());
    }
    if (component instanceof JComponent) {
      ((JComponent)component).setAlignmentX(LEFT_ALIGNMENT);
    }
    // The component is added even when the message is null.
    add(component);
  }

}
