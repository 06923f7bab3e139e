package jedi.wizard;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import swing.addon.Frame;
import swing.addon.NButtons;
import swing.addon.Panel;
import swing.addon.Prefs;
import swing.addon.YFramePanel;

/**
 * The wizard frame: panels shown one at a time, with cancel (0), back (1), next (2) and finish (3)
 * buttons. panels holds the titles of the panels in their order.
 */
public abstract class AbstractWizard extends Frame implements ActionListener {
	protected CardPanel cardPanel = new CardPanel();
	protected NButtons buttons = new NButtons(Prefs.getResourceString("Cancel"), JediWizard.GRS("AbstractWizard.Back"), JediWizard.GRS("AbstractWizard.Next"), JediWizard.GRS("AbstractWizard.Finish"));
	protected Vector panels = new Vector();
	/**
	 * Index in panels of the panel on show; set only by CardPanel.showCard.
	 */
	int current;

	public AbstractWizard() {
		super("");

		buttons.addActionListener(this);

		YFramePanel p = new YFramePanel();
		p.add(cardPanel);
		p.addStrut();
		p.add(buttons);
		setContentPane(p);
	}

	/**
	 * The title is both the CardLayout key and the entry used to find the panel's index, so titles
	 * must be unique within a wizard.
	 */
	protected void addWizardPanel(String title, Panel panel) {
		panels.addElement(title);
		cardPanel.add(panel, title);
	}

	public void actionPerformed(ActionEvent e) {
		switch (buttons.get()) {
			case 0 : setVisible(false); break;
			// Back and next are enabled by showCard only when the index stays in range, so current
			// - 1 and current + 1 are valid here.
			case 1 : cardPanel.showCard((String)panels.elementAt(current - 1)); break;
			case 2 : cardPanel.showCard((String)panels.elementAt(current + 1)); break;
			// The wizard stays open when check fails so the input can be corrected.
			case 3 : if (check()) { generate(); setVisible(false); } break;
		}
	}

	/**
	 * reset shows the first panel before the frame appears; with no panel added, elementAt(0)
	 * throws.
	 */
	public void start() {
		reset();
		setVisible(true);
	}

	protected void reset() {
		cardPanel.showCard((String)panels.elementAt(0));
	}

	public String toString() {
		return getDisplayName();
	}

	protected abstract boolean check();
	protected abstract void generate();
	protected abstract String getDisplayName();
	protected abstract String getFrameTitle();
	protected abstract String getWizardName();

	/**
	 * Shows the panel of that title and sets the buttons for it: back on all but the first, next on
	 * all but the last, finish on the last. The frame title names the wizard and the panel.
	 */
	class CardPanel extends Panel {
		CardPanel() {
			super(new CardLayout());
		}

		void showCard(String title) {
			((CardLayout)getLayout()).show(this, title);
			// current must be set before the button states below, which are computed from it.
			current = panels.indexOf(title);
			setTitle(getFrameTitle() + " - " + title);
			buttons.getComponentNumber(1).setEnabled(current > 0);
			buttons.getComponentNumber(2).setEnabled(current < panels.size() - 1);
			buttons.getComponentNumber(3).setEnabled(current == panels.size() - 1);
		}
	}
}
