/*
 * Opens a chooser listing the available code wizards and starts the one the user picks, but only
 * when the editor has a current package. It also owns the localized text bundle that the other
 * wizard classes in this package read through GRS, with or without a single format argument.
 */
package jedi.wizard;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jedi.Jedi;

import obvilix.ObviLix;
import obvilix.SelectRequester;

public class JediWizard 
{
	static final ResourceBundle resources		= ResourceBundle.getBundle( "jedi.wizard.resources.wizard" );
	/**
	 * A missing key does not throw: it is logged to stderr and a visible marker string naming the
	 * key is returned, so the dialog still opens.
	 */
	static String GRS( String key )				{ try { return resources.getString( key ); } catch( MissingResourceException e ) { System.err.println(e.getLocalizedMessage() + ": '" + key + "'"); return "MISSING RESOURCE: " + key; } }
	/**
	 * The looked-up text is formatted with arg as placeholder {0}; if formatting fails the error
	 * is logged and the unformatted text is returned.
	 */
	static String GRS( String key, String arg )	{ String message = GRS( key ); try { message = MessageFormat.format(message, arg ); } catch (Exception e) { System.err.println( e ); } return message; }
		
	public static final void start()
	{
		// Wizards need a target package, so without one only an error is shown and no chooser
		// appears.
		if( Jedi.getEditor().getCurrentPackage() == null )
		{
			ObviLix.showError( GRS( "Error.03" ) );			
			return;
		}
		AbstractWizard[] wizards = new AbstractWizard[] 
		{
			new AppletWizard(),
			new DialogWizard_javax_swing(),
			new DialogWizard_swing_addon(),
			new FrameWizard_javax_swing(),
			new FrameWizard_swing_addon(),
			new JediPluginWizard(),
			new JDBCWizard(),
			new ServletWizard(),
		};

		SelectRequester requester = new SelectRequester(
				GRS("SelectRequester.Title"), 
				GRS("SelectRequester.Message"), 
				wizards
			);
		
		// 0 means the user confirmed a selection
		if( requester.request(Jedi.getEditor()) != 0 )
			return;
		
		((AbstractWizard)requester.getSelectedValue()).start();
	}
}
