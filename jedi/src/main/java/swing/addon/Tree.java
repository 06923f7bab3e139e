/*
 * Scroll pane around an editable, single-selection JTree. Its DefaultTreeModel holds
 * DefaultMutableTreeNodes with String user objects. The add methods walk a path of names from the
 * root, create any missing category, insert the leaves and then reload the model. add puts new
 * categories at the end, while addSorted places each new node by String.compareTo. The selection
 * queries return the selected leaf's name or its path.
 */
package swing.addon;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class Tree
	extends JScrollPane
{
	JTree tree;
	DefaultMutableTreeNode rootNode;
	DefaultTreeModel treeModel;



	private static final boolean DEBUG = false;



	public Object userData;
	
	/**
	 * The model's root must be a DefaultMutableTreeNode because of the cast; rootNode and
	 * treeModel are cached for every add method.
	 */
	public Tree (DefaultTreeModel treemodel)
	{
		super (JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		tree = new JTree (treemodel);
		tree.setEditable (true);
		tree.getSelectionModel().setSelectionMode
			(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setShowsRootHandles(true);
		tree.setAlignmentX (Component.CENTER_ALIGNMENT);
		tree.setAlignmentY (Component.CENTER_ALIGNMENT);
		rootNode = (DefaultMutableTreeNode)treemodel.getRoot();
		treeModel = treemodel;
		getViewport().setView(tree);
	}
	public Tree (TreeNode root)
		{this (new DefaultTreeModel(root));}
	public Tree (String rootname)
		{this (new DefaultMutableTreeNode (rootname));}



	/**
	 * Checks only the root's direct children, so an existing name is not added twice; returns the
	 * one-element path.
	 */
	public String[] add (String pathfragment)
	{
		String[] retval = null;
		if (getChildPosition (rootNode, pathfragment) == -1)
		{
			// category not yet created
			DefaultMutableTreeNode cat =
				new DefaultMutableTreeNode (pathfragment);
			rootNode.insert (cat, rootNode.getChildCount ());
			treeModel.reload ();
		}
		retval = new String[] {pathfragment};
		return (retval);
	}

	/**
	 * Leaves go at indices 0, 1, ... ahead of existing children, so adding {a, b} under a node
	 * holding x gives a, b, x; duplicate leaves are not checked.
	 */
	public void add (String[] pathfragment, String[] leaves)
	{
		DefaultMutableTreeNode pathpos = rootNode;
		for (int i = 0; i < pathfragment.length; i++)
		{
			int pos = getChildPosition (pathpos, pathfragment[i]);
			if (pos == -1)
			{
				// category not yet created
				DefaultMutableTreeNode cat;
				cat = new DefaultMutableTreeNode (pathfragment[i]);
				pathpos.insert (cat, pathpos.getChildCount ());
				pathpos = cat;
			}
			else
			{
				// category exists
				pathpos = (DefaultMutableTreeNode)pathpos.getChildAt (pos);
			}
		}
		for (int i = 0; i < leaves.length; i++)
			{pathpos.insert (new DefaultMutableTreeNode (leaves[i]), i);}
		treeModel.reload ();
	}



	/**
	 * The leaf goes at index 0, so the newest leaf shows first; {"A","B"} with "c" returns
	 * {"A","B","c"}.
	 */
	public String[] add (String[] pathfragment, String leaf)
	{
		String[] retval = null;
		DefaultMutableTreeNode pathpos = rootNode;
		for (int i = 0; i < pathfragment.length; i++)
		{
			int pos = getChildPosition (pathpos, pathfragment[i]);
			if (pos == -1)
			{
				// category not yet created
				DefaultMutableTreeNode cat =
					new DefaultMutableTreeNode (pathfragment[i]);
				pathpos.insert (cat, pathpos.getChildCount ());
				pathpos = cat;
			}
			else
			{
				// category exists
				pathpos = (DefaultMutableTreeNode)pathpos.getChildAt (pos);
			}
		}
		pathpos.insert (new DefaultMutableTreeNode (leaf), 0);
		treeModel.reload ();
		// build return path array
		retval = new String[pathfragment.length + 1];
		System.arraycopy (pathfragment, 0, retval, 0, pathfragment.length);
		retval[pathfragment.length] = leaf;
		return (retval);
	}

	public String[] addSorted (String pathfragment)
	{
		String[] retval = null;
		if (getChildPosition (rootNode, pathfragment) == -1)
		{
			// category not yet created
			DefaultMutableTreeNode cat =
				new DefaultMutableTreeNode (pathfragment);
			rootNode.insert (cat, searchSortedPosition (rootNode, pathfragment));
			treeModel.reload ();
		}
		retval = new String[] {pathfragment};
		return (retval);
	}

	/**
	 * Each leaf's position is found against the node's current children, including leaves inserted
	 * earlier in this loop, so the leaves end up in order.
	 */
	public void addSorted (String[] pathfragment, String[] leaves)
	{
		DefaultMutableTreeNode pathpos = rootNode;
		for (int i = 0; i < pathfragment.length; i++)
		{
			int pos = getChildPosition (pathpos, pathfragment[i]);
			if (pos == -1)
			{
				// category not yet created
				DefaultMutableTreeNode cat =
					new DefaultMutableTreeNode (pathfragment[i]);
				pathpos.insert (cat, searchSortedPosition(pathpos, pathfragment[i]));
				pathpos = cat;
			}
			else
			{
				// category exists
				pathpos = (DefaultMutableTreeNode)pathpos.getChildAt(pos);
			}
		}
		for (int i = 0; i < leaves.length; i++)
		{
			pathpos.insert (new DefaultMutableTreeNode (leaves[i]),
				searchSortedPosition (pathpos, leaves[i]));
		}
		treeModel.reload ();
	}

	public String[] addSorted (String[] pathfragment, String leaf)
	{
		DefaultMutableTreeNode pathpos = rootNode;
		for (int i = 0; i < pathfragment.length; i++)
		{
			int pos = getChildPosition (pathpos, pathfragment[i]);
			if (pos == -1)
			{
				// category not yet created
				DefaultMutableTreeNode cat =
					new DefaultMutableTreeNode (pathfragment[i]);
				pathpos.insert (cat,
					searchSortedPosition (pathpos, pathfragment[i]));
				pathpos = cat;
			}
			else
			{
				// category exists
				pathpos = (DefaultMutableTreeNode)pathpos.getChildAt (pos);
			}
		}
		pathpos.insert (new DefaultMutableTreeNode (leaf),
			searchSortedPosition (pathpos, leaf));
		treeModel.reload ();
		String[] retval = new String[pathfragment.length + 1];
		System.arraycopy (pathfragment, 0, retval, 0, pathfragment.length);
		retval[pathfragment.length] = leaf;
		return (retval);
	}



	public void addTreeSelectionListener (TreeSelectionListener l)
		{tree.addTreeSelectionListener (l);}

	public void clear ()
	{
		rootNode.removeAllChildren ();
		treeModel.reload ();
	}

	/**
	 * A linear scan returning the index of the first child whose String user object equals
	 * nodename; a null node or no match gives -1, and a non-String user object throws.
	 */
	private static int getChildPosition (DefaultMutableTreeNode node, String nodename)
	{
		if (node == null) {return (-1);}
		Enumeration children = node.children ();
		int pos = 0;
		while (children.hasMoreElements ())
		{
			DefaultMutableTreeNode childnode =
				(DefaultMutableTreeNode)children.nextElement ();
			if (((String)childnode.getUserObject ()).equals(nodename))
				{return (pos);}
			else
				{pos++;}
		}
		return (-1);
	}



	/**
	 * Returns null when nothing is selected or the selected node has children; a category with no
	 * children counts as a leaf and its name is returned.
	 */
	public String getSelectedItem ()
	{
		String retval = null;
		TreePath selectedPath = tree.getSelectionPath ();
		if (selectedPath == null)
			{return (null);}
		Object[] pathcomponents = selectedPath.getPath ();
		DefaultMutableTreeNode selectedNode =
			(DefaultMutableTreeNode)pathcomponents[pathcomponents.length - 1];
		if (!selectedNode.isLeaf ())
			{return (null);}
		retval = (String)selectedNode.getUserObject ();
		return (retval);
	}

	public String getSelectedItemWithFullPath (char pathdelimiter)
	{
		StringBuffer retval = new StringBuffer (100);
		TreePath selectedPath = tree.getSelectionPath ();
		if (selectedPath == null)
			{return (null);}
		Object[] pathcomponents = selectedPath.getPath ();
		DefaultMutableTreeNode selectedNode =
			(DefaultMutableTreeNode)pathcomponents[pathcomponents.length - 1];
		if (!selectedNode.isLeaf ())
			{return (null);}
		// Starts at 1 to leave out the root, so root/A/b with '/' gives "A/b".
		for (int o = 1; o < pathcomponents.length; o++)
		{
			retval.append
				((String)((DefaultMutableTreeNode)pathcomponents[o])
					.getUserObject ());
			if (o + 1 < pathcomponents.length)
			{
				retval.append (pathdelimiter);
			}
		}
		return (retval.toString ());
	}

	/**
	 * Moves past every child whose name compares less than or equal to nodename, so equal names go
	 * after existing ones; children a, c, c and nodename c give 3. This assumes the children are
	 * already sorted.
	 */
	private static int searchSortedPosition
		(DefaultMutableTreeNode node, String nodename)
	{
		int retval = 0;
		int childcount = node.getChildCount ();
		while (retval < childcount &&
			((String)((DefaultMutableTreeNode)node.getChildAt (retval))
			.getUserObject ()).compareTo (nodename) <= 0)
			{retval++;}
		return (retval);
	}



	public void setEditable (boolean b)
		{tree.setEditable (b);}

	public void setRootVisible (boolean b)
		{tree.setRootVisible (b);}

	/**
	 * start and end are visible row indices, not model positions.
	 */
	public void setSelectionInterval (int start, int end)
		{tree.setSelectionInterval (start, end);}

	public void setShowsRootHandles (boolean b)
		{tree.setShowsRootHandles (b);}
}


/* EOF */
