package swing.addon;

/**
 * A text field the user reads but does not edit.
 */
public class Text extends TextField
{
	public Text(String text,int align)
	{
		super(text);

		setEditable(false);
		// align goes straight to setHorizontalAlignment; the user cannot edit the text.
		setHorizontalAlignment(align);
	}
}
