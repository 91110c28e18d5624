/*
 * Shows the stored executions in a combo box and, read-only, the fault and monitor names each one
 * uses against those it does not, plus its active flag. Data is loaded only when init is called:
 * it refills the combo from HandlerFacade, and fill rebuilds the four lists for one ExecutionBean
 * or clears everything for null. Create and Modify open a modal ExecutionDialog and write its
 * result back through the facade, and Delete removes the selected execution. Each saved change
 * ends with init, so the combo and lists match the facade again.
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
import javax.swing.SwingConstants;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ExecutionPanel
  extends JPanel
{
  JPanel pnButtons = new JPanel();
  JButton btCreate = new JButton();
  JButton btModify = new JButton();
  JButton btDelete = new JButton();
  
  JScrollPane scUnusedFaults = new JScrollPane();
  JScrollPane scUsedFaults = new JScrollPane();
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
   * Same shared facade the dialog uses, so changes made through either are seen here on the next
   * init.
   */
  private HandlerFacade hf = HandlerFacade.getInstance();
  
  /**
   * The father argument is not used; the constructor only builds widgets and prints any setup
   * failure, so no data appears until init is called.
   */
  public ExecutionPanel(TopFrame father)
  {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Reloads the combo from the facade. With no executions, fill(null) clears the lists and
   * disables Modify and Delete, so those buttons never act on an empty combo.
   */
  public void init()
  {
    ArrayList executionNames = hf.getExecutionNames();
    
    this.cbSelectExecution.removeAllItems();
    
    if( executionNames.size() > 0 )
    {
      // Adding the first item to the emptied combo selects it, so ComboListener may already fill
      // the lists for that name during this loop.
      for( int i=0 ; i<executionNames.size() ; i++ ) {
        this.cbSelectExecution.addItem(executionNames.get(i));
      }
      
      ExecutionBean eb = hf.getExecution();
      
      fill(eb);
    }
    else
    {
      fill(null);
    }
  }
  
  void jbInit()
    throws Exception
  {
    // Preferred widths drive the flow layout: the two 325-wide fault lists fill a 650 row, and the
    // 650-wide labels, combo and checkbox each take a row of their own.
    setPreferredSize(new Dimension(790, 590));
    
    this.pnButtons.setBorder( BorderFactory.createEtchedBorder() );
    this.pnButtons.setPreferredSize(new Dimension(780, 50));
    
    this.btCreate.setPreferredSize(new Dimension(180, 32));
    this.btCreate.setText("Create Execution");
    
    this.btModify.setPreferredSize(new Dimension(180, 32));
    this.btModify.setVerifyInputWhenFocusTarget(true);
    this.btModify.setText("Modify Execution");
    
    this.btDelete.setPreferredSize(new Dimension(180, 32));
    this.btDelete.setText("Delete Execution");
    
    DefaultListModel model1 = new DefaultListModel();
    this.lstUnusedFaults.setModel(model1);
    this.scUnusedFaults = new JScrollPane(this.lstUnusedFaults);
    this.scUnusedFaults.setPreferredSize(new Dimension(325, 150));
    
    model1 = new DefaultListModel();
    this.lstUsedFaults.setModel(model1);
    this.scUsedFaults = new JScrollPane(this.lstUsedFaults);
    this.scUsedFaults.setPreferredSize(new Dimension(325, 150));
    
    this.lbFaults.setPreferredSize(new Dimension(650, 15));
    this.lbFaults.setHorizontalAlignment(SwingConstants.CENTER);
    this.lbFaults.setText("Faults:");
    
    this.lbMonit.setPreferredSize(new Dimension(650, 15));
    this.lbMonit.setHorizontalAlignment(SwingConstants.CENTER);
    this.lbMonit.setText("Monitorations:");
    
    this.lbFaultsUnused.setPreferredSize(new Dimension(325, 15));
    this.lbFaultsUnused.setHorizontalAlignment(SwingConstants.CENTER);
    this.lbFaultsUnused.setText("Unused:");
    
    this.lbFaultsUsed.setPreferredSize(new Dimension(325, 15));
    this.lbFaultsUsed.setHorizontalAlignment(SwingConstants.CENTER);
    this.lbFaultsUsed.setText("Used:");
    
    this.lbMonitUnused.setPreferredSize(new Dimension(325, 15));
    this.lbMonitUnused.setHorizontalAlignment(SwingConstants.CENTER);
    this.lbMonitUnused.setText("Unused:");
    
    this.lbMonitUsed.setPreferredSize(new Dimension(325, 15));
    this.lbMonitUsed.setHorizontalAlignment(SwingConstants.CENTER);
    this.lbMonitUsed.setText("Used");
    
    model1 = new DefaultListModel();
    this.lstUsedMonit.setModel(model1);
    this.scUsedMonit = new JScrollPane(this.lstUsedMonit);
    this.scUsedMonit.setPreferredSize(new Dimension(320, 150));
    
    model1 = new DefaultListModel();
    this.lstUnusedMonit.setModel(model1);
    this.scUnusedMonit = new JScrollPane(this.lstUnusedMonit);
    this.scUnusedMonit.setPreferredSize(new Dimension(320, 150));
    
    this.cbSelectExecution.setPreferredSize(new Dimension(650, 25));
    
    this.ckIsActive.setText("Active");
    this.ckIsActive.setPreferredSize(new Dimension(650, 15));
    // Disabled because the panel only displays the flag; it is changed through ExecutionDialog.
    this.ckIsActive.setEnabled(false);
    
    this.pnButtons.add(this.btCreate, null);
    this.pnButtons.add(this.btModify, null);
    this.pnButtons.add(this.btDelete, null);
    add(this.pnButtons, null);
    add(this.cbSelectExecution, null);
    add(this.lbFaults, null);
    add(this.lbFaultsUnused, null);
    add(this.lbFaultsUsed, null);
    add(this.scUnusedFaults, null);
    add(this.scUsedFaults, null);
    add(this.lbMonit, null);
    add(this.lbMonitUnused, null);
    add(this.lbMonitUsed, null);
    add(this.scUnusedMonit, null);
    add(this.scUsedMonit, null);
    add(this.ckIsActive, null);
    
    TopFrame.setFontOfAllChildrenComponents(this);
    
    // One listener serves all three buttons and dispatches on the event source.
    ButtonListener bl = new ButtonListener();
    this.btCreate.addActionListener(bl);
    this.btModify.addActionListener(bl);
    this.btDelete.addActionListener(bl);
    
    ComboListener cl = new ComboListener();
    this.cbSelectExecution.addItemListener(cl);
  }
  
  private class ButtonListener implements ActionListener {
    ButtonListener() {}
    
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == ExecutionPanel.this.btCreate) {
        ExecutionPanel.this.btCreate_actionPerformed();
      } else if (e.getSource() == ExecutionPanel.this.btDelete) {
        ExecutionPanel.this.btDelete_actionPerformed();
      } else if (e.getSource() == ExecutionPanel.this.btModify) {
        ExecutionPanel.this.btModify_actionPerformed();
      }
    }
  }
  
  /**
   * Rebuilds all four lists from scratch: every known name goes into the unused models, then each
   * name of eb moves to the used side in eb's order. With null it also clears the combo, unticks
   * Active and disables Modify and Delete; a bean re-enables both.
   */
  private void fill(ExecutionBean eb)
  {
    if( eb != null )
    {
      ArrayList allFaults = hf.getFaultNames();
      DefaultListModel faultsModel = (DefaultListModel) this.lstUnusedFaults.getModel();
      faultsModel.removeAllElements();
      
      for( int i=0 ; i<allFaults.size() ; i++ ) {
        faultsModel.addElement(allFaults.get(i));
      }
      
      ArrayList allMonits = hf.getMonitNames();
      DefaultListModel monitsModel = (DefaultListModel) this.lstUnusedMonit.getModel();
      monitsModel.removeAllElements();
      
      for( int i=0 ; i<allMonits.size() ; i++ ) {
        monitsModel.addElement(allMonits.get(i));
      }
      
      ArrayList temp = eb.getFaults();
      DefaultListModel tempModel = (DefaultListModel) this.lstUsedFaults.getModel();
      // The used models are cleared here because, unlike the unused ones, they were not reset
      // above.
      tempModel.removeAllElements();
      
      for( int i=0 ; i<temp.size() ; i++ ) {
        faultsModel.removeElement(temp.get(i));
        tempModel.addElement(temp.get(i));
      }
      
      temp = eb.getMonits();
      
      tempModel = (DefaultListModel) this.lstUsedMonit.getModel();
      tempModel.removeAllElements();
      
      for (int i = 0; i < temp.size(); i++) {
        monitsModel.removeElement(temp.get(i));
        tempModel.addElement(temp.get(i));
      }
      
      this.ckIsActive.setSelected(eb.isActive());
      
      this.btModify.setEnabled(true);
      this.btDelete.setEnabled(true);
    }
    else
    {
      this.cbSelectExecution.removeAllItems();
      
      DefaultListModel tempModel = (DefaultListModel) this.lstUnusedFaults.getModel();
      tempModel.removeAllElements();
      
      tempModel = (DefaultListModel) this.lstUsedFaults.getModel();
      tempModel.removeAllElements();
      
      tempModel = (DefaultListModel) this.lstUnusedMonit.getModel();
      tempModel.removeAllElements();
      
      tempModel = (DefaultListModel) this.lstUsedMonit.getModel();
      tempModel.removeAllElements();
      
      this.ckIsActive.setSelected(false);
      
      this.btModify.setEnabled(false);
      this.btDelete.setEnabled(false);
    }
  }
  
  private void btCreate_actionPerformed()
  {
    Component fr = this;
    
    // Climbs the parent chain to the window that holds the panel; the panel must sit inside a
    // JFrame, because the result is cast to one to own the dialog.
    while( !(fr instanceof Frame) ) {
      fr = fr.getParent();
    }
    
    ExecutionDialog ed = new ExecutionDialog((JFrame) fr, "Execution creation", true, null, null);
    // show blocks because the dialog is modal, so the result below is read only after the dialog
    // closes.
    ed.show();
    
    ExecutionBean eb = ed.getExecutionBean();
    String executionName = ed.getExecutionName();
    
    // A null bean means the user cancelled or closed the dialog, so nothing is stored.
    if( eb == null ) {
      return;
    }
    this.hf.addExecution(executionName, eb.getFaults(), eb.getMonits(), eb.isActive());
    
    // init rebuilds the combo; then the new name is selected and fill shows the dialog's bean
    // directly.
    init();
    this.cbSelectExecution.setSelectedItem(executionName);
    
    fill(eb);
  }
  
  /**
   * Deletes the execution named in the combo after confirmation; fill(null) disables this button
   * when no execution exists.
   */
  private void btDelete_actionPerformed()
  {
    String executionName = (String) this.cbSelectExecution.getSelectedItem();
    
    int status = JOptionPane.showConfirmDialog(this, "Are you sure you want do delete the " + executionName + " execution?", "Confirmation...", JOptionPane.YES_NO_OPTION);
    
    if( status == JOptionPane.YES_OPTION )
    {
      this.hf.removeExecution(executionName);
      init();
    }
  }
  
  /**
   * Edits by replacement: the old entry is removed and the dialog's result is added under the name
   * now in its text field, so changing the name there renames the execution.
   */
  private void btModify_actionPerformed()
  {
    Component fr = this;
    
    while( !(fr instanceof Frame) ) {
      fr = fr.getParent();
    }
    String executionName = (String) this.cbSelectExecution.getSelectedItem();
    
    // This bean only seeds the dialog; the dialog does not hand it back, so eb below ends up
    // either a new bean or null.
    ExecutionBean eb = this.hf.getExecution(executionName);
    
    ExecutionDialog ed = new ExecutionDialog((JFrame) fr, "Execution modification", true, executionName, eb);
    ed.show();
    
    eb = ed.getExecutionBean();
    
    if( eb == null )
    {
      return;
    }
    
    // Removal comes first, so when the name is unchanged the old entry is gone before the new one
    // is stored under that name.
    this.hf.removeExecution(executionName);
    this.hf.addExecution(ed.getExecutionName(), eb.getFaults(), eb.getMonits(), eb.isActive());
    
    init();
    this.cbSelectExecution.setSelectedItem(ed.getExecutionName());
    
    fill(eb);
  }
  
  private class ComboListener implements ItemListener {
    ComboListener() {}
    
    /**
     * Item events fire for both deselection and selection, and each one reads the combo's current
     * item, so one change can run fill twice with the same name.
     */
    public void itemStateChanged(ItemEvent e) { if (e.getSource() == ExecutionPanel.this.cbSelectExecution) {
        ExecutionPanel.this.cbSelectExecution_itemStateChanged();
      }
    }
  }
  
  /**
   * If the lookup yields null, fill(null) clears the combo as well as the lists.
   */
  private void cbSelectExecution_itemStateChanged() {
    String executionName = (String) this.cbSelectExecution.getSelectedItem();
    
    ExecutionBean eb = this.hf.getExecution(executionName);
    
    fill(eb);
  }
}
