package obvilix.gadgets;

import java.awt.Dimension;

import javax.swing.Box;

import obvilix.ObviLix;

/** A fixed gap of the object space, in both directions. */
public class Strut extends Box.Filler {

  public Strut() {
    // Minimum, preferred and maximum are equal, so a box layout never stretches or shrinks it.
    super(new Dimension(ObviLix.getObjectSpace(),ObviLix.getObjectSpace()),new Dimension(ObviLix.getObjectSpace(),ObviLix.getObjectSpace()),new Dimension(ObviLix.getObjectSpace(),ObviLix.getObjectSpace()));
  }

}
