/*
 * A plain JTabbedPane subclass that adds no state or behaviour.
 */
package swing.addon;

import javax.swing.JTabbedPane;

public class TabbedPane extends JTabbedPane
{
}
