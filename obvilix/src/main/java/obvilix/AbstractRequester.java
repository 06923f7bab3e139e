package obvilix;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import obvilix.gadgets.Strut;

/**
 * Abstract base class for all requester. Subclasses usually must
 * implement the {@link #createJDialog} method and the
 * {@link #getReturnValue} method.
 */
public abstract class AbstractRequester {

    /** Return value indicating a chanceled request. */
    public static final int CANCEL = -1;

    /** Return value for an accepted request. */
    public static final int OK = 0;

    /** ActionListener of an optional help button. */
    protected ActionListener listener = null;

    private Dimension size = null;
    private Point location = null;
    private boolean fixedLocation = false;
    private String title = null;
    private JComponent parentC = null;

    /**
     * Activate an optional help button in this requester with a user defined
     * ActionListener. If an ActionEvent occurs in the help button, the
     * listener is called with an ActionEvent whose command is set to
     * the string "Help" and with the id ActionEvent.ACTION_PERFORMED. The
     * next {@link #request} call to this requester with a help button calls this
     * ActionListener.
     */
    public void addHelpButton(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Add a help button to the passed container.
     *
     * @param panel   the container to add the button
     */
    protected void addHelpButton(Container panel) {
        AbstractButton cmdhelp = new JButton("Help", UIManager.getIcon("obvilix.helpIcon"));
        panel.add(new Strut());
        panel.add(Box.createHorizontalGlue());
        panel.add(cmdhelp);
        cmdhelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The listener field is read when the button is pressed, not when it is built, so
                // it must be non-null by then; the button is only added by subclasses that check
                // it.
                listener.actionPerformed(new ActionEvent(AbstractRequester.this,
                        ActionEvent.ACTION_PERFORMED, "Help"));
            }
        });
    }

    /**
     * Create a new Dialog for this requester. This must be
     * implemented by sub-classes. This method is <em>only</em> called
     * by the {@link #request(JFrame)} method.
     *
     * @param parent the parent frame of this requester, may be null
     * @see #request()
     * @see #request(JFrame)
     */
    protected abstract JDialog createJDialog(JFrame parent);

    /**
     * Get the location of the last request or the one set
     * with {@link #setLocation}. If no location is available the
     * negative Point (-1,-1) is returned.
     *
     * @return the location, if no location is known, the negative Point
     */
    public Point getLocation() {
        // A fresh (-1, -1) is returned each time; otherwise the stored Point itself is returned,
        // so changing it changes this requester's location.
        if (location == null)
            return new Point(-1, -1);
        return location;
    }

    /**
     * Get the return value of the last request.
     */
    protected abstract int getReturnValue();

    /**
     * Get the size of the last request or the one set
     * with {@link #setSize}. If no size is available the
     * zero Dimension is returned.
     */
    public Dimension getSize() {
        // A fresh zero Dimension is returned each time; otherwise the stored object itself is
        // returned.
        if(size == null)
            return new Dimension(0,0);
        return size;
    }

    /**
     * Execute the this requester for user input.
     * <code>request(null)</code> is called.
     */
    public int request() {
        return request(null);
    }

    /**
     * Execute the this requester for user input.
     *
     * @param parent the parent for this requester, may be null
     * @return the return value of this requester indicating
     *         if the request was accepted (<code>OK</code>) or cancelled
     *         (<code>CANCEL</code>)
     */
    public int request(JFrame parent) {
        JDialog dialog = createJDialog(parent);
        if(title != null)
            dialog.setTitle(title);

        // The window close button is ignored, so a subclass dialog is left only through its own
        // controls, which set the return value.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // The stored size only ever grows to the packed size: each dimension becomes the larger of
        // the two, so the dialog is never shrunk below what its layout needs. The stored Dimension
        // object itself is changed here.
        if(size != null) {
            Dimension s = dialog.getSize();
            if(s.width > size.width)
                size.width = s.width;
            if(s.height > size.height)
                size.height = s.height;
            dialog.setSize(size);
        }

        // locate
        if(!fixedLocation && parentC != null && parentC.isVisible()) {
            Point p = parentC.getLocationOnScreen();
            location = new Point(Math.max(0, p.x-10), Math.max(0, p.y-10));
        }

        // Centring only happens when no location is known yet; e.g. a 1920x1080 screen and a
        // 400x300 dialog give (760, 390).
        if(location == null) {
            // calculate center position
            Dimension d = dialog.getToolkit().getScreenSize();
            Dimension s = (size != null) ? size : dialog.getSize();
            location = new Point((d.width-s.width)/2,
                               (d.height-s.height)/2);
        }

        dialog.setLocation(location);

        // show and wait for a user input (modal dialog)
        dialog.setVisible(true);

        // save the position (on the screen) and the size
        location = dialog.getLocation();
        size     = dialog.getSize();

        // dispose the dialog and return the result
        dialog.dispose();
        // The answer is read after dispose, so it must be stored on the requester, not on the
        // dialog.
        return getReturnValue();
    }

    /**
     * Set a fixed location for this requester. If parameter is
     * <code>null</code>,
     * the default location is used.
     *
     * @param location   the default location of this requester
     * @see #request()
     * @see #request(JFrame)
     * @see #setLocation(int,int)
     */
    public void setLocation(Point location) {
        // A null point or an x of -1 clears the stored location, so the next request picks the
        // parent-relative or centred position again; y is never checked.
        this.location = (location == null || location.x == -1)
            ? null : location;
        fixedLocation = this.location != null;
    }

    /**
     * Set a fixed default location   for this requester. If parameter x is <code>-1</code>
     * then default location is used. This is equivalent to
     * <pre>
     *        setLocation(new Point(x,y))</pre>.
     *
     * @param x the default x coordinate
     * @param y the default y coordinate
     * @see #request()
     * @see #request(JFrame)
     * @see #setLocation(Point)
     */
    public void setLocation(int x, int y) {
        // Same rule as setLocation(Point): x == -1 means no fixed location, whatever y is.
        location = (x == -1) ? null : new Point(x,y);
        fixedLocation = location != null;
    }

    /**
     * Set the parent component. Has no effect if it is
     * set to <code>null</code>. Has no effect if the component
     * into the width and height is set is not visible while
     * the {@link #request(JFrame)} <em>or</em> {@link #request()} method
     * is called.
     * Also has no effect if the user set another
     * location using {@link #setLocation}.
     */
    public void setParentComponent(JComponent c) {
        parentC = c;
    }

    /**
     * Set the size of this requester after the next request
     * call. If parameter is <code>null</code>, the default size is used.
     *
     * @param size   the size of this requester
     * @see #request()
     * @see #request(JFrame)
     * @see #setSize(int,int)
     */
    public void setSize(Dimension size) {
        // A null size or a width of 0 clears the stored size; the height alone is not checked, so
        // (0, 50) also clears it.
        this.size = (size == null || size.width == 0) ?
            null : size;
    }

    /**
     * Set the size of this requester after the next request
     * call. If parameter <code>width</code> is zero the default size
     * is used. This is equivalent to
     * <pre>
     *        setSize(new Dimension(width, height))</pre>.
     *
     * @param width   the width of this requester
     * @param height  the height of this requester
     */
    public void setSize(int width, int height) {
        // A width of 0 clears the size even when height is non-zero, matching setSize(Dimension).
        this.size = (width == 0) ? null : new Dimension(width, height);
    }

    /**
     * Set the title of the dialog.
     *
     * @param title the title to set for the dialog window
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
