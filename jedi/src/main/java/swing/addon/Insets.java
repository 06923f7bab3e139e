/*
 * A swing.addon name for java.awt.Insets, built from the four margins.
 */
package swing.addon;

public class Insets extends java.awt.Insets
{
	public Insets(int top,int left,int bottom,int right)
	{
		super(top,left,bottom,right);
	}
}
