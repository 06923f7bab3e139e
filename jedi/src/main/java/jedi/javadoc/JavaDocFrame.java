/*
 * Builds the JavaDoc window around three compilers. Each compiler adds an option panel, shown as
 * one card of a CardLayout keyed by the compiler's name. The combo box lists those same names in
 * the same order, so its selected text picks the card and its selected index picks the compiler in
 * getJavaDocCompiler. Button clicks are not handled here but forwarded by index to named Jedi
 * actions.
 */
package jedi.javadoc;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import jedi.Jedi;

import swing.addon.ComboBox;
import swing.addon.FileString;
import swing.addon.Frame;
import swing.addon.NButtons;
import swing.addon.Panel;
import swing.addon.Prefs;
import swing.addon.Separator;
import swing.addon.TextArea;
import swing.addon.YFramePanel;

/**
 * The JavaDoc window: the chosen compiler, its options, the output folder and the messages of
 * the last run; its buttons start the javadoc actions.
 */
public class JavaDocFrame extends Frame implements ActionListener {
	static final ResourceBundle resources = ResourceBundle.getBundle("jedi.javadoc.resources.javadoc");
	public static String GRS(String key) { return resources.getString(key); }
	public static String GRS(String key, String arg) { return MessageFormat.format(GRS(key), new Object[] {arg}); }

	/**
	 * Indexed by the number buttons.get() returns: 0 is Compile and 1 is Close, matching the
	 * NButtons order below.
	 */
	static final String[] ACTIONS	= {"jedi-javadoc-compile","jedi-javadoc-close-frame"};

	JavaDocCompiler[] compilers	= {new JavaDoc11Compiler(), new JavaDoc2SDK12Compiler(), new JavaDoc2SDK13Compiler()};
	ComboBox choice;
	CardLayout cards	= new CardLayout();
	Panel panels	= new Panel(cards) {
		// Caps the height at the preferred height so the layout does not stretch the option cards
		// vertically, while the width may still grow.
		public Dimension getMaximumSize() { return new Dimension(Short.MAX_VALUE,getPreferredSize().height); }
	};
	FileString directory	= new FileString(new File(Jedi.getHomeDirectory(), "javadoc"), FileString.DIRECTORIES_ONLY);
	TextArea messages	= new TextArea();
	NButtons buttons	= new NButtons(GRS("JavaDocFrame.Compile"),GRS("JavaDocFrame.Close"));

	public JavaDocFrame() {
		super(GRS("JavaDocFrame.Title"));
		String[] names	= new String[compilers.length];
		// names[i] is filled in the same pass, so card names and combo entries share the
		// compilers' order.
		for (int i=0;i<compilers.length;i++) panels.add(compilers[i].getOptionPanel(), names[i] = compilers[i].getName());
		choice	= new ComboBox(names);
		choice.addActionListener(this);
		buttons.addActionListener(this);
		messages.setEditable(false);
		YFramePanel panel	= new YFramePanel();
		setContentPane(panel);
		panel.add(choice);
		panel.addStrut();
		panel.add(panels);
		panel.add(new Separator(GRS("JavaDocFrame.Directory")));
		panel.add(directory);
		panel.addStrut();
		panel.add(messages);
		panel.addStrut();
		panel.add(buttons);
		setBounds(80,80,500,650);
		Prefs.add("JavaDocFrame.Choice",choice);
		Prefs.add("JavaDocFrame.Directory",directory);
		Prefs.add("JavaDocFrame",this);
		// Shows the card for the current selection, since a CardLayout otherwise starts on the
		// first card added.
		cards.show(panels, (String)choice.getSelectedItem());
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==choice) cards.show(panels, (String)choice.getSelectedItem());
		else Jedi.invokeAction(ACTIONS[buttons.get()]);
	}

	public JavaDocCompiler getJavaDocCompiler() {
		return compilers[choice.getSelectedIndex()];
	}
}
