/*
 * Shows a wizard page with one yes/no chooser per servlet method and generates a class that
 * extends HttpServlet and holds the chosen method stubs. The constructor builds the page and
 * registers each chooser with Prefs under a key prefixed by getWizardName(). When generate runs,
 * the base generate is called first, then imports are added, then each generate_* helper whose
 * chooser is on Yes. Finally the class is handed to the editor. The generate_* helpers only add
 * methods to generatedClass, so they depend on generate having prepared it.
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

class ServletWizard extends DefaultWizard
{	
	/**
	 * Index 0 is "Yes" and index 1 is "No"; generate tests getSelectedIndex() == 0, so swapping
	 * the two strings would invert every choice.
	 */
	ComboBox addget 		= new ComboBox( new String[]{ Prefs.getResourceString("Yes"), Prefs.getResourceString("No") } );
	ComboBox addpost		= new ComboBox( new String[]{ Prefs.getResourceString("Yes"), Prefs.getResourceString("No") } );
	ComboBox addput			= new ComboBox( new String[]{ Prefs.getResourceString("Yes"), Prefs.getResourceString("No") } );
	ComboBox adddelete		= new ComboBox( new String[]{ Prefs.getResourceString("Yes"), Prefs.getResourceString("No") } );
	ComboBox addinit		= new ComboBox( new String[]{ Prefs.getResourceString("Yes"), Prefs.getResourceString("No") } );
	ComboBox adddestroy		= new ComboBox( new String[]{ Prefs.getResourceString("Yes"), Prefs.getResourceString("No") } );
	ComboBox addservletinfo	= new ComboBox( new String[]{ Prefs.getResourceString("Yes"), Prefs.getResourceString("No") } );
	
	public ServletWizard()
	{
		// pack runs after the page is added, so the window size accounts for it.
		addWizardPanel( JediWizard.GRS("ServletWizard.MethodPanel.Title"), 	createMethodPanel() );
	
		pack();
	}
	/**
	 * Lays out seven rows in a two-column grid, with the label at gridx 0 (weightx 0) and the
	 * chooser at gridx 1 (weightx 1), so any extra width goes to the choosers. One constraints
	 * object is reused, so every row resets all grid fields before its add; for example, the
	 * AddPut label and chooser both sit at gridy 2.
	 */
	private Panel createMethodPanel()
	{
		Panel panel = new Panel(new GridBagLayout());
		GridBagConstraints c;
		
		c = new swing.addon.GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		// The same Prefs spacing is used on all four sides of every cell.
		c.insets = new Insets(Prefs.getObjectSpace(), Prefs.getObjectSpace(), Prefs.getObjectSpace(), Prefs.getObjectSpace());
		
		c.gridx=0; c.gridy=0; c.gridwidth = 1; c.gridheight = 1; c.weightx = 0; c.weighty = 0;
		panel.add( new Label( JediWizard.GRS("ServletWizard.MethodPanel.AddGet"), SwingConstants.LEFT ), c );
		c.gridx=1; c.gridy=0; c.gridwidth = 1; c.gridheight = 1; c.weightx = 1; c.weighty = 0;
		panel.add( addget, c );
		
		c.gridx=0; c.gridy=1; c.gridwidth = 1; c.gridheight = 1; c.weightx = 0; c.weighty = 0;
		panel.add( new Label( JediWizard.GRS("ServletWizard.MethodPanel.AddPost"), SwingConstants.LEFT ), c );
		c.gridx=1; c.gridy=1; c.gridwidth = 1; c.gridheight = 1; c.weightx = 1; c.weighty = 0;
		panel.add( addpost, c );
		
		c.gridx=0; c.gridy=2; c.gridwidth = 1; c.gridheight = 1; c.weightx = 0; c.weighty = 0;
		panel.add( new Label( JediWizard.GRS("ServletWizard.MethodPanel.AddPut"), SwingConstants.LEFT ), c );
		c.gridx=1; c.gridy=2; c.gridwidth = 1; c.gridheight = 1; c.weightx = 1; c.weighty = 0;
		panel.add( addput, c );
		
		c.gridx=0; c.gridy=3; c.gridwidth = 1; c.gridheight = 1; c.weightx = 0; c.weighty = 0;
		panel.add( new Label( JediWizard.GRS("ServletWizard.MethodPanel.AddDelete"), SwingConstants.LEFT ), c );
		c.gridx=1; c.gridy=3; c.gridwidth = 1; c.gridheight = 1; c.weightx = 1; c.weighty = 0;
		panel.add( adddelete, c );
		
		c.gridx=0; c.gridy=4; c.gridwidth = 1; c.gridheight = 1; c.weightx = 0; c.weighty = 0;
		panel.add( new Label( JediWizard.GRS("ServletWizard.MethodPanel.AddInit"), SwingConstants.LEFT ), c );
		c.gridx=1; c.gridy=4; c.gridwidth = 1; c.gridheight = 1; c.weightx = 1; c.weighty = 0;
		panel.add( addinit, c );
		
		c.gridx=0; c.gridy=5; c.gridwidth = 1; c.gridheight = 1; c.weightx = 0; c.weighty = 0;
		panel.add( new Label( JediWizard.GRS("ServletWizard.MethodPanel.AddDestroy"), SwingConstants.LEFT ), c );
		c.gridx=1; c.gridy=5; c.gridwidth = 1; c.gridheight = 1; c.weightx = 1; c.weighty = 0;
		panel.add( adddestroy, c );
		
		c.gridx=0; c.gridy=6; c.gridwidth = 1; c.gridheight = 1; c.weightx = 0; c.weighty = 0;
		panel.add( new Label( JediWizard.GRS("ServletWizard.MethodPanel.AddServletInfo"), SwingConstants.LEFT ), c );
		c.gridx=1; c.gridy=6; c.gridwidth = 1; c.gridheight = 1; c.weightx = 1; c.weighty = 0;
		panel.add( addservletinfo, c );
		
		// Keys come out as, for example, "ServletWizard.AddGet"; changing getWizardName() changes
		// every key registered here.
		Prefs.add(getWizardName()+".AddGet", 			addget );
		Prefs.add(getWizardName()+".AddPost", 			addpost );
		Prefs.add(getWizardName()+".AddPut", 			addput );
		Prefs.add(getWizardName()+".AddDelete", 		adddelete );
		Prefs.add(getWizardName()+".AddInit", 			addinit );
		Prefs.add(getWizardName()+".AddDestroy", 		adddestroy );
		Prefs.add(getWizardName()+".AddServletInfo", 	addservletinfo );
		
		return panel;
	}
	protected void generate()
	{
		// The base call runs before any use of generatedClass in this method.
		super.generate();

		// The superclass is given as a simple name, and the wildcard imports below make
		// HttpServlet, the request and response types, PrintWriter and IOException resolvable in
		// the generated source.
		generatedClass.setExtends("HttpServlet");
		
		generatedClass.addImport("javax.servlet.*");
		generatedClass.addImport("javax.servlet.http.*");
		generatedClass.addImport("java.io.*");
		generatedClass.addImport("java.util.*");
		
		// Each stub is added only when its chooser is on Yes; choosing No for all seven leaves a
		// class with just the superclass and imports.
		if( addget.getSelectedIndex() == 0 ) 		generate_doGet();
		if( addpost.getSelectedIndex() == 0 ) 		generate_doPost();
		if( addput.getSelectedIndex() == 0 ) 		generate_doPut();
		if( adddelete.getSelectedIndex() == 0 ) 	generate_doDelete();
		if( addinit.getSelectedIndex() == 0 ) 		generate_init();
		if( adddestroy.getSelectedIndex() == 0 ) 	generate_destroy();
		if( addservletinfo.getSelectedIndex() == 0 )generate_getServletInfo();
		
		// The editor receives the class only after every selected method has been added.
		Jedi.getEditor().setClass( generatedClass );
	}
	protected void generate_destroy()
	{
		// Adds a no-argument void destroy with an empty body.
		Method method = generatedClass.addMethod("destroy");
		method.setResultType("void");
	}
	protected void generate_doDelete()
	{
		// Adds only the signature, with request and response parameters and both checked
		// exceptions; no body text is added.
		Method method = generatedClass.addMethod("doDelete");
		method.setResultType("void");
		method.addParameter("HttpServletRequest request");
		method.addParameter("HttpServletResponse response");
		method.addThrows("IOException");
		method.addThrows("ServletException");
	}
	protected void generate_doGet()
	{
		// Each appendBodyText call adds one statement, and together they write a minimal HTML
		// page. setContentType comes before getWriter because the servlet API applies the content
		// type's charset only if it is set before the writer is obtained.
		Method method = generatedClass.addMethod("doGet");
		method.setResultType("void");
		method.addParameter("HttpServletRequest request");
		method.addParameter("HttpServletResponse response");
		method.addThrows("IOException");
		method.addThrows("ServletException");
		
		method.appendBodyText("response.setContentType(\"text/html\");");
		method.appendBodyText("PrintWriter out = response.getWriter();");
		method.appendBodyText("out.println(\"<html>\");");
		method.appendBodyText("out.println(\"<head>\");");
		method.appendBodyText("out.println(\"<title>Title of the Page</title>\");");
		method.appendBodyText("out.println(\"</head>\");");
		method.appendBodyText("out.println(\"<body>\");");
		method.appendBodyText("out.println(\"<p>This is the Body of the page.\");");
		method.appendBodyText("out.println(\"</body>\");");
		method.appendBodyText("out.println(\"</html>\");");
		method.appendBodyText("out.flush();");
	}
	protected void generate_doPost()
	{
		// The body is identical to the one doGet generates.
		Method method = generatedClass.addMethod("doPost");
		method.setResultType("void");
		method.addParameter("HttpServletRequest request");
		method.addParameter("HttpServletResponse response");
		method.addThrows("IOException");
		method.addThrows("ServletException");
		
		method.appendBodyText("response.setContentType(\"text/html\");");
		method.appendBodyText("PrintWriter out = response.getWriter();");
		method.appendBodyText("out.println(\"<html>\");");
		method.appendBodyText("out.println(\"<head>\");");
		method.appendBodyText("out.println(\"<title>Title of the Page</title>\");");
		method.appendBodyText("out.println(\"</head>\");");
		method.appendBodyText("out.println(\"<body>\");");
		method.appendBodyText("out.println(\"<p>This is the Body of the page.\");");
		method.appendBodyText("out.println(\"</body>\");");
		method.appendBodyText("out.println(\"</html>\");");
		method.appendBodyText("out.flush();");
	}
	protected void generate_doPut()
	{
		// Like doDelete, this adds only the signature and no body text.
		Method method = generatedClass.addMethod("doPut");
		method.setResultType("void");
		method.addParameter("HttpServletRequest request");
		method.addParameter("HttpServletResponse response");
		method.addThrows("IOException");
		method.addThrows("ServletException");
	}
	protected void generate_getServletInfo()
	{
		Method method = generatedClass.addMethod("getServletInfo");
		method.setResultType("String");
		// The returned text is built from the class name field at generation time; for example, a
		// class named MyServlet yields a string that begins "MyServlet v1.0 by".
		method.appendBodyText("return \""+classname.getText()+" v1.0 by Your Name <your.email@address>\";");
	}
	protected void generate_init()
	{
		// Adds the parameterless init, declared to throw ServletException, with an empty body.
		Method method = generatedClass.addMethod("init");
		method.setResultType("void");
		method.addThrows("ServletException");
	}
	protected String getDisplayName()	{ return JediWizard.GRS("ServletWizard.DisplayName"); }
	protected String getFrameTitle() 	{ return JediWizard.GRS("ServletWizard.Title"); }
	/**
	 * This fixed name is the prefix for every Prefs key registered in createMethodPanel.
	 */
	protected String getWizardName() 	{ return "ServletWizard"; }
}
