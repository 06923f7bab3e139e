package obvilix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import obvilix.gadgets.BackgroundImage;
import obvilix.gadgets.FontShower;
import obvilix.gadgets.OkCancelButtons;
import obvilix.gadgets.Strut;
import obvilix.gadgets.TextField;
import obvilix.gadgets.YFramePanel;

/**
 * <p>The FontRequester lets the user choose one out of the fonts available on the current system with specified size
 * in plain style.
 */
public class FontRequester extends AbstractRequester {

    /**
     * Modal dialog that writes its result back into the owning requester's answer and font fields
     * when closed.
     */
    static class Dialog extends JDialog {
        private JList names;
        JList size;
        TextField entersize;
        FontShower fontshower;

        private final FontRequester requester;

        public Dialog(final FontRequester requester, JFrame parent) {
            super(parent, "ObviLix: FontRequester", true);
            this.requester = requester;
            names = new JList();
            size = new JList();
            entersize = new TextField("");
            fontshower = new FontShower();

            size.setListData(new String[] { "6", "8", "10", "12", "14", "16", "18", "20", "24", "36", "48", "72" });
            // Selecting a size missing from the list, e.g. 11, leaves the list unselected while
            // the text field still shows it.
            size.setSelectedValue("" + requester.font.getSize(), true);
            size.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            entersize.setText("" + requester.font.getSize());
            entersize.setColumns(3);
            // fixedFontList is only built by setFixedWidthOnly, which always builds it before
            // setting fixed, so it is non-null when used here.
            names.setListData(requester.fixed ? fixedFontList : fontList);
            names.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            names.setSelectedValue(requester.font.getName(), true);
            fontshower.setFont(requester.font);

            size.addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Ignores intermediate events while the mouse is dragging, so the preview is
                    // rebuilt only once per selection; a cleared selection keeps the typed size.
                    if (e.getValueIsAdjusting() || size.getSelectedValue() == null)
                        return;
                    entersize.setText((String) size.getSelectedValue());
                    fontshower.setFont(createFont());
                }
            });
            names.addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting())
                        return;
                    fontshower.setFont(createFont());
                }
            });
            entersize.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    fontshower.setFont(createFont());
                    // Keeps the list in sync with a typed size; checkSize may already have clamped
                    // the text.
                    size.setSelectedValue(entersize.getText(), true);
                }
            });

            OkCancelButtons buttons = new OkCancelButtons(requester, new ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    ok();
                }
            }, new ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    cancel();
                }
            }, requester.listener);

            Container sizepanel = Box.createVerticalBox();
            sizepanel.add(new JScrollPane(size,
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));
            sizepanel.add(entersize);

            Container listpanel = Box.createHorizontalBox();
            listpanel.add(new JScrollPane(names,
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));
                   
            listpanel.add(new Strut());
            listpanel.add(sizepanel);

            Container win = new YFramePanel();
            win.add(listpanel);
            win.add(new Strut());
            win.add(fontshower);
            win.add(new Strut());
            win.add(buttons);

            setContentPane(win);
            // Placed in the lowest layer so it stays behind the content pane.
            getLayeredPane().add(new BackgroundImage(), new Integer(Integer.MIN_VALUE));
            this.pack();
        }

        final void cancel() {
            // Matches FileRequester.CANCEL; getFont() then returns the font set before the dialog
            // was shown.
            requester.answer = CANCEL; // canceled
            setVisible(false);
        }

        /**
         * Non-numeric text falls back to 12 and values are clamped to 6..200, each correction with
         * a beep; e.g. "250" becomes "200".
         */
        private void checkSize() {
            String text = entersize.getText();
            if (!StringCheckers.getIntegerChecker().accept(entersize.getText())) {
                getToolkit().beep();
                // An input that fails the checker resets to the default size rather than being
                // clamped.
                entersize.setText("12");
                return;
            }
            try {
                int size = Integer.parseInt(text);
                if (size < 6) {
                    getToolkit().beep();
                    entersize.setText("6");
                    return;
                }
                if (size > 200) {
                    getToolkit().beep();
                    entersize.setText("200");
                    return;
                }
            } catch (Exception e) {
                getToolkit().beep();
                entersize.setText("12");
            }
        }

        final Font createFont() {
            checkSize();
            // If no name is selected the name is null, and Font then falls back to its default
            // family. The text is already validated, so parsing here does not fail.
            return new Font((String) names.getSelectedValue(),
                    Font.PLAIN, Math.abs(Integer.parseInt(entersize.getText())));
        }

        private String[] getFixedFontList() {
            return null;
        }

        final void ok() {
            requester.answer = OK; // okay
            requester.font = createFont();
            setVisible(false);
        }
    }
    private Font font = null;
    private boolean fixed = false;
    /**
     * Stays at cancel until the user presses OK.
     */
    private int answer = CANCEL;
    /**
     * Computed once when the class loads and shared by all instances.
     */
    private static final String[] fontList = makeFontList();
    private static String[] fixedFontList = null;


    /**
     * Creates a FontRequester with the default title, 12pt monospaced font.
     */
    public FontRequester() {
        this("ObviLix: FontRequester", new Font("Monospaced", Font.PLAIN, 12));
    }

    /**
     * Creates a FontRequester with the given title and a 12pt monospaced font.
     */
    public FontRequester(String title) {
        this(title, new Font("Monospaced", Font.PLAIN, 12));
    }

    /**
     * Creates a FontRequester with the default title and given font.
     *
     * @param font the font to set the requester up with.
     */
    public FontRequester(Font font) {
        this("ObviLix: FontRequester", font);
    }

    /**
     * Creates a FontRequester with given title and font.
     *
     * @param font  the font to set the requester up with.
     * @param title the title of the requester's dialog.
     */
    public FontRequester(String title, Font font) {
        setTitle(title);
        this.font = font;
    }

    @Override
    protected JDialog createJDialog(JFrame parent) {
        return new Dialog(this, parent);
    }

    /**
     * Gets the currently chosen font. If the user canceled the dialog, the font stays as it was set before.
     */
    public Font getFont() {
        return font;
    }

    /**
     * Generates a human-readable string from the current font, useful for displaying font information.
     */
    public String getFontAsString() {
        String decor = "";
        if (font.isBold() && font.isItalic())
            decor = "bi";
        else if (font.isBold())
            decor = "b";
        else if (font.isItalic())
            decor = "i";
        // Example: bold italic 12pt Serif gives "Serif/12bi".
        return font.getName() + "/" + font.getSize() + decor;
    }

    @Override
    protected int getReturnValue() {
        return answer;
    }

    protected static String[] makeFixedFontList() {
        GraphicsEnvironment g = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String allfonts[] = g.getAvailableFontFamilyNames();
        Component c = new JButton(); // arbitrary component for getting font-metrics
        Vector v = new Vector();
        for (int i = 0; i < allfonts.length; i++) {
            FontMetrics fm = c.getFontMetrics(new Font(allfonts[i], Font.PLAIN, 12));
            // now check if the font is monospaced by testing the widths of
            // some characters.
            if (fm.charWidth('w') == fm.charWidth('i'))
                v.addElement(allfonts[i]);
        }
        String[] flist = new String[v.size()];
        v.copyInto(flist);
        return flist;
    }

    protected static String[] makeFontList() {
        GraphicsEnvironment g = GraphicsEnvironment.getLocalGraphicsEnvironment();
        return g.getAvailableFontFamilyNames();
    }

    /**
     * Enables/disables user to choose fixed-width fonts only, typically used fonts for text-display.
     *
     * @param on true to offer fixed-width fonts only.
     */
    public void setFixedWidthOnly(boolean on) {
        // The fixed-width scan measures every installed font, so it runs lazily once and is cached
        // for all instances.
        if (fixedFontList == null)
            fixedFontList = makeFixedFontList();
        fixed = on;
    }

    /**
     * Sets the font as displayed after calling request().
     */
    public void setFont(Font font) {
        this.font = font;
    }
}
