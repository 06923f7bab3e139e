package swing.addon;

import javax.swing.BoxLayout;

import obvilix.ObviLix;
import obvilix.gadgets.Strut;

/**
 * Laid out like obvilix.gadgets.YFramePanel, but a swing.addon Panel: the option panels that
 * extend it are returned as one.
 */
public class YFramePanel extends Panel
{
	public YFramePanel()
	{
		// BoxLayout needs this panel as its target, so it is set here rather than passed to super.
		setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		setBorder(ObviLix.getFrameBorder());
	}

	public void addStrut()
	{
		add(new Strut());
	}
}
