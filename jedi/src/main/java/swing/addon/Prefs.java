package swing.addon;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import obvilix.AbstractRequester;
import obvilix.FileRequester;
import obvilix.ObviLix;
import obvilix.TipOfTheDay;

/**
 * The preferences of a program: init() loads the file "~/.<appName>.prefs", add() registers an
 * object under a key and gives it back its saved state, save() writes the state of every
 * registered object. Also the look values, icons and resource strings of swing.addon.
 */
public final class Prefs
{
	private static final ResourceBundle	resources	= ResourceBundle.getBundle("swing.addon.resources.addon");
	private static final Font			smallFont	= new Font("Dialog",Font.PLAIN,10);
	/**
	 * Maps each key to its registered object; save() and openWindows() walk it. A second add()
	 * under the same key replaces the first object.
	 */
	private static final Hashtable		objects		= new Hashtable();
	private static final JLabel			message		= new JLabel(" ",SwingConstants.CENTER);

	/**
	 * The start-up window that init() shows; the first frame shown hides it.
	 */
	public static final JWindow			initializer	= new JWindow();

	/**
	 * Registered objects use keys "<key>|<field>", such as "main|bounds". Plain putProperty() keys
	 * share the same file.
	 */
	private static Properties			properties	= new Properties();
	private static File					file;
	private static String				name;
	private static boolean				application;

	static
	{
		message.setHorizontalTextPosition(SwingConstants.CENTER);
		message.setVerticalTextPosition(SwingConstants.BOTTOM);
		message.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),ObviLix.getFrameBorder()));
		initializer.getContentPane().add(message);
	}

	private Prefs()
	{
	}

	/**
	 * Registers the object under the key and restores its saved state: a window's bounds, a
	 * requester's location and size, a field's text, a button's selection, a combo box's or tabbed
	 * pane's selection, the tip of the day's tip and flag, the entries of a Hashtable.
	 */
	public static void add(String key,Object object)
	{
		objects.put(key,object);

		// Bounds are saved as "x,y,width,height", so "10,20,640,480" gives {10,20,640,480}. A
		// Hashtable keeps no bounds, only its entries.
		int[]	numbers	= object instanceof Hashtable ? null : getNumbers(key,"bounds");
		String	value	= get(key,"value");

		// This test stands outside the chain below, so a window still goes through the checks that
		// follow.
		if(object instanceof Window && numbers != null) ((Window)object).setBounds(numbers[0],numbers[1],numbers[2],numbers[3]);
		// value holds the show flag and "tip" the index; "tip" must have been saved beside it for
		// parseInt to succeed.
		if(object instanceof TipOfTheDay && value != null)
		{
			((TipOfTheDay)object).setTip(Integer.parseInt(get(key,"tip")));
			((TipOfTheDay)object).setShowNextTime(value.equals("true"));
		}
		else if(object instanceof AbstractRequester && numbers != null)
		{
			((AbstractRequester)object).setLocation(numbers[0],numbers[1]);
			((AbstractRequester)object).setSize(numbers[2],numbers[3]);
		}
		else if(object instanceof Hashtable)
		{
			Enumeration names = properties.propertyNames();

			while(names.hasMoreElements())
			{
				String property = (String)names.nextElement();

				// The entry name is what follows "<key>|", so property "colors|fg" becomes entry
				// "fg".
				if(property.startsWith(key + "|")) ((Hashtable)object).put(property.substring(key.length() + 1),properties.getProperty(property));
			}
		}
		else if(value == null) return;
		else if(object instanceof FileRequester)	((FileRequester)object).setFile(new File(value));
		else if(object instanceof FileString)		((FileString)object).setFile(value);
		else if(object instanceof JTextComponent)	((JTextComponent)object).setText(value);
		else if(object instanceof AbstractButton)	((AbstractButton)object).setSelected(value.equals("true"));
		else if(object instanceof JComboBox)
		{
			JComboBox box = (JComboBox)object;

			// An editable box restores its text. A fixed box restores its index, skipped when out
			// of range so that a shorter list keeps its default.
			if(box.isEditable()) box.setSelectedItem(value);
			else if(Integer.parseInt(value) < box.getItemCount()) box.setSelectedIndex(Integer.parseInt(value));
		}
		else if(object instanceof JTabbedPane && Integer.parseInt(value) < ((JTabbedPane)object).getTabCount())
			((JTabbedPane)object).setSelectedIndex(Integer.parseInt(value));
	}

	private static String get(String key,String field)
	{
		// Field "bounds" of key "main" is read from property "main|bounds".
		return properties.getProperty(key + "|" + field);
	}

	public static Color getCaretColor()
	{
		return UIManager.getColor("TextField.caretForeground");
	}

	public static Color getHighlightColor()
	{
		return UIManager.getColor("TextField.selectionBackground");
	}

	public static Color getHighlightTextColor()
	{
		return UIManager.getColor("TextField.selectionForeground");
	}

	/**
	 * The icon "icons/<name>.gif" of swing.addon, or null when there is none.
	 */
	public static Icon getIcon(String name)
	{
		return getIcon(Prefs.class,name);
	}

	/**
	 * The icon "icons/<name>.gif" beside the class, or null when there is none.
	 */
	public static Icon getIcon(Class owner,String name)
	{
		// A relative name resolves inside the class's package, so for Prefs this looks in
		// swing/addon/icons.
		URL url = owner.getResource("icons/" + name + ".gif");

		return url == null ? null : new ImageIcon(url);
	}

	private static int[] getNumbers(String key,String field)
	{
		String value = get(key,field);

		if(value == null) return null;

		StringTokenizer	tokenizer	= new StringTokenizer(value,",");
		// Any count of numbers is returned. Callers use indices 0 to 3, so a saved value needs at
		// least four.
		int[]			numbers		= new int[tokenizer.countTokens()];

		for(int i = 0 ; i < numbers.length ; i++) numbers[i] = Integer.parseInt(tokenizer.nextToken());

		return numbers;
	}

	public static int getObjectSpace()
	{
		return ObviLix.getObjectSpace();
	}

	public static String getProperty(String key)
	{
		return properties.getProperty(key);
	}

	public static boolean getProperty(String key,boolean defaultValue)
	{
		String value = properties.getProperty(key);

		// Any value other than "true" reads as false; only a missing key gives the default.
		return value == null ? defaultValue : value.equals("true");
	}

	/**
	 * A missing key is reported on the error stream and shows as "MISSING RESOURCE: key".
	 */
	public static String getResourceString(String key)
	{
		try
		{
			return resources.getString(key);
		}
		catch(MissingResourceException e)
		{
			System.err.println(e.getLocalizedMessage() + ": '" + key + "'");
			// The placeholder shows the missing key in the interface instead of failing.
			return "MISSING RESOURCE: " + key;
		}
	}

	public static String getResourceString(String key,String argument)
	{
		// The argument replaces {0} in the resource text. Single quotes in that text are
		// MessageFormat quoting.
		return MessageFormat.format(getResourceString(key),argument);
	}

	public static boolean getShowToolTips()
	{
		return getProperty("ShowToolTips",true);
	}

	public static Font getSmallFont()
	{
		return smallFont;
	}

	public static boolean getUseIconsInTextButtons()
	{
		return getProperty("UseIconsInTextButtons",true);
	}

	public static Cursor getWaitCursor()
	{
		return Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	}

	public static void init(String appName,Icon icon)
	{
		init(appName,icon,false);
	}

	/**
	 * Loads the saved preferences of the program and shows the initializer.
	 *
	 * @param	application	whether closing a frame offers to quit the program, rather than
	 *						hiding the frame
	 */
	public static void init(String appName,Icon icon,boolean application)
	{
		Prefs.name			= appName;
		Prefs.application	= application;
		// appName "jedi" gives ".jedi.prefs" in the user's home directory.
		file		= new File(System.getProperty("user.home"),"." + appName + ".prefs");
		// A fresh Properties, so a second init() does not keep the values from the first.
		properties	= new Properties();

		try
		{
			FileInputStream in = new FileInputStream(file);
			properties.load(in);
			in.close();
		}
		catch(IOException e)
		{
			// nothing saved yet
		}

		message.setIcon(icon);
		message.setText(appName);
		// The window is packed before centring, so its size is known.
		initializer.pack();
		Utils.centerOn(null,initializer);
		initializer.setVisible(true);
	}

	public static boolean isApplication()
	{
		return application;
	}

	public static boolean isWindowsSystem()
	{
		return System.getProperty("os.name").startsWith("Windows");
	}

	/**
	 * Shows the registered frames that were showing when the preferences were saved.
	 */
	public static void openWindows()
	{
		Enumeration keys = objects.keys();

		while(keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();

			// Only Frames are reopened; the visible flag saved for other windows is ignored here.
			if(objects.get(key) instanceof java.awt.Frame && "true".equals(get(key,"visible"))) ((Window)objects.get(key)).setVisible(true);
		}
	}

	private static void put(String key,String field,Object value)
	{
		// String.valueOf stores a null value as the text "null".
		properties.setProperty(key + "|" + field,String.valueOf(value));
	}

	public static void putProperty(String key,String value)
	{
		properties.setProperty(key,value);
	}

	/**
	 * Writes the state of every registered object, and the properties, into the preferences file.
	 */
	public static void save()
	{
		Enumeration keys = objects.keys();

		while(keys.hasMoreElements())
		{
			String key		= (String)keys.nextElement();
			Object object	= objects.get(key);

			// Not part of the chain below. A window that is also a requester saves both, and the
			// requester's location and size overwrite "bounds".
			if(object instanceof Window)
			{
				Rectangle bounds = ((Window)object).getBounds();

				put(key,"bounds",bounds.x + "," + bounds.y + "," + bounds.width + "," + bounds.height);
				put(key,"visible","" + ((Window)object).isVisible());
			}
			if(object instanceof TipOfTheDay)
			{
				put(key,"tip","" + ((TipOfTheDay)object).getTip());
				put(key,"value","" + ((TipOfTheDay)object).getShowNextTime());
			}
			else if(object instanceof AbstractRequester)
			{
				AbstractRequester requester = (AbstractRequester)object;

				put(key,"bounds",requester.getLocation().x + "," + requester.getLocation().y + "," + requester.getSize().width + "," + requester.getSize().height);
			}
			else if(object instanceof Hashtable)
			{
				Enumeration entries = ((Hashtable)object).keys();

				while(entries.hasMoreElements())
				{
					Object entry = entries.nextElement();

					// Entries are only added or overwritten, so an entry removed from the table
					// keeps its saved value in the file.
					put(key,entry.toString(),((Hashtable)object).get(entry));
				}
			}
			else if(object instanceof FileRequester)	put(key,"value",((FileRequester)object).getFile());
			else if(object instanceof FileString)		put(key,"value",((FileString)object).getText());
			else if(object instanceof JTextComponent)	put(key,"value",((JTextComponent)object).getText());
			else if(object instanceof AbstractButton)	put(key,"value","" + ((AbstractButton)object).isSelected());
			else if(object instanceof JComboBox)
			{
				JComboBox box = (JComboBox)object;

				// Mirrors add(): the text for an editable box, the index otherwise.
				put(key,"value",box.isEditable() ? box.getSelectedItem() : "" + box.getSelectedIndex());
			}
			else if(object instanceof JTabbedPane)		put(key,"value","" + ((JTabbedPane)object).getSelectedIndex());
		}

		try
		{
			FileOutputStream out = new FileOutputStream(file);
			// name is written as the header comment of the file.
			properties.store(out,name);
			out.close();
		}
		catch(IOException e)
		{
			ObviLix.showException(e);
		}
	}

	public static void setInitializerMessage(String text)
	{
		message.setText(text);
		// Repacked so the window fits the new text; it is not recentred.
		initializer.pack();
	}
}
