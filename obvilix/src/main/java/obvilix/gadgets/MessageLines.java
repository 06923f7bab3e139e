/*
 * Splits a text on '\n' into lines and adds one label per line to a vertical box layout. Each
 * label gets both the text alignment and the matching x alignment, so the lines line up on the
 * same side. Empty lines are kept as one-space labels.
 */
package obvilix.gadgets;

import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** Shows a text of several lines ('\n' separated), one label a line, aligned LEFT, CENTER or RIGHT. */
public class MessageLines extends Panel {

  public MessageLines(String text,int alignment) {
    setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
    setAlignmentX(CENTER_ALIGNMENT);
    // Maps the text alignment to a BoxLayout x alignment; any value other than LEFT or RIGHT
    // centres.
    float x = alignment == SwingConstants.LEFT ? LEFT_ALIGNMENT : alignment == SwingConstants.RIGHT ? RIGHT_ALIGNMENT : CENTER_ALIGNMENT;
    // Delimiters come back as tokens so empty lines can be seen; a null text gives no labels.
    StringTokenizer lines = new StringTokenizer(text == null ? "" : text,"\n",true);
    String last = "\n";
    while (lines.hasMoreTokens()) {
      String line = lines.nextToken();
      // A '\n' right after another, or at the very start, marks an empty line shown as a one-space
      // label; "a\n\nb" gives labels a, a space and b.
      if (!line.equals("\n") || last.equals("\n")) {
        JLabel label = new JLabel(line.equals("\n") ? " " : line,alignment);
        label.setAlignmentX(x);
        add(label);
      }
      last = line;
    }
  }

}
