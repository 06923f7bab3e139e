/*
 * A swing.addon name for java.awt.GridBagLayout, adding no members.
 */
package swing.addon;

public class GridBagLayout extends java.awt.GridBagLayout
{
}
