/*
 * Builds a tree of dotted names with addSorted and checks the sorted row order and the selected
 * leaf, bare and as a full path. A selected folder gives null for both.
 */
package swing.addon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TreeTest
{
	@Test
	public void sortedPathsAndTheSelectedLeaf()
	{
		Tree tree = new Tree("root");
		// addSorted returns the full path to the new leaf, parents first.
		assertArrayEquals(new String[] {"java","util","Vector"},tree.addSorted(new String[] {"java","util"},"Vector"));
		tree.addSorted(new String[] {"java","util"},"List");
		tree.addSorted(new String[] {"java","io"},"File");
		// getRowCount grows as rows expand, so the loop also reaches the rows it uncovers.
		for(int i = 0 ; i < tree.tree.getRowCount() ; i++) tree.tree.expandRow(i);

		// root, java, io, File, util, List, Vector
		tree.setSelectionInterval(5,5);
		assertEquals("List",tree.getSelectedItem());
		assertEquals("java.util.List",tree.getSelectedItemWithFullPath('.'));
		// Row 4 is the util folder, not a leaf, so both getters give null.
		tree.setSelectionInterval(4,4);
		assertNull(tree.getSelectedItem());
		assertNull(tree.getSelectedItemWithFullPath('.'));
	}
}
