/*
 * A swing.addon name for java.awt.GridBagConstraints, adding no members.
 */
package swing.addon;

public class GridBagConstraints extends java.awt.GridBagConstraints
{
}
