package swing.addon;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;

import obvilix.ObviLix;

public final class Utils
{
	private Utils()
	{
	}

	/**
	 * Places the child in the middle of the parent, or of the screen when the parent is null.
	 */
	public static void centerOn(Component parent,Component child)
	{
		// The screen rectangle starts at 0,0. A window's bounds are already in screen coordinates.
		Rectangle area = parent == null ? new Rectangle(child.getToolkit().getScreenSize()) : parent.getBounds();

		// On a screen 1024 wide, a child 200 wide gets x = 412.
		child.setLocation(area.x + (area.width - child.getWidth()) / 2,area.y + (area.height - child.getHeight()) / 2);
	}

	public static MouseListener createMouseListenerForPopupMenu(final Component component,final JPopupMenu popup)
	{
		return new MouseAdapter()
		{
			// Both press and release are checked because platforms differ in which one is the
			// popup trigger.
			public void mousePressed(MouseEvent e){show(e);}

			public void mouseReleased(MouseEvent e){show(e);}

			void show(MouseEvent e)
			{
				if(e.isPopupTrigger()) popup.show(component,e.getX(),e.getY());
			}
		};
	}

	/**
	 * Asks whether to quit; if so, saves the preferences and exits.
	 */
	public static void exitIfWanted(JFrame frame)
	{
		if(!ObviLix.showQuestion(frame,Prefs.getResourceString("Utils.ExitQuestion"))) return;

		// The preferences are saved only when the user agrees; otherwise nothing changes.
		Prefs.save();
		System.exit(0);
	}

	/**
	 * The frame holding the component, or the owner frame of the dialog holding it; null if none.
	 */
	public static JFrame getFrame(Component component)
	{
		while(component != null && !(component instanceof JFrame)) component = component.getParent();

		return (JFrame)component;
	}

	/**
	 * Shows the wait cursor over the whole frame while it is busy.
	 */
	public static void setBusy(JFrame frame,boolean flag)
	{
		Component glassPane = frame.getGlassPane();

		glassPane.setCursor(Prefs.getWaitCursor());
		// A visible glass pane lays the wait cursor over the whole frame, and hiding it brings
		// back the components' own cursors.
		glassPane.setVisible(flag);
	}
}
