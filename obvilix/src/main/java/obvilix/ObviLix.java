/*
 * Static toolkit class. It provides shared spacing, border and icon lookups, localized strings,
 * and one-call helpers that build a typed requester, run it and return its value. It also has two
 * modal dialogs, one for plain messages and one for yes/no questions. Spacing comes from UIManager
 * keys that the static block fills with defaults before the fields read them, so callers can
 * change it only by setting those keys before this class loads. The titles of the message and
 * question dialogs come from getResourceString, and that method itself opens a message dialog when
 * a key is missing.
 */
package obvilix;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

import obvilix.gadgets.BackgroundImage;
import obvilix.gadgets.BigBorder;
import obvilix.gadgets.MessageLines;
import obvilix.gadgets.Strut;
import obvilix.gadgets.XIcon;
import obvilix.gadgets.YFramePanel;

/** ObviLix is a simple Java requester.
  *
  */
public final class ObviLix {

  // defaults must be in place before the spacing fields below read them
  static {
    if (UIManager.get("obvilix.frameSpace") == null) {
      UIManager.put("obvilix.frameSpace",new Integer(10));
    }
    if (UIManager.get("obvilix.objectSpace") == null) {
      UIManager.put("obvilix.objectSpace",new Integer(5));
    }
  }

  /**
   * Loaded once when the class is initialized; every string lookup below goes through this bundle.
   */
  private static final ResourceBundle resources = ResourceBundle.getBundle("obvilix.resources.obvilix");
  private static final int frameSpace = UIManager.getInt("obvilix.frameSpace");
  private static final int objectSpace = UIManager.getInt("obvilix.objectSpace");
  /**
   * Puts the same gap on all four sides, which is 10 pixels each with the default frameSpace.
   */
  private static final Border border = BorderFactory.createEmptyBorder(frameSpace,frameSpace,frameSpace,frameSpace);
  /**
   * Filled only by getIcon and keyed by icon name; it holds only icons read from the classpath.
   */
  private static final Hashtable icons = new Hashtable();

  public static Border getFrameBorder() {
    return border;
  }

  static int getFrameSpace() {
    return frameSpace;
  }

  /**
   * Lookup order is the local cache, then UIManager key "obvilix.<name>Icon", then
   * "icons/<name>.gif" on the classpath; only icons loaded from the classpath are cached.
   */
  public static Icon getIcon(String name) {
    Icon icon = (Icon)icons.get(name);
    if (icon != null) {
      // knows this one
      return icon;
    }
    icon = UIManager.getIcon("obvilix." + name + "Icon");
    if (icon != null) {
      // found it in UIManager
      return icon;
    }
    try {
      // Class.getResourceAsStream resolves this relative name against the obvilix package
      // directory.
      InputStream is = ObviLix.class.getResourceAsStream("icons/" + name + ".gif");
      if (is == null) {
        // not found in classpath
        return new XIcon();
      }
      BufferedInputStream bis = new BufferedInputStream(is);
      ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
      byte buf[] = new byte[1024];
      int len;
      // read returns -1 at end of stream, which ends the loop; the data is copied in 1024-byte
      // chunks into memory for ImageIcon(byte[]).
      while ((len = bis.read(buf)) > 0) {
        os.write(buf,0,len);
      }
      bis.close();
      os.flush();
      byte bytes[] = os.toByteArray();
      icon = new ImageIcon(bytes);
      icons.put(name,icon);
    } catch (Exception e) {
      // Any exception while reading is printed to System.err, and a placeholder XIcon is returned
      // without being cached.
      System.err.println(e);
      icon = new XIcon();
    }
    return icon;
  }

  static Insets getObjectInsets(int top,int left,int bottom,int right) {
    // Each negative argument selects objectSpace and any other value gives 0. With the default of
    // 5, (0,0,-1,-1) yields Insets(0,0,5,5).
    return new Insets(top < 0 ? objectSpace : 0,left < 0 ? objectSpace : 0,bottom < 0 ? objectSpace : 0,right < 0 ? objectSpace : 0);
  }

  public static int getObjectSpace() {
    return objectSpace;
  }

  private static String createStringFromException(Throwable t) {
    if (t == null) {
      return "";
    }
    try {
      StringWriter sw = new StringWriter();
      t.printStackTrace(new PrintWriter(sw));
      StringBuffer b = sw.getBuffer();
      if (b == null) {
        return "";
      }
      // Each tab becomes four spaces. The tab is overwritten with a space, three spaces are
      // inserted before it, and i skips past them. So "\tat x" becomes "    at x" and the loop
      // resumes at the character after the old tab.
      for (int i=0; i<b.length();i++) {
        if (b.charAt(i)=='\t') {
          b.setCharAt(i,' ');
          b.insert(i,"   ");
          i+=3;
        }
      }
      return b.toString();
    } catch (Throwable tt) {
      // Any failure while rendering the trace is printed to System.err, and the method falls
      // through to an empty string.
      tt.printStackTrace(System.err);
    }
    return "";
  }

  public static Action getAboutAction(final JFrame frame,final String message) {
    return new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        showAboutMessage(frame,message);
      }
    };
  }

  public static String getResourceString(String key) {
    try {
      // For a missing key, a modal dialog reports it and then a "MISSING RESOURCE" placeholder is
      // returned, so callers still get text.
      return resources.getString(key);
    } catch (MissingResourceException e) {
      showMessage(e.getLocalizedMessage() + ":\n\n'" + key + "'");
    }
    return "MISSING RESOURCE: " + key;
  }

  public static String getResourceString(String key,String param1) {
    String result = getResourceString(key);
    try {
      // MessageFormat replaces {0} with param1, so a pattern "Cannot open {0}" with "a.txt" gives
      // "Cannot open a.txt".
      result = MessageFormat.format(result,param1);
    } catch (Exception e) {
      // If formatting fails, the error is shown and the unformatted resource text is returned.
      showException(e);
    }
    return result;
  }

  public static byte requestByte(JFrame owner,String title,String message,byte defaultValue) {
    ByteRequester byterequester = new ByteRequester(title,message,defaultValue);
    // The value is read as soon as request returns, without looking at the requester's return
    // code.
    byterequester.request(owner);
    return byterequester.getByte();
  }

  public static double requestDouble(JFrame owner,String title,String message,double defaultValue) {
    DoubleRequester doublerequester = new DoubleRequester(title,message,defaultValue);
    doublerequester.request(owner);
    return doublerequester.getDouble();
  }

  public static float requestFloat(JFrame owner,String title,String message,float defaultValue) {
    FloatRequester floatrequester = new FloatRequester(title,message,defaultValue);
    floatrequester.request(owner);
    return floatrequester.getFloat();
  }

  public static int requestInteger(JFrame owner,String title,String message,int defaultValue) {
    IntegerRequester integerrequester = new IntegerRequester(title,message,defaultValue);
    integerrequester.request(owner);
    return integerrequester.getInteger();
  }

  public static long requestLong(JFrame owner,String title,String message,long defaultValue) {
    LongRequester longrequester = new LongRequester(title,message,defaultValue);
    longrequester.request(owner);
    return longrequester.getLong();
  }

  public static Object requestObject(JFrame owner,String title,String message,Object values[]) {
    // Returns whatever the select requester reports as selected after request returns.
    SelectRequester selectrequester = new SelectRequester(title,message,values);
    selectrequester.request(owner);
    return selectrequester.getSelectedValue();
  }

  public static char[] requestPassword(JFrame owner,String title,String message) {
    PasswordRequester passwordrequester = new PasswordRequester(title,message);
    passwordrequester.request(owner);
    return passwordrequester.getPassword();
  }

  public static short requestShort(JFrame owner,String title,String message,short defaultValue) {
    ShortRequester shortrequester = new ShortRequester(title,message,defaultValue);
    shortrequester.request(owner);
    return shortrequester.getShort();
  }

  public static String requestString(JFrame owner,String title,String message,String defaultValue) {
    StringRequester stringrequester = new StringRequester(title,message,defaultValue);
    stringrequester.request(owner);
    return stringrequester.getString();
  }

  public static String requestText(JFrame owner,String title,String message,String defaultText) {
    TextRequester textrequester = new TextRequester(title,message,defaultText);
    textrequester.request(owner);
    return textrequester.getText();
  }

  public static void showAboutMessage(String text) {
    showAboutMessage(null,text);
  }

  public static void showAboutMessage(JFrame owner,String text) {
    // MessageDialog is modal, so this call blocks until its Ok button hides it.
    new MessageDialog(owner,getResourceString("About"),text).setVisible(true);
  }

  public static void showError(String text) {
    showError(null,text);
  }

  public static void showError(JFrame owner,String text) {
    new MessageDialog(owner,getResourceString("Error"),text).setVisible(true);
  }

  public static void showException(Throwable e) {
    showException(null,e);
  }

  public static void showException(JFrame owner,Throwable t) {
    new MessageDialog(owner,getResourceString("Exception"),createStringFromException(t)).setVisible(true);
  }

  public static void showMessage(String message) {
    showMessage(null,message);
  }

  public static void showMessage(JFrame owner,String message) {
    new MessageDialog(owner,getResourceString("Message"),message).setVisible(true);
  }

  public static void showNotYetImplemented() {
    showNotYetImplemented(null);
  }

  public static void showNotYetImplemented(JFrame owner) {
    new MessageDialog(owner,getResourceString("Sorry"),getResourceString("NotYetImplemented")).setVisible(true);
  }

  public static boolean showQuestion(String message) {
    return showQuestion(null,message,getResourceString("Yes"),getResourceString("No"));
  }

  public static boolean showQuestion(JFrame owner,String message) {
    return showQuestion(owner,message,getResourceString("Yes"),getResourceString("No"));
  }

  public static boolean showQuestion(String message,String yes,String no) {
    return showQuestion(null,message,yes,no);
  }

  public static boolean showQuestion(JFrame owner,String message,String yes,String no) {
    YesNoDialog dialog = new YesNoDialog(owner,getResourceString("Question"),message,yes,no);
    // Closing the window frame does nothing, so only the yes or no button ends the dialog and sets
    // the answer.
    dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    dialog.setVisible(true);
    return dialog.getAnswer();
  }

  private final static class MessageDialog extends JDialog {

    /**
     * Field initializers run before the constructor body. The label comes from the bundle, and the
     * icon from a UIManager key that may hold none.
     */
    JButton ok = new JButton(getResourceString("Ok"),UIManager.getIcon("obvilix.okIcon"));

    public MessageDialog(Frame owner,String title,String message) {
      super(owner,title,true);
      ok.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            setVisible(false);
          }
        }
      );
      Container line = Box.createHorizontalBox();
      line.add(Box.createHorizontalGlue());
      line.add(ok);
      line.add(Box.createHorizontalGlue());
      MessageLines messagepanel = new MessageLines(message,SwingConstants.LEFT);
      messagepanel.setBorder(new BigBorder());
      messagepanel.setOpaque(true);
      Container content = new YFramePanel();
      Color color;
      float hsb[];
      content.add(Box.createVerticalGlue());
      content.add(messagepanel);
      content.add(Box.createVerticalGlue());
      content.add(new Strut());
      content.add(line);
      color = messagepanel.getBackground();
      hsb = Color.RGBtoHSB(color.getRed(),color.getGreen(),color.getBlue(),null);
      // Darkens the panel by lowering its HSB brightness by 0.1, clamped at 0, while keeping hue
      // and saturation. For example, 0.93 becomes 0.83 and 0.05 becomes 0.
      messagepanel.setBackground(new Color(Color.HSBtoRGB(hsb[0],hsb[1],(float)Math.max(0.0d,hsb[2] - 0.1d))));
      setContentPane(content);
      getLayeredPane().add(new BackgroundImage(),new Integer(Integer.MIN_VALUE));
      pack();
      setResizable(false);
      Dimension d = this.getToolkit().getScreenSize();
      Dimension s = getSize();
      // Centers the packed dialog on the screen: a 400x200 dialog on a 1280x1024 screen lands at
      // (440,412).
      setLocation((d.width-s.width)/2,(d.height-s.height)/2);
    }

    public void setVisible(boolean visibility) {
      if (visibility) {
        // Focus goes to the only button before the blocking modal show starts.
        ok.requestFocus();
      }
      super.setVisible(visibility);
    }

  }

  private static class YesNoDialog extends JDialog {

    JButton yes = new JButton(getResourceString("Yes"),UIManager.getIcon("obvilix.okIcon"));
    JButton no = new JButton(getResourceString("No"),UIManager.getIcon("obvilix.cancelIcon"));
    /**
     * Stays false unless yes is pressed; the no button explicitly resets it to false.
     */
    boolean answer = false;

    public YesNoDialog(JFrame owner,String title,String message,String yestext,String notext) {
      super(owner,title,true);
      // The caller's texts replace the bundle labels set by the field initializers, and the icons
      // stay.
      yes.setText(yestext);
      no.setText(notext);
      yes.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            answer = true;
            setVisible(false);
          }
        }
      );
      no.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            answer = false;
            setVisible(false);
          }
        }
      );
      // Yes sits at the left edge and no at the right, pushed apart by glue around a strut.
      Container line = Box.createHorizontalBox();
      line.add(yes);
      line.add(Box.createHorizontalGlue());
      line.add(new Strut());
      line.add(Box.createHorizontalGlue());
      line.add(no);
      MessageLines messagepanel = new MessageLines(message,SwingConstants.LEFT);
      messagepanel.setBorder(new BigBorder());
      messagepanel.setOpaque(true);
      Container content = new YFramePanel();
      Color color;
      float hsb[];
      content.add(Box.createVerticalGlue());
      content.add(messagepanel);
      content.add(Box.createVerticalGlue());
      content.add(new Strut());
      content.add(line);
      color = messagepanel.getBackground();
      hsb = Color.RGBtoHSB(color.getRed(),color.getGreen(),color.getBlue(),null);
      // Same 0.1 brightness reduction as in MessageDialog, clamped at 0.
      messagepanel.setBackground(new Color(Color.HSBtoRGB(hsb[0],hsb[1],(float)Math.max(0.0d,hsb[2] - 0.1d))));
      setContentPane(content);
      getLayeredPane().add(new BackgroundImage(),new Integer(Integer.MIN_VALUE));
      pack();
      setResizable(false);
      Dimension d = this.getToolkit().getScreenSize();
      Dimension s = getSize();
      setLocation((d.width-s.width)/2,(d.height-s.height)/2);
    }

    public boolean getAnswer() {
      return answer;
    }

    public void setVisible(boolean visibility) {
      if (visibility) {
        // Keyboard focus starts on no, and is requested before the modal show blocks.
        no.requestFocus();
      }
      super.setVisible(visibility);
    }

  }

  private ObviLix() {
    // keep childs away from me ;-)
  }

}
