/*
 * Hands its text to the obvilix TextField; no argument means empty.
 */
package swing.addon;

public class TextField extends obvilix.gadgets.TextField
{
	public TextField()
	{
		this("");
	}

	public TextField(String text)
	{
		super(text);
	}
}
