/*
 * A combo box of tool names drives a CardLayout of the tools' option panels and a description
 * label. The committed choice lives in chosen, kept apart from the combo's live selection.
 * Browsing the combo only changes the display. OK commits the selection and lets that tool write
 * its options before all tools reload, while Cancel puts the combo back and reloads every tool.
 */
package jedi.compiler;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import swing.addon.ComboBox;
import swing.addon.Frame;
import swing.addon.Label;
import swing.addon.OkCancelButtons;
import swing.addon.Panel;
import swing.addon.Prefs;
import swing.addon.YFramePanel;

/**
 * Lets the user choose one of the tools and set its options; OK writes the chosen tool's options
 * into the project, Cancel reloads them from it.
 */
class PrefsFrame extends Frame implements ActionListener {

    JavaTool[]      tools;
    ComboBox        choice;
    /**
     * Index of the committed tool; getTool returns this one, not the combo's current selection.
     */
    int             chosen;
    Label           description = new Label( "" );
    CardLayout      cards = new CardLayout();
    Panel           panels = new Panel( this.cards );
    OkCancelButtons buttons = new OkCancelButtons();

    PrefsFrame( String title, String key, JavaTool[] tools ) {
        super( title );
        this.tools = tools;
        String[] names = new String[tools.length];
        for ( int i = 0; i < tools.length; i++ ) {
            names[i] = tools[i].getName();
            // Each panel's card key is its tool's name, which select uses to show it.
            this.panels.add( tools[i].getOptionPanel(), names[i] );
        }
        this.choice = new ComboBox( names );
        Prefs.add( key + ".Choice", this.choice );
        // Read after Prefs.add, so chosen starts from the combo's selection as it stands after
        // registration.
        this.chosen = this.choice.getSelectedIndex();
        this.choice.addActionListener( this );
        this.buttons.addActionListener( this );

        YFramePanel panel = new YFramePanel();
        setContentPane( panel );
        panel.add( this.choice );
        panel.addStrut();
        panel.add( this.description );
        panel.addStrut();
        panel.add( this.panels );
        panel.addStrut();
        panel.add( this.buttons );
        this.select( this.chosen );
        pack();
        Prefs.add( key, this );
    }

    public void actionPerformed( ActionEvent event ) {
        if ( event.getSource() == this.choice ) {
            this.select( this.choice.getSelectedIndex() );
            return;
        }
        // Index 0 of the OK/Cancel pair is taken as OK; anything else is treated as Cancel.
        if ( this.buttons.get() == 0 ) {
            this.chosen = this.choice.getSelectedIndex();
            this.changeValues();
        }
        else {
            this.choice.setSelectedIndex( this.chosen );
            this.setValues();
        }
        setVisible( false );
    }

    /**
     * Tools may share project properties, so all of them reload what the chosen one wrote.
     */
    public void changeValues() {
        this.tools[this.chosen].changeValues();
        this.setValues();
    }

    JavaTool getTool() {
        return this.tools[this.chosen];
    }

    JavaTool getTool( int id ) {
        // Matches the decimal text of id against getID, e.g. 1 finds the tool whose getID returns
        // "1"; null when none matches.
        for ( int i = 0; i < this.tools.length; i++ )
            if ( this.tools[i].getID().equals( "" + id ) )
                return this.tools[i];
        return null;
    }

    public void setValues() {
        for ( int i = 0; i < this.tools.length; i++ )
            this.tools[i].setValues();
    }

    private void select( int index ) {
        this.cards.show( this.panels, this.tools[index].getName() );
        this.description.setText( this.tools[index].getShortDescription() );
    }
}
