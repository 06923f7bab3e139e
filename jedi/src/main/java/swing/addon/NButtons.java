package swing.addon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A row of buttons under a separator. Its listeners get an event whose source is this NButtons and
 * whose command is the pressed button's; get() tells which button it was.
 */
public class NButtons extends Panel implements ActionListener
{
	/**
	 * Indices follow the order of the labels, as used by get() and getComponentNumber(). The help
	 * button is not in this array.
	 */
	Button[]	buttons;
	XPanel		row			= new XPanel();
	Separator	separator	= new Separator();
	Vector		listeners	= new Vector();
	int			pressed		= -1;

	public NButtons(String... labels)
	{
		// The vertical gap between the separator and the row is the object space.
		super(new BorderLayout(0,Prefs.getObjectSpace()));

		buttons = new Button[labels.length];
		for(int i = 0 ; i < labels.length ; i++)
		{
			// Struts go only between buttons, so none comes before the first.
			if(i > 0) row.addStrut();
			buttons[i] = new Button(labels[i]);
			buttons[i].addActionListener(this);
			row.add(buttons[i]);
		}

		add(separator,BorderLayout.NORTH);
		add(row,BorderLayout.CENTER);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Only the buttons in the array get this listener, so the search stops at the one pressed.
		for(pressed = 0 ; buttons[pressed] != e.getSource() ; pressed++);

		// The new event has this NButtons as its source, not the inner button. pressed is already
		// set, so get() works inside the listeners.
		ActionEvent	event = new ActionEvent(this,ActionEvent.ACTION_PERFORMED,e.getActionCommand());
		Enumeration	enumeration = listeners.elements();

		while(enumeration.hasMoreElements()) ((ActionListener)enumeration.nextElement()).actionPerformed(event);
	}

	public void addActionListener(ActionListener listener)
	{
		listeners.addElement(listener);
	}

	/**
	 * The Help button shows the help file of that name; it does not notify the listeners.
	 */
	public void addHelpButton(final String name)
	{
		Button help = new Button(Prefs.getResourceString("Help"));

		help.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e){HelpFileFrame.showHelpFile(name);}
			}
		);

		row.addStrut();
		row.add(help);
	}

	/**
	 * The index of the button pressed last, or -1 before any.
	 */
	public int get()
	{
		return pressed;
	}

	public Button getComponentNumber(int i)
	{
		return buttons[i];
	}

	public Dimension getMaximumSize()
	{
		// It takes any width but never grows beyond its preferred height, so a box layout does not
		// stretch it vertically.
		return new Dimension(Short.MAX_VALUE,getPreferredSize().height);
	}

	public void setShowSeparator(boolean flag)
	{
		separator.setVisible(flag);
	}
}
