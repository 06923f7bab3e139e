package obvilix.gadgets;

import javax.swing.BoxLayout;

/** A transparent panel laying out its children from left to right. */
public class XPanel extends Panel {

  public XPanel() {
    // Children go left to right and stay transparent.
    setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
  }

}
