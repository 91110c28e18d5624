/*
 * Shows the campaigns (executions) kept by the HandlerFacade singleton and lets the user create,
 * modify or delete them. init() reloads the campaign names into the combo box, and fill() shows
 * one campaign's faults and monitorations as "used" versus "unused" lists plus its active flag.
 * The Create and Modify buttons open a modal CampaignDialog and write its result back through the
 * facade. After any change they call init() and fill() again, so the lists always reflect the
 * facade's current state.
 */
package UserInterface;

import UserInterface.Handler.ExecutionBean;
import UserInterface.Handler.HandlerFacade;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Every component is laid out by the panel's default FlowLayout, so row breaks come only from
 * preferred widths. At the preferred 790 width, each 325-wide pair fits on one row (325+325 plus
 * gaps), while each 650-wide combo, label or checkbox cannot share a row with a 325-wide item
 * (650+5+325 = 980), so it takes a row of its own.
 */
public class CampaignPanel extends JPanel {
    JPanel pnButtons = new JPanel();
    JButton btCreate = new JButton();
    JButton btModify = new JButton();
    JButton btDelete = new JButton();
    JScrollPane scUnusedFaults = new JScrollPane();
    JScrollPane scUsedFaults = new JScrollPane();
    /**
     * Each used/unused pair splits one full name list from the facade: an entry is in exactly one
     * list of its pair after fill().
     */
    JList lstUnusedFaults = new JList();
    JList lstUsedFaults = new JList();
    JLabel lbFaults = new JLabel();
    JLabel lbMonit = new JLabel();
    JLabel lbFaultsUnused = new JLabel();
    JLabel lbFaultsUsed = new JLabel();
    JLabel lbMonitUnused = new JLabel();
    JLabel lbMonitUsed = new JLabel();
    JScrollPane scUnusedMonit = new JScrollPane();
    JScrollPane scUsedMonit = new JScrollPane();
    JList lstUnusedMonit = new JList();
    JList lstUsedMonit = new JList();
    JComboBox cbSelectExecution = new JComboBox();
    JCheckBox ckIsActive = new JCheckBox();
    /**
     * Every read and write of campaigns, faults and monitorations goes through this shared
     * instance.
     */
    private HandlerFacade hf = HandlerFacade.getInstance();

    public CampaignPanel(TopFrame father) {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Must be called before the panel is first shown and after every change; the constructor only
     * builds the widgets.
     */
    public void init(){
        ArrayList executionNames = hf.getExecutionNames();
        cbSelectExecution.removeAllItems();
        // With at least one campaign, adding names to the empty combo selects the first one;
        // fill() is then run with whatever campaign hf.getExecution() reports.
        if(executionNames.size()>0){
            for(int i=0;i<executionNames.size();i++)
                cbSelectExecution.addItem(executionNames.get(i));
            ExecutionBean eb = hf.getExecution();
            fill(eb);
        }
        //if campaign has not been created fill with nulls
        else
            fill(null);
    }

    /**
     * Components are added in display order, because FlowLayout places them left to right in the
     * order added.
     */
    void jbInit() throws Exception {
        //JPanel Main
        this.setPreferredSize(new Dimension(790, 590));
        //JPanel pnButtons
        pnButtons.setBorder(BorderFactory.createEtchedBorder());
        pnButtons.setPreferredSize(new Dimension(780, 50));
        //JButton btCreate
        btCreate.setPreferredSize(new Dimension(180, 32));
        btCreate.setText("Create Campaign");
        //JButton btModify
        btModify.setPreferredSize(new Dimension(180, 32));
        btModify.setVerifyInputWhenFocusTarget(true);
        btModify.setText("Modify Campaign");
        //JButton btDelete
        btDelete.setPreferredSize(new Dimension(180, 32));
        btDelete.setText("Delete Campaign");
        //JList lstUnusedFaults
        lstUnusedFaults.setModel(new DefaultListModel());
        scUnusedFaults = new JScrollPane(lstUnusedFaults);
        scUnusedFaults.setPreferredSize(new Dimension(325,150));
        //JList lstUsedFaults
        lstUsedFaults.setModel(new DefaultListModel());
        scUsedFaults = new JScrollPane(lstUsedFaults);
        scUsedFaults.setPreferredSize(new Dimension(325,150));
        //JLabel lbFaults
        lbFaults.setPreferredSize(new Dimension(650,15));
        lbFaults.setHorizontalAlignment(SwingConstants.CENTER);
        lbFaults.setText("Faults Set:");
        //JLabel lbMonit
        lbMonit.setPreferredSize(new Dimension(650, 15));
        lbMonit.setHorizontalAlignment(SwingConstants.CENTER);
        lbMonit.setText("Monitorations:");
        //JLabel lbFaultsUnused
        lbFaultsUnused.setPreferredSize(new Dimension(325, 15));
        lbFaultsUnused.setHorizontalAlignment(SwingConstants.CENTER);
        lbFaultsUnused.setText("Unused:");
        //JLabel lbFaultsUsed
        lbFaultsUsed.setPreferredSize(new Dimension(325, 15));
        lbFaultsUsed.setHorizontalAlignment(SwingConstants.CENTER);
        lbFaultsUsed.setText("Used:");
        //JLabel lbMonitUnused
        lbMonitUnused.setPreferredSize(new Dimension(325, 15));
        lbMonitUnused.setHorizontalAlignment(SwingConstants.CENTER);
        lbMonitUnused.setText("Unused:");
        //JLabel lbMonitUsed
        lbMonitUsed.setPreferredSize(new Dimension(325, 15));
        lbMonitUsed.setHorizontalAlignment(SwingConstants.CENTER);
        lbMonitUsed.setText("Used");
        //JList lstUsedMonit
        lstUsedMonit.setModel(new DefaultListModel());
        scUsedMonit = new JScrollPane(lstUsedMonit);
        scUsedMonit.setPreferredSize(new Dimension(320,150));
        //JList lstUnusedMonit
        lstUnusedMonit.setModel(new DefaultListModel());
        scUnusedMonit = new JScrollPane(lstUnusedMonit);
        scUnusedMonit.setPreferredSize(new Dimension(320,150));
        //JComboBox cbSelectExecution
        cbSelectExecution.setPreferredSize(new Dimension(650,25));
        //JCheckBox ckIsActive
        ckIsActive.setText("Active");
        ckIsActive.setPreferredSize(new Dimension(650, 15));
        // Display only: its state is set by fill() from the campaign's active flag and can't be
        // toggled here.
        ckIsActive.setEnabled(false);

        pnButtons.add(btCreate,null);
        pnButtons.add(btModify,null);
        pnButtons.add(btDelete,null);
        this.add(pnButtons, null);
        this.add(cbSelectExecution,null);
        this.add(lbFaults,null);
        this.add(lbFaultsUnused,null);
        this.add(lbFaultsUsed,null);
        this.add(scUnusedFaults,null);
        this.add(scUsedFaults,null);
        this.add(lbMonit,null);
        this.add(lbMonitUnused,null);
        this.add(lbMonitUsed,null);
        this.add(scUnusedMonit,null);
        this.add(scUsedMonit,null);
        this.add(ckIsActive,null);

        TopFrame.setFontOfAllChildrenComponents(this);
        // Button Listeners
        ButtonListener bl = new ButtonListener();
        btCreate.addActionListener(bl);
        btModify.addActionListener(bl);
        btDelete.addActionListener(bl);
        //ComboBox listener
        ComboListener cl = new ComboListener();
        // The listener reacts to every item event, both deselection and selection, so reloading or
        // reselecting the combo also runs fill().
        cbSelectExecution.addItemListener(cl);
    }

    //fill fields and labels
    private void fill(ExecutionBean eb){
        // Builds the unused lists from all known names, then moves each name the campaign uses
        // into its used list. For example, faults A, B, C with B in use leave A and C unused and B
        // used. A used name missing from the full list is still shown as used, since removeElement
        // then removes nothing.
        if (eb != null){
            ArrayList allFaults = hf.getFaultNames();
            DefaultListModel faultsModel = (DefaultListModel)lstUnusedFaults.getModel();
            faultsModel.removeAllElements();
            for (int i=0;i<allFaults.size();i++)
                faultsModel.addElement(allFaults.get(i));
            ArrayList allMonits = hf.getMonitNames();
            DefaultListModel monitsModel = (DefaultListModel)lstUnusedMonit.getModel();
            monitsModel.removeAllElements();
            for (int i=0;i<allMonits.size();i++)
                monitsModel.addElement(allMonits.get(i));

            ArrayList temp = eb.getFaults();
            DefaultListModel tempModel = (DefaultListModel)lstUsedFaults.getModel();
            tempModel.removeAllElements();
            for(int i=0;i<temp.size();i++){
                faultsModel.removeElement(temp.get(i));
                tempModel.addElement(temp.get(i));
            }
            temp = eb.getMonits();
            tempModel = (DefaultListModel)lstUsedMonit.getModel();
            tempModel.removeAllElements();
            for(int i=0;i<temp.size();i++){
                monitsModel.removeElement(temp.get(i));
                tempModel.addElement(temp.get(i));
            }
            ckIsActive.setSelected(eb.isActive());
            btModify.setEnabled(true);
            btDelete.setEnabled(true);
        }
        //if not fill with nulls
        else{
            // With no campaign, the combo is also emptied and Modify and Delete are disabled, so
            // they can't act on a missing selection.
            cbSelectExecution.removeAllItems();
            DefaultListModel tempModel = (DefaultListModel)lstUnusedFaults.getModel();
            tempModel.removeAllElements();
            tempModel = (DefaultListModel)lstUsedFaults.getModel();
            tempModel.removeAllElements();
            tempModel = (DefaultListModel)lstUnusedMonit.getModel();
            tempModel.removeAllElements();
            tempModel = (DefaultListModel)lstUsedMonit.getModel();
            tempModel.removeAllElements();
            ckIsActive.setSelected(false);
            btModify.setEnabled(false);
            btDelete.setEnabled(false);
        }
    }

    private void btCreate_actionPerformed() {
        Component fr = this;
        // Walks up the parents to find the owning window for the modal dialog. The panel must
        // already sit inside a JFrame, because the loop and the cast rely on that ancestor.
        while (!(fr instanceof Frame)) {
            fr = fr.getParent();
        }
        CampaignDialog ed = new CampaignDialog( (JFrame)fr,
                "Create Campaign", true,null,null);
        // show() blocks until the modal dialog closes; a null bean afterwards means nothing is
        // saved.
        ed.show();
        ExecutionBean eb = ed.getExecutionBean();
        String executionName = ed.getExecutionName();
        if(eb==null)
            return;
        hf.addExecution(executionName,eb.getFaults(),eb.getMonits(),eb.isActive());
        // init() rebuilds the combo, which moves the selection to the first entry, so the new
        // campaign is selected again and shown from the dialog's bean.
        init();
        cbSelectExecution.setSelectedItem(executionName);
        fill(eb);
    }

    private void btDelete_actionPerformed() {
        String executionName = (String)cbSelectExecution.getSelectedItem();
        int status = JOptionPane.showConfirmDialog(this,
                                        "Are you sure you want do delete the "
                                        + executionName + " campaign?",
                                        "Confirmation...",JOptionPane.YES_NO_OPTION);
        // No, or closing the box, deletes nothing.
        if(status == JOptionPane.YES_OPTION){
            // init() then reloads the combo, falling back to fill(null) when this was the last
            // campaign.
            hf.removeExecution(executionName);
            init();
        }
    }

    private void btModify_actionPerformed() {
        Component fr = this;
        while (!(fr instanceof Frame)) {
            fr = fr.getParent();
        }
        String executionName = (String)cbSelectExecution.getSelectedItem();
        // The current settings are passed in so the dialog opens pre-filled with this campaign's
        // name and bean.
        ExecutionBean eb = hf.getExecution(executionName);
        CampaignDialog ed = new CampaignDialog( (JFrame)fr,
                "Modify Campaign", true,executionName,eb);
        ed.show();
        eb = ed.getExecutionBean();
        if(eb==null)
            return;
        // The old entry is removed before adding the edited one, so a renamed campaign replaces it
        // rather than leaving both.
        hf.removeExecution(executionName);
        hf.addExecution(ed.getExecutionName(),eb.getFaults(),eb.getMonits(),eb.isActive());
        init();
        cbSelectExecution.setSelectedItem(ed.getExecutionName());
        fill(eb);
    }

    private class ButtonListener implements ActionListener {
        ButtonListener() {
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == btCreate) {
                btCreate_actionPerformed();
            } else if (e.getSource() == btDelete) {
                btDelete_actionPerformed();
            }else if(e.getSource() == btModify){
                btModify_actionPerformed();
            }
        }
    }

    /**
     * Looks up the selected name again each time, so the shown lists come from the facade rather
     * than from earlier UI state.
     */
    private void cbSelectExecution_itemStateChanged() {
        String executionName = (String)cbSelectExecution.getSelectedItem();
        ExecutionBean eb = hf.getExecution(executionName);
        fill(eb);
    }

    private class ComboListener implements ItemListener{

        ComboListener(){
        }

        public void itemStateChanged(ItemEvent e){
            if(e.getSource() == cbSelectExecution){
                cbSelectExecution_itemStateChanged();
            }
        }
    }
}
