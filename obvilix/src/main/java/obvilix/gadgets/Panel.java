package obvilix.gadgets;

import javax.swing.JPanel;

/** A transparent panel, so the background image shows through. */
public class Panel extends JPanel {

  public Panel() {
    // Not opaque, so the background image shows through.
    setOpaque(false);
  }

}
