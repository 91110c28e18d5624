/*
 * Builds the main toolbar of five buttons whose clicks all go to one listener, which calls a
 * handler chosen by the event source. The handlers act on the shared HandlerFacade project. New
 * clears it after a confirmation, Save and Load go through a file chooser, and after New or Load
 * the enclosing TopFrame is told to refresh. The two execute buttons first run validation, which
 * returns null when nothing is missing. Execute Campaign then opens a modal execution dialog, and
 * Execute Golden Run starts a GoldenRunExecutor.
 */
package UserInterface;

import UserInterface.Handler.HandlerFacade;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class MainButtonPanel extends JPanel {
    JButton btLoadTest = new JButton();
    JButton btNewTest = new JButton();
    JButton btSaveTest = new JButton();
    JButton btPlay = new JButton();
    JButton btPlayGoldenRun = new JButton();
    JLabel lbNull = new JLabel();
    GridLayout gridLayout1 = new GridLayout();
    FlowLayout flowLayout = new FlowLayout();
    /**
     * Holds the absolute path of the last chosen file, not its folder, and is used as the
     * chooser's start; null means the user's home directory.
     */
    private String lastDirectory = null;
    private HandlerFacade hf = HandlerFacade.getInstance();

    public MainButtonPanel() {
        jbInit();
    }

    void jbInit() {
        this.setSize(new Dimension(300, 50));
        this.setLayout(flowLayout);
        btNewTest.setText("New Project");
        btLoadTest.setText("Load Project");
        btSaveTest.setText("Save Project");
        btPlay.setText("Execute Campaign");
        btPlayGoldenRun.setText("Execute Golden Run");
        btLoadTest.setIcon(new ImageIcon(getClass().getResource("/images/Open16.gif")));
        btNewTest.setIcon(new ImageIcon(getClass().getResource("/images/New16.gif")));
        btSaveTest.setIcon(new ImageIcon(getClass().getResource("/images/SaveAll16.gif")));
        btPlay.setIcon(new ImageIcon(getClass().getResource("/images/Play16.gif")));
        btPlayGoldenRun.setIcon(new ImageIcon(getClass().getResource("/images/Play16.gif")));
        add(btNewTest, null);
        add(btLoadTest, null);
        add(btSaveTest, null);
        add(btPlay, null);
        add(btPlayGoldenRun, null);
        // Called after every button is added, so the font reaches all of them.
        TopFrame.setFontOfAllChildrenComponents(this);
        ButtonListener bl = new ButtonListener();
        btNewTest.addActionListener(bl);
        btSaveTest.addActionListener(bl);
        btLoadTest.addActionListener(bl);
        btPlay.addActionListener(bl);
        btPlayGoldenRun.addActionListener(bl);
    }

    private void btNewTest_actionPerformed() {
        if(hf.hasChangded()) {
            // No, or closing the dialog, keeps the modified fields.
            int status = JOptionPane.showConfirmDialog(this, "There are modified fields, are you sure you want to clear?", "Confirmation...", JOptionPane.YES_NO_OPTION);
            if(status != JOptionPane.YES_OPTION)
                return;
        }
        hf.clear();
        // walk up the component tree to the enclosing TopFrame
        Component co = this;
        // Needs a TopFrame ancestor; without one the walk reaches a null parent and throws
        // NullPointerException.
        for(; !(co instanceof TopFrame); co = co.getParent());
        ((TopFrame) co).updateInterface();
    }

    private void btSaveTest_actionPerformed() {
        String dir = null;
        if(lastDirectory != null)
            dir = lastDirectory;
        else
            dir = System.getProperty("user.home");
        JFileChooser filechooser = new JFileChooser(dir);
        filechooser.setDialogTitle("Save Project");
        int result = filechooser.showOpenDialog(this);
        File file = filechooser.getSelectedFile();
        // Cancel or an empty selection leaves the project untouched.
        if(result == JFileChooser.CANCEL_OPTION || file == null)
            return;
        lastDirectory = file.getAbsolutePath();
        try {
            hf.saveTest(file.getAbsolutePath());
            // Runs only if saveTest returns normally, so a failed save leaves the project marked
            // as modified.
            hf.clearChanged();
        } catch(IOException ex) {
            JOptionPane.showMessageDialog(this, "Error loading file: " + file.getAbsolutePath(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void btLoadTest_actionPerformed() {
        String dir = null;
        if(lastDirectory != null)
            dir = lastDirectory;
        else
            dir = System.getProperty("user.home");
        JFileChooser filechooser = new JFileChooser(dir);
        filechooser.setDialogTitle("Load Project");
        int result = filechooser.showOpenDialog(this);
        File file = filechooser.getSelectedFile();
        if(result == JFileChooser.CANCEL_OPTION || file == null)
            return;
        lastDirectory = file.getAbsolutePath();
        try {
            hf.loadTest(file.getAbsolutePath());
            hf.clearChanged();
        } catch(ClassNotFoundException ex) {
            // After a failed load the facade is cleared, so the refresh below shows an empty
            // project.
            hf.clear();
            JOptionPane.showMessageDialog(this, "Error loading file: " + file.getAbsolutePath(), "Error", JOptionPane.ERROR_MESSAGE);
        } catch(IOException ex) {
            hf.clear();
            JOptionPane.showMessageDialog(this, "Error loading file: " + file.getAbsolutePath(), "Error", JOptionPane.ERROR_MESSAGE);
        }
        // The interface is refreshed whether the load succeeded or failed; this walk starts at the
        // parent, so it needs a TopFrame ancestor.
        Component co;
        for(co = getParent(); !(co instanceof TopFrame); co = co.getParent());
        ((TopFrame) co).updateInterface();
    }

    /**
     * Returns the problems it finds as "- " lines, with an empty string when there are none. For
     * example, a missing name and an empty class path give two lines.
     */
    private String errorCheck() {
        String message = "";
        if(hf.getProjectName() == null || hf.getProjectName().trim().equals(""))
            message = message + "- There is no Project Name. \n";
        if(hf.getProjectLocation() == null || hf.getProjectLocation().trim().equals(""))
            message = message + "- There is no Project Location. \n";
        if(hf.getClassPath().size() == 0)
            message = message + "- There is no Classpath. \n";
        if(hf.getStartSequence() == null || hf.getStartSequence().trim().equals(""))
            message = message + "- There is no Start Sequence. \n";
        return message;
    }

    /**
     * Adds the campaign checks to errorCheck and turns an empty result into null. Only a timeout
     * of exactly 0 is flagged. At least one execution must be active, so an empty execution list
     * also adds the last message.
     */
    private String errorExecutionCheck() {
        ArrayList executionNames = hf.getExecutionNames();
        String message = errorCheck();
        if(hf.getLogFileHeader() == null || hf.getLogFileHeader().trim().equals(""))
            message = message + "- There is no Campaign Report. \n";
        if(hf.getLogFile() == null || hf.getLogFile().trim().equals(""))
            message = message + "- There is no Monitors Report. \n";
        if(hf.getTimeout() == 0L)
            message = message + "- Define one value valid to Timeout field (more than 0). \n";
        boolean ok = false;
        for(int i = 0; i < executionNames.size(); i++)
            if(hf.getExecution((String) executionNames.get(i)).isActive()) {
                ok = true;
                break;
            }

        if(!ok)
            message = message + "- There is no active campaigns. \n";
        if(message.equals(""))
            return null;
        else
            return message;
    }

    /**
     * A golden run needs only the basic project fields, not reports, timeout or active campaigns.
     */
    private String errorGoldenRunCheck() {
        String message = errorCheck();
        if(message.equals(""))
            return null;
        else
            return message;
    }

    private void btPlay_actionPerformed() {
        Component fr;
        // Finds the nearest Frame ancestor for the dialogs; the cast below further needs that
        // Frame to be a JFrame.
        for(fr = this; !(fr instanceof Frame); fr = fr.getParent());
        String message = errorExecutionCheck();
        if(message != null) {
            JOptionPane.showMessageDialog(fr, message, "Impossible to execute the project", JOptionPane.ERROR_MESSAGE);
            return;
        } else {
            // The dialog is modal, so show() returns only after it is closed.
            DialogExecution de = new DialogExecution((JFrame) fr, "Fault Injection Execution", true);
            de.show();
            return;
        }
    }

    private void btPlayGoldenRun_actionPerformed() {
        Component fr;
        for(fr = this; !(fr instanceof Frame); fr = fr.getParent());
        String message = errorGoldenRunCheck();
        if(message != null) {
            JOptionPane.showMessageDialog(fr, message, "Impossible to execute the Golden Run", JOptionPane.ERROR_MESSAGE);
            return;
        } else {
            // Built with a fixed name; this method checks no result from it.
            GoldenRunExecutor goldenRun = new GoldenRunExecutor("goldenRunCampaing");
            goldenRun.start();
            return;
        }
    }

    private class ButtonListener implements ActionListener {

        /**
         * Compares the event source with each button by reference, and a source that matches none
         * is ignored.
         */
        public void actionPerformed(ActionEvent e) {
            if(e.getSource() == btNewTest)
                btNewTest_actionPerformed();
            else
            if(e.getSource() == btSaveTest)
                btSaveTest_actionPerformed();
            else
            if(e.getSource() == btLoadTest)
                btLoadTest_actionPerformed();
            else
            if(e.getSource() == btPlay)
                btPlay_actionPerformed();
            else
            if(e.getSource() == btPlayGoldenRun)
                btPlayGoldenRun_actionPerformed();
        }

    }

}
