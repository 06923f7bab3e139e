/*
 * A compound border with a lowered bevel outside and an empty inset of the object space inside.
 */
package obvilix.gadgets;

import javax.swing.BorderFactory;
import javax.swing.border.CompoundBorder;

import obvilix.ObviLix;

/** A lowered bevel with the object space inside. */
public class BigBorder extends CompoundBorder {

  public BigBorder() {
    // The same object space is used on all four sides.
    super(BorderFactory.createLoweredBevelBorder(),BorderFactory.createEmptyBorder(ObviLix.getObjectSpace(),ObviLix.getObjectSpace(),ObviLix.getObjectSpace(),ObviLix.getObjectSpace()));
  }

}
