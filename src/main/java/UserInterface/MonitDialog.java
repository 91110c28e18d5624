/*
 * Lets the user name a monitor and choose the classes it watches, either for a new monitor or when
 * editing one. Two lists hold the choice: all system classes from the facade, minus those already
 * monitored, and the monitored classes. Add and Remove move the selected entries between them.
 * Create checks the name and the class list, stores a new MonitBean and closes the dialog. After
 * that the caller reads getMonitName and getMonitBean.
 */
package UserInterface;

import UserInterface.Handler.HandlerFacade;
import UserInterface.Handler.MonitBean;
import UserInterface.util.ClassRenderer;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class MonitDialog extends JDialog {
    JPanel pnMain = new JPanel();
    JLabel lbMonitName = new JLabel();
    JTextField txtMonitName = new JTextField();
    FlowLayout flowLayout1 = new FlowLayout();
    JScrollPane scSystemClasses;
    JButton btAddMonit = new JButton();
    JButton btRemoveMonit = new JButton();
    JScrollPane scMonitClasses;
    JList lstSystemClasses = new JList();
    JList lstMonitClasses = new JList();
    JLabel lbSystemClasses = new JLabel();
    JLabel lbMonitClasses = new JLabel();
    JButton btCreate = new JButton();
    JButton btCancel = new JButton();
    /**
     * Null until Create succeeds: the constructor's bean only fills the lists and is never stored
     * here, so after Cancel getMonitBean returns null.
     */
    private MonitBean mb;
    /**
     * The name the monitor had when the dialog opened; null when creating.
     */
    private String oldName;
    private HandlerFacade hf = HandlerFacade.getInstance();

    /**
     * A null MonitName means create mode, and a null bean means no classes start out monitored.
     * Exceptions during setup are printed, and the dialog is still constructed.
     */
    public MonitDialog(Frame frame, String title, boolean modal, String MonitName, MonitBean mb) {
        super(frame, title, modal);
        oldName = MonitName;
        try {
            jbInit();
            fill(MonitName, mb);
            pack();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the text field directly, so it returns whatever was typed even after Cancel.
     */
    public String getMonitName() {
        return txtMonitName.getText();
    }

    public MonitBean getMonitBean() {
        return mb;
    }

    private void jbInit() throws Exception {
        this.setSize(new Dimension(450, 560));
        this.setResizable(false);
        pnMain.setLayout(flowLayout1);
        pnMain.setPreferredSize(new Dimension(450, 560));
        TopFrame.centerWindow(this);
        lbMonitName.setPreferredSize(new Dimension(160, 15));
        lbMonitName.setText("Monitor Name:");
        txtMonitName.setPreferredSize(new Dimension(260, 25));
        // Both lists get a DefaultListModel because fill and the move handlers cast their models
        // to that type.
        lstSystemClasses.setModel(new DefaultListModel());
        lstSystemClasses.setCellRenderer(new ClassRenderer());
        scSystemClasses = new JScrollPane(lstSystemClasses);
        scSystemClasses.setPreferredSize(new Dimension(425, 200));
        btAddMonit.setPreferredSize(new Dimension(100, 32));
        btAddMonit.setText("Add");
        btRemoveMonit.setPreferredSize(new Dimension(100, 32));
        btRemoveMonit.setText("Remove");
        lstMonitClasses.setModel(new DefaultListModel());
        lstMonitClasses.setCellRenderer(new ClassRenderer());
        scMonitClasses = new JScrollPane(lstMonitClasses);
        scMonitClasses.setPreferredSize(new Dimension(425, 200));
        lbSystemClasses.setPreferredSize(new Dimension(420, 15));
        lbSystemClasses.setText("System Classes:");
        lbMonitClasses.setPreferredSize(new Dimension(420, 15));
        lbMonitClasses.setText("Monitored Clases:");
        btCreate.setPreferredSize(new Dimension(200, 32));
        // The button text also serves as the mode flag that btCreate_actionPerformed compares
        // against.
        btCreate.setText("Create Solrenex");
        btCancel.setPreferredSize(new Dimension(200, 32));
        btCancel.setText("Cancel Solrenex");
        getContentPane().add(pnMain);
        pnMain.add(lbMonitName, null);
        pnMain.add(txtMonitName, null);
        pnMain.add(lbSystemClasses, null);
        pnMain.add(scSystemClasses, null);
        pnMain.add(btAddMonit, null);
        pnMain.add(btRemoveMonit, null);
        pnMain.add(lbMonitClasses, null);
        pnMain.add(scMonitClasses, null);
        pnMain.add(btCreate, null);
        pnMain.add(btCancel, null);
        TopFrame.setFontOfAllChildrenComponents(this);
        ButtonListener bl = new ButtonListener();
        btAddMonit.addActionListener(bl);
        btRemoveMonit.addActionListener(bl);
        btCreate.addActionListener(bl);
        btCancel.addActionListener(bl);
    }

    private void fill(String MonitName, MonitBean mb) {
        ArrayList system = hf.getSystemClasses();
        DefaultListModel systemModel = (DefaultListModel)lstSystemClasses.getModel();
        for(int i = 0; i < system.size(); i++)
            systemModel.addElement(system.get(i));

        // classes already monitored move from the system list to the monitored list
        if(mb != null) {
            DefaultListModel monitModel = (DefaultListModel)lstMonitClasses.getModel();
            // removeElement drops only the first equal entry; a monitored class missing from the
            // system list is still added to the monitored list.
            ArrayList monit = mb.getMonitClases();
            for(int i = 0; i < monit.size(); i++) {
                systemModel.removeElement(monit.get(i));
                monitModel.addElement(monit.get(i));
            }
    
        }
        if(MonitName != null) {
            txtMonitName.setText(MonitName);
            // Once the text reads "Modify Solrenex", the duplicate check depends only on whether
            // the name differs from oldName.
            btCreate.setText("Modify Solrenex");
        }
    }

    private void btAddMonit_actionPerformed() {
        // Moved entries are appended at the end of the other list, so removing a class does not
        // restore its first position among the system classes.
        Object selected[] = lstSystemClasses.getSelectedValues();
        DefaultListModel systemModel = (DefaultListModel)lstSystemClasses.getModel();
        DefaultListModel monitModel = (DefaultListModel)lstMonitClasses.getModel();
        for(int i = 0; i < selected.length; i++) {
            systemModel.removeElement(selected[i]);
            monitModel.addElement(selected[i]);
        }

    }

    private void btRemoveMonit_actionPerformed() {
        Object selected[] = lstMonitClasses.getSelectedValues();
        DefaultListModel systemModel = (DefaultListModel)lstSystemClasses.getModel();
        DefaultListModel monitModel = (DefaultListModel)lstMonitClasses.getModel();
        for(int i = 0; i < selected.length; i++) {
            monitModel.removeElement(selected[i]);
            systemModel.addElement(selected[i]);
        }

    }

    private void btCreate_actionPerformed() {
        String message = null;
        DefaultListModel monitModel = (DefaultListModel)lstMonitClasses.getModel();
        // The uniqueness check against existing monitor names runs when creating, while the
        // button text is "Create Solrenex", and when a modified monitor takes another name.
        if(btCreate.getText().equals("Create Solrenex") || !txtMonitName.getText().equals(oldName)) {
            ArrayList names = hf.getMonitNames();
            for(int i = 0; i < names.size(); i++)
                if(txtMonitName.getText().equals(names.get(i))) {
                    message = "This monitor name already exist";
                    break;
                }

        }
        // Each later check overwrites the message, so only one error shows: no classes wins over
        // no name, which wins over a duplicate name.
        if(txtMonitName.getText().equals(""))
            message = "This monitor has no name";
        if(monitModel.size() == 0)
            message = "This monitor has no monitored classes";
        if(message != null) {
            JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
        } else {
            ArrayList ret = new ArrayList();
            // Copies the model's entries into a new list, so the bean does not share the Swing
            // model.
            for(int i = 0; i < monitModel.size(); i++)
                ret.add(monitModel.get(i));
    
            mb = new MonitBean(ret);
            // Closes the dialog; the caller then reads the name and bean through the getters.
            dispose();
        }
    }

    private void btCancel_actionPerformed() {
        // No, or closing the confirmation, keeps the dialog open with its edits.
        int status = JOptionPane.showConfirmDialog(this, "Are you sure you want to cancel this monitor?", "Confirmation...", JOptionPane.YES_NO_OPTION);
        if(status == JOptionPane.YES_OPTION)
            dispose();
    }

    private class ButtonListener implements ActionListener {

        /**
         * Compares the event source with each button by reference, and a source that matches none
         * is ignored.
         */
        public void actionPerformed(ActionEvent e) {
            if(e.getSource() == btAddMonit)
                btAddMonit_actionPerformed();
            else
            if(e.getSource() == btRemoveMonit)
                btRemoveMonit_actionPerformed();
            else
            if(e.getSource() == btCreate)
                btCreate_actionPerformed();
            else
            if(e.getSource() == btCancel)
                btCancel_actionPerformed();
        }

    }

}
