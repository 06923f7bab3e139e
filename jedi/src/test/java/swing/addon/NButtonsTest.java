/*
 * Checks that a button row reports itself as the event source and remembers the index of the last
 * button pressed. The check covers the OK/Cancel row too, with its "ok" and "cancel" commands.
 */
package swing.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.ActionEvent;

import org.junit.Test;

public class NButtonsTest
{
	/**
	 * Last event received by a listener; null until a button is clicked.
	 */
	ActionEvent event;

	@Test
	public void reportsTheButtonPressed()
	{
		NButtons buttons = new NButtons("Load","New","Delete");
		buttons.addActionListener(e -> event = e);
		buttons.getComponentNumber(1).doClick();
		assertSame(buttons,event.getSource());
		// get returns the index of the last button pressed, counted from 0.
		assertEquals(1,buttons.get());

		OkCancelButtons okCancel = new OkCancelButtons();
		// With a help button added, OK and Cancel still sit at indexes 0 and 1.
		okCancel.addHelpButton("none");
		okCancel.addActionListener(e -> event = e);
		okCancel.getComponentNumber(1).doClick();
		assertEquals("cancel",event.getActionCommand());
		assertEquals(1,okCancel.get());
		okCancel.getComponentNumber(0).doClick();
		assertEquals("ok",event.getActionCommand());
		assertEquals(0,okCancel.get());
	}
}
