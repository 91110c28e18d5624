/*
 * Lets the user pick a campaign by name and start a golden run for it. The constructor fills the
 * combo from the facade's campaign names before jbInit() lays out the widgets. Clicking the button
 * starts a GoldenRunExecutor thread for the selected name; the dialog neither waits for it nor
 * closes.
 */
package UserInterface;

import UserInterface.Handler.HandlerFacade;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DialogGoldenRun extends JDialog{
    JPanel panel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel lbMessage = new JLabel();
    JButton btContinue = new JButton();
    JComboBox cbCampaigns = new JComboBox();
    GoldenRunExecutor goldenRun;

    public DialogGoldenRun(Frame frame, String title, boolean modal) {
        super(frame,title,modal);
        HandlerFacade hf = HandlerFacade.getInstance();
        ArrayList executions = hf.getExecutionNames();
        // Names are loaded once, when the dialog is built; campaigns added later don't appear
        // until a new dialog is made.
        for(int i=0;i<executions.size();i++)
            cbCampaigns.addItem(executions.get(i));
        jbInit();
    }

    private void jbInit() {
        this.setSize(new Dimension(400,140));
        panel1.setLayout(flowLayout1);
        panel1.setPreferredSize(new Dimension(400,130));
        TopFrame.centerWindow(this);
        cbCampaigns.setPreferredSize(new Dimension(300,25));
        lbMessage.setPreferredSize(new Dimension(300,25));
        lbMessage.setHorizontalAlignment(SwingConstants.CENTER);
        lbMessage.setText("Campaign Name:");
        btContinue.setPreferredSize(new Dimension(135,32));
        btContinue.setText("Golden Run");
        // The icon is loaded from the classpath, so /images/Play16.gif must be packaged with the
        // application.
        btContinue.setIcon(new ImageIcon(this.getClass().getResource("/images/Play16.gif")));

        this.getContentPane().add(panel1);
        panel1.add(lbMessage);
        panel1.add(cbCampaigns);
        panel1.add(btContinue);

        TopFrame.setFontOfAllChildrenComponents(this);

        ButtonListener bl = new ButtonListener();
        btContinue.addActionListener(bl);
    }


    /**
     * Each click builds and starts a new executor and replaces the reference to the previous one.
     * With an empty combo, the selected name passed in is null.
     */
    private void btContinue_actionPerformed(){
        //golden run executes in its own thread
        goldenRun = new GoldenRunExecutor((String)cbCampaigns.getSelectedItem());
        // start() runs the golden run on a separate thread, so the event thread and this dialog
        // stay responsive while it runs.
        goldenRun.start();
    }

    private class ButtonListener implements ActionListener {
        ButtonListener() {
        }
        public void actionPerformed(ActionEvent e) {
            if(e.getSource() == btContinue)
                btContinue_actionPerformed();
        }
    }
}
