/*
 * Tool bar button with a rollover border. At rest it shows an empty border with the same insets,
 * and it shows its real border while the mouse is over it. Under the two named look-and-feels the
 * constructor returns early, so the button keeps its normal border, has no mouse listener, and
 * both border fields stay null.
 */
package swing.addon;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class ToolBarButton
	extends JButton
	implements MouseListener
{
	private static final boolean DEBUG = false;



	Border active = null;
	Border inactive = null;



	public ToolBarButton (Icon icn)
		{this (null, icn);}

	public ToolBarButton (String txt)
		{this (txt, null);}

	public ToolBarButton (String txt, Icon icn)
	{
		super (txt, icn);
		setAlignmentX (Component.CENTER_ALIGNMENT);
		setAlignmentY (Component.CENTER_ALIGNMENT);
		setMargin (new Insets (1, 1, 1, 1));
		if (UIManager.getLookAndFeel ().getClass ().getName ()
			.equals ("com.sun.java.swing.plaf.motif.MotifLookAndFeel"))
			{return;}
		if (UIManager.getLookAndFeel ().getClass ().getName ()
			.equals ("swing.addon.plaf.ultimate.UltimateLookAndFeel"))
			{return;}
		active = getBorder ();
		// Using an empty border with the original insets keeps the button the same size in both
		// states; insets of 2 on each side stay 2.
		java.awt.Insets i = active.getBorderInsets (this);
		inactive =
			BorderFactory
				.createEmptyBorder (i.top, i.left, i.bottom, i.right);
		setBorder (inactive);
		setRequestFocusEnabled (false);
		addMouseListener (this);
	}


	public void mouseClicked (MouseEvent me)
	{
	}

	/**
	 * This runs only when the constructor got past the early returns, so active is non-null here.
	 */
	public void
		mouseEntered (MouseEvent me)
		{setBorder (active);}

	public void mouseExited (MouseEvent me)
		{setBorder (inactive);}

	public void mousePressed (MouseEvent me)
	{
	}

	public void mouseReleased (MouseEvent me)
	{
	}
}

/* EOF */
