/*
 * A dialog that shows a message, a scrolling read-only list of detail lines, and Yes/No buttons.
 * It records how it was closed so the caller can read the choice afterwards. A button click stores
 * YES_OPTION or NO_OPTION and disposes the dialog. Closing the window stores CANCEL_OPTION.
 */
package UserInterface;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class ErrorDialog extends JDialog {
    JPanel pnMain = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel lbMessage = new JLabel();
    JScrollPane scMessage = new JScrollPane();
    JTextArea txtAMessage = new JTextArea();
    JButton btYes = new JButton();
    JButton btNo = new JButton();
    JLabel lbVazia = new JLabel();
    public final static int YES_OPTION = 0;
    public final static int NO_OPTION = 1;
    public final static int CANCEL_OPTION = 2;
    /**
     * Stays -1 until the user clicks a button or closes the window.
     */
    private int option = -1; //invalid


    /**
     * detailedMessage must be non-null and hold Strings, since each element is cast; each one
     * becomes its own line.
     */
    public ErrorDialog(Frame frame, String title, String message, ArrayList detailedMessage, boolean modal){
        super(frame, title, modal);
        jbInit();
        lbMessage.setText(message);
        for(int i=0; i<detailedMessage.size(); i++){
            txtAMessage.append((String)detailedMessage.get(i));
            txtAMessage.append("\n");
        }
        // Moving the caret back to the start keeps the scroll pane on the first line instead of
        // the last appended one.
        txtAMessage.setCaretPosition(0);
        // pack() resizes the dialog to its components' preferred sizes after the text is set,
        // replacing the earlier fixed 400x300 size.
        pack();
    }

    private void jbInit() {
        this.setSize(new Dimension(400, 300));
        this.setResizable(false);
        TopFrame.centerWindow(this);
        pnMain.setLayout(flowLayout1);
        pnMain.setPreferredSize(new Dimension(400, 300));
        lbMessage.setPreferredSize(new Dimension(400, 100));
        lbMessage.setHorizontalAlignment(SwingConstants.CENTER);
        txtAMessage.setEditable(false);
        scMessage = new JScrollPane(txtAMessage);
        scMessage.setPreferredSize(new Dimension(400, 100));
        btYes.setPreferredSize(new Dimension(75, 32));
        btYes.setText("Yes");
        btNo.setPreferredSize(new Dimension(75,32));
        btNo.setText("No");
        // An empty 400-wide spacer fills a whole row, pushing the two buttons onto the row below
        // the text area.
        lbVazia.setPreferredSize(new Dimension(400,40));

        this.getContentPane().add(pnMain);
        pnMain.add(lbMessage);
        pnMain.add(scMessage);
        pnMain.add(lbVazia);
        pnMain.add(btYes);
        pnMain.add(btNo);
        TopFrame.setFontOfAllChildrenComponents(this);

        ButtonListener bl = new ButtonListener();
        btYes.addActionListener(bl);
        btNo.addActionListener(bl);
    }

    /**
     * With a modal dialog the caller reaches this only after the user has acted; a non-modal
     * caller may still see -1.
     */
    public int getOption(){
        return option;
    }


    private class ButtonListener implements ActionListener{
        ButtonListener(){
        }

        public void actionPerformed(ActionEvent e){
            if(e.getSource()==btYes)
                option=YES_OPTION;
            else if(e.getSource()==btNo)
                option = NO_OPTION;
            // The dialog is disposed after any button click, so getOption() is the only way to
            // learn the choice afterwards.
            ErrorDialog.this.dispose();
        }
    }

    //closing the window counts as cancel
    @Override
    protected void processWindowEvent(WindowEvent e){
        if(e.getID()==  WindowEvent.WINDOW_CLOSING)
            option = CANCEL_OPTION;
        // The event is still passed on so the dialog's normal close handling runs after the option
        // is recorded.
        super.processWindowEvent(e);
    }
}
