package obvilix.gadgets;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

/** A small tool button showing only an icon. */
public class TButton extends JButton {

  public TButton(Icon icon) {
    super(icon);
    // A 1-pixel margin keeps the button close to the icon's size.
    setMargin(new Insets(1,1,1,1));
  }

}
