/*
 * Base for wizards that generate a class. It adds a first panel for the package, class name and
 * public, final and abstract modifiers. reset fills the package list from the editor's project and
 * selects the current package. check rejects a name that is not a Java identifier, or one the
 * selected package already holds, and then goes back to the first panel. generate adds the class
 * to the chosen package, sets its modifiers, makes it current in the editor and keeps it in
 * generatedClass for subclasses to extend.
 */
package jedi.wizard;

import java.awt.GridBagConstraints;

import javax.swing.SwingConstants;

import jedi.Jedi;

import obvilix.ObviLix;
import obvilix.StringCheckers;

import swing.addon.ComboBox;
import swing.addon.GridBagLayout;
import swing.addon.Insets;
import swing.addon.Label;
import swing.addon.Panel;
import swing.addon.Prefs;
import swing.addon.TextField;
import swing.addon.ToggleButton;

/*******************************************
 *
 * Base wizard class.
 *
 *
 ********************************************/

abstract class DefaultWizard extends AbstractWizard {
	/**
	 * Filled by reset; its items are cast to jedi.ds.Package wherever the selection is read.
	 */
	protected ComboBox
		packages = new ComboBox();
	protected TextField
		classname = new TextField();
	protected ToggleButton
		isPublic =  new ToggleButton("public", true),
		isFinal =   new ToggleButton("final", false),
		isAbstract = new ToggleButton("abstract", false);
	

	/**
	 * Stays null until generate runs; subclasses extend the class through this field after calling
	 * super.generate.
	 */
	protected jedi.ds.Class
		generatedClass = null;
	public DefaultWizard() {
		super();
		
		addWizardPanel(JediWizard.GRS("DefaultWizard.Panel_01.Title"), createClassPropertiesPanel());
		
		// Keys carry the getWizardName prefix, so each subclass stores its own values; since this
		// runs in the constructor, an override of getWizardName must not rely on subclass fields.
		Prefs.add(getWizardName() + ".Classname",   classname);
		Prefs.add(getWizardName() + ".IsPublic",    isPublic);
		Prefs.add(getWizardName() + ".IsFinal",     isFinal);
		Prefs.add(getWizardName() + ".IsAbstract",  isAbstract);
	}
	protected boolean check() {
		boolean
			ok = true;
			
		//Check classname
		if (StringCheckers.getJavaIdentifierChecker().accept(classname.getText()) == false) {
			cardPanel.showCard(JediWizard.GRS("DefaultWizard.Panel_01.Title"));
			
			ObviLix.showError(JediWizard.GRS("Error.01"));
			
			ok = false;
		} else
		if (((jedi.ds.Package)packages.getItemAt(packages.getSelectedIndex())).get(classname.getText()) != null) {
			cardPanel.showCard(JediWizard.GRS("DefaultWizard.Panel_01.Title"));
			
			ObviLix.showError(JediWizard.GRS("Error.02"));
			
			ok = false;
		}
		
		if (ok == false) {
			//The first panel is shown again
			buttons.getComponentNumber(1).setEnabled(false);
			buttons.getComponentNumber(2).setEnabled(0 != panels.size() - 1);
			buttons.getComponentNumber(3).setEnabled(0 == panels.size() - 1);
			return(false);
		}

		return(true);
	}
	/**
	 * Three rows: labels in column 0 with no weight, the package and class fields spanning columns
	 * 1 to 3, and the three modifier toggles one column each with equal weight.
	 */
	private Panel createClassPropertiesPanel() {
		Panel p = new Panel(new GridBagLayout());
		
		GridBagConstraints c = new swing.addon.GridBagConstraints();
		c.fill         = GridBagConstraints.HORIZONTAL;
		c.insets       = new Insets(Prefs.getObjectSpace(), Prefs.getObjectSpace(), Prefs.getObjectSpace(), Prefs.getObjectSpace());
		c.gridx        = 0;
		c.gridy        = 0;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		c.weightx      = 0.0;
		c.weighty      = 0.0;
		
		p.add(new Label(JediWizard.GRS("DefaultWizard.Panel_01.Package"), SwingConstants.LEFT), c);
		
		c.gridx        = 1;
		c.gridy        = 0;
		c.gridwidth    = 3;
		c.gridheight   = 1;
		c.weightx      = 1.0;
		c.weighty      = 0.0;

		p.add(packages, c);
		
		
		c.gridx        = 0;
		c.gridy        = 1;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		c.weightx      = 0.0;
		c.weighty      = 0.0;
		
		p.add(new Label(JediWizard.GRS("DefaultWizard.Panel_01.Class"), SwingConstants.LEFT), c);
		
		c.gridx        = 1;
		c.gridy        = 1;
		c.gridwidth    = 3;
		c.gridheight   = 1;
		c.weightx      = 1.0;
		c.weighty      = 0.0;

		p.add(classname, c);

		
		
		
		c.gridx        = 0;
		c.gridy        = 2;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		c.weightx      = 0.0;
		c.weighty      = 0.0;
		
		p.add(new Label(JediWizard.GRS("DefaultWizard.Panel_01.Modifiers"), SwingConstants.LEFT), c);
		
		c.gridx        = 1;
		c.gridy        = 2;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		c.weightx      = 1.0;
		c.weighty      = 0.0;

		p.add(isPublic, c);

		c.gridx        = 2;
		c.gridy        = 2;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		c.weightx      = 1.0;
		c.weighty      = 0.0;

		p.add(isFinal, c);
		
		c.gridx        = 3;
		c.gridy        = 2;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		c.weightx      = 1.0;
		c.weighty      = 0.0;

		p.add(isAbstract, c);
		
		return(p);
	}
	protected void generate() {
		//Get current package
		jedi.ds.Package p = (jedi.ds.Package)packages.getItemAt(packages.getSelectedIndex());

		//Add new class to the current package
		generatedClass = p.add(classname.getText(), jedi.ds.Class.CLASS);
		generatedClass.setPublic(isPublic.isSelected());
		generatedClass.setFinal(isFinal.isSelected());
		generatedClass.setAbstract(isAbstract.isSelected());
			
		//Set the package and class in the editor
		Jedi.getEditor().setPackage(p);
		// The package is set in the editor before the class that belongs to it.
		Jedi.getEditor().setClass(generatedClass);
	}
	protected void reset() {
		super.reset();
		
		// The package list is refilled on every reset, so it follows the project that is open at
		// that time.
		packages.setItems(Jedi.getEditor().getProject().getPackages());
		packages.setSelectedItem(Jedi.getEditor().getCurrentPackage());
	}


}
