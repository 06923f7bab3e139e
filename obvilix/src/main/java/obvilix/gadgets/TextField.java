package obvilix.gadgets;

import java.awt.Dimension;

import javax.swing.JTextField;

/** A text field that a box layout does not stretch in height. */
public class TextField extends JTextField {

  public TextField(String text) {
    super(text);
  }

  public Dimension getMaximumSize() {
    // Keeps the inherited width but caps the height at the preferred height.
    return new Dimension(super.getMaximumSize().width,getPreferredSize().height);
  }

}
