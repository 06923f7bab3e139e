/*
 * A check box that is not opaque, so its parent's background shows through.
 */
package obvilix.gadgets;

import javax.swing.JCheckBox;

/** A transparent check box. */
public class CheckBox extends JCheckBox {

  public CheckBox(String text,boolean selected) {
    super(text,selected);
    setOpaque(false);
  }

}
