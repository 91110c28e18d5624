/*
 * Shows a given code string in an editable text pane and hands back either the edited text or
 * null. The constructor stores the string, builds the layout in Init, then packs the dialog. One
 * shared listener sends each button press to its handler. OK copies the pane's text into strCode
 * and Cancel sets it to null; both then close the dialog, and the caller reads the outcome through
 * getCode.
 */
package UserInterface;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class AlteratorDialog
    extends JDialog
{
    private JPanel Panel1 = new JPanel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JTextPane jTextPane1 = new JTextPane();
    private JButton jButton1 = new JButton();
    private JLabel jLabel1 = new JLabel();
    private JButton jButton2 = new JButton();
    private JLabel jLabel2 = new JLabel();
    /**
     * Holds the constructor's string until a button is pressed; after OK it holds the pane's text,
     * after Cancel null.
     */
    private String strCode;
    private DialogAction action = new DialogAction();

    /**
     * Dispatches on the event source, so both buttons can share one listener instance; any other
     * source is ignored.
     */
    class DialogAction implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    if (e.getSource() == jButton1 ) { jButton1_actionPerformed(e); }
	    else if (e.getSource() == jButton2 ) { jButton2_actionPerformed(e); }
	}
    }
	
    public AlteratorDialog(Frame frame, String title, String stringCode, boolean modal) {
	super(frame, title, modal);
	strCode = stringCode;

	// An exception from Init is only printed, so the dialog can still appear partly built.
	try {
	    Init();
	    pack();
	} catch(Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * No owner, an empty title, a null code and not modal.
     */
    public AlteratorDialog() { this(null, "", null, false); }
    public String getCode() { return strCode; }

    private void Init() throws Exception {
	this.setResizable( false );
	// The pack() in the constructor replaces this size with the panel's preferred size.
	this.setSize( new Dimension(320, 240) );
	Panel1.setLayout(flowLayout1);
	Panel1.setBorder(BorderFactory.createEtchedBorder());
	Panel1.setPreferredSize( new Dimension(320, 240) );
	
	jScrollPane1.getViewport().setBackground( SystemColor.activeCaptionBorder );
	jScrollPane1.setPreferredSize( new Dimension(300, 180) );
	
	jTextPane1.setEditable( true );
	jTextPane1.setText( strCode );
	
	jButton1.setPreferredSize( new Dimension(90, 23) );
	jButton1.setText( "OK" );
	jButton1.addActionListener( action );

	jButton2.setPreferredSize( new Dimension(90, 23) );
	jButton2.setText( "Cancel" );
	jButton2.addActionListener( action );
	
	jLabel1.setText( "" );
	jLabel2.setText( "Enter the code below:" );
	
	// The FlowLayout places components in the order they are added: the prompt, the scrolled pane,
	// OK, an empty label that spaces the buttons, then Cancel.
	Panel1.add(jLabel2, null);
	this.getContentPane().add(Panel1);
	Panel1.add(jScrollPane1, null);
	jScrollPane1.getViewport().add(jTextPane1, null);
	Panel1.add(jButton1, null);
	Panel1.add(jLabel1, null);
	Panel1.add(jButton2, null);
    }
    

    private void jButton1_actionPerformed(ActionEvent e) {
	strCode = jTextPane1.getText();
	dispose();
    }

    private void jButton2_actionPerformed(ActionEvent e) {
	// Null rather than an empty string, so a cancel differs from OK pressed on an empty pane.
	strCode = null;
	dispose();
    }
}
