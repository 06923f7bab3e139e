/*
 * Tests the list's popup entries for new, edit and remove. For new and edit, a watcher thread
 * waits for the string requester that the click opens, then types the answer and confirms it.
 */
package swing.addon;

import static org.junit.Assert.assertArrayEquals;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EditableListviewTest
{
	/** Types the text into the string requester that opens next and presses Enter. */
	static void answer(String text)
	{
		// Started before the click because the requester is modal and the click does not return
		// until it closes.
		new Thread(() -> {
			while(true)
			{
				for(Window w : Window.getWindows())
				{
					if(w instanceof JDialog && w.isShowing())
					{
						// The first showing dialog is taken as the requester, and its first text
						// field receives the answer.
						JTextField field = find((JDialog)w);
						// Posting the action event on the field acts as pressing Enter.
						SwingUtilities.invokeLater(() -> {field.setText(text); field.postActionEvent();});
						return;
					}
				}
				// An interrupt ends the watcher quietly.
				try{Thread.sleep(50);}catch(InterruptedException e){return;}
			}
		}).start();
	}

	static JTextField find(java.awt.Container c)
	{
		for(java.awt.Component child : c.getComponents())
		{
			if(child instanceof JTextField) return (JTextField)child;
			// Depth-first; when the nested search finds a field it runs a second time to return
			// it.
			if(child instanceof java.awt.Container && find((java.awt.Container)child) != null) return find((java.awt.Container)child);
		}
		return null;
	}

	@Test
	public void addsEditsAndRemovesThroughItsPopupMenu()
	{
		EditableListview list = new EditableListview();
		list.set(new String[] {"a","b"});

		answer("c");
		list.newEntry.doClick();
		assertArrayEquals(new String[] {"a","b","c"},list.get());

		// Edit replaces the selected entry in place.
		list.setSelectedIndex(1);
		answer("B");
		list.editEntry.doClick();
		assertArrayEquals(new String[] {"a","B","c"},list.get());

		list.setSelectedIndex(0);
		// Removing the selected first entry shifts the rest up.
		list.removeEntry.doClick();
		assertArrayEquals(new String[] {"B","c"},list.get());
	}
}
