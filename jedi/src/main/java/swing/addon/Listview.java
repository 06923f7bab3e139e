/*
 * Shows a single-selection JList inside a scroll pane. The items live in the data Vector, and the
 * inner Model reads that Vector directly. Each method that changes data then calls model.fire so
 * the list redraws, and then validates the layout. Selection and mouse events from the inner list
 * are rebuilt with this component as their source and passed to listeners kept in this class's own
 * vectors.
 */
package swing.addon;

import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Listview
	extends JScrollPane
	implements MouseListener, ListSelectionListener
{
	protected JList list = new JList ();
	Vector data = new Vector ();
	Model model = new Model (this);
	Vector listeners = new Vector ();

	Vector mouseListeners = new Vector ();
	private static final boolean DEBUG = false;


	public Object userData;



	static class Model
		extends AbstractListModel
	{
		private final Listview listview;

		Model (Listview listview)
			{this.listview = listview;}

		/**
		 * Marks the whole data range as changed because callers do not track which indices moved;
		 * when data is empty the range is 0 to -1.
		 */
		void fire ()
			{fireContentsChanged (this, 0, listview.data.size () - 1);}

		/**
		 * An out-of-range index returns null instead of throwing, so asking for index 5 of a
		 * 3-element list yields null.
		 */
		public Object getElementAt (int ind)
		{
			if (ind >= 0 && ind < listview.data.size ())
				{return (listview.data.elementAt (ind));}
			else
				{return (null);}
		}

		public int getSize ()
			{return (listview.data.size ());}
	}



	public Listview ()
		{this (null);}

	/**
	 * A null array gives an empty list, and items are copied one by one into data, so later
	 * changes to the array are not seen.
	 */
	public Listview (Object[] items)
	{
		super (JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		if (items != null)
		{
			for (int i = 0; i < items.length; i++)
				{data.addElement (items[i]);}
		}
		list.addListSelectionListener (this);
		list.addMouseListener (this);
		list.setModel (model);
		list.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
		getViewport ().setView (list);
	}

	public PopupMenu add (PopupMenu popup)
	{
		list.add (popup);
		list.addMouseListener (Utils.createMouseListenerForPopupMenu (list, popup));
		return (popup);
	}



	/**
	 * Every add sets the selection back to index 0, so the selection jumps to the first element
	 * and selection listeners are notified.
	 */
	public synchronized void addElement(Object new_element)
	{
		data.addElement (new_element);
		model.fire ();
		validate ();
		if (data.size () > 0)
			{list.setSelectedIndex (0);}
	}

	public void addListSelectionListener (ListSelectionListener lsl)
	{
		listeners.addElement (lsl);
	}

	/**
	 * Overrides the component's own registration, so these listeners get only the events that the
	 * mouse methods below forward from the inner list; the constructor uses list.addMouseListener,
	 * which is unaffected.
	 */
	public void addMouseListener(MouseListener listener)
	{
		mouseListeners.addElement(listener);
	}



	/**
	 * Empties data but leaves the list's selection model untouched.
	 */
	public synchronized void clear ()
	{
		data.setSize (0);
		model.fire ();
		validate ();
	}

	/**
	 * Returns a live enumeration over data, not a snapshot, so concurrent adds or removes show up
	 * while iterating.
	 */
	public Enumeration elements ()
		{return (data.elements ());}

	/**
	 * Copies the elements under the lock, giving the caller a snapshot that later edits do not
	 * change.
	 */
	public synchronized Object[] getElements ()
	{
		int len = data.size ();
		Object[] retval = new Object[len];
		for (int i = 0; i < len; i++)
			{retval[i] = data.elementAt (i);}
		return (retval);
	}

	public ListModel getModel ()
		{return (list.getModel ());}

	public synchronized int getSelectedIndex ()
		{return (list.getSelectedIndex ());}

	public synchronized Object getSelectedValue ()
		{return (list.getSelectedValue ());}

	public synchronized int length ()
		{return (data.size ());}

	/**
	 * Builds a copy of the event whose source is this Listview, so listeners see the wrapper;
	 * coordinates stay relative to the inner list.
	 */
	public void mouseClicked (MouseEvent e)
	{
		MouseEvent e2 =
			new MouseEvent (this, e.getID (), e.getWhen (), e.getModifiers (),
			e.getX (), e.getY (), e.getClickCount (), e.isPopupTrigger ());
		for (Enumeration e3 = mouseListeners.elements(); e3.hasMoreElements(); )
			{((MouseListener)e3.nextElement()).mouseClicked(e2);}
	}

	public void mouseEntered (MouseEvent e)
	{
		MouseEvent e2 =
			new MouseEvent (this, e.getID (), e.getWhen (), e.getModifiers (),
			e.getX (), e.getY (), e.getClickCount(), e.isPopupTrigger ());
		for (Enumeration e3 = mouseListeners.elements (); e3.hasMoreElements();)
			{((MouseListener)e3.nextElement()).mouseEntered(e2);}
	}

	public void mouseExited (MouseEvent e)
	{
		MouseEvent e2 =
			new MouseEvent (this, e.getID (), e.getWhen (), e.getModifiers (),
			e.getX (), e.getY (), e.getClickCount (), e.isPopupTrigger ());
		for (Enumeration e3 = mouseListeners.elements (); e3.hasMoreElements();)
			{((MouseListener)e3.nextElement()).mouseExited(e2);}
	}

	public void mousePressed(MouseEvent e)
	{
		MouseEvent e2 =
			new MouseEvent (this, e.getID (), e.getWhen (), e.getModifiers (),
			e.getX (), e.getY (), e.getClickCount (), e.isPopupTrigger ());
		for (Enumeration e3 = mouseListeners.elements (); e3.hasMoreElements ();)
			{((MouseListener)e3.nextElement()).mousePressed (e2);}
	}

	public void mouseReleased (MouseEvent e)
	{
		MouseEvent e2 =
			new MouseEvent (this, e.getID (), e.getWhen (), e.getModifiers (),
			e.getX (), e.getY (), e.getClickCount (), e.isPopupTrigger ());
		for (Enumeration e3 = mouseListeners.elements (); e3.hasMoreElements();)
			{((MouseListener)e3.nextElement()).mouseReleased(e2);}
	}



	public synchronized void removeAllElements ()
	{
		data.setSize (0);
		model.fire ();
		validate ();
	}

	/**
	 * Removes only the first element equal to the argument and fires a change even when nothing
	 * matched, returning false in that case.
	 */
	public synchronized boolean removeElement (Object element)
	{
		boolean retval = data.removeElement (element);
		model.fire ();
		validate ();
		return (retval);
	}

	public void setCellRenderer (ListCellRenderer renderer)
		{list.setCellRenderer (renderer);}

	/**
	 * Replaces the contents; a null Vector leaves the list empty, and a non-empty result selects
	 * index 0.
	 */
	public synchronized void setElements (Vector new_elements)
	{
		data.setSize (0);
		if (new_elements != null)
		{
			Enumeration items = new_elements.elements ();
			while (items.hasMoreElements ())
				{data.addElement (items.nextElement ());}
		}
		model.fire ();
		validate ();
		if (data.size () > 0)
			{list.setSelectedIndex (0);}
	}

	/**
	 * Copies the array into a Vector and reuses the Vector version, so the same selection and
	 * refresh rules apply; a null array throws at length.
	 */
	public synchronized void setElements (Object[] new_elements)
	{
		Vector temp = new Vector (new_elements.length);
		for (int i = 0; i < new_elements.length; i++)
			{temp.addElement (new_elements[i]);}
		setElements (temp);
	}

	/**
	 * If this runs from the superclass constructor, list is still null because field initializers
	 * have not run yet.
	 */
	public void setFont (Font f)
	{
		if (list != null)
			{list.setFont (f);}
		super.setFont (f);
	}

	public void setReadOnly (boolean x)
		{}

	public synchronized void setSelectedIndex (int index)
		{list.setSelectedIndex (index);}

	public synchronized void setSelectedValue (Object new_value)
		{list.setSelectedValue (new_value, true);}

	/**
	 * Rebuilds the event with this component as source, keeping the first and last index and the
	 * adjusting flag.
	 */
	public void valueChanged (ListSelectionEvent e)
	{
		ListSelectionEvent e2 = new ListSelectionEvent (this, e.getFirstIndex (),
			e.getLastIndex (), e.getValueIsAdjusting ());
		for (Enumeration e3 = listeners.elements(); e3.hasMoreElements();)
			{((ListSelectionListener)e3.nextElement()).valueChanged (e2);}
	}
}


/* EOF */
