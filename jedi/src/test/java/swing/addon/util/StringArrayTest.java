/*
 * Checks that joining a string array into one string and parsing it back restores every entry,
 * even those holding the separator or escape, and that contains gives an index or -1.
 */
package swing.addon.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringArrayTest
{
	@Test
	public void roundTripsEntriesHoldingItsSeparators()
	{
		// ';' and '\\' appear alone, together, escaped in turn and as an empty entry, so the join
		// must escape both.
		String[] array = {"a;b","c\\d","",";","\\","e\\;"};
		assertArrayEquals(array,StringArray.parseFromString(StringArray.toString(array)));
		assertEquals(0,StringArray.parseFromString(StringArray.toString(new String[0])).length);
		// An empty string parses to no entries rather than one empty entry.
		assertEquals(0,StringArray.parseFromString("").length);
	}

	@Test
	public void containsGivesTheIndexOrMinusOne()
	{
		assertEquals(1,StringArray.contains(new String[] {"a","b"},"b"));
		assertEquals(-1,StringArray.contains(new String[] {"a","b"},"c"));
	}
}
