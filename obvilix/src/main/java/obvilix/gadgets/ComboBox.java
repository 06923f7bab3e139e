package obvilix.gadgets;

import java.awt.Dimension;

import javax.swing.JComboBox;

/** A combo box that a box layout does not stretch in height. */
public class ComboBox extends JComboBox {

  public ComboBox(Object[] items) {
    super(items);
  }

  public Dimension getMaximumSize() {
    return new Dimension(super.getMaximumSize().width,getPreferredSize().height);
  }

}
