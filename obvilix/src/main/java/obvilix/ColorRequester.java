/*
 * A modal color picker built on the base requester's request flow: createJDialog builds a fresh
 * nested Dialog from the requester's current color and remembered tab, the user edits through RGB
 * sliders (0 to 255) or HSB sliders (0 to 100), and ok or cancel writes answer and tabindex (and,
 * on ok, color) back into the requester before hiding the dialog. The six slider listeners keep
 * both models in step: each red, green or blue change recomputes the HSB sliders and texts, and
 * each hue, saturation or brightness change recomputes the RGB ones. A shared handleEvent flag
 * stops those programmatic slider updates from re-entering the conversion. The requester fields
 * outlive the dialog, so the next request opens on the last accepted color and the last selected
 * tab.
 */
package obvilix;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obvilix.gadgets.BackgroundImage;
import obvilix.gadgets.OkCancelButtons;
import obvilix.gadgets.Strut;
import obvilix.gadgets.TextField;
import obvilix.gadgets.YFramePanel;

/**
 * A ColorRequester requests user input of a single <code>Color</code> value with slider fields.
 */
public class ColorRequester extends AbstractRequester {

    /**
     * Built once per request and reads owner.color and owner.tabindex only in its constructor;
     * afterwards it talks back to the owner only through ok and cancel.
     */
    static class Dialog extends JDialog {

        private final ColorRequester owner;

        private JPanel colorfield;
        private JSlider hueslider, saturationslider, brightnessslider;
        private JSlider redslider, greenslider, blueslider;
        private TextField redtext, greentext, bluetext,
            huetext, saturationtext, brightnesstext;
        private JTabbedPane tabbedpane;

        /** If events could happen, if false, then all events are ignored
         */
        private boolean handleEvent;

        /**
         * Three rows of label, slider and read-only text; only the slider column has weightx 1.0,
         * so it absorbs any extra width. The sliders and text fields must already exist when this
         * runs, which the constructor ensures by creating them before adding the tabs.
         */
        private JPanel createHSBPane() {
            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.fill        = GridBagConstraints.BOTH;
            constraints.insets      = ObviLix.getObjectInsets(-1,-1,-1,-1);
            constraints.weighty     = 0.0;
            constraints.gridwidth   = 1;
            constraints.gridheight  = 1;

            constraints.gridx       = 0;
            constraints.gridy       = 0;
            constraints.weightx     = 0.0;
            panel.add(new JLabel(ObviLix.getResourceString("Hue")), constraints);
            constraints.gridx       = 1;
            constraints.weightx     = 1.0;
            panel.add(hueslider, constraints);
            constraints.gridx       = 2;
            constraints.weightx     = 0.0;
            panel.add(huetext, constraints);

            constraints.gridx       = 0;
            constraints.gridy       = 1;
            constraints.weightx     = 0.0;
            panel.add(new JLabel(ObviLix.getResourceString("Saturation")), constraints);
            constraints.gridx       = 1;
            constraints.weightx     = 1.0;
            panel.add(saturationslider, constraints);
            constraints.gridx       = 2;
            constraints.weightx     = 0.0;
            panel.add(saturationtext, constraints);

            constraints.gridx       = 0;
            constraints.gridy       = 2;
            constraints.weightx     = 0.0;
            panel.add(new JLabel(ObviLix.getResourceString("Brightness")), constraints);
            constraints.gridx       = 1;
            constraints.weightx     = 1.0;
            panel.add(brightnessslider, constraints);
            constraints.gridx       = 2;
            constraints.weightx     = 0.0;
            panel.add(brightnesstext, constraints);

            return panel;
        }

        /**
         * Same three-row layout as the HSB pane, using the RGB sliders and texts.
         */
        private JPanel createRGBPane() {

            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.fill        = GridBagConstraints.BOTH;
            constraints.insets      = ObviLix.getObjectInsets(-1,-1,-1,-1);
            constraints.weighty     = 0.0;
            constraints.gridwidth   = 1;
            constraints.gridheight  = 1;

            constraints.gridx       = 0;
            constraints.gridy       = 0;
            constraints.weightx     = 0.0;
            panel.add(new JLabel(ObviLix.getResourceString("Red")), constraints);
            constraints.gridx       = 1;
            constraints.weightx     = 1.0;
            panel.add(redslider, constraints);
            constraints.gridx       = 2;
            constraints.weightx     = 0.0;
            panel.add(redtext, constraints);

            constraints.gridx       = 0;
            constraints.gridy       = 1;
            constraints.weightx     = 0.0;
            panel.add(new JLabel(ObviLix.getResourceString("Green")), constraints);
            constraints.gridx       = 1;
            constraints.weightx     = 1.0;
            panel.add(greenslider, constraints);
            constraints.gridx       = 2;
            constraints.weightx     = 0.0;
            panel.add(greentext, constraints);

            constraints.gridx       = 0;
            constraints.gridy       = 2;
            constraints.weightx     = 0.0;
            panel.add(new JLabel(ObviLix.getResourceString("Blue")), constraints);
            constraints.gridx       = 1;
            constraints.weightx     = 1.0;
            panel.add(blueslider, constraints);
            constraints.gridx       = 2;
            constraints.weightx     = 0.0;
            panel.add(bluetext, constraints);

            return panel;
        }

        public Dialog(ColorRequester owner, JFrame parent) {
            super(parent, "ObviLix: ColorRequester", true);
            this.owner = owner;

            colorfield = new JPanel();
            // HSB sliders hold integer percentages of the 0..1 float components used by
            // Color.RGBtoHSB and Color.HSBtoRGB.
            hueslider = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
            saturationslider = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
            brightnessslider = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);

            // RGB sliders span 0..255, the range of a Color component, so their values can go
            // straight into new Color(r,g,b).
            redslider = new JSlider(JSlider.HORIZONTAL, 0, 255, 0);
            greenslider = new JSlider(JSlider.HORIZONTAL, 0, 255, 0);
            blueslider = new JSlider(JSlider.HORIZONTAL, 0, 255, 0);

            // These texts are replaced with the real component values further down, before the
            // dialog is packed.
            redtext = new TextField("255");
            greentext = new TextField("255");
            bluetext = new TextField("25");
            huetext = new TextField("100");
            saturationtext = new TextField("100");
            brightnesstext = new TextField("100");

            tabbedpane = new JTabbedPane();

            handleEvent = true;

            // Finish initialisation
            tabbedpane.addTab(ObviLix.getResourceString("RGBModel"), createRGBPane());
            tabbedpane.addTab(ObviLix.getResourceString("HSBModel"),   createHSBPane());

            // owner.color must be non-null here; a null passed to the constructor or to setColor
            // makes this line throw when the request starts.
            int red = owner.color.getRed();
            int green = owner.color.getGreen();
            int blue = owner.color.getBlue();

            // Example: Color.red (255,0,0) gives HSB (0,1,1), so hue 0, saturation 100, brightness
            // 100. The cast truncates, so pure blue's hue 0.6666667 becomes 66, not 67.
            float hsb[] = Color.RGBtoHSB(red, green, blue, null);
            int hue = (int)(hsb[0]*100.0);
            int saturation = (int)(hsb[1]*100.0);
            int brightness = (int)(hsb[2]*100.0);

            // Index 0 is the RGB tab and 1 the HSB tab, following the addTab order; the first
            // request opens on RGB.
            tabbedpane.setSelectedIndex(owner.tabindex);

            colorfield.setBackground(owner.color);
            colorfield.setPreferredSize(new Dimension(100,100));

            // The sliders are set before any change listener is attached, so these calls do not
            // run the conversion handlers.
            redslider.setValue(red);
            greenslider.setValue(green);
            blueslider.setValue(blue);

            hueslider.setValue(hue);
            saturationslider.setValue(saturation);
            brightnessslider.setValue(brightness);

            huetext.setEditable(false);
            saturationtext.setEditable(false);
            brightnesstext.setEditable(false);
            redtext.setEditable(false);
            greentext.setEditable(false);
            bluetext.setEditable(false);

            redtext.setText("" + red);
            greentext.setText("" + green);
            bluetext.setText("" + blue);
            huetext.setText("" + hue);
            saturationtext.setText("" + saturation);
            brightnesstext.setText("" + brightness);

            // Each listener forwards to one changed handler; JSlider fires stateChanged
            // synchronously when its value actually changes, which is why the handlers need the
            // handleEvent guard.
            redslider.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    changedRed();
                }
            });
            greenslider.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    changedGreen();
                }
            });
            blueslider.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    changedBlue();
                }
            });

            hueslider.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    changedHue();
                }
            });
            saturationslider.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    changedSaturation();
                }
            });
            brightnessslider.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    changedBrightness();
                }
            });

            // create dialog GUI
            Container sliderPanel = Box.createHorizontalBox();
            sliderPanel.add(colorfield);
            sliderPanel.add(new Strut());
            sliderPanel.add(tabbedpane);

            // The ok and cancel handlers store the result on the owner; owner.listener is the help
            // listener set through addHelpButton, still null if none was set.
            OkCancelButtons okcancel = new OkCancelButtons(owner,
                                                           new ActionListener() {
                                               public void actionPerformed(ActionEvent e) { ok(); }
                                                           },
                                                           new ActionListener() {
                                               public void actionPerformed(ActionEvent e) { cancel(); }
                                                           },
                                                           owner.listener);

            Container yframePanel = new YFramePanel();
            yframePanel.add(sliderPanel);
            yframePanel.add(new Strut());
            yframePanel.add(okcancel);

            setContentPane(yframePanel);
            // Placed on the lowest layer so the image is painted beneath the content pane.
            getLayeredPane().add(new BackgroundImage(), new Integer(Integer.MIN_VALUE));
            // pack gives the dialog its preferred size; the base request method then grows any
            // stored size to at least this size before showing.
            pack();
        }

        /**
         * The chosen color is left untouched, but the tab is still remembered. Hiding the dialog
         * lets the modal setVisible(true) in request return. Since request sets
         * DO_NOTHING_ON_CLOSE, this and ok are the only ways to end the dialog.
         */
        final void cancel() {
            owner.answer = CANCEL;
            owner.tabindex = tabbedpane.getSelectedIndex();
            setVisible(false);
        }

        /**
         * Clearing handleEvent before moving the HSB sliders makes their synchronous change events
         * return at once. Without it, truncated HSB values would be converted back and nudge the
         * RGB sliders away from what the user set.
         */
        final void changedBlue() {
            if(!handleEvent)
                return;
            handleEvent = false;

            int r = redslider.getValue();
            int g = greenslider.getValue();
            int b = blueslider.getValue();

            Color c = new Color(r,g,b);
            colorfield.setBackground(c);
            bluetext.setText("" + b);

            float hsb[] = Color.RGBtoHSB(r, g, b, null);
            int h = (int)(hsb[0]*100.0);
            int s = (int)(hsb[1]*100.0);
            int br = (int)(hsb[2]*100.0);

            hueslider.setValue(h);
            saturationslider.setValue(s);
            brightnessslider.setValue(br);

            huetext.setText("" + h);
            saturationtext.setText("" + s);
            brightnesstext.setText("" + br);


            handleEvent = true;
        }

        /**
         * Example: hue 0, saturation 100, brightness 50 gives HSBtoRGB(0,1,0.5), where brightness
         * maps to (int)(0.5*255+0.5) = 128, so the RGB sliders move to (128,0,0).
         */
        final void changedBrightness() {
            if(!handleEvent)
                return;
            handleEvent = false;

            int h = hueslider.getValue();
            int s = saturationslider.getValue();
            int b = brightnessslider.getValue();

            // Dividing by 100 maps the slider percentages back to the 0..1 floats HSBtoRGB
            // expects; Color(int) takes the packed RGB result as an opaque color.
            Color c = new Color(Color.HSBtoRGB(h/100.f, s/100.f, b/100.f));

            colorfield.setBackground(c);

            int r = c.getRed();
            int g = c.getGreen();
            int bl = c.getBlue();

            brightnesstext.setText("" + b);

            redslider.setValue(r);
            greenslider.setValue(g);
            blueslider.setValue(bl);

            redtext.setText("" + r);
            greentext.setText("" + g);
            bluetext.setText("" + bl);

            handleEvent = true;
        }

        /**
         * Same flow as changedBlue; only the green text is refreshed among the RGB texts, because
         * the other RGB values did not move.
         */
        final void changedGreen() {
            if(!handleEvent)
                return;
            handleEvent = false;

            int r = redslider.getValue();
            int g = greenslider.getValue();
            int b = blueslider.getValue();

            Color c = new Color(r,g,b);

            colorfield.setBackground(c);
            greentext.setText("" + g);

            float hsb[] = Color.RGBtoHSB(r, g, b, null);
            int h = (int)(hsb[0]*100.0);
            int s = (int)(hsb[1]*100.0);
            int br = (int)(hsb[2]*100.0);

            hueslider.setValue(h);
            saturationslider.setValue(s);
            brightnessslider.setValue(br);

            huetext.setText("" + h);
            saturationtext.setText("" + s);
            brightnesstext.setText("" + br);
            handleEvent = true;
        }

        /**
         * Same flow as changedBrightness, refreshing the hue text instead of the brightness text.
         */
        final void changedHue() {
            if(!handleEvent)
                return;
            handleEvent = false;

            int h = hueslider.getValue();
            int s = saturationslider.getValue();
            int b = brightnessslider.getValue();

            Color c = new Color(Color.HSBtoRGB(h/100.f, s/100.f, b/100.f));

            colorfield.setBackground(c);

            int r = c.getRed();
            int g = c.getGreen();
            int bl = c.getBlue();

            huetext.setText("" + h);

            redslider.setValue(r);
            greenslider.setValue(g);
            blueslider.setValue(bl);

            redtext.setText("" + r);
            greentext.setText("" + g);
            bluetext.setText("" + bl);

            handleEvent = true;
        }

        /**
         * Same flow as changedBlue, with the red text refreshed.
         */
        final void changedRed() {
            if(!handleEvent)
                return;
            handleEvent = false;

            int r = redslider.getValue();
            int g = greenslider.getValue();
            int b = blueslider.getValue();

            Color c = new Color(r,g,b);

            colorfield.setBackground(c);

            redtext.setText("" + r);

            float hsb[] = Color.RGBtoHSB(r, g, b, null);
            int h = (int)(hsb[0]*100.0);
            int s = (int)(hsb[1]*100.0);
            int br = (int)(hsb[2]*100.0);

            hueslider.setValue(h);
            saturationslider.setValue(s);
            brightnessslider.setValue(br);


            huetext.setText("" + h);
            saturationtext.setText("" + s);
            brightnesstext.setText("" + br);

            handleEvent = true;
        }

        /**
         * Same flow as changedBrightness, refreshing the saturation text.
         */
        final void changedSaturation() {
            if(!handleEvent)
                return;
            handleEvent = false;

            int h = hueslider.getValue();
            int s = saturationslider.getValue();
            int b = brightnessslider.getValue();

            Color c = new Color(Color.HSBtoRGB(h/100.f, s/100.f, b/100.f));

            colorfield.setBackground(c);

            int r = c.getRed();
            int g = c.getGreen();
            int bl = c.getBlue();

            saturationtext.setText("" + s);

            redslider.setValue(r);
            greenslider.setValue(g);
            blueslider.setValue(bl);

            redtext.setText("" + r);
            greentext.setText("" + g);
            bluetext.setText("" + bl);

            handleEvent = true;
        }

        /**
         * The result comes only from the RGB sliders, so the truncation in the HSB sliders never
         * affects the stored color.
         */
        final void ok() {
            owner.answer = OK;
            owner.tabindex = tabbedpane.getSelectedIndex();
            owner.color = new Color(redslider.getValue(), greenslider.getValue(), blueslider.getValue());
            setVisible(false);
        }
    }

    // ----------------------------------------------------------------------------------------------
    private Color color = null;
    /**
     * Survives between requests, so each new Dialog opens on the tab that was active when the
     * previous one closed.
     */
    private int tabindex = 0;
    /**
     * Starts as CANCEL, so getReturnValue reports a cancel until a request has been ended with ok.
     */
    private int answer = CANCEL;

    /**
     * Constructs a ColorRequester.
     * The created requester initializes the color with <code>Color.red</code>.
     */
    public ColorRequester() {
        // Color.red is the default starting color for the no-argument and title-only constructors.
        this("ObviLix: ColorRequester", Color.red);
    }

    /**
     * Constructs a ColorRequester with a specified title
     * and an initial <code>Color.red</code> value.
     *
     * @param title   the title for this requester
     */
    public ColorRequester(String title) {
        this(title, Color.red);
    }

    /**
     * Constructs a ColorRequester with an initial color value.
     *
     * @param initialColor the initial color of the requester
     */
    public ColorRequester(Color initialColor) {
        this("ObviLix: ColorRequester", initialColor);
    }

    /**
     * Constructs a ColorRequester with a specified title
     * and an initial color value.
     *
     * @param title   the title for this requester
     * @param initialColor the initial color of the requester
     */
    public ColorRequester(String title, Color initialColor) {
        // The title is kept by the base class and applied by request after createJDialog,
        // replacing the dialog's built-in title.
        setTitle(title);
        color = initialColor;
    }

    /**
     * Create a new JDialog when a request is performed.
     */
    protected JDialog createJDialog(JFrame parent) {
        // A new dialog each time; request disposes it after the user answers, so no widget state
        // carries over except what ok and cancel store here.
        return new Dialog(this, parent);
    }

    /**
     * Get the last user selected color from a request.
     * @return the last selected color by the user or <code>null</code>.
     */
    public Color getColor() {
        // Holds the constructor or setColor value until a request ends with ok; a cancelled
        // request leaves it unchanged.
        return color;
    }

    /**
     * Set by the dialog's ok or cancel handler during the last request: OK or CANCEL.
     */
    public int getReturnValue() {
        return answer;
    }

    /**
     * Only affects the next request, because a dialog reads the color in its constructor.
     */
    public void setColor(Color initialColor) {
        color = initialColor;
    }
}
