/*
 * Wizard that adds a panel for the JDBC driver, URL, login and password, and turns the class made
 * by the base wizard into a database access class. generate first lets the base create the class
 * and set it in the editor. It then adds imports, four string constants taken from the fields,
 * connection and statement fields, a constructor, and openConnection, closeConnection and
 * executeQuery methods. Last, it sets the class in the editor again.
 */
package jedi.wizard;

import java.awt.GridBagConstraints;

import javax.swing.SwingConstants;

import jedi.Jedi;
import jedi.ds.Method;

import swing.addon.ComboBox;
import swing.addon.GridBagLayout;
import swing.addon.Insets;
import swing.addon.Label;
import swing.addon.Panel;
import swing.addon.Prefs;
import swing.addon.TextField;

/*******************************************
 *
 * Generate a JDBC database access class.
 *
 *
 ********************************************/

class JDBCWizard extends DefaultWizard {
	/**
	 * Editable and seeded with the default list, so the user may also type any other driver class
	 * name.
	 */
	ComboBox
		driver = new ComboBox(getDefaultDrivers());
	TextField
		url =      new TextField("jdbc:::"),
		login =    new TextField(""),
		password = new TextField("");
	
	
	public JDBCWizard() {
		super();
		
		driver.setEditable(true);
		
		addWizardPanel(JediWizard.GRS("JDBCWizard.AccessPanel.Title"), createAccessPanel());

		// Packed after both panels are added, so the window is sized for the larger one.
		pack();
	}
	
	private Panel createAccessPanel() {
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
		
		p.add(new Label(JediWizard.GRS("JDBCWizard.AccessPanel.Driver"), SwingConstants.LEFT), c);
		
		c.gridx        = 1;
		c.gridy        = 0;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		c.weightx      = 1.0;
		c.weighty      = 0.0;

		p.add(driver, c);
		
		
		c.gridx        = 0;
		c.gridy        = 1;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		c.weightx      = 0.0;
		c.weighty      = 0.0;
		
		p.add(new Label(JediWizard.GRS("JDBCWizard.AccessPanel.Url"), SwingConstants.LEFT), c);
		
		c.gridx        = 1;
		c.gridy        = 1;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		c.weightx      = 1.0;
		c.weighty      = 0.0;

		p.add(url, c);
		
		
		c.gridx        = 0;
		c.gridy        = 2;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		c.weightx      = 0.0;
		c.weighty      = 0.0;
		
		p.add(new Label(JediWizard.GRS("JDBCWizard.AccessPanel.Login"), SwingConstants.LEFT), c);
		
		c.gridx        = 1;
		c.gridy        = 2;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		c.weightx      = 1.0;
		c.weighty      = 0.0;

		p.add(login, c);
		
		
		c.gridx        = 0;
		c.gridy        = 3;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		c.weightx      = 0.0;
		c.weighty      = 0.0;
		
		p.add(new Label(JediWizard.GRS("JDBCWizard.AccessPanel.Password"), SwingConstants.LEFT), c);
		
		c.gridx        = 1;
		c.gridy        = 3;
		c.gridwidth    = 1;
		c.gridheight   = 1;
		c.weightx      = 1.0;
		c.weighty      = 0.0;

		p.add(password, c);
		
		// Stored under keys starting with "JDBCWizard.", next to the base wizard's keys.
		Prefs.add(getWizardName() + ".Driver",   driver);
		Prefs.add(getWizardName() + ".Url",      url);
		Prefs.add(getWizardName() + ".Login",    login);
		Prefs.add(getWizardName() + ".Password", password);
		
		return(p);
	}
	
	protected void generate() {
		super.generate();
		
		generatedClass.setExtends("Object");
		
		generatedClass.addImport("java.sql.*");
		generatedClass.addImport("java.io.*");
		generatedClass.addImport("java.util.*");
		
		// Fields are added before the methods whose generated bodies use them.
		generate_Variables();
		generate_Constructor();
		generate_openConnection();
		generate_closeConnection();
		
		generate_executeQuery();
		
		// Sets the class in the editor again, now that its imports and members have been added.
		Jedi.getEditor().setClass(generatedClass);
	}
	
	protected void generate_Constructor() {
		generatedClass.addConstructor();
	}

	/**
	 * The field values are pasted into string literals, with quotes and backslashes escaped.
	 */
	protected void generate_Variables() {
		// Each value is escaped before it is put between quotes; for example, a URL typed as a"b\c
		// is written as "a\"b\\c".
		generatedClass.appendVariablesText("private static final String DRIVER = \"" + literal(driver.getSelectedItem()) + "\";");
		generatedClass.appendVariablesText("private static final String URL = \"" + literal(url.getText()) + "\";");
		generatedClass.appendVariablesText("private static final String LOGIN = \"" + literal(login.getText()) + "\";");
		generatedClass.appendVariablesText("private static final String PASSWORD = \"" + literal(password.getText()) + "\";");
		generatedClass.appendVariablesText("");
		generatedClass.appendVariablesText("Connection connection = null;");
		generatedClass.appendVariablesText("Statement statement = null;");
	}
	
	/**
	 * Concatenating with "" turns a null selection into "null". Backslashes are doubled first, so
	 * the backslashes added before quotes are not doubled a second time.
	 */
	private static String literal(Object value) {
		return(("" + value).replace("\\", "\\\\").replace("\"", "\\\""));
	}
	
	protected void generate_closeConnection() {
		Method
			m;
			
		m = generatedClass.addMethod("closeConnection");
		m.addThrows("java.sql.SQLException");
		// Only the connection is closed; any SQLException from close passes to the caller.
		m.appendBodyText("connection.close();");
	}
	
	/**
	 * The generated body uses the statement created in openConnection, so the generated class
	 * expects openConnection to run first.
	 */
	protected void generate_executeQuery() {
		Method
			m;

		m = generatedClass.addMethod("executeQuery");
		m.setResultType("ResultSet");
		m.addParameter("String sqlStatement");
		m.addThrows("java.sql.SQLException");
		m.appendBodyText("return statement.executeQuery(sqlStatement);");
	}
	
	/**
	 * A missing driver is thrown as an SQLException, like a failed connection.
	 */
	protected void generate_openConnection() {
		Method
			m;
			
		// The generated steps run in order: the driver class is loaded by name, then the
		// connection is opened with the constants, and then the statement is created from it.
		m = generatedClass.addMethod("openConnection");
		m.addThrows("java.sql.SQLException");
		m.appendBodyText("try {");
		m.appendBodyText("\tClass.forName(DRIVER);");
		m.appendBodyText("\tconnection = DriverManager.getConnection(URL, LOGIN, PASSWORD);");
		m.appendBodyText("\tstatement = connection.createStatement();");
		m.appendBodyText("} catch (ClassNotFoundException x) { throw new SQLException(x.toString()); }");
	}
	

	
	/**
	 * JDBC drivers.
	 */
		private static final String[] getDefaultDrivers() {
			// A single default entry; more names can be typed into the editable combo.
			return(new String[] {
				"org.gjt.mm.mysql.Driver"
			});
		}
		
	protected String getDisplayName() {
		return(JediWizard.GRS("JDBCWizard.DisplayName"));	
	}
	protected String getFrameTitle() {
		return(JediWizard.GRS("JDBCWizard.Title"));
	}
	/**
	 * A constant, so it is safe to call from the base constructor; it is used as the prefix of
	 * every preference key.
	 */
	protected String getWizardName() {
		return("JDBCWizard");
	}

}
