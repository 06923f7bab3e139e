package obvilix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

import obvilix.gadgets.BackgroundImage;
import obvilix.gadgets.MessagePanel;
import obvilix.gadgets.OkCancelButtons;
import obvilix.gadgets.Panel;
import obvilix.gadgets.Strut;
import obvilix.gadgets.TextField;
import obvilix.gadgets.YFramePanel;

/**
 * This Requester, once issued, prompts the user for a String (he types it in a JTextField).
 * 
 */
public class StringRequester extends AbstractRequester {

	/**
	 * Values shown by the choice button; when null the button is not created at all.
	 */
	private Object[] choices=null;
	private String string="";
	private String message=null;
	/**
	 * When null, OK accepts any text including the empty string.
	 */
	private StringChecker checker=null;

	// Return value
	private int answer=CANCEL;

	/**
	 * The dialog shown by a StringRequester.
	 */
	private static class Dialog extends JDialog {

		// Gadgets
		private TextField textfield;
		
		// Back link to the associated requester
		private final StringRequester owner;

		/** Constructs the dialog
		 * @param	frame	frame of the parent dialog
		 * 
		 */
		public Dialog(StringRequester req, JFrame frame) {
			super(frame,"ObviLix: StringRequester",true);			
			this.owner=req;
			// Create gadgets
			textfield=new TextField(owner.getString());
			// Pressing Enter in the field goes through the same validation as the OK button.
			textfield.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent evt) { Dialog.this.ok(); } });
			// The Esc character cancels the dialog.
			textfield.addKeyListener(new KeyAdapter() { public void keyTyped(KeyEvent e) { if (e.getKeyChar()==KeyEvent.VK_ESCAPE) Dialog.this.cancel(); } });
			textfield.setAlignmentX(Component.CENTER_ALIGNMENT);
			textfield.setAlignmentY(Component.CENTER_ALIGNMENT);
			OkCancelButtons buttons = new OkCancelButtons(req,
				new ActionListener() { public void actionPerformed(ActionEvent e) { Dialog.this.ok();} },
				new ActionListener() { public void actionPerformed(ActionEvent e) { Dialog.this.cancel();} }, 
				req.listener);
			
			// Add components
			Panel allbut=new Panel();
			allbut.setLayout(new BoxLayout(allbut, BoxLayout.X_AXIS));
			allbut.add(textfield);
			if (req.choices!=null) {
				final JButton but=new JButton(ObviLix.getIcon("choice"));
				but.setAlignmentX(Component.CENTER_ALIGNMENT);
				but.setAlignmentY(Component.CENTER_ALIGNMENT);
				// The maximum size is capped at the preferred size so BoxLayout does not stretch
				// the button beside the text field.
				but.setMaximumSize(new Dimension(but.getPreferredSize().width,but.getPreferredSize().height));
				but.setMargin(new Insets(1,1,1,1));
				but.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { Dialog.this.choice(but); } });
				allbut.add(but);
			}

			Container panel=new YFramePanel();
			panel.add(Box.createVerticalGlue());
			panel.add(new MessagePanel(req.message, allbut));
			panel.add(Box.createVerticalGlue());
			panel.add(new Strut());
			panel.add(buttons);
			setContentPane(panel);
			// Placed at the lowest layer so the image is drawn behind every other component.
			getLayeredPane().add(new BackgroundImage(), Integer.valueOf( Integer.MIN_VALUE ) );
			pack();
		}
		// Cancel
		final void cancel() {
			owner.answer=CANCEL;
			setVisible(false);
		}
		final void choice(JButton but) {
			// The button is disabled while the nested requester is open so a second click cannot
			// open another one.
			but.setEnabled(false);
			SelectRequester sel=new SelectRequester(ObviLix.getResourceString("DefaultChoice.Title"), 
				ObviLix.getResourceString("DefaultChoice.Message"), 
				owner.choices);
			sel.setParentComponent(but);
			// Only an OK result (0) replaces the text, using the chosen object's toString().
			if (sel.request()==OK)
				textfield.setText(sel.getSelectedValue().toString());
			but.setEnabled(true);
		}
		// Ok
		final void ok() {
			// A rejected input keeps the dialog open and leaves both answer and string unchanged.
			if (owner.checker!=null && !owner.checker.accept(textfield.getText())) {
				getToolkit().beep();
				ObviLix.showError(owner.checker.getFailMessage());
				textfield.requestFocus();
				return;
			}
			owner.answer=OK;
			// The string is stored only on OK; cancelling keeps the previous value.
			owner.setString(textfield.getText());
			setVisible(false);
		}
		// Special setVisible
		@Override
		public void setVisible(boolean flag) {
			// Focus is requested before showing because the modal super call blocks until the
			// dialog is hidden.
			if (flag) textfield.requestFocus();
			super.setVisible(flag);
		}

	} // Class Dialog


	/** Constructs a StringRequester with the default title, no message, and an empty
	 * String. */
	public StringRequester() {
		this("ObviLix: StringRequester",null, "");
	}

	/** Constructs a StringRequester with the default title, no message, and the given String.
	 * @param str	initial text
	 */
	public StringRequester(String str) {
		this("ObviLix: StringRequester",null, str);
	}

	/** Constructs a StringRequester with the default title, the given message and String.
	 * @param message	message String
	 * @param str	text initially set in the TextField
	 */
	public StringRequester(String message, String str) {
		this("ObviLix: StringRequester",message, str);
	}
	
	/** Constructs a StringRequester with title and message and string.
	 * @param title	title of the dialog
	 * @param message	message in the dialog
	 * @param str	text of the TextField
	 */
	public StringRequester(String title, String message, String str) {
		super();
		setTitle(title);
		setMessage(message);
		setString(str);
	}

	// The JDialog encapsuled by this requester
	protected JDialog createJDialog(JFrame parent) {
		return new Dialog(this,parent);
	}

	/** 	Returns a code to indicate the requester control return:
	 * <UL>
	 * <LI><B>0</B> : OK button
	 * <LI><B>-1</B> : Cancel button (Esc key) or window closing cross
	 * </UL>
	 */
	protected int getReturnValue() {
		return answer;
	}

	/** 	Returns the String, as it was at the exit of the dialog */
	public String getString() {
		return string;
	};

	/** Specifies an array of Object to propose in the choice button, Object's String is the name that you want to appear in the requester, like this one : <BR>
	 * <PRE>
	 *		Object[] array=new Object[4];
	 *		array[0]=new String("Toto);		// Will show Toto in the list
	 *		array[1]=new Integer(77);		// When a integer is selected, "77" will end in the textfield
	 *		array[2]=new String("Titi);		// Same for Titi
	 *		array[3]=new Integer(48);		// A 48 will be seen at the textfield value, as a string.
	 *	</PRE>
	 */
	public void setDefaultChoices(Object[] array) {
		choices=array;
	};

	/** Specifies the message */
	public void setMessage(String message) {
		this.message=message;
	};

	/** Sets the text of the textfield (=initial value) */
	public void setString(String str) {
		string=str;
	};

	/** Sets a checker to control the input string. */
	public void setStringChecker(StringChecker checker) {
		this.checker=checker;
	};

}
