/*
 * Shows a font as a button whose label names the font and is drawn in it. A click opens a font
 * requester, and on OK the button takes the new font and each change listener gets a new
 * ChangeEvent. The requester is built in the constructor and holds the current font, so get reads
 * from it and set updates both it and the button.
 */
package swing.addon;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obvilix.FontRequester;

public class FontSelector extends JButton implements ActionListener
{
	private	static final boolean DEBUG = false;
	public Object userData;

	Frame			parent			= null;
	FontRequester	fontRequester	= null;
	Vector			changeListeners = new Vector();

public FontSelector()
{
	// Without arguments the button starts at plain 12-point Serif and has no parent frame.
	this(null,new Font("Serif",Font.PLAIN,12));
}

public FontSelector(Frame parent,Font font)
{
	super(" ");

	this.parent = parent;

	fontRequester = new FontRequester(font);

	fontRequester.setParentComponent(this);
	setFont(font);
	setText(fontRequester.getFontAsString());

    setAlignmentX(Component.CENTER_ALIGNMENT);
    setAlignmentY(Component.CENTER_ALIGNMENT);

	setRequestFocusEnabled(false);
	addActionListener(this);
}

public void actionPerformed(ActionEvent event)
{
	Enumeration	enumeration;

	// The dialog opens over this button.
	fontRequester.setParentComponent(this);

	if(fontRequester.request(parent) != FontRequester.OK) return;

	setFont(fontRequester.getFont());
	setText(fontRequester.getFontAsString());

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

public Font get()
{
	return fontRequester.getFont();
}

public void set(Font font)
{
	setFont(font);
	fontRequester.setFont(font);
	// The label is taken from the requester after its font is set, so it describes the new font.
	setText(fontRequester.getFontAsString());
}
}
