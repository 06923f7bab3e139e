package swing.addon;

import javax.swing.JDialog;

/**
 * A modal dialog: setVisible(true) returns when the dialog is hidden again.
 */
public class Dialog extends JDialog
{
	public Dialog(Frame owner,String title)
	{
		// The true argument is what makes every Dialog modal.
		super(owner,title,true);
	}
}
