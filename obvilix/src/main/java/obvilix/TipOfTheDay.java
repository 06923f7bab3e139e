/*
 * Shows a window of tips taken from an array, one tip at a time, each tip split on '\n' into at
 * most five read-only lines, with a "current/total" counter. The prev and next buttons move the
 * shared index lastTip and wrap around at both ends, and each change goes through setTip, which
 * fills the five fields and refits the window. Close only hides the window, so the caller can
 * still read the last index with getTip and the check-box state with getShowNextTime to restore
 * them next time.
 */
package obvilix;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import obvilix.gadgets.BackgroundImage;
import obvilix.gadgets.BigBorder;
import obvilix.gadgets.CheckBox;
import obvilix.gadgets.Strut;
import obvilix.gadgets.TextField;
import obvilix.gadgets.XPanel;
import obvilix.gadgets.YFramePanel;

/**
 * Provides a Tip-Of-The-Day window.
 * 
 */
public class TipOfTheDay extends JFrame {
	String[] tips=null;
	/**
	 * Index of the tip shown; the buttons and setTip keep it between 0 and tips.length-1.
	 */
	int lastTip=0;
	JLabel icon=new JLabel(ObviLix.getIcon("tipOfTheDay"));
	JButton next=new JButton(ObviLix.getIcon("arrowRight"));
	JButton prev=new JButton(ObviLix.getIcon("arrowLeft"));
	JButton close=new JButton(ObviLix.getResourceString("CloseTip"),UIManager.getIcon("obvilix.cancelIcon"));
	CheckBox show=new CheckBox(ObviLix.getResourceString("ShowNextTime"), true);
	/**
	 * t1 to t5 hold the lines of a tip, and counter shows the position, such as "3/10".
	 */
	TextField t1=new TextField(""), t2=new TextField(""), t3=new TextField(""), t4=new TextField(""), t5=new TextField("");
	JLabel counter=new JLabel("0/0");

	/**
	 * @param	title	title
	 * @param	tips	table of tips, the lines of a tip are separated by '\n'
	 * @param	lastTip	index of the tip shown first
	 * @param	showNextTime	whether the check-box "show next time" is initially selected or no
	 */
	public TipOfTheDay(String title,String[] tips,int lastTip,boolean showNextTime) {
		super(title);
		this.tips=tips;
		this.lastTip=lastTip;

		show.setSelected(showNextTime);
		t1.setOpaque(false);
		t2.setOpaque(false);
		t3.setOpaque(false);
		t4.setOpaque(false);
		t5.setOpaque(false);
		counter.setOpaque(false);
		t1.setFont(show.getFont());
		t2.setFont(show.getFont());
		t3.setFont(show.getFont());
		t4.setFont(show.getFont());
		t5.setFont(show.getFont());
		counter.setFont(show.getFont());
		t1.setBorder(BorderFactory.createEmptyBorder());
		t2.setBorder(BorderFactory.createEmptyBorder());
		t3.setBorder(BorderFactory.createEmptyBorder());
		t4.setBorder(BorderFactory.createEmptyBorder());
		t5.setBorder(BorderFactory.createEmptyBorder());
		counter.setBorder(BorderFactory.createEmptyBorder());
		t1.setEditable(false);
		t2.setEditable(false);
		t3.setEditable(false);
		t4.setEditable(false);
		t5.setEditable(false);
		counter.setForeground(t5.getForeground());

		next.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			// Wraps forward, e.g. with 10 tips, index 9 becomes (9+1)%10 = 0.
			TipOfTheDay.this.lastTip=(TipOfTheDay.this.lastTip+1)%TipOfTheDay.this.tips.length;
			TipOfTheDay.this.setTip(TipOfTheDay.this.lastTip);
		}});
		prev.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			// Wraps backward, e.g. with 10 tips, index 0 drops to -1 and is then set to 9.
			TipOfTheDay.this.lastTip-=1;
			if (TipOfTheDay.this.lastTip==-1) TipOfTheDay.this.lastTip=TipOfTheDay.this.tips.length-1;
			TipOfTheDay.this.setTip(TipOfTheDay.this.lastTip);
		}});
		close.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			// Hides rather than disposes, so the caller can read the index and check-box
			// afterwards.
			TipOfTheDay.this.setVisible(false);
		}});

		ObviLix.getFrameSpace();
		JPanel yp=new JPanel();
		yp.setLayout(new BoxLayout(yp,BoxLayout.Y_AXIS));
		yp.add(t1);
		yp.add(t2);
		yp.add(t3);
		yp.add(t4);
		yp.add(t5);
		// Tip area background: the frame background, slightly darker
		Color c=this.getBackground();
		// Brightness is lowered by 0.1 in HSB space and clamped at 0, e.g. 0.8 becomes 0.7 and
		// 0.05 becomes 0.
		float[] cc=Color.RGBtoHSB(c.getRed(),c.getGreen(),c.getBlue(),null);
		yp.setBackground(new Color(Color.HSBtoRGB(cc[0],cc[1],(float)Math.max(0.0,cc[2]-0.1))));
		yp.setBorder(new BigBorder());
		Container tipPanel=new XPanel();
		tipPanel.add(yp);
		tipPanel.add(new Strut());
		tipPanel.add(icon);
		Container buttonPanel=new XPanel();
		buttonPanel.add(prev);
		buttonPanel.add(new Strut());
		buttonPanel.add(counter);
		buttonPanel.add(new Strut());
		buttonPanel.add(next);
		buttonPanel.add(new Strut());
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(close);
		Container checkPanel=new XPanel();
		checkPanel.add(show);
		checkPanel.add(Box.createHorizontalGlue());
		Container panel=new YFramePanel();
		panel.add(tipPanel);
		panel.add(new Strut());
		panel.add(Box.createVerticalGlue());
		panel.add(checkPanel);
		panel.add(new Strut());
		panel.add(buttonPanel);
		this.setContentPane(panel);
		getLayeredPane().add(new BackgroundImage(), Integer.valueOf( Integer.MIN_VALUE ) );
		// setTip packs the window, so getSize below returns the fitted size used for centering.
		this.setTip(lastTip);

		Dimension scr=getToolkit().getScreenSize();
		Dimension dim=this.getSize();
		// Centers on the screen, e.g. a 1280-wide screen and a 400-wide window give x =
		// (1280-400)/2 = 440.
		this.setLocation((scr.width-dim.width)/2, (scr.height-dim.height)/2);
	}

	/**
	 * Lets the caller save whether the window should open again next time.
	 */
	public boolean getShowNextTime() {
		return show.isSelected();
	}

	public int getTip() {
		return lastTip;
	}

	public void setIcon(Icon ico) {
		icon.setIcon(ico);
	}

	public void setShowNextTime(boolean flag) {
		show.setSelected(flag);
	}

	public void setTip(int idx) {
		lastTip=idx;
		// An index at or past the end falls back to the first tip, e.g. index 12 with 10 tips
		// shows "1/10".
		if (idx>=tips.length) { idx=0; lastTip=0; }
		// StringTokenizer skips empty tokens, so "a\n\nb" fills only two lines; lines past the
		// fifth are not shown, and unused fields are cleared to "".
		StringTokenizer sk = new StringTokenizer(tips[idx],"\n");
		t1.setText( sk.hasMoreElements() ? sk.nextToken() : "");
		t2.setText( sk.hasMoreElements() ? sk.nextToken() : "");
		t3.setText( sk.hasMoreElements() ? sk.nextToken() : "");
		t4.setText( sk.hasMoreElements() ? sk.nextToken() : "");
		t5.setText( sk.hasMoreElements() ? sk.nextToken() : "");
		// The counter is one-based: index 2 of 10 tips shows "3/10".
		counter.setText(""+(lastTip+1)+"/"+tips.length);
		// Repacks so the window fits the new line lengths.
		this.pack();
	}

}
