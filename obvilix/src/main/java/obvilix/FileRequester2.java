/*
 * Presents a modal Swing dialog for picking a file, several files or a directory, and returns the
 * choice to the caller. The outer object holds configuration and results: directory, filename,
 * filenames, mode flags, the filter list and index, and the answer. createJDialog builds the inner
 * Dialog, which copies directory and filename in and lets the user browse string list entries. On
 * OK the Dialog writes the answer, directory and name, filter index or file list back into the
 * owner, where getFile, getFiles and getReturnValue read them. Mode flags are read in the Dialog
 * constructor for selection mode, button text and layout, and by the filename filters on every
 * listing.
 */
package obvilix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import obvilix.gadgets.BackgroundImage;
import obvilix.gadgets.OkCancelButtons;
import obvilix.gadgets.Panel;
import obvilix.gadgets.Strut;
import obvilix.gadgets.TButton;
import obvilix.gadgets.TextField;
import obvilix.gadgets.XPanel;
import obvilix.gadgets.YFramePanel;
import obvilix.utils.Sorter;

/**
 * Swing file-requester
 */
public class FileRequester2 extends AbstractRequester {
  /**
   * Set through setFile, which substitutes user.home for a null, missing or non-directory path.
   * After OK it holds the directory the dialog was listing.
   */
  private File directory = null;
  /**
   * Never null after setFile, which turns null into "". It is preselected in the list and copied
   * into the filename field when the dialog opens.
   */
  private String filename = null;
  /**
   * Filled only by a confirmed multi-selection; getFiles resolves each name against directory.
   */
  private String[] filenames = null;
  /**
   * In load mode OK rejects names that do not exist. The flag also picks the Load or Save label
   * for the OK button.
   */
  private boolean loadmode = true;
  /**
   * Hides files, the filter row and the filename row. OK then returns the listed directory itself.
   * It is mutually exclusive with multiselect, as the two setters enforce.
   */
  private boolean dirsonly = false;
  /**
   * Read only by DirectoryFilenameFilter, so it reveals dot directories but never dot files. It
   * stays toggled in the owner across dialogs.
   */
  private boolean showdots = false;
  /**
   * Stays CANCEL unless a Dialog's ok() sets OK; cancel() resets it.
   */
  private int answer = CANCEL;
  private boolean multiselect = false;
  /**
   * Vector of FileFilter handed to the combo box. The constructors add an all-files filter, so it
   * is never empty.
   */
  private Vector filefilters = new Vector();
  /**
   * Index into filefilters used to preselect the combo box. It is saved back only by a single-file
   * OK.
   */
  private int filter = 0;

  /**
   * Static nested dialog that reaches the requester's state only through owner. Its own directory
   * field tracks what is listed, with null meaning the list of filesystem roots.
   */
  static class Dialog extends JDialog
  {
    // Prefixes of the list entries
    private final String DIR, PARENT;
    /**
     * Currently listed directory, or null in the roots view. It is copied to the owner only by
     * ok().
     */
    File directory;
    private TButton home, reload, mkdir, parent, toggledot;
    JList list;
    TextField directorytf, filenametf;
    private JComboBox filters;
    private JScrollPane scrollpane;
    JPopupMenu popupmenu;
    private final FileRequester2 owner;

    // --- constructors -------------
    public Dialog(FileRequester2 theowner, JFrame frame)
    {
      // Passing true makes the dialog modal, so showing it blocks the caller until
      // setVisible(false) runs in ok() or cancel().
      super(frame, "ObviLix: FileRequester", true);

      owner = theowner;

      DIR = ObviLix.getResourceString("DIR")+" ";
      // PARENT is built from DIR, so PARENT.startsWith(DIR) is true. Checks elsewhere test
      // identity with PARENT before the prefix, or rely on the prefix to exclude both.
      PARENT = DIR+ObviLix.getResourceString("ParentDirectory");
      directory = owner.directory;

      home = new TButton(ObviLix.getIcon("home"));
      reload = new TButton(ObviLix.getIcon("reload"));
      mkdir = new TButton(ObviLix.getIcon("makedir"));
      parent = new TButton(ObviLix.getIcon("parent"));
      toggledot = new TButton(ObviLix.getIcon("toggledot"));

      list = new JList();
      directorytf = new TextField("");
      filenametf = new TextField("");
      filters = new JComboBox(owner.filefilters);

      scrollpane = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                   JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      popupmenu = new JPopupMenu();

      // setting values
      scrollpane.setPreferredSize(new Dimension(300, 400));
      directorytf.setText(directory.toString());
      filenametf.setText(owner.filename);
      // Must precede the first listing, because getDirectory reads the combo's selected index to
      // choose the FileFilter.
      filters.setSelectedIndex(owner.filter);
      list.setListData(getDirectory(directory));
      list.add(popupmenu);
      // The renderer strips the DIR prefix for display and picks an icon per entry kind.
      list.setCellRenderer(new MyRenderer(this));

      // Multiple selection stays enabled only when the owner asked for it; ok() then reads all
      // selected values.
      if (!owner.multiselect) list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // Selecting the given filename in the list
      list.setSelectedValue(owner.filename, true);
      // When the stored name is not in the listing, for example "", index 0 is selected: the
      // parent entry, or the first root.
      if (list.getSelectedIndex() == -1) list.setSelectedIndex(0);

      // Adding popup menu
      initPopupMenu();

      // Some event listeners
      // List selection
      list.addListSelectionListener(new ListSelectionListener()
        {
          public void valueChanged(ListSelectionEvent event)
          {
            selected(event);
          }
        });
      // Mouse clicks need a double click to open a directory or confirm a file.
      list.addMouseListener(new MouseAdapter()
        {
          public void mouseClicked(MouseEvent event)
          {
            selected(event);
          }
        });
      // Typed keys: Escape cancels, Enter opens the selected directory or confirms the selected
      // file.
      list.addKeyListener(new KeyAdapter()
        {
          public void keyTyped(KeyEvent event)
          {
            selected(event);
          }
        });

      // Directory
      directorytf.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            selected(event);
          }
        });

      // Filename
      filenametf.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            // ok() reads the text field, not the list, so selecting here only keeps the list in
            // step with the typed name.
            list.setSelectedValue(filenametf.getText(), true);
            ok();
          }
        });

      // Filters
      filters.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            // Relists the current directory with the newly chosen filter, which getDirectory reads
            // from the combo itself. In the roots view directory is null and the roots are listed
            // again.
            String[] files = getDirectory(directory);
            list.setListData(files);
            if (files.length > 0) list.setSelectedValue(files[0], true);
          }
        });

      // Home
      home.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            // Puts the home path in the directory field and reuses the field's handler, which
            // validates it and relists.
            directorytf.setText(System.getProperty("user.home"));
            selected(event);
          }
        });
      // Parent dir
      parent.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            parent();
          }
        });

      // Reload
      reload.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            reload();
          }
        });

      // Make directory
      mkdir.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            // The listing is reloaded whether or not the directory was created; makeDir reports a
            // failure itself.
            makeDir();
            reload();
          }
        });

      // Toggle hidden directories
      toggledot.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            toggledot(event);
          }
        });

      // Layouting...
      Container panel = new XPanel();
      panel.add(parent);
      panel.add(home);
      panel.add(reload);
      panel.add(mkdir);
      panel.add(toggledot);
      panel.add(Box.createHorizontalGlue());

      OkCancelButtons buttons = new OkCancelButtons(owner,
                  new ActionListener()
                  {
                    public void actionPerformed(ActionEvent event)
                    {
                      ok();
                    }
                  },
                  new ActionListener()
                  {
                    public void actionPerformed(ActionEvent event)
                    {
                      cancel();
                    }
                  },
                  owner.listener);
      // A directories-only requester overrides this label with Select.
      buttons.setButtonText(0, owner.loadmode ? ObviLix.getResourceString("Load")
                                   : ObviLix.getResourceString("Save"));
      if (owner.dirsonly) buttons.setButtonText(0, ObviLix.getResourceString("Select"));

      // Vertical stack: toolbar, scrolling list, labelled fields, then the OK/Cancel buttons.
      Container content = new YFramePanel();
      content.add(panel);

      content.add(scrollpane);

      content.add(new Strut());
      content.add(createPanel());

      content.add(new Strut());
      content.add(buttons);
      setContentPane(content);
      // Integer.MIN_VALUE is the lowest layer of the layered pane, so the background paints
      // beneath the content pane.
      getLayeredPane().add(new BackgroundImage(), new Integer(Integer.MIN_VALUE));
      pack();
    }

    // --- internal methods ---------
    final void cancel()
    {
      // Hiding the modal dialog returns control to whoever showed it.
      this.owner.answer = CANCEL;
      setVisible(false);
    }

    private Panel createPanel()
    {
      Panel panel = new Panel()
      {
        // Height is capped at the preferred height so the enclosing layout can widen the field
        // panel but not stretch it vertically.
        public Dimension getMaximumSize()
        {
          return new Dimension(Short.MAX_VALUE, getPreferredSize().height);
        }
      };
      panel.setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.BOTH;
      gbc.weighty = 0;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      // File filter
      if (!owner.dirsonly)
      {
        gbc.insets = ObviLix.getObjectInsets(0, 0, -1, -1);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        panel.add(new JLabel(ObviLix.getResourceString("FileFilter")), gbc);

        gbc.insets = ObviLix.getObjectInsets(0, 0, -1, 0);
        gbc.gridx = 1;
        gbc.weightx = 1;
        panel.add(filters, gbc);
      }
      // Directory
      gbc.insets = ObviLix.getObjectInsets(0, 0, -1, -1);
      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.weightx = 0;
      panel.add(new JLabel(ObviLix.getResourceString("Directory")), gbc);

      gbc.insets = ObviLix.getObjectInsets(0, 0, -1, 0);
      gbc.gridx = 1;
      gbc.weightx = 1;
      panel.add(directorytf, gbc);
      // Filename
      if (!owner.dirsonly && !owner.multiselect)
      {
        gbc.insets = ObviLix.getObjectInsets(0, 0, 0, -1);
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 0;
        panel.add(new JLabel(ObviLix.getResourceString("Filename")), gbc);

        gbc.insets = ObviLix.getObjectInsets(0, 0, 0, 0);
        gbc.gridx = 1;
        gbc.weightx = 1;
        gbc.gridwidth = 3;
        panel.add(filenametf, gbc);
      }
      return panel;
    }

    /**
     * Returns the list model as strings. Index 0 is PARENT, then directories with the DIR prefix,
     * then plain file names, each group passed through Sorter.sort. For example, 2 subdirectories
     * and 3 matching files give an array of length 6: parent at 0, directories at 1 and 2, files
     * at 3 to 5.
     */
    final String[] getDirectory(File dir)
    {
      int i=0;
      // In the roots view dir is null and the listing is the roots themselves.
      if (dir == null)
      {
        // Each root gets the DIR prefix so the mouse and key handlers open it like a directory;
        // this view has no parent entry.
        File[] roots = File.listRoots();
        String[] items = new String[roots.length];
        for (int j=0; j<items.length; j++) items[j] = DIR+roots[j].toString();
        return items;
      }
      // File.list yields null when the path is not a readable directory. The null checks below
      // then leave just the parent entry.
      String[] dirs = dir.list(owner.new DirectoryFilenameFilter());
      // Files are skipped in directories-only mode. Otherwise the filter is looked up by the
      // combo's selected index, which must be a valid index into filefilters.
      String[] files = owner.dirsonly ? null : dir.list(owner.new FileFilenameFilter((FileFilter)owner.filefilters.elementAt(filters.getSelectedIndex())));

      if (dirs != null)
      {
        Sorter.sort(dirs);
        i = dirs.length;
      }

      if (files != null)
      {
        Sorter.sort(files);
        i += files.length;
      }

      // The extra slot holds the parent entry.
      String[] ls = new String[i+1];

      ls[0] = PARENT;
      if (dirs != null) for (int j=0; j<dirs.length; j++)
          ls[j+1] = DIR+dirs[j];

      if (files != null)
      {
        for (int j=0; j<files.length; j++)
          ls[j+dirs.length+1] = files[j];
      }

      return ls;
    }

    private void initPopupMenu()
    {
      // The popup is built only when a "/" root exists; otherwise the list gets no popup items or
      // popup listener.
      if (!new File("/").exists())
      {
        return;
      }

      JMenuItem item;

      item = new JMenuItem("Root Directory");
      item.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          // Each item writes a path into the directory field and reuses selected(ActionEvent),
          // which checks that it is a directory before listing it.
          directorytf.setText("/");
          selected(event);
        }
      });
      popupmenu.add(item);

      item = new JMenuItem("Home Directory");
      item.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          directorytf.setText(System.getProperty("user.home"));
          selected(event);
        }
      });
      popupmenu.add(item);

      // The Desktop item is added only if that folder exists under the home directory.
      File dir = new File(System.getProperty("user.home"), "Desktop");
      if (dir.exists() && dir.isDirectory())
      {
        item = new JMenuItem("KDE Desktop Directory");
        item.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event)
          {
            directorytf.setText(System.getProperty("user.home")+File.separator+"Desktop");
            selected(event);
          }
        });
        popupmenu.add(item);
      }

      list.add(popupmenu);

      list.addMouseListener(new MouseAdapter()
      {
        private void doit(MouseEvent event)
        {
          // The popup trigger is checked on both press and release because platforms report it on
          // different events.
          if (event.isPopupTrigger())
          {
            // A 5-pixel offset places the pointer just inside the menu.
            popupmenu.show(list, event.getX()-5, event.getY()-5);
            event.consume();
          }
        }

        public void mousePressed(MouseEvent event)
        {
          doit(event);
        }

        public void mouseReleased(MouseEvent event)
        {
          doit(event);
        }
      });
    }

    final void makeDir()
    {
      String new_dir = ObviLix.requestString(null, ObviLix.getResourceString("CreateDirectoryTitle"),
                                       ObviLix.getResourceString("CreateDirectoryMessage"), "");
      // An empty answer aborts silently without creating anything.
      if (new_dir.length() == 0) return;

      // No directory can be made in the roots view.
      if (directory == null || !new File(directory, new_dir).mkdir())
      {
        ObviLix.showError(ObviLix.getResourceString("DirectoryNotCreated"));
      }
    }

    // Open the file
    final void ok()
    {
      // Three outcomes follow: multi-selection returns file names, directories-only returns the
      // listed directory, and otherwise a single name is validated.
      if (owner.multiselect)
      {
        // Get the marked files
        Object[] sel = list.getSelectedValues();
        if (sel == null)
        {
          ObviLix.showError(ObviLix.getResourceString("NoFileName"));
          return;
        }

        Vector filelist = new Vector();
        for (int i=0; i<sel.length; i++)
        {
          // Because PARENT starts with DIR, the prefix test already drops both the parent entry
          // and every directory entry.
          if (sel[i] != PARENT && !((String)sel[i]).startsWith(DIR))
          {
            filelist.addElement(sel[i]);
          }
        }

        // A selection made up only of directories counts as no file chosen.
        if (filelist.size() == 0)
        {
          ObviLix.showError(ObviLix.getResourceString("NoFileName"));
          return;
        }

        owner.filenames = new String[filelist.size()];
        for (int i=0; i<filelist.size(); i++)
        {
          owner.filenames[i] = (String)filelist.elementAt(i);
        }

        owner.answer = OK;
        // Multi-selection records the directory and names but leaves the owner's filter index
        // unchanged.
        owner.directory = this.directory;
        setVisible(false);
        return;
      }

      // Select a directory...
      if (owner.dirsonly)
      {
        // The directory currently listed is returned, not a highlighted subdirectory, which must
        // be opened first.
        owner.answer = OK;
        owner.directory = this.directory;
        setVisible(false);
        return;
      }

      if (filenametf.getText().length() == 0)
      {
        getToolkit().beep();
        ObviLix.showError(ObviLix.getResourceString("NoFileName"));
        filenametf.requestFocus();
        return;
      }
      // Check file or directory
      File f = new File(directory, filenametf.getText());
      // The typed name is resolved against the listed directory. A name that resolves to a
      // directory is refused, and the user has to browse into it instead.
      if (f.isDirectory())
      {
        getToolkit().beep();
        ObviLix.showError("'"+f.toString()+"'\n"+ObviLix.getResourceString("IsADirectory"));
        filenametf.requestFocus();
        return;
      }
      // Loadmode: if does not exist: error
      f = new File(directory, filenametf.getText());
      // Only load mode requires existence; save mode accepts a new name.
      if (owner.loadmode && !f.exists())
      {
        getToolkit().beep();
        ObviLix.showError("'"+f.toString()+"'\n"+ObviLix.getResourceString("DoesNotExist"));
        filenametf.requestFocus();
        return;
      }

      // Only this path saves the filter index, so the next dialog preselects the same filter.
      owner.answer = OK;
      owner.directory = this.directory;
      owner.filename = filenametf.getText();
      owner.filter = filters.getSelectedIndex();
      setVisible(false);
    }

    // --- interaction methods ------
    final void parent()
    {
      // Show all roots
      String path = this.directory != null ? this.directory.getParent() : null;
      if (path == null)
      {
        File[] roots = File.listRoots();
        // With more than one root, going up from a root shows the roots list and clears the
        // directory field. From the roots view itself, or with a single root, it reports an error
        // instead.
        if (this.directory != null && roots != null && roots.length > 1)
        {
          String[] items = getDirectory(null);
          list.setListData(items);
          this.directory = null;
          directorytf.setText("");
          list.setSelectedValue(items[0], true);
          return;
        }
        getToolkit().beep();
        ObviLix.showError(ObviLix.getResourceString("ParentDoesNotExist"));
        return;
      }

      // Going up lists the parent with the current filter and selects its parent entry.
      this.directory = new File(path);
      String[] ls = getDirectory(this.directory);
      list.setListData(ls);
      directorytf.setText(this.directory.toString());
      if (ls.length > 0) list.setSelectedValue(ls[0], true);
    }

    final void reload()
    {
      // Relists the current directory, or the roots when directory is null, using the current
      // filter and showdots; the selection returns to the first entry.
      String[] ls = getDirectory(this.directory);
      list.setListData(ls);
      if (ls.length > 0) list.setSelectedValue(ls[0], true);
    }

    // Browse a directory (textfield action listener)
    private void selected(ActionEvent event)
    {
      // The path is taken as typed. It becomes the listed directory only after it proves to be a
      // directory, so a bad entry leaves the old listing in place.
      File dir = new File(directorytf.getText());
      if (!dir.isDirectory())
      {
        getToolkit().beep();
        ObviLix.showError("'"+dir.toString()+"'\n"+ObviLix.getResourceString("DoesNotExist2"));
        return;
      }

      String[] ls = getDirectory(dir);
      list.setListData(ls);
      if (ls.length > 0) list.setSelectedValue(ls[0], true);

      this.directory = dir;
    }

    // Select a file or directory
    private void selected(MouseEvent event)
    {
      String str = (String)list.getSelectedValue();
      if (str == null) return;

      // Single clicks on directory entries only highlight them. Opening a directory takes a double
      // click, whereas a single click on a file already fills the filename field.
      if (str.startsWith(DIR) || str == PARENT)
      {
        if (event.getClickCount() < 2) return;

        // Identity comparison works because every parent entry is this same PARENT string object.
        if (str == PARENT)
        {
          parent();
          return;
        }

        // A directory entry is resolved below the listed directory, e.g. DIR+"docs" in /home/u
        // gives /home/u/docs. In the roots view the stripped root string is used as the path.
        this.directory = this.directory != null ? new File(this.directory, str.substring(DIR.length()))
                                                : new File(str.substring(DIR.length()));
        String[] ls = getDirectory(this.directory);
        list.setListData(ls);
        directorytf.setText(this.directory.toString());
        if (ls.length > 0) list.setSelectedValue(ls[0], false);
      }
      else
      {
        // a normal file
        filenametf.setText(str);

        // A double click on a file both fills the name and confirms it through ok().
        if (event.getClickCount() > 1) ok();
      }
    }

    // Select a file or directory
    private void selected(KeyEvent event)
    {
      // keyTyped delivers characters, and the Escape and Enter characters equal the VK_ESCAPE and
      // VK_ENTER codes.
      if (event.getKeyChar() == KeyEvent.VK_ESCAPE)
      {
        cancel();
        return;
      }
      if (event.getKeyChar() != KeyEvent.VK_ENTER)
      {
        return;
      }
      String str = (String)list.getSelectedValue();
      if (str == null) return;

      if (str.startsWith(DIR) || str == PARENT)
      {
        if (str == PARENT)
        {
          parent();
          return;
        }
        this.directory = this.directory != null ? new File(this.directory, str.substring(DIR.length()))
                                                : new File(str.substring(DIR.length()));
        String[] ls = getDirectory(this.directory);
        list.setListData(ls);
        directorytf.setText(this.directory.toString());
        if (ls.length > 0) list.setSelectedValue(ls[0], true);
      }
      else
      {
        // a normal file
        filenametf.setText(str);
        ok();
      }
    }

    private void selected(ListSelectionEvent event)
    {
      // Ignores intermediate events while a selection gesture is still in progress.
      if (event.getValueIsAdjusting()) return;

      String str = (String)list.getSelectedValue();
      if (str == null) return;
      
      // Directory and parent entries, which both carry the DIR prefix, leave the filename field
      // unchanged.
      if (str.startsWith(DIR)) return;
      filenametf.setText(str);
    }

    public void setVisible(boolean state)
    {
      // Focus is requested before showing, because showing the modal dialog blocks until it is
      // hidden.
      if (state) list.requestFocus();
      super.setVisible(state);
    }

    // Toggle dot-files and directories
    public void toggledot(ActionEvent event)
    {
      // Flips the owner's flag, which DirectoryFilenameFilter reads during the reload, so the
      // change applies at once and persists for later dialogs.
      owner.showdots = !owner.showdots;
      reload();
    }

    // --- inner classes ------------
    private static class MyRenderer extends DefaultListCellRenderer
    {
      // --- data ---------------------
      private final Icon directory, file, parent, device;
      /**
       * Back-reference used to read the dialog's DIR and PARENT strings.
       */
      private final Dialog dialog;

      // --- constructor --------------
      private MyRenderer(Dialog owner)
      {
        dialog = owner;
        directory = ObviLix.getIcon("directory");
        file = ObviLix.getIcon("file");
        parent = ObviLix.getIcon("parent");
        device = ObviLix.getIcon("HardDrive");
      }

      // --- overridden methods -------
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
        // String entries lose the DIR prefix for display. The parent entry gets the parent icon,
        // other prefixed entries including roots get the directory icon, and the rest get the file
        // icon. Non-strings are shown by toString with no icon.
        String str = "";
        if (value instanceof String)
        {
          String name = (String)value;
          str = name.startsWith(dialog.DIR) ? name.substring(dialog.DIR.length()) : name;
          // PARENT is tested by identity first, since it also starts with DIR.
          setIcon(name == dialog.PARENT ? parent : name.startsWith(dialog.DIR) ? directory : file);
        }
        else
        {
          setIcon(null);
          str = value.toString();
        }
        return super.getListCellRendererComponent(list, str, index, isSelected, cellHasFocus);
      }
    }
  }

  /**
   * Inner class, so it reads the requester's current showdots flag each time a directory is
   * listed.
   */
  private class DirectoryFilenameFilter implements FilenameFilter
  {
    // --- overriden methods --------
    public boolean accept(File dir, String filename)
    {
      // Dot-named directories are hidden unless showdots is set.
      if (!showdots && filename.charAt(0) == '.') return false;

      File f = new File(dir, filename);
      return f.isDirectory();
    }
  }

  /**
   * Accepts non-dot, non-directory names that the chosen FileFilter accepts as File objects.
   */
  private class FileFilenameFilter implements FilenameFilter
  {
    // --- data ---------------------
    FileFilter filefilter;

    // --- constructors -------------
    public FileFilenameFilter(FileFilter filter)
    {
      this.filefilter = filter;
    }

    // --- overridden methods -------
    public boolean accept(File file, String filename)
    {
      // Dot files are hidden regardless of showdots.
      if (filename.charAt(0) == '.') return false;

      File fn = new File(file, filename);
      if (fn.isDirectory()) return false;
      return this.filefilter.accept(fn);
    }
  }

  // --- constructors -------------
  public FileRequester2()
  {
    // Defaults to the home directory, or to "" if the property is unset; setFile replaces a
    // non-directory with the same lookup.
    this("ObviLix: FileRequester", new File(System.getProperty("user.home", "")), "");
  }

  public FileRequester2(String title)
  {
    this(title, new File(System.getProperty("user.home", "")), "");
  }

  public FileRequester2(String title, File directory, String filename)
  {
    setTitle(title);
    setFile(directory, filename);
    // Added after setFile into an empty vector, so the all-files filter sits at index 0, which is
    // the default filter index.
    addChoosableFileFilter(new FileFilter.AllFilesFileFilter());
  }

  // --- file filters -------------
  public void addChoosableFileFilter(FileFilter filter)
  {
    addChoosableFileFilter(filter, false);
  }

  public void addChoosableFileFilter(FileFilter filter, boolean selected)
  {
    // Duplicates, judged by equals, are ignored, and a duplicate's selected flag does not change
    // the current filter.
    if (this.filefilters.contains(filter)) return;
    this.filefilters.addElement(filter);
    if (selected)
    {
      this.filter = this.filefilters.indexOf(filter);
    }
  }

  // --- internal methods ---------
  protected JDialog createJDialog(JFrame frame)
  {
    // Builds a new Dialog each call, initialised from the requester's current fields.
    return new Dialog(this, frame);
  }

  // --- required methods ---------
  public File getFile()
  {
    // For directories only, returns the directory. For multi-selection, returns the directory
    // joined with an empty name. Otherwise returns the directory joined with the chosen filename.
    return this.dirsonly ? this.directory
                         : new File(this.directory, this.multiselect ? "" : this.filename);
  }

  public File[] getFiles()
  {
    // Only valid in multi-selection mode; otherwise it shows an error and returns null.
    if (!this.multiselect)
    {
      ObviLix.showError(ObviLix.getResourceString("MethodCallNotAllowed")+"\n\nFileRequester.getFile()");
      return null;
    }

    File[] files = new File[this.filenames.length];
    for (int i=0; i<this.filenames.length; i++)
    {
      files[i] = new File(this.directory, this.filenames[i]);
    }
    return files;
  }

  protected int getReturnValue() { return this.answer; }

  // --- public methods -----------
  public void setDirectoriesOnly(boolean mode)
  {
    // Refused while multi-selection is on; the flag stays as it was and a message goes to standard
    // error.
    if (mode && multiselect)
    {
      System.err.println(getClass().getName()+".setDirectoriesOnly(): multi selection and directory selection are not allowed together!");
      return;
    }

    this.dirsonly = mode;
  }

  public void setFile(String filename)
  {
    // Delegates to setFile(File), which decides whether the path is a directory or a file.
    setFile(new File(filename));
  }

  public void setFile(File file)
  {
    if (file == null)
    {
      // A null file falls back to the home directory with an empty name.
      setFile(null, "");
    }
    else if (file.isDirectory())
    {
      setFile(file, "");
    }
    else
    {
      // A plain file is split into its parent directory and name; the parent, null for a bare name,
      // is then checked in setFile(File, String).
      setFile(file.getParentFile(), file.getName());
    }
  }

  public void setFile(File dir, String filename)
  {
    // A bad directory is replaced by the home directory, while the requested filename is kept.
    if (dir == null || !dir.exists() || !dir.isDirectory())
    {
      this.directory = new File(System.getProperty("user.home", ""));
      this.filename = filename != null ? filename : "";
      return;
    }

    this.directory = dir;
    this.filename = filename != null ? filename : "";
  }

  public void setLoadMode()
  {
    this.loadmode = true;
  }

  public void setMultiSelection(boolean mode)
  {
    // Refused while directories-only is on, mirroring setDirectoriesOnly.
    if (mode && dirsonly)
    {
      System.err.println(getClass().getName()+".setMultiSelection(): multi selection and directory selection are not allowed together!");
      return;
    }

    this.multiselect = mode;
  }

  public void setSaveMode()
  {
    this.loadmode = false;
  }
}
