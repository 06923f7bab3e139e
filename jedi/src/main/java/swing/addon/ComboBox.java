/*
 * Provides a combo box that centers in box layouts, starts on its first item when given a
 * non-empty array, and takes its editor's selection and caret colors from the preferences. Its
 * item list can be replaced wholesale.
 */
package swing.addon;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

public class ComboBox extends JComboBox
{
	private static final boolean DEBUG = false;
	public Object userData;

	public ComboBox()
	{
		super();
		setAlignmentX(Component.CENTER_ALIGNMENT);
		setAlignmentY(Component.CENTER_ALIGNMENT);
	}
	public ComboBox(Object[] items)
	{
		super(items);

		// An empty array leaves nothing selected.
		if(items.length > 0) setSelectedIndex(0);

		setAlignmentX(Component.CENTER_ALIGNMENT);
		setAlignmentY(Component.CENTER_ALIGNMENT);

		// Editor colors are applied only when the editor component is a text component.
		Component component = getEditor().getEditorComponent();
		if(component != null && component instanceof JTextComponent)
		{
	    	((JTextComponent)component).setSelectionColor(Prefs.getHighlightColor());
		    ((JTextComponent)component).setSelectedTextColor(Prefs.getHighlightTextColor());
		    ((JTextComponent)component).setCaretColor(Prefs.getCaretColor());
		}

	}

	public void setItems(Object[] items)
	{
		removeAllItems();
		for(int i = 0 ; i < items.length ; i++)
		{
			addItem(items[i]);
		}
	}

	public void setItems(Vector items)
	{
		int	size;
		int	i;

		// Existing items are removed first, so a null vector leaves the box empty.
		removeAllItems();

		if(items == null) return;

		size = items.size();
		for(i = 0 ; i < size ; i++) addItem(items.elementAt(i));
	}
}
