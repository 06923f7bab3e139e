/*
 * Holds three message windows for standard output, error and debug text. They are created when the
 * class loads and registered with Prefs under GUISystem.out, GUISystem.err and GUISystem.debug.
 * Each println appends one line to a single-selection list and brings the window up.
 */
package swing.addon;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public final class GUISystem
{
	private	static final boolean DEBUG = false;
	public Object userData;

	private GUISystem()
	{
	}

	public static final class MessageWindow extends JFrame
	{
		JList			list;
		DefaultListModel model;

		public MessageWindow(String title)
		{
			super(title);

			this.list = new JList(this.model = new DefaultListModel());
			this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// The vertical scrollbar is always shown, the horizontal one only when a line is too
			// wide.
			getContentPane().add(new JScrollPane(this.list,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));

			pack();
		}
		/**
		 * Appends a line, shows the window and scrolls to the new line.
		 */
		public void println(String string)
		{
			// A null string becomes an empty line, and tabs become single spaces.
			if(string == null) string = "";

			this.model.addElement(string.replace('\t',' '));

			setVisible(true);

			// With three lines the new one sits at index 2; selecting it and scrolling to it keeps
			// the latest line in view.
			int last = this.model.getSize() - 1;

			this.list.setSelectedIndex(last);
			this.list.ensureIndexIsVisible(last);
		}

		public void println(int integer)
		{
			println("" + integer);
		}

		public void println(boolean flag)
		{
			println("" + flag);
		}

		public void println(Object object)
		{
			println(object.toString());
		}

		public void println(Throwable throwable)
		{
			println(throwable.toString());

			// The stack trace goes to the console; only the exception text goes to the window.
			throwable.printStackTrace(System.err);
		}
	}

	public static MessageWindow out;
	public static MessageWindow err;
	public static MessageWindow debug;

	static
	{
		out   = new MessageWindow("Standard OUT");
		err   = new MessageWindow("Standard ERROR");
		debug = new MessageWindow("Standard DEBUG");

		Prefs.add("GUISystem.out",out);
		Prefs.add("GUISystem.err",err);
		Prefs.add("GUISystem.debug",debug);
	}
}
