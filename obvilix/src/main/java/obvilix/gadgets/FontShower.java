package obvilix.gadgets;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** Shows a sample text in the font set with setFont. */
public class FontShower extends JLabel {

  public FontShower() {
    super("AaBbCcXxYyZz 0123456789",SwingConstants.CENTER);
    setBorder(BorderFactory.createLoweredBevelBorder());
    setPreferredSize(new Dimension(300,80));
    // Short.MAX_VALUE lets a box layout widen it freely while the height stays 80.
    setMaximumSize(new Dimension(Short.MAX_VALUE,80));
    setAlignmentX(CENTER_ALIGNMENT);
  }

}
