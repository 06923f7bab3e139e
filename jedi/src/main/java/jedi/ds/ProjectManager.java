package jedi.ds;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jedi.Jedi;

import obvilix.ObviLix;
import obvilix.StringChecker;
import obvilix.StringCheckers;
import obvilix.StringRequester;

import swing.addon.ComboBox;
import swing.addon.Dialog;
import swing.addon.Frame;
import swing.addon.Insets;
import swing.addon.Label;
import swing.addon.Listview;
import swing.addon.NButtons;
import swing.addon.Panel;
import swing.addon.Prefs;
import swing.addon.Text;
import swing.addon.TextField;
import swing.addon.XPanel;
import swing.addon.YFramePanel;
import swing.addon.util.StringArray;

/**
 * This class is used as a dialog to manage projects.
 * It displays a list of all projects, and performs various tasks when the button
 * in the dialog is pressed:
 * <UL>
 * <LI>Load: Load the selected project, overwritting the current one
 * <LI>New: Ask the user the name of the new project, and create it
 * <LI>Delete: Delete the selected project
 * <LI>Dismiss: Dismiss the dialog
 * </UL>
 *
 * In addition, the user can double-click an entry in the list to load it (it
 * is the same as pressing Load button.
 * 
 */
public class ProjectManager extends Dialog
implements ActionListener, ListSelectionListener, MouseListener {
	
	private static final boolean DEBUG	= false;
	
	/** This constant is returned by request() to indicate that new project was loades. */
	public static final int OK	= 1;
	
	/** This field is reset by request(), and set to OK if another project is to
	 * be loaded and set as current. */
	int answer	= 0;
	
	/** This field holds the project name ot be laoded. */
	String projectName	= Jedi.getLastProject();
	
	/** The buttons of the dialog (load,new,delete,dismiss). */
	NButtons buttons	= new NButtons(Project.GRS("ProjectManager.Load"),Project.GRS("ProjectManager.New"),Project.GRS("ProjectManager.Delete"),Project.GRS("ProjectManager.Dismiss"));
	
	/** List that displays the projects. */
	Listview list		= new Listview();
	
	
	TextField author		= new TextField();
	Text creationDate	= new Text("",SwingConstants.LEFT);
	Text modificationDate	= new Text("",SwingConstants.LEFT);
	TextField comment		= new TextField();
	ComboBox license		= new ComboBox(new String[] {Project.GRS("ProjectManager.License.None"),Project.GRS("ProjectManager.License.GPL"),Project.GRS("ProjectManager.License.LGPL")});
	
	/** The dialog used to query the project name for new projects. */
	StringRequester dialog	= null;
	
	/**
	 * Build a new instance of ProjectManager, owned by the given frame.
	 */
	public ProjectManager(Frame owner) {
		super(owner,Project.GRS("ProjectManager.Title"));
		
		// Icons.
		buttons.getComponentNumber(0).setIcon(Prefs.getIcon("ok"));
		buttons.getComponentNumber(1).setIcon(Prefs.getIcon("apply"));
		buttons.getComponentNumber(2).setIcon(Prefs.getIcon("cancel"));
		buttons.getComponentNumber(3).setIcon(Prefs.getIcon("dismiss"));
		
		// To handle user interaction.
		buttons.addHelpButton("project_manager");
		buttons.addActionListener(this);
		author.addActionListener(this); comment.addActionListener(this); license.addActionListener(this);
		list.addListSelectionListener(this);
		list.addMouseListener(this);
		
		// List.
		XPanel content		= new XPanel();
		content.add(list);
		content.addStrut();
		content.add(createInfoPanel());
		
		YFramePanel panel	= new YFramePanel();
		setContentPane(panel);
		
		panel.add(content);
		panel.addStrut();
		panel.add(buttons);
		
		setData();
		
		setBounds(100,100,600,400);
		Prefs.add("ProjectManager",this);
	}
	
	/**
	 * Called when the user has pressed a button.
	 * Depending on the user choice, calls the appropriate method, or hides the dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		Object origin	= e.getSource();
		if (origin==buttons)
			switch(buttons.get()) {
				case 0 : loadProject(); break;
				case 1 : newProject(); break;
				case 2 : deleteProject(); break;
				case 3 : setVisible(false); break;
			}
		else if (origin==author || origin==comment || origin==license)
			saveProjectData();
	}
	
	private Panel createInfoPanel() {
		Panel panel	= new Panel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder(Project.GRS("ProjectManager.Separator")));
		GridBagConstraints c	= new GridBagConstraints();
		c.fill	= GridBagConstraints.HORIZONTAL;
		c.insets= new Insets(Prefs.getObjectSpace(),Prefs.getObjectSpace(),Prefs.getObjectSpace(),Prefs.getObjectSpace());
		
		c.gridx=0;	c.gridy=0;	c.gridwidth=1;	c.gridheight=1;	c.weightx=0;	c.weighty=0;
		panel.add(new Label(Project.GRS("ProjectManager.Label1"),SwingConstants.LEFT),c);
		c.gridx=1;	c.gridy=0;	c.gridwidth=1;	c.gridheight=1;	c.weightx=1;	c.weighty=0;
		panel.add(author,c);
		
		c.gridx=0;	c.gridy=1;	c.gridwidth=1;	c.gridheight=1;	c.weightx=0;	c.weighty=0;
		panel.add(new Label(Project.GRS("ProjectManager.Label2"),SwingConstants.LEFT),c);
		c.gridx=1;	c.gridy=1;	c.gridwidth=1;	c.gridheight=1;	c.weightx=1;	c.weighty=0;
		panel.add(creationDate,c);
		
		c.gridx=0;	c.gridy=2;	c.gridwidth=1;	c.gridheight=1;	c.weightx=0;	c.weighty=0;
		panel.add(new Label(Project.GRS("ProjectManager.Label3"),SwingConstants.LEFT),c);
		c.gridx=1;	c.gridy=2;	c.gridwidth=1;	c.gridheight=1;	c.weightx=1;	c.weighty=0;
		panel.add(modificationDate,c);
		
		c.gridx=0;	c.gridy=3;	c.gridwidth=1;	c.gridheight=1;	c.weightx=0;	c.weighty=0;
		panel.add(new Label(Project.GRS("ProjectManager.Label4"),SwingConstants.LEFT),c);
		c.gridx=1;	c.gridy=3;	c.gridwidth=1;	c.gridheight=1;	c.weightx=1;	c.weighty=0;
		panel.add(comment,c);
		
		c.gridx=0;	c.gridy=4;	c.gridwidth=1;	c.gridheight=1;	c.weightx=0;	c.weighty=0;
		panel.add(new Label(Project.GRS("ProjectManager.Label5"),SwingConstants.LEFT),c);
		c.gridx=1;	c.gridy=4;	c.gridwidth=1;	c.gridheight=1;	c.weightx=1;	c.weighty=0;
		panel.add(license,c);
		
		
		return panel;
	}
	
	/**
	 * Called when the user hits the "Delete" button.
	 * Deletes the selected project.
	 * If no project is selected, or the selected one is the current project, an error is shown.
	 */
	void deleteProject() {
		String name	= (String)list.getSelectedValue();
		Project currentProject	= Jedi.getEditor().getProject();
		if (currentProject!=null && currentProject.getName().equals(name)) {
			ObviLix.showError(Project.GRS("ProjectManager.Error1"));
			return;
		}
		if (name!=null) {
			new File(Project.projectDir,name).delete();
			setData();
		} else
			ObviLix.showError(Project.GRS("ProjectManager.Error2"));
	}
	
	/**
	 * This method returns the name of the new project to be loaded.
	 * It is only significant if the dialog has been validated (i.e. the user pressed Ok in the dialog).
	 */
	public String getProjectName() {
		return projectName;
	}
	
	/**
	 * Called when the user has hit the "Load" button, to load the selected project.
	 * If the selected project is also the current project, an error is shown.
	 */
	void loadProject() {
		String name	= (String)list.getSelectedValue();
		Project currentProject	= Jedi.getEditor().getProject();
		if ((currentProject!=null && currentProject.getName().equals(name))) {
			ObviLix.showError(Project.GRS("ProjectManager.Error3"));
			return;
		}
		
		if (name!=null) {
			projectName	= name;
			answer		= OK;
			setVisible(false);
		} else
			ObviLix.showError(Project.GRS("ProjectManager.Error2"));
	}
	
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount()>1)
			loadProject();
	}
	
	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {}

	public void mousePressed(MouseEvent e) {}

	public void mouseReleased(MouseEvent e) {}
	
	/**
	 * Called when the user has hit the "New" button, to create a new project.
	 * First query the project name to the user, and check for name conflicts.
	 */
	void newProject() {
		if (dialog==null) {
			dialog	= new StringRequester();
			dialog.setTitle(Project.GRS("ProjectManager.New.DialogTitle"));
			dialog.setMessage(Project.GRS("ProjectManager.New.DialogMessage"));
			dialog.setStringChecker(new StringChecker() {
				public boolean accept(String string) { return StringCheckers.getJavaPackageChecker().accept(string); }
				public String getFailMessage() { return Project.GRS("ProjectManager.FailMessage"); }
			});
			Prefs.add("ProjectManager.New.Dialog",dialog);
		}
		dialog.setString("");
		if (dialog.request(Jedi.getEditor())!=StringRequester.OK)
			return;		// Cancel.
		String name	= dialog.getString();
		boolean doNew	= true;
		if (StringArray.contains(Project.getProjectList(),name)!=-1) {
			if (!ObviLix.showQuestion(Project.GRS("ProjectManager.New.Question1",name)))
				return;	// No.
			else
				doNew = false;
		}
		
		if (doNew) {
			// Create the project and select it in the list.
			Project project	= new Project(name);
			project.saveProperties();
			setData();
			list.setSelectedValue(name);
			author.requestFocus();
		}
		else {
			// The project already exists: load it.
			list.setSelectedValue(name);
			loadProject();
		}
	}
	
	
	
	/**
	 * This methods displays the dialog in a modal way and returns the user choice.
	 */
	public int request() {
		answer	= 0;
		setData();
		setVisible(true);
		return answer;
	}
	
	/**
	 * Save the project data back into a properties file or Properties object,
	 * Depending on the loaded project(s).
	 * This method is called just after a project property is changed.
	 */
	void saveProjectData() {
		String name	= (String)list.getSelectedValue();
		if (name!=null) {
			Properties properties	= new Properties();
			Project currentProject	= Jedi.getEditor().getProject();
			if (currentProject!=null && currentProject.getName().equals(name)) {
				currentProject.properties.put("author",author.getText());
				currentProject.properties.put("comment",comment.getText());
				currentProject.properties.put("lastModified",new Date().toString());
				currentProject.properties.put("license",""+license.getSelectedIndex());
			} else {
				try {
					FileInputStream fis	= new FileInputStream(new File(Project.projectDir,name));
					properties.load(fis);
					fis.close();
					properties.put("author",author.getText());
					properties.put("comment",comment.getText());
					properties.put("lastModified",new Date().toString());
					properties.put("license",""+license.getSelectedIndex());
					
					FileOutputStream fos	= new FileOutputStream(new File(Project.projectDir,name));
					properties.store(fos,"Please do not edit manually");
					fos.close();
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
					ObviLix.showException(e);
				}
			}
		} else
			ObviLix.showError(Project.GRS("ProjectManager.Error2"));
	}
	
	/**
	 * Set the data in the text field.
	 * The list is refreshed.
	 */
	void setData() {
		String[] projectList	= Project.getProjectList();
		
		projectName	= Jedi.getLastProject();
		list.setElements(projectList);
		list.setSelectedValue(projectName);
		
		setProjectData();
	}
	
	/**
	 * This method sets the project data in the text fields (author, creation date, last modification, comment and license).
	 * It takes the data from the current project's properties if the project is the current one, or reads the project
	 * file if it is not.
	 */
	void setProjectData() {
		String name	= (String)list.getSelectedValue();
		if (name!=null) {
			Properties properties	= null;
			Project currentProject	= Jedi.getEditor().getProject();
			if (currentProject!=null && currentProject.getName().equals(name)) {
				properties	= currentProject.properties;
			} else {
				properties	= new Properties();
				try {
					FileInputStream fis	= new FileInputStream(new File(Project.projectDir,name));
					properties.load(fis);
					fis.close();
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
					ObviLix.showException(e);
				}
			}
			
			author.setText(properties.getProperty("author","n/a"));
			creationDate.setText(properties.getProperty("creationDate","n/a"));
			modificationDate.setText(properties.getProperty("lastModified","n/a"));
			comment.setText(properties.getProperty("comment","n/a"));
			license.removeActionListener(this);	// showing the data is no change to save
			license.setSelectedIndex(Integer.parseInt(properties.getProperty("license","0")));
			license.addActionListener(this);
		}
	}
	
	
	/**
	 * This method is called when user has changed the list's selected element.
	 * The text fields are updated to reflect the selected project data.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting()) return;
		setProjectData();
	}
}
