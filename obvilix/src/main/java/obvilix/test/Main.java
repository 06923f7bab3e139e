/*
 * A Swing demo frame that gives each requester from the obvilix library a button, calls its
 * request method with this frame when clicked and, unless CANCEL comes back, prints the entered or
 * selected value to standard output. Every visible string comes from a resource bundle through
 * getResourceString. The constructor attaches the listeners, lays the buttons out in a padded grid
 * over a background image and builds a menu bar for the about box, the tip of the day, quitting
 * and the static dialog helpers. It then packs and shows the frame, followed by the tip dialog.
 * main stores obvilix UIManager defaults before the frame and its requester fields are created.
 */
package obvilix.test;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import obvilix.AbstractRequester;
import obvilix.ByteRequester;
import obvilix.ColorRequester;
import obvilix.DoubleRequester;
import obvilix.FileFilter;
import obvilix.FileRequester;
import obvilix.FloatRequester;
import obvilix.FontRequester;
import obvilix.IntegerRequester;
import obvilix.ObviLix;
import obvilix.LoginRequester;
import obvilix.LongRequester;
import obvilix.LookAndFeelRequester;
import obvilix.PasswordRequester;
import obvilix.ProgressTask;
import obvilix.ProgressTracker;
import obvilix.SelectRequester;
import obvilix.ShortRequester;
import obvilix.StringRequester;
import obvilix.TextRequester;
import obvilix.TipOfTheDay;
import obvilix.gadgets.BackgroundImage;

/**
 * Testing the ObviLix requesters
 */
public class Main extends JFrame implements ActionListener {

   /**
    * Static, so it is loaded before any instance field initializer calls getResourceString; if the
    * bundle cannot be found, getBundle throws MissingResourceException while the class
    * initializes.
    */
   private static final ResourceBundle resources = ResourceBundle.getBundle("obvilix.test.resources.test");

   /**
    * Supplies the progress values for a ProgressTracker built in the progressTrackerB listener;
    * run advances current from 0 to max, spending time on a busy loop at each step so the progress
    * changes visibly.
    */
   private class Task extends ProgressTask {

      int max = 30;
      /**
       * Volatile so that a read from a thread other than the one executing run sees the latest
       * step it stored.
       */
      volatile int current = 0;
      /**
       * Read by the loop and written by cancel, which runs on the event thread.
       */
      volatile boolean cancelled = false;

      public void cancel() {
         cancelled = true;
      }
      public int getCurrent() {
         return current;
      }
      /**
       * For example, with current at 7 this yields the "Loading" text followed by " 7/30".
       */
      public String getCurrentText() {
         return getResourceString("Loading") + " " + current + "/" + max;
      }
      public int getMaximum() {
         return max;
      }
      public int getMinimum() {
         return 0;
      }
      public void run() {
         // The cancel flag is checked before each step, so a cancel takes effect only after the
         // busy loop in progress ends; without a cancel there are 31 steps and current ends at 30,
         // equal to getMaximum.
         for (int i = 0; i <= max && !cancelled; i++) {
            current = i;
            // Empty loop of two million iterations that only burns time, so how long each step
            // takes depends on the machine.
            for (int j = 0; j < 2000000; j++) {/*empty*/
            }
         }
         // Short pause after the loop has finished
         try {
            // The pause runs even after a cancel; an interrupt is swallowed and simply ends run
            // early.
            Thread.sleep(1050);
         }
         catch (InterruptedException neverHappens) {/*empty*/}
      }
   }

   /**
    * The ObviLix requesters
    */
   ColorRequester colorRequester = new ColorRequester(getResourceString("SelectColor"));
   /**
    * Field initializers run before the constructor body, so every requester and its button exist
    * by the time the constructor attaches listeners to them.
    */
   JButton colorRequesterB = new JButton(getResourceString("Color"));
   FontRequester fontRequester = new FontRequester(getResourceString("SelectFont"));
   JButton fontRequesterB = new JButton(getResourceString("Font"));
   FileRequester fileRequester = new FileRequester(getResourceString("SelectFile"));
   JButton fileRequesterB = new JButton(getResourceString("File"));
   /**
    * Each numeric requester receives its type's MAX_VALUE as second argument, for example 127 for
    * byte here; the string and text requesters receive an empty string in that position.
    */
   ByteRequester byteRequester = new ByteRequester(getResourceString("EnterByte"), Byte.MAX_VALUE);
   JButton byteRequesterB = new JButton(getResourceString("Byte"));
   ShortRequester shortRequester = new ShortRequester(getResourceString("EnterShort"), Short.MAX_VALUE);
   JButton shortRequesterB = new JButton(getResourceString("Short"));
   IntegerRequester integerRequester = new IntegerRequester(getResourceString("EnterInteger"), Integer.MAX_VALUE);
   JButton integerRequesterB = new JButton(getResourceString("Integer"));
   LongRequester longRequester = new LongRequester(getResourceString("EnterLong"), Long.MAX_VALUE);
   JButton longRequesterB = new JButton(getResourceString("Long"));
   FloatRequester floatRequester = new FloatRequester(getResourceString("EnterFloat"), Float.MAX_VALUE);
   JButton floatRequesterB = new JButton(getResourceString("Float"));
   DoubleRequester doubleRequester = new DoubleRequester(getResourceString("EnterDouble"), Double.MAX_VALUE);
   JButton doubleRequesterB = new JButton(getResourceString("Double"));
   StringRequester stringRequester = new StringRequester(getResourceString("EnterString"), "");
   JButton stringRequesterB = new JButton(getResourceString("String"));
   TextRequester textRequester = new TextRequester(getResourceString("EnterText"), "");
   JButton textRequesterB = new JButton(getResourceString("Text"));
   PasswordRequester passwordRequester = new PasswordRequester(getResourceString("EnterPassword"));
   JButton passwordRequesterB = new JButton(getResourceString("Password"));
   /**
    * Takes a message key plus two further resource strings, all looked up when the frame is
    * constructed.
    */
   LoginRequester loginRequester = new LoginRequester(getResourceString("LoginM"), getResourceString("Login1"),
         getResourceString("Login2"));
   JButton loginRequesterB = new JButton(getResourceString("Login"));
   SelectRequester selectRequester = new SelectRequester(getResourceString("PleaseSelect"), new String[] {
         getResourceString("Item1"), getResourceString("Item2"), getResourceString("Item3") });
   JButton selectRequesterB = new JButton(getResourceString("Selection"));
   LookAndFeelRequester lookandfeelRequester = new LookAndFeelRequester(getResourceString("PleaseSelectLookAndFeel"));
   JButton lookandfeelRequesterB = new JButton(getResourceString("LookAndFeel"));
   JButton progressTrackerB = new JButton(getResourceString("ProgressTracker"));
   /**
    * Built with a title, three tip strings, 0 and true; it is shown at the end of the constructor
    * and again from the tip menu item.
    */
   TipOfTheDay tipOfTheDay = new TipOfTheDay(getResourceString("Tip.Title"), new String[] {
         getResourceString("Tip.1"), getResourceString("Tip.2"), getResourceString("Tip.3") }, 0, true);

   
   
   /**
    * Actionlistener used for the help action in the various components.
    */
   public void actionPerformed(ActionEvent event) {
      // Receives events from the help buttons added to the string, text and password requesters
      // and prints the event source's toString.
      System.out.println(getResourceString("HelpRequested") + " '" + event.getSource() + "'");
   }


   /** 
    * Retrieving a string from the resources.
    */
   static String getResourceString(String key) {
      // A missing key shows a message with the exception text and the key, then returns a marker
      // so callers never get null; for key "Foo" the result is "MISSING RESOURCE: Foo". Because
      // field initializers call this, such a message can appear before the frame is shown.
      try {
         return resources.getString(key);
      }
      catch (MissingResourceException e) {
         ObviLix.showMessage(e.getLocalizedMessage()+":\n\n'" + key + "'");
         return "MISSING RESOURCE: "+key;
      }
   }


   /**
    * Constructor, creating the interface
    */
   public Main() {
      // Window title
      super("ObviLix");


      // Add help to some requesters
      stringRequester.addHelpButton(this);
      // The text and password requesters get help buttons as well, and all of them send their
      // events to this frame's actionPerformed.
      textRequester.addHelpButton(this);
      passwordRequester.addHelpButton(this);

      // Let the look and feel requester update this frame after a selection
      lookandfeelRequester.setAfterSelection(this);

      // Prepare file filters
      fileRequester.addChoosableFileFilter(
         new FileFilter.SuffixFileFilter(".class", getResourceString("JavaClassFiles")));
      // Three suffix filters are offered in the file requester: class files, text files and Java
      // sources.
      fileRequester.addChoosableFileFilter(new FileFilter.SuffixFileFilter(".txt", getResourceString("TextFiles")));
      fileRequester.addChoosableFileFilter(
         new FileFilter.SuffixFileFilter(".java", getResourceString("JavaSourceFiles")));

      // Prepare choices
      byteRequester.setDefaultChoices(new Object[] { new Byte(Byte.MIN_VALUE), new Byte(Byte.MAX_VALUE), new Byte(
            (byte) 0) });

      // Asks before exiting; this works only together with DO_NOTHING_ON_CLOSE set below,
      // otherwise the frame would be hidden even when the answer is no.
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent event) {
            if (ObviLix.showQuestion(getResourceString("AskQuit"))) System.exit(0);
         }
      });

      // Every requester button follows the same pattern: request with this frame, compare the
      // result with CANCEL, then print the value through the requester's typed getter.
      byteRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            if (byteRequester.request(Main.this) != AbstractRequester.CANCEL) {
               System.out.println(getResourceString("YouEntered") + " '" + byteRequester.getByte() + "'");
            }
         }
      });
      shortRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            if (shortRequester.request(Main.this) != AbstractRequester.CANCEL) {
               System.out.println(getResourceString("YouEntered") + " '" + shortRequester.getShort() + "'");
            }
         }
      });
      integerRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            if (integerRequester.request(Main.this) != AbstractRequester.CANCEL) {
               System.out.println(getResourceString("YouEntered") + " '" + integerRequester.getInteger() + "'");
            }
         }
      });
      longRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            if (longRequester.request(Main.this) != AbstractRequester.CANCEL) {
               System.out.println(getResourceString("YouEntered") + " '" + longRequester.getLong() + "'");
            }
         }
      });
      floatRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            if (floatRequester.request(Main.this) != AbstractRequester.CANCEL) {
               System.out.println(getResourceString("YouEntered") + " '" + floatRequester.getFloat() + "'");
            }
         }
      });
      doubleRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            if (doubleRequester.request(Main.this) != AbstractRequester.CANCEL) {
               System.out.println(getResourceString("YouEntered") + " '" + doubleRequester.getDouble() + "'");
            }
         }
      });
      stringRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            if (stringRequester.request(Main.this) != AbstractRequester.CANCEL) {
               System.out.println(getResourceString("YouEntered") + " '" + stringRequester.getString() + "'");
            }
         }
      });
      textRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            if (textRequester.request(Main.this) != AbstractRequester.CANCEL) {
               System.out.println(getResourceString("YouEntered") + " '" + textRequester.getText() + "'");
            }
         }
      });
      passwordRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            if (passwordRequester.request(Main.this) != AbstractRequester.CANCEL) {
               // The password comes back as a char array and is turned into a String only to print
               // it.
               System.out.println(getResourceString("YouEntered") + " '" + new String(passwordRequester.getPassword()) + "'");
            }
         }
      });
      loginRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            if (loginRequester.request(Main.this) != AbstractRequester.CANCEL) {
               // Prints the login name and the password together, the password converted from its
               // char array.
               System.out.println(getResourceString("YouEntered") + " '" + loginRequester.getLogin() + "' and '"
                     + new String(loginRequester.getPassword()) + "'");
            }
         }
      });
      selectRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            if (selectRequester.request(Main.this) != AbstractRequester.CANCEL) {
               System.out.println(getResourceString("YouSelected") + " '" + selectRequester.getSelectedValue() + "'");
            }
         }
      });
      colorRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            if (colorRequester.request(Main.this) != AbstractRequester.CANCEL) {
               System.out.println(getResourceString("YouSelected") + " '" + colorRequester.getColor() + "'");
            }
         }
      });
      fontRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            if (fontRequester.request(Main.this) != AbstractRequester.CANCEL) {
               System.out.println(getResourceString("YouSelected") + " '" + fontRequester.getFont() + "'");
            }
         }
      });
      fileRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            if (fileRequester.request(Main.this) != FileRequester.CANCEL) {
               System.out.println(getResourceString("YouSelected") + " '" + fileRequester.getFile() + "'");
            }
         }
      });
      lookandfeelRequesterB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            // On cancel nothing is printed or refreshed. After a choice, the tip dialog's root
            // window is updated so it follows the new look and feel, since only this frame was
            // passed to setAfterSelection, and pack resizes the frame to the new preferred sizes.
            if (lookandfeelRequester.request(Main.this) == AbstractRequester.CANCEL) return;
            System.out.println(getResourceString("YouSelected") + " '" + lookandfeelRequester.getLookAndFeel() + "'");
            SwingUtilities.updateComponentTreeUI(SwingUtilities.getRoot(tipOfTheDay));
            pack();
         }
      });
      progressTrackerB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            // A fresh Task per click, so each run starts with current at 0 and cancelled false;
            // reusing one Task would leave cancelled set after a cancelled run.
            ProgressTracker tracker = new ProgressTracker(getResourceString("ProgressTrackerMessage"), new Task());
            tracker.addCancelButton(true);
            tracker.start();
         }
      });

      JPanel panel = new JPanel();
      // Not opaque, so the background image added to the layered pane shows through the gaps
      // between buttons.
      panel.setOpaque(false);
      // Four fixed rows with the column count derived from the number of children: 16 buttons give
      // 4 columns, with 5 pixel gaps.
      panel.setLayout(new GridLayout(4, 0, 5, 5));
      panel.add(byteRequesterB);
      panel.add(shortRequesterB);
      panel.add(integerRequesterB);
      panel.add(longRequesterB);
      panel.add(floatRequesterB);
      panel.add(doubleRequesterB);
      panel.add(passwordRequesterB);
      panel.add(loginRequesterB);
      panel.add(stringRequesterB);
      panel.add(textRequesterB);
      panel.add(selectRequesterB);
      panel.add(colorRequesterB);
      panel.add(fontRequesterB);
      panel.add(fileRequesterB);
      panel.add(lookandfeelRequesterB);
      panel.add(progressTrackerB);



      JPanel outerPanel = new JPanel();
      outerPanel.setOpaque(false);
      outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.Y_AXIS));
      // A 10 pixel empty border around the button grid.
      outerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      outerPanel.add(panel);
      
      // The menubar
      JMenuBar bar = new JMenuBar();
      JMenu menu = new JMenu("ObviLix");
      bar.add(menu);
      JMenuItem aboutItem = new JMenuItem(getResourceString("About"));
      aboutItem.addActionListener(ObviLix.getAboutAction(this, getResourceString("AboutText")));
      // KeyStroke.getKeyStroke returns null for text it cannot parse, including the
      // missing-resource marker, in which case the item gets no accelerator.
      aboutItem.setAccelerator(KeyStroke.getKeyStroke(getResourceString("VK_About")));
      menu.add(aboutItem);
      JMenuItem tipItem = new JMenuItem(getResourceString("Tip"));
      tipItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            tipOfTheDay.setVisible(true);
         }
      });
      tipItem.setAccelerator(KeyStroke.getKeyStroke(getResourceString("VK_Tip")));
      menu.add(tipItem);
      menu.addSeparator();
      JMenuItem quitItem = new JMenuItem(getResourceString("Quit"));
      quitItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            // Same question and exit as closing the window.
            if (ObviLix.showQuestion(getResourceString("AskQuit"))) System.exit(0);
         }
      });
      quitItem.setAccelerator(KeyStroke.getKeyStroke(getResourceString("VK_Quit")));
      menu.add(quitItem);
      
      // JMenuBar.add returns the menu passed in, so it can be filled afterwards.
      JMenu miscMenu = bar.add(new JMenu(getResourceString("Misc")));
      // These item labels are fixed method names rather than resource strings; each item calls the
      // named ObviLix helper with this frame.
      miscMenu.add(new JMenuItem("ObviLix.showError()")).addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            ObviLix.showError(Main.this,getResourceString("Misc.Error"));
         }});
      miscMenu.add(new JMenuItem("ObviLix.showException()")).addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            ObviLix.showException(Main.this,new IllegalArgumentException());
         }});
      miscMenu.add(new JMenuItem("ObviLix.showMessage()")).addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            ObviLix.showMessage(Main.this,getResourceString("Misc.Message"));
         }});
      miscMenu.add(new JMenuItem("ObviLix.showNotYetImplemented()")).addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            ObviLix.showNotYetImplemented(Main.this);
         }});
      miscMenu.add(new JMenuItem("ObviLix.showQuestion()")).addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            ObviLix.showQuestion(Main.this,getResourceString("Misc.Question"));
         }});

      setContentPane(outerPanel);
      // Integer.MIN_VALUE is below the content pane's layer in JLayeredPane, so the image is
      // painted behind the non-opaque panels.
      getLayeredPane().add(new BackgroundImage(), new Integer(Integer.MIN_VALUE));
      setJMenuBar(bar);
      // Leaves closing to the window listener above, which exits only after a yes.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      setLocation(100, 100);

      // Packed before it is shown so the frame opens at the grid's preferred size.
      pack();
      setVisible(true);

      // Shown after the frame is visible, so the tip appears over it.
      tipOfTheDay.setVisible(true);
   }

   public static void main(String[] args) {
      // Change the default values
      UIManager.put("obvilix.frameSpace", new Integer(12));
      // These UIManager entries are stored before the frame and its requesters are constructed, so
      // anything read from them during construction sees these values.
      UIManager.put("obvilix.objectSpace", new Integer(6));
      UIManager.put("obvilix.okIcon", ObviLix.getIcon("ok"));
      UIManager.put("obvilix.cancelIcon", ObviLix.getIcon("cancel"));
      UIManager.put("obvilix.helpIcon", ObviLix.getIcon("help"));

      // Start the interface
      new Main();
   }

}
