package swing.addon;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class ImageViewer extends JComponent
{
	private static final boolean DEBUG = false;
	/**
	 * Compared by identity in setImage, so only this constant itself clears the image, not an
	 * equal string.
	 */
	public static final String NO_IMAGE = "NoImage";

	Icon iconImage = null;

public ImageViewer()
{
	this.setBorder(BorderFactory.createEtchedBorder());
}
/**
 * Get the maximum size of the component.
 *
 * @return	The maximum size of the component
 */
public Dimension getMaximumSize()
{
	// Minimum, preferred and maximum are all the same, so layouts always give the viewer 200 by
	// 200 pixels.
	return new Dimension(200, 200);
}
/**
 * Get the minimum size of the component.
 *
 * @return	The minimum size of the component
 */
public Dimension getMinimumSize()
{
	return new Dimension(200, 200);
}
/**
 * Get the preferred size of the component.
 *
 * @return	The preferred size of the component
 */
public Dimension getPreferredSize()
{
	return new Dimension(200, 200);
}
/**
 * Repaint the client area of the widget
 *
 * @param	graphics	The graphics in which to do the drawing
 */
public void paint(Graphics graphics)
{
	try
	{
		int			dx, dy;
		Dimension 	d;

		d = getSize();

		// The clear stops one pixel short of the right and bottom edges.
		graphics.clearRect(0, 0, d.width - 1, d.height - 1);

		super.paint(graphics);

		if (iconImage == null) return;

		// Centers the icon; an icon larger than the component gets negative offsets and is cropped
		// evenly, for example 300 wide in 200 gives -50.
		dx = (d.width  - iconImage.getIconWidth()) / 2;
		dy = (d.height - iconImage.getIconHeight()) / 2;

		iconImage.paintIcon(this, graphics, dx, dy);
	}
	catch(Exception ex)
	{
		// Paint errors are only printed, so a bad image leaves the area blank rather than breaking
		// the repaint.
		ex.printStackTrace(System.out);
	}
}
/**
 * Set the image to be displayed
 *
 * @param	img		The image
 */
public void setImage(Image img)
{
	iconImage = new ImageIcon(img);
	
	repaint();
}
/**
 * Set the image to be displayed
 *
 * @param	icon	The icon
 */
public void setImage(Icon icon)
{
	iconImage = icon;

	repaint();
}
/**
 * Load the image from the given filename, or clear it when given NO_IMAGE
 *
 * @param	filename	The name of the file containing an image
 */
public void setImage(String filename)
{
	if (filename == NO_IMAGE)
	{
		iconImage = null;
	}
	else
	{
		Image img;

		// Loading is asynchronous; a missing file is not reported here.
		img = this.getToolkit().createImage(filename);

		iconImage = new ImageIcon(img);
	}

	repaint();
}
}
