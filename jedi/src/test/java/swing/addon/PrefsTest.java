/*
 * Registers a text field, a frame and a table with Prefs, saves them and initialises again under
 * the same name. Fresh objects registered under the same keys must then receive the saved text,
 * table entry and bounds. A restored frame shows only when openWindows is called.
 */
package swing.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.util.Hashtable;

import org.junit.Test;

public class PrefsTest
{
	@Test
	public void keepsRegisteredStateAcrossSaveAndInit()
	{
		Prefs.init("PrefsTest",null);
		TextField field = new TextField();
		Frame frame = new Frame("PrefsTest");
		Hashtable table = new Hashtable();
		Prefs.add("Test.Field",field);
		Prefs.add("Test.Frame",frame);
		Prefs.add("Test",table);
		field.setText("kept");
		frame.setBounds(20,30,300,200);
		frame.setVisible(true);
		table.put("lastProject","P");
		Prefs.save();
		frame.dispose();

		// The second init under the same name reads back what save wrote.
		Prefs.init("PrefsTest",null);
		// The field starts with other text, so reading kept proves the saved value replaced it.
		field = new TextField("default");
		frame = new Frame("PrefsTest");
		table = new Hashtable();
		Prefs.add("Test.Field",field);
		Prefs.add("Test.Frame",frame);
		Prefs.add("Test",table);
		assertEquals("kept",field.getText());
		assertEquals("P",table.get("lastProject"));
		assertEquals(new Rectangle(20,30,300,200),frame.getBounds());
		// A restored frame stays hidden until openWindows shows the windows that were saved as
		// visible.
		assertFalse(frame.isVisible());
		Prefs.openWindows();
		assertTrue(frame.isVisible());
		assertFalse(Prefs.initializer.isVisible());
		frame.dispose();
	}
}
