/*
 * Tool bar that turns Actions into ToolBarButtons. A button shows its icon, or the action name
 * when there is no usable icon. When Prefs enables tooltips, the tooltip is the action's short
 * description, falling back to its name.
 */
package swing.addon;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;

public class ToolBar
	extends JToolBar
{
	private static final boolean DEBUG = false;



	public Object userData;



	public ToolBar ()
	{
		super ();
		setAlignmentX (Component.CENTER_ALIGNMENT);
		setAlignmentY (Component.CENTER_ALIGNMENT);
	}



	/**
	 * Looks up the icon by the action's NAME value through Prefs.
	 */
	public JButton add (Action act)
		{return (add (Prefs.getIcon ((String)act.getValue (Action.NAME)), act));}

	public JButton add (Icon icn, Action act)
	{
		JButton but = null;
		String helptext = (String)act.getValue (Action.NAME);
		String desc = null;
		// A missing icon or one with width 0 falls back to a text button labelled with the action
		// name.
		if (icn == null || icn.getIconWidth () <= 0)
			{but = new ToolBarButton (helptext);}
		else
			{but = new ToolBarButton (icn);}
		but.addActionListener (act);
		// Clicking the button does not take keyboard focus away from the component that holds it.
		but.setRequestFocusEnabled (false);
		if (Prefs.getShowToolTips ())
			{
			desc = (String)act.getValue (Action.SHORT_DESCRIPTION);
			if (desc == null)
				{desc = helptext;}
			but.setToolTipText (desc);
			}
		super.add (but);
		return (but);
	}

	/**
	 * Adds an arbitrary component without wiring the action to it; the action only supplies the
	 * tooltip text.
	 */
	public void add (JComponent comp, Action act)
	{
		super.add (comp);
		if (Prefs.getShowToolTips ())
		{
			String desc =
				(String)act.getValue (Action.SHORT_DESCRIPTION);
			if (desc == null)
				{desc = (String)act.getValue (Action.NAME);}
			comp.setToolTipText (desc);
		}
	}

	/**
	 * Same as the two-argument add, except the button is placed at index i instead of at the end.
	 */
	public JButton add (Icon icn, Action act, int i)
	{
		JButton but = null;
		String helptext = (String)act.getValue (Action.NAME);
		String desc = null;
		if (icn == null || icn.getIconWidth () <= 0)
			{but = new ToolBarButton (helptext);}
		else
			{but = new ToolBarButton (icn);}
		but.addActionListener (act);
		but.setRequestFocusEnabled (false);
		if (Prefs.getShowToolTips ())
		{
			desc = (String)act.getValue (Action.SHORT_DESCRIPTION);
			if (desc == null)
				{desc = helptext;}
			but.setToolTipText (desc);
		}
		super.add (but, i);
		return (but);
	}

	public void remove (int i)
	{
		super.remove (i);
		// Repaints so the gap left by the removed component is cleared at once.
		repaint ();
	}
}


/* EOF */
