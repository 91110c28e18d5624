/*
 * Lets a user assemble a campaign from a name, a chosen subset of the fault names and monitor
 * names that HandlerFacade supplies, and an active flag. The constructor loads every name into the
 * unused lists. When it is given a bean, it moves that bean's faults and monitors into the used
 * lists and copies its active flag. Add and Remove buttons move the selected entries between
 * paired lists through switchList, and a single ButtonListener routes every button. Create
 * validates the input and builds a new ExecutionBean into the eb field, while a confirmed cancel
 * leaves that field null.
 */
package UserInterface;

import UserInterface.Handler.ExecutionBean;
import UserInterface.Handler.HandlerFacade;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Creates or edits a campaign by moving fault and monitor names between unused and used
 * lists. Callers read the result through getExecutionBean and getExecutionName after the dialog
 * closes.
 */
public class CampaignDialog extends JDialog{
    JPanel pnMain = new JPanel();
    JLabel lbName = new JLabel();
    JTextField txtName = new JTextField();
    
    JLabel lbFaults = new JLabel();
    JLabel lbUnusedFaults = new JLabel();
    JLabel lbUsedFaults = new JLabel();
    JScrollPane scUnusedFaults;
    JScrollPane scUsedFaults;
    JPanel pnButtonsFaults = new JPanel();
    JButton btRemoveFault = new JButton();
    JButton btAddFault = new JButton();
    /**
     * The lbVazia labels carry no text; they only take up room in the flow layouts, spacing the
     * list headings and pushing the Add and Remove buttons down inside their 100-wide panels.
     */
    JLabel lbVazia1 = new JLabel();
    
    JLabel lbMonit = new JLabel();
    JLabel lbUnusedMonit = new JLabel();
    JLabel lbUsedMonit = new JLabel();
    JScrollPane scUnusedMonitorations;
    JPanel pnButtonsMonit = new JPanel();
    JScrollPane scUsedMonitorations;
    JButton btRemoveMonit = new JButton();
    JButton btAddMonit = new JButton();
    JLabel lbVazia2 = new JLabel();
    
    JCheckBox ckActive = new JCheckBox();
    
    JButton btCreate = new JButton();
    JButton btCancel = new JButton();
    
    /**
     * jbInit replaces each list's model with a DefaultListModel; the casts to DefaultListModel
     * elsewhere rely on jbInit having run first.
     */
    JList lstUnusedFaults = new JList();
    JList lstUsedFaults = new JList();
    JList lstUnusedMonit = new JList();
    JList lstUsedMonit = new JList();
    
    JLabel lbVazia3 = new JLabel();
    JLabel lbVazia4 = new JLabel();
    
    private HandlerFacade hf = HandlerFacade.getInstance();
    /**
     * Stays null until Create succeeds, even in modify mode, because the constructor's bean
     * parameter is never stored here.
     */
    private ExecutionBean eb;
    /**
     * The name the campaign had when the dialog opened; null when creating.
     */
    private String oldName;
    
    /**
     * jbInit must run before the list filling below, since it installs the models those loops cast
     * and fill.
     */
    public CampaignDialog(Frame frame, String title, boolean modal, String executionName, ExecutionBean eb) {
        super(frame, title, modal);
        this.oldName = executionName;
        this.jbInit();
        ArrayList faults = this.hf.getFaultNames();
        ArrayList monits = this.hf.getMonitNames();
        
        // Starts with every known fault name. The bean's entries are later moved out of this list,
        // so a name never appears in both lists.
        DefaultListModel faultModel = (DefaultListModel)this.lstUnusedFaults.getModel();
        faultModel.removeAllElements();
        for(int i=0; i<faults.size(); i++){
            faultModel.addElement(faults.get(i));
        }
        
        DefaultListModel monitModel = (DefaultListModel)this.lstUnusedMonit.getModel();
        monitModel.removeAllElements();
        for(int i=0; i<monits.size(); i++){
            monitModel.addElement(monits.get(i));
        }
        
        // A null bean means create mode: the button keeps its "Create Campaign" text, the name
        // field stays empty and both used lists stay empty.
        if(eb != null){
            this.btCreate.setText("Modify Campaign");
            // The name comes from the executionName argument, not from the bean.
            this.txtName.setText(executionName);
            ArrayList usedFaults = eb.getFaults();
            DefaultListModel usedFaultModel = (DefaultListModel)this.lstUsedFaults.getModel();
            for(int i=0; i<usedFaults.size(); i++){
                // removeElement drops only the first equal entry and does nothing if the name is
                // absent; the name is still added to the used list. Example: unused [A,B,C] and
                // bean faults [B] give unused [A,C] and used [B].
                faultModel.removeElement(usedFaults.get(i));
                usedFaultModel.addElement(usedFaults.get(i));
            }
            ArrayList usedMonits = eb.getMonits();
            DefaultListModel usedMonitModel = (DefaultListModel)this.lstUsedMonit.getModel();
            for(int i=0; i<usedMonits.size(); i++){
                monitModel.removeElement(usedMonits.get(i));
                usedMonitModel.addElement(usedMonits.get(i));
            }
            this.ckActive.setSelected(eb.isActive());
        }
        
        // Packing sizes the dialog to pnMain's 600x400 preferred size.
        this.pack();
    }
    
    public ExecutionBean getExecutionBean(){
        return this.eb;
    }
    
    public String getExecutionName(){
        // Returns the field's text whichever button closed the dialog, so only a null bean shows
        // that the campaign was cancelled.
        return this.txtName.getText();
    }
    
    /**
     * Sets sizes and texts, installs the list models and scroll panes, adds everything to pnMain
     * in flow order, and attaches one listener to all six buttons.
     */
    private void jbInit() {
        this.setSize(new Dimension(600, 400));
        this.setResizable(false);
        this.pnMain.setPreferredSize(new Dimension(600, 400));
        this.lbName.setPreferredSize(new Dimension(150, 15));
        this.lbName.setText("Campaign Name:");
        this.txtName.setPreferredSize(new Dimension(400,25));
        
        // The 550-wide headings and the 550-wide checkbox each fill a row of the 600-wide panel,
        // so each starts a new row in the flow layout.
        this.lbFaults.setPreferredSize(new Dimension(550, 15));
        this.lbFaults.setHorizontalAlignment(SwingConstants.CENTER);
        this.lbFaults.setText("Faults Set:");
        this.lbUnusedFaults.setPreferredSize(new Dimension(200, 15));
        this.lbUnusedFaults.setText("Unused Faults Set:");
        this.lbVazia3.setPreferredSize(new Dimension(100,15));
        this.lbUsedFaults.setPreferredSize(new Dimension(200, 15));
        this.lbUsedFaults.setText("Used Faults Set:");
        this.lstUsedFaults.setModel(new DefaultListModel());
        // The scroll pane is built only after the list has its new model, which keeps the viewport
        // showing the list that the code later fills.
        this.scUsedFaults = new JScrollPane(this.lstUsedFaults);
        this.scUsedFaults.setPreferredSize(new Dimension(200, 100));
        this.pnButtonsFaults.setPreferredSize(new Dimension(100,100));
        this.lbVazia1.setPreferredSize(new Dimension(90,15));
        this.btRemoveFault.setText("Remove");
        this.btAddFault.setText("Add");
        this.lstUnusedFaults.setModel(new DefaultListModel());
        this.scUnusedFaults = new JScrollPane(this.lstUnusedFaults);
        this.scUnusedFaults.setPreferredSize(new Dimension(200, 100));
        
        this.lbMonit.setPreferredSize(new Dimension(550, 15));
        this.lbMonit.setHorizontalAlignment(SwingConstants.CENTER);
        this.lbMonit.setText("Monitorations");
        this.lbUnusedMonit.setPreferredSize(new Dimension(200, 15));
        this.lbUnusedMonit.setText("Unused Monitorations:");
        this.lbVazia4.setPreferredSize(new Dimension(100,15));
        this.lbUsedMonit.setPreferredSize(new Dimension(200, 15));
        this.lbUsedMonit.setText("Used Monitorations:");
        this.lstUnusedMonit.setModel(new DefaultListModel());
        this.scUnusedMonitorations = new JScrollPane(this.lstUnusedMonit);
        this.scUnusedMonitorations.setPreferredSize(new Dimension(200, 100));
        this.pnButtonsMonit.setPreferredSize(new Dimension(100,100));
        this.lbVazia2.setPreferredSize(new Dimension(90,15));
        this.btRemoveMonit.setText("Remove");
        this.btAddMonit.setText("Add");
        this.lstUsedMonit.setModel(new DefaultListModel());
        this.scUsedMonitorations = new JScrollPane(this.lstUsedMonit);
        this.scUsedMonitorations.setPreferredSize(new Dimension(200, 100));
        
        this.ckActive.setPreferredSize(new Dimension(550, 25));
        this.ckActive.setHorizontalAlignment(SwingConstants.CENTER);
        this.ckActive.setText("Active");
        
        this.btCreate.setText("Create Campaign");
        this.btCancel.setText("Cancel Campaign");
        
        this.getContentPane().add(this.pnMain);
        this.pnMain.add(this.lbName, null);
        this.pnMain.add(this.txtName,null);
        this.pnMain.add(this.lbFaults, null);
        this.pnMain.add(this.lbUnusedFaults, null);
        this.pnMain.add(this.lbVazia3, null);
        this.pnMain.add(this.lbUsedFaults, null);
        this.pnMain.add(this.scUnusedFaults, null);
        this.pnMain.add(this.pnButtonsFaults,null);
        this.pnButtonsFaults.add(this.lbVazia1,null);
        this.pnButtonsFaults.add(this.btAddFault,null);
        this.pnButtonsFaults.add(this.btRemoveFault,null);
        this.pnMain.add(this.scUsedFaults, null);
        this.pnMain.add(this.lbMonit,null);
        this.pnMain.add(this.lbUnusedMonit,null);
        this.pnMain.add(this.lbVazia4, null);
        this.pnMain.add(this.lbUsedMonit,null);
        this.pnMain.add(this.scUnusedMonitorations,null);
        this.pnMain.add(this.pnButtonsMonit,null);
        this.pnButtonsMonit.add(this.lbVazia2,null);
        this.pnButtonsMonit.add(this.btAddMonit,null);
        this.pnButtonsMonit.add(this.btRemoveMonit,null);
        this.pnMain.add(this.scUsedMonitorations,null);
        this.pnMain.add(this.ckActive,null);
        this.pnMain.add(this.btCreate,null);
        this.pnMain.add(this.btCancel,null);
        
        TopFrame.setFontOfAllChildrenComponents(this);
	
        TopFrame.centerWindow(this);
        
        // One shared listener; its actionPerformed tells the buttons apart by event source.
        ButtonListener bl = new ButtonListener();
        this.btAddFault.addActionListener(bl);
        this.btRemoveFault.addActionListener(bl);
        this.btAddMonit.addActionListener(bl);
        this.btRemoveMonit.addActionListener(bl);
        this.btCreate.addActionListener(bl);
        this.btCancel.addActionListener(bl);
    }
    
    /**
     * Validates the input, builds a new bean from the used lists and closes. An empty name, or one
     * another campaign has, blocks creation, while an empty fault or monitor list only asks for
     * confirmation.
     */
    private void btCreate_actionPerformed(){
        String errorMessage = null, warningMessage = null;
        
        //testa se existe alguma divergencia
        if(this.txtName.getText().equals("")){
            errorMessage = "This campaign has no name";
        }else if(!this.txtName.getText().equals(this.oldName)
                 && this.hf.getExecutionNames().contains(this.txtName.getText())){
            errorMessage = "This campaign name already exist";
        }
        // Only one warning is shown. When there are no faults, the monitor check is skipped.
        if(this.lstUsedFaults.getModel().getSize() == 0){
            warningMessage = "This campaign has no faults. Are you sure you want to continue?";
        } else if(this.lstUsedMonit.getModel().getSize() == 0){
            warningMessage = "This campaign has no monitorations. Are you sure you want to continue?";
        }
        
        //exibe mensagens de erro e de aviso
        if(errorMessage != null){
            JOptionPane.showMessageDialog(this, errorMessage, "Error",
                                      JOptionPane.ERROR_MESSAGE);
            return;
        } else if(warningMessage != null){
            int status = JOptionPane.showConfirmDialog(this, warningMessage, "Warning...",
                                                   JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.WARNING_MESSAGE);
            //marca se o botao "No" foi clicado
            if(status == JOptionPane.NO_OPTION) return;
        }
        
        //cria uma execution bean com os parametros informados
        ArrayList usedFaults = new ArrayList();
        DefaultListModel usedFaultsModel = (DefaultListModel)this.lstUsedFaults.getModel();
        ArrayList usedMonits = new ArrayList();
        DefaultListModel usedMonitsModel = (DefaultListModel)this.lstUsedMonit.getModel();
        for(int i=0; i<usedFaultsModel.getSize(); i++){
            usedFaults.add(usedFaultsModel.get(i));
        }
        for(int i=0; i<usedMonitsModel.getSize(); i++){
            usedMonits.add(usedMonitsModel.get(i));
        }
        // A fresh bean is built in both create and modify mode; the bean given to the constructor
        // is left unchanged.
        this.eb = new ExecutionBean(usedFaults, usedMonits, this.ckActive.isSelected());
        
        //fecha a tela
        this.dispose();
    }
    
    /**
     * Choosing No or closing the confirmation keeps the dialog open with its current state.
     */
    private void btCancel_actionPerformed(){
        //pede confirmacao ao usuario sobre a exclusao da campanha
        int status = JOptionPane.showConfirmDialog(this, "Are you sure you want to cancel this campaign?", "Confirmation...",
                                      JOptionPane.YES_NO_OPTION,
                                      JOptionPane.WARNING_MESSAGE);
        //fecha a tela se o usuario clicar em sim
        if(status == JOptionPane.YES_OPTION){
            // Clearing eb makes getExecutionBean report the cancel even when an earlier Create had
            // set it.
            this.eb = null;
            this.dispose();
        }
    }
    
    /**
     * Each element is removed from the source model by equality (first match) and appended to the
     * end of the target. An empty array leaves both lists unchanged. Example: moving [B,D] out of
     * [A,B,C,D] leaves [A,C], and the target gains B then D at its end.
     */
    private void switchList(JList listRemoved, JList listAdded, Object[] elements){
        DefaultListModel removedModel = (DefaultListModel)listRemoved.getModel();
        DefaultListModel addedModel = (DefaultListModel)listAdded.getModel();
        for(int i=0; i<elements.length; i++){
            removedModel.removeElement(elements[i]);
            addedModel.addElement(elements[i]);
        }
    }
    
    private class ButtonListener implements ActionListener{
        ButtonListener(){}
        
        public void actionPerformed(ActionEvent e){
            if(e.getSource() == CampaignDialog.this.btCreate){
                CampaignDialog.this.btCreate_actionPerformed();
            } else if(e.getSource() == CampaignDialog.this.btCancel){
                CampaignDialog.this.btCancel_actionPerformed();
            } else if(e.getSource() == CampaignDialog.this.btAddFault){
                // getSelectedValues returns an array of the selection taken before either model
                // changes, so removing elements during the move does not disturb the loop.
                CampaignDialog.this.switchList(CampaignDialog.this.lstUnusedFaults, CampaignDialog.this.lstUsedFaults, 
                        CampaignDialog.this.lstUnusedFaults.getSelectedValues());
            } else if(e.getSource() == CampaignDialog.this.btRemoveFault){
                CampaignDialog.this.switchList(CampaignDialog.this.lstUsedFaults, CampaignDialog.this.lstUnusedFaults,
                        CampaignDialog.this.lstUsedFaults.getSelectedValues());
            } else if(e.getSource() == CampaignDialog.this.btAddMonit){
                CampaignDialog.this.switchList(CampaignDialog.this.lstUnusedMonit, CampaignDialog.this.lstUsedMonit,
                        CampaignDialog.this.lstUnusedMonit.getSelectedValues());
            } else if(e.getSource() == CampaignDialog.this.btRemoveMonit){
                CampaignDialog.this.switchList(CampaignDialog.this.lstUsedMonit, CampaignDialog.this.lstUnusedMonit,
                        CampaignDialog.this.lstUsedMonit.getSelectedValues());
            }
        }
    }
}
