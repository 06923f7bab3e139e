/*
 * A Listview whose popup menu holds Add, Change and Remove items, all handled by one listener;
 * each edit changes the inherited data vector and then calls model.fire(), while get and set move
 * the entries as a string array.
 */
package swing.addon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obvilix.StringRequester;

/**
 * A Listview of strings the user edits through its popup menu: add, change and remove an entry.
 */
public class EditableListview extends Listview implements ActionListener
{
	PopupMenu	popup		= new PopupMenu();
	MenuItem	newEntry	= new MenuItem(Prefs.getResourceString("EditableListview.Add"));
	MenuItem	editEntry	= new MenuItem(Prefs.getResourceString("EditableListview.Change"));
	MenuItem	removeEntry	= new MenuItem(Prefs.getResourceString("EditableListview.Remove"));

	public EditableListview()
	{
		popup.add(newEntry);
		popup.add(editEntry);
		popup.add(removeEntry);
		newEntry.addActionListener(this);
		editEntry.addActionListener(this);
		removeEntry.addActionListener(this);
		add(popup);
	}

	public void actionPerformed(ActionEvent e)
	{
		// The selection is read once up front; Add works without one, while Change and Remove do
		// nothing when no row is selected (index -1).
		int index = getSelectedIndex();

		if(e.getSource() == newEntry)
		{
			String entry = request(newEntry.getText(),"");

			if(entry != null) addItem(entry);
		}
		else if(index != -1)
		{
			if(e.getSource() == removeEntry)
			{
				data.removeElementAt(index);
				model.fire();
			}
			else
			{
				String entry = request(editEntry.getText(),(String)data.elementAt(index));

				// A cancelled request leaves the entry unchanged.
				if(entry == null) return;
				data.setElementAt(entry,index);
				model.fire();
			}
		}
	}

	/**
	 * Extra items go into the same popup after the three built-in ones; their events reach only
	 * the listeners the caller adds.
	 */
	public MenuItem add(MenuItem item)
	{
		popup.add(item);

		return item;
	}

	public void addItem(String item)
	{
		addElement(item);
	}

	public void addObject(Object object)
	{
		addElement(object.toString());
	}

	public String[] get()
	{
		String[] items = new String[data.size()];

		data.copyInto(items);

		return items;
	}

	/**
	 * Asks for an entry; null when the user cancels.
	 */
	String request(String title,String entry)
	{
		StringRequester requester = new StringRequester(title,Prefs.getResourceString("EditableListview.Message"),entry);

		if(requester.request(Utils.getFrame(this)) != StringRequester.OK) return null;

		return requester.getString();
	}

	public void set(String[] items)
	{
		setElements(items);
	}
}
