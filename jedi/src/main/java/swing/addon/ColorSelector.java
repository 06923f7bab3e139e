/*
 * Shows a color as a filled swatch inside a button. A click opens a color requester, and on OK the
 * new color is stored, painted and passed to each registered change listener as a new ChangeEvent.
 * The requester is built on the first click from the color current then, and is reused afterwards.
 */
package swing.addon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obvilix.ColorRequester;

public class ColorSelector extends JButton implements ActionListener
{
	private	static final boolean DEBUG = false;
	public Object userData;

	Frame				parent;
	Color				color;
	ColorRequester		colorRequester;
	/**
	 * Listeners kept here are told only after a color is accepted in the requester, not on
	 * ordinary button state changes.
	 */
	Vector				changeListeners = new Vector();

public ColorSelector()
{
	this(null,Color.black);
}

public ColorSelector(Frame parent,Color color)
{
	// A single space gives the button the height of a text line, and the swatch is painted over
	// its face.
	super(" ");

	this.parent = parent;
	this.color  = color;

    setAlignmentX(Component.CENTER_ALIGNMENT);
    setAlignmentY(Component.CENTER_ALIGNMENT);

	setRequestFocusEnabled(false);
	addActionListener(this);
}

public void actionPerformed(ActionEvent event)
{
	Enumeration	enumeration;

	if(colorRequester == null)
	{
		colorRequester = new ColorRequester(color);
		colorRequester.setParentComponent(this);
	}

	colorRequester.setParentComponent(null);

	// A cancelled or closed requester leaves the color and listeners untouched.
	if(colorRequester.request(parent) != ColorRequester.OK) return;

	color = colorRequester.getColor();
	repaint();

	enumeration = changeListeners.elements();

	while(enumeration.hasMoreElements())
		((ChangeListener)enumeration.nextElement()).stateChanged(new ChangeEvent(this));
}

/**
 * Falls back to the button's own listeners while the field is not yet set up.
 */
public void addChangeListener(ChangeListener listener)
{
	if(changeListeners == null) super.addChangeListener(listener);
	else changeListeners.addElement(listener);
}

public Color get()
{
	return color;
}
/**
 * Repaint the client area of the widget
 *
 * @param	graphics	The graphics in which to do the drawing
 */
public void paint(Graphics graphics)
{
    Insets      insets;
    Dimension   size;
    int         width;
    int         height;

    super.paint(graphics);

    insets = getBorder().getBorderInsets(this);

    size = getSize();
    // Fill the area inside the border with a one-pixel margin; for a 40x20 button with insets of 2
    // on every side the swatch is 34x14 at (3,3).
    width  = size.width  - insets.left - insets.right  - 2;
    height = size.height - insets.top  - insets.bottom - 2;

    graphics.setColor(color);
    graphics.fillRect(insets.left + 1,insets.top + 1,width,height);
}

/**
 * Changes the shown color without notifying the change listeners.
 */
public void set(Color color)
{
	this.color = color;

	repaint();
}
}
