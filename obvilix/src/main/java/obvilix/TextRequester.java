package obvilix;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import obvilix.gadgets.BackgroundImage;
import obvilix.gadgets.MessagePanel;
import obvilix.gadgets.OkCancelButtons;
import obvilix.gadgets.Strut;
import obvilix.gadgets.YFramePanel;

public class TextRequester extends AbstractRequester {

	/**
	 * Holds the initial text until OK replaces it with the edited text.
	 */
	private String string="";
	private String message=null;
	/**
	 * 0 after OK, -1 after cancel or Esc; it stays -1 until OK is pressed.
	 */
	private int answer=CANCEL;

	/**
	 * The dialog shown by a TextRequester.
	 */
	static class Dialog extends JDialog {

		// Gadgets
		private JTextArea textfield;
		private JScrollPane scrollpane;

		// Back link to the associated requester
		private final TextRequester owner;

		/** Constructs the dialog
		 * @param	frame	frame of the parent dialog
		 * 
		 */
		public Dialog(TextRequester req, JFrame frame) {
			super(frame,"ObviLix: TextRequester",true);			
			this.owner=req;

			// Create gadgets
			textfield=new JTextArea(owner.getText());
			scrollpane=new JScrollPane(textfield);
			// The Esc character cancels. There is no Enter action here, because Enter inserts a
			// newline in the text area.
			textfield.addKeyListener(new KeyAdapter() { public void keyTyped(KeyEvent e) { if (e.getKeyChar()==KeyEvent.VK_ESCAPE) Dialog.this.cancel(); } });
			// The size is set on the scroll pane rather than the text area so long text scrolls
			// instead of enlarging the dialog.
			scrollpane.setPreferredSize(new Dimension(200,200));
			OkCancelButtons buttons = new OkCancelButtons(req,
				new ActionListener() { public void actionPerformed(ActionEvent e) { Dialog.this.ok();} },
				new ActionListener() { public void actionPerformed(ActionEvent e) { Dialog.this.cancel();} }, 
				req.listener);

			// Add components
			Container panel=new YFramePanel();
			panel.add(new MessagePanel(req.message, scrollpane));
			panel.add(new Strut());
			panel.add(buttons);
			setContentPane(panel);
			// Placed at the lowest layer so the image is drawn behind every other component.
			getLayeredPane().add(new BackgroundImage(), Integer.valueOf( Integer.MIN_VALUE ) );
			pack();
		}
		// Cancel, ok
		final void cancel() {
			owner.answer=CANCEL;
			setVisible(false);
		}
		final void ok() {
			owner.answer=OK;
			// The text is stored only on OK; cancelling keeps the previous value.
			owner.setString(textfield.getText());
			setVisible(false);
		}
		// Special setVisible
		@Override
		public void setVisible(boolean flag) {
			// Focus is requested before the blocking modal super call.
			if (flag) textfield.requestFocus();
			super.setVisible(flag);
		}

	} // Class Dialog


	/** Constructs a TextRequester with the default title, no message, and an empty
	 * Text. */
	public TextRequester() {
		this("ObviLix: TextRequester", null,"");
	}

	/** Constructs a TextRequester with the default title, no message, and the given Text.
	 * @param str	initial text
	 */
	public TextRequester(String str) {
		this("ObviLix: TextRequester",null, str);
	}

	/** Constructs a TextRequester with the default title, the given message and Text.
	 * @param message	message String
	 * @param str	text initially set in the TextField
	 */
	public TextRequester(String message, String str) {
		this("ObviLix: TextRequester",message, str);
	}
	
	/** Constructs a TextRequester with title and message and string.
	 * @param title	title of the dialog
	 * @param message	message in the dialog
	 * @param str	text of the TextField
	 */
	public TextRequester(String title, String message, String str) {
		super();
		setTitle(title);
		setMessage(message);
		setText(str);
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
	public String getText() {
		return string;
	};

	/** Specifies the message */
	public void setMessage(String message) {
		this.message=message;
	};

	/** Sets the Text of the textfield (=initial value) */
	public void setString(String str) {
		// Identical to setText; both write the same field.
		string=str;
	};

	/** Sets the Text of the textfield (=initial value) */
	public void setText(String str) {
		string=str;
	};

}
