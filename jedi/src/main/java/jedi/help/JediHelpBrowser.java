/*
 * Shows HTML help pages in a read-only editor pane, with an address field above it and a small
 * message line below it. A page can be opened in three ways: by pressing Enter in the address
 * field, by clicking a link, or by outside calls to setURL, setFilename or setText. Each route to
 * a URL ends in setURL(URL), which shows the window, puts the URL in the field and starts a
 * UrlLoader for it. Every visible string is read from the help resource bundle through GRS.
 */
package jedi.help;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import obvilix.ObviLix;

import swing.addon.Frame;
import swing.addon.GUISystem;
import swing.addon.HelpBrowser;
import swing.addon.Prefs;
import swing.addon.Text;
import swing.addon.TextField;
import swing.addon.YFramePanel;

public class JediHelpBrowser extends Frame implements HelpBrowser, HyperlinkListener {
  
  static final ResourceBundle resources = ResourceBundle.getBundle("jedi.help.resources.help");
  
  //
  // swing
  //
  
  TextField url = new TextField("");
  JEditorPane html = new JEditorPane();
  Text message = new Text(GRS("JediHelpBrowser.Message2"), SwingConstants.LEFT);
  
  public JediHelpBrowser() {
    super(GRS("JediHelpBrowser.Title"));
    // Closing only hides the window, so the same instance and its state can be shown again by the
    // next help request.
    setDefaultCloseOperation(HIDE_ON_CLOSE);
    // Help buttons sit on modal dialogs, which would otherwise block the help window.
    setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
    
    message.setFont(Prefs.getSmallFont());
    // JEditorPane delivers hyperlink events only while it is not editable, so links would do
    // nothing without this line.
    html.setEditable(false);
    html.setContentType("text/html");
    
    url.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setURL(url.getText());
      }
    });
    
    html.addHyperlinkListener(this);
    
    YFramePanel c = new YFramePanel();
    setContentPane(c);
    c.add(url);
    c.addStrut();
    c.add(new JScrollPane(html));
    c.addStrut();
    c.add(message);
    
    setBounds(10, 10, 300, 500);
    Prefs.add("JediHelpBrowser", this);
  }
  
  /**
   * A missing key is logged and returned as a marker string instead of throwing, so the window
   * still builds with incomplete bundles.
   */
  static String GRS(String key) {
    try {
      return resources.getString(key);
    }
    catch (MissingResourceException e) {
      System.err.println(e.getLocalizedMessage() + ": '" + key + "'");
      return "MISSING RESOURCE: " + key;
    }
  }
  
  /**
   * Fills placeholder {0} with arg; if formatting fails, the raw resource text is returned
   * unchanged.
   */
  static String GRS(String key, String arg) {
    String value = GRS(key);
    try {
      value = MessageFormat.format(value, arg);
    }
    catch (Exception e) {
      System.err.println(e);
    }
    return value;
  }
  
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only clicks count; ENTERED and EXITED hover events are ignored.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      setURL(e.getURL());
    }
  }
  
  //
  // main
  //
  
  static void main(String[] args) {
    Prefs.init("Jedi", null);
    HelpBrowser browser = new JediHelpBrowser();
    browser.setVisible(true);
    // Standalone start: loads a page from the local host and saves preferences before the process
    // exits when the window closes.
    browser.setURL("http://localhost");
    ((JediHelpBrowser) browser).addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        Prefs.save();
        System.exit(0);
      }
    });
  }
  
  //
  // help browser interface
  //
  
  public void setFilename(String filename) {
    try {
      if (File.separatorChar == '\\') {
        filename = filename.replace('\\', '/');
        setURL("file://localhost/" + filename);
      }
      else {
        setURL(new URL("file://" + filename));
      }
    }
    catch (Exception e) {
      ObviLix.showException(e);
    }
  }
  
  public void setText(String text) {
    // The field is cleared because this content has no URL.
    url.setText("");
    html.setText(text);
    setVisible(true);
  }
  
  public void setURL(String url) {
    try {
      // A malformed string is reported to the user and nothing is loaded.
      setURL(new URL(url));
    }
    catch (Exception e) {
      ObviLix.showException(e);
    }
  }
  
  public void setURL(URL url) {
    setVisible(true);
    // The window is already visible at this point, but a null URL only logs a message.
    if (url == null) {
      GUISystem.err.println(getClass().getName() + ".setURL(): URL was null ?!?");
      return;
    }
    html.setCursor(Prefs.getWaitCursor());
    this.url.setText(url.toString());
    new UrlLoader(this, url).start();
  }
}
