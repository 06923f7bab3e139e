package obvilix.gadgets;

import javax.swing.BoxLayout;

import obvilix.ObviLix;

/** The content pane of the requesters: top to bottom, with the frame border around. */
public class YFramePanel extends Panel {

  public YFramePanel() {
    setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
    // Top to bottom, inside the frame border.
    setBorder(ObviLix.getFrameBorder());
  }

}
