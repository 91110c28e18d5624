/*
 * Presents a modal form that edits one execution: a name, two pairs of lists that split the known
 * fault and monitor names into unused and used, and an active flag. The constructor builds the
 * widgets, fills each unused list from HandlerFacade and, when given an existing bean, moves that
 * bean's names into the used lists. Add and Remove buttons move selected names between paired
 * lists through switchList. Create validates, copies the used lists into a new ExecutionBean and
 * disposes; Cancel sets the result to null, so callers read getExecutionBean after show returns
 * and treat null as cancelled.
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
import javax.swing.SwingConstants;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Modal editor for one execution: its name, which fault and monitor names it uses, and
 * whether it is active. The caller reads the result with getExecutionBean and getExecutionName
 * after show returns.
 */
public class ExecutionDialog
  extends JDialog
{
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
  
  JList lstUnusedFaults = new JList();
  JList lstUsedFaults = new JList();
  JList lstUnusedMonit = new JList();
  JList lstUsedMonit = new JList();
  
  JLabel lbVazia3 = new JLabel();
  JLabel lbVazia4 = new JLabel();
  
  /**
   * Shared facade instance that supplies every fault and monitor name offered in the unused lists.
   */
  private HandlerFacade hf = HandlerFacade.getInstance();
  /**
   * Result of the dialog: it stays null until Create succeeds and Cancel resets it to null, so a
   * close that skips Create leaves the caller with null.
   */
  private ExecutionBean eb;

  /**
   * executionName and eb only seed the form when editing; the eb argument is not stored, so
   * getExecutionBean still returns null unless Create builds a new bean.
   */
  public ExecutionDialog(Frame frame, String title, boolean modal, String executionName, ExecutionBean eb)
  {
    super(frame, title, modal);
    // jbInit must run first because it installs the DefaultListModel instances that the casts
    // below rely on.
    jbInit();
    
    ArrayList faults = hf.getFaultNames();
    
    ArrayList monits = hf.getMonitNames();
    
    // Every known fault starts as unused; names belonging to the edited execution are moved out
    // further down.
    DefaultListModel model = (DefaultListModel) lstUnusedFaults.getModel();
    model.removeAllElements();
    
    for( int i=0 ; i < faults.size() ; i++ ) {
      model.addElement(faults.get(i));
    }
    
    model = (DefaultListModel) lstUnusedMonit.getModel();
    model.removeAllElements();
    
    for( int i=0 ; i < monits.size() ; i++ ) {
      model.addElement(monits.get(i));
    }
    
    // A null bean means creation mode, so the button keeps its Create label and every name stays
    // unused.
    if( eb != null )
    {
      this.btCreate.setText("Modify Execution");
      this.txtName.setText(executionName);
      
      ArrayList usedFaults = eb.getFaults();
      model = (DefaultListModel) this.lstUnusedFaults.getModel();
      DefaultListModel model2 = (DefaultListModel) this.lstUsedFaults.getModel();
      
      // Each used name is removed from the unused model and appended to the used one. A name the
      // facade no longer lists still lands in Used, because removeElement simply finds nothing;
      // for example all faults [A,B,C] with used [B,D] give Unused [A,C] and Used [B,D].
      for (int i = 0; i < usedFaults.size(); i++) {
        model.removeElement(usedFaults.get(i));
        model2.addElement(usedFaults.get(i));
      }
      
      ArrayList usedMonits = eb.getMonits();
      model = (DefaultListModel) this.lstUnusedMonit.getModel();
      model2 = (DefaultListModel) this.lstUsedMonit.getModel();
      
      for (int i = 0; i < usedMonits.size(); i++) {
        model.removeElement(usedMonits.get(i));
        model2.addElement(usedMonits.get(i));
      }
      
      this.ckActive.setSelected(eb.isActive());
    }
    
    // pack sizes the dialog to the preferred sizes set in jbInit, so it replaces the setSize call
    // made there.
    pack();
  }
  
  /**
   * Null unless Create completed; read it only after the modal show call has returned.
   */
  public ExecutionBean getExecutionBean()
  {
    return this.eb;
  }
  
  /**
   * Reads the text field directly, so it returns whatever was typed even after a cancel; callers
   * check getExecutionBean first.
   */
  public String getExecutionName()
  {
    return this.txtName.getText();
  }
  
  private void jbInit()
  {
    setSize(new Dimension(600, 400));
    setResizable(false);
    
    // pnMain keeps the JPanel default flow layout, so preferred widths decide the line breaks: a
    // 550-wide header takes a line of the 600-wide panel, while 200 + 100 + 200 puts an unused
    // list, a button column and a used list side by side.
    this.pnMain.setPreferredSize(new Dimension(600, 400));
    
    this.lbName.setPreferredSize(new Dimension(150, 15));
    this.lbName.setText("Execution Name:");
    
    this.txtName.setPreferredSize(new Dimension(400, 25));
    
    this.lbFaults.setPreferredSize(new Dimension(550, 15));
    this.lbFaults.setHorizontalAlignment(SwingConstants.CENTER);
    this.lbFaults.setText("Faults:");
    
    this.lbUnusedFaults.setPreferredSize(new Dimension(200, 15));
    this.lbUnusedFaults.setText("Unused Faults:");
    
    // Blank labels such as this one only take up width, so the Unused and Used captions line up
    // above their lists.
    this.lbVazia3.setPreferredSize(new Dimension(100, 15));
    
    this.lbUsedFaults.setPreferredSize(new Dimension(200, 15));
    this.lbUsedFaults.setText("Used Faults:");
    
    // Each list gets its own DefaultListModel; the rest of the class casts getModel to
    // DefaultListModel, so a model of another type would fail those casts.
    DefaultListModel model1 = new DefaultListModel();
    this.lstUsedFaults.setModel(model1);
    
    this.scUsedFaults = new JScrollPane(this.lstUsedFaults);
    this.scUsedFaults.setPreferredSize(new Dimension(200, 100));
    
    this.pnButtonsFaults.setPreferredSize(new Dimension(100, 100));
    
    // This blank label fills most of the 100-pixel button column, so Add and Remove are placed
    // below it rather than beside it.
    this.lbVazia1.setPreferredSize(new Dimension(90, 15));
    
    this.btRemoveFault.setText("Remove");
    
    this.btAddFault.setText("Add");
    
    model1 = new DefaultListModel();
    this.lstUnusedFaults.setModel(model1);
    
    this.scUnusedFaults = new JScrollPane(this.lstUnusedFaults);
    this.scUnusedFaults.setPreferredSize(new Dimension(200, 100));
    
    this.lbMonit.setPreferredSize(new Dimension(550, 15));
    this.lbMonit.setHorizontalAlignment(SwingConstants.CENTER);
    this.lbMonit.setText("Monitorations");
    
    this.lbUnusedMonit.setPreferredSize(new Dimension(200, 15));
    this.lbUnusedMonit.setText("Unused Monitorations:");
    
    this.lbVazia4.setPreferredSize(new Dimension(100, 15));
    
    this.lbUsedMonit.setPreferredSize(new Dimension(200, 15));
    this.lbUsedMonit.setText("Used Monitorations:");
    
    model1 = new DefaultListModel();
    this.lstUnusedMonit.setModel(model1);
    
    this.scUnusedMonitorations = new JScrollPane(this.lstUnusedMonit);
    this.scUnusedMonitorations.setPreferredSize(new Dimension(200, 100));
    
    this.pnButtonsMonit.setPreferredSize(new Dimension(100, 100));
    this.lbVazia2.setPreferredSize(new Dimension(90, 15));
    
    this.btRemoveMonit.setText("Remove");
    
    this.btAddMonit.setText("Add");
    
    model1 = new DefaultListModel();
    this.lstUsedMonit.setModel(model1);
    
    this.scUsedMonitorations = new JScrollPane(this.lstUsedMonit);
    this.scUsedMonitorations.setPreferredSize(new Dimension(200, 100));
    
    this.ckActive.setPreferredSize(new Dimension(550, 25));
    this.ckActive.setHorizontalAlignment(SwingConstants.CENTER);
    this.ckActive.setText("Active");
    
    this.btCreate.setText("Create Execution");
    
    this.btCancel.setText("Cancel Execution");
    
    // The order of the add calls is the visual order, since the flow layout places components left
    // to right and wraps by width.
    getContentPane().add(this.pnMain);
    this.pnMain.add(this.lbName, null);
    this.pnMain.add(this.txtName, null);
    
    this.pnMain.add(this.lbFaults, null);
    this.pnMain.add(this.lbUnusedFaults, null);
    this.pnMain.add(this.lbVazia3, null);
    this.pnMain.add(this.lbUsedFaults, null);
    
    this.pnMain.add(this.scUnusedFaults, null);
    this.pnMain.add(this.pnButtonsFaults, null);
    this.pnButtonsFaults.add(this.lbVazia1, null);
    this.pnButtonsFaults.add(this.btAddFault, null);
    this.pnButtonsFaults.add(this.btRemoveFault, null);
    this.pnMain.add(this.scUsedFaults, null);
    
    this.pnMain.add(this.lbMonit, null);
    
    this.pnMain.add(this.lbUnusedMonit, null);
    this.pnMain.add(this.lbVazia4, null);
    this.pnMain.add(this.lbUsedMonit, null);
    
    this.pnMain.add(this.scUnusedMonitorations, null);
    this.pnMain.add(this.pnButtonsMonit, null);
    this.pnButtonsMonit.add(this.lbVazia2, null);
    this.pnButtonsMonit.add(this.btAddMonit, null);
    this.pnButtonsMonit.add(this.btRemoveMonit, null);
    this.pnMain.add(this.scUsedMonitorations, null);
    
    this.pnMain.add(this.ckActive, null);
    this.pnMain.add(this.btCreate, null);
    this.pnMain.add(this.btCancel, null);
    
    // Called once every component has been added, so the font and centering apply to the finished
    // component tree.
    TopFrame.setFontOfAllChildrenComponents(this);
    TopFrame.centerWindow(this);
    
    // One listener instance serves all six buttons and dispatches on the event source.
    ButtonListener bl = new ButtonListener();
    this.btAddFault.addActionListener(bl);
    this.btRemoveFault.addActionListener(bl);
    this.btAddMonit.addActionListener(bl);
    this.btRemoveMonit.addActionListener(bl);
    this.btCreate.addActionListener(bl);
    this.btCancel.addActionListener(bl);
  }
  
  private class ButtonListener implements ActionListener
  {
    ButtonListener() {}
    
    public void actionPerformed(ActionEvent e)
    {
      if (e.getSource() == ExecutionDialog.this.btCreate) {
        ExecutionDialog.this.btCreate_actionPerformed();
      } else if (e.getSource() == ExecutionDialog.this.btCancel) {
        ExecutionDialog.this.btCancel_actionPerformed();
      } else if (e.getSource() == ExecutionDialog.this.btAddFault) {
        // Add moves the selected unused names to the used list; the Remove branches below do the
        // reverse.
        ExecutionDialog.this.switchList(ExecutionDialog.this.lstUnusedFaults, ExecutionDialog.this.lstUsedFaults, ExecutionDialog.this.lstUnusedFaults.getSelectedValues());
      } else if (e.getSource() == ExecutionDialog.this.btRemoveFault) {
        ExecutionDialog.this.switchList(ExecutionDialog.this.lstUsedFaults, ExecutionDialog.this.lstUnusedFaults, ExecutionDialog.this.lstUsedFaults.getSelectedValues());
      } else if (e.getSource() == ExecutionDialog.this.btAddMonit) {
        ExecutionDialog.this.switchList(ExecutionDialog.this.lstUnusedMonit, ExecutionDialog.this.lstUsedMonit, ExecutionDialog.this.lstUnusedMonit.getSelectedValues());
      } else if (e.getSource() == ExecutionDialog.this.btRemoveMonit) {
        ExecutionDialog.this.switchList(ExecutionDialog.this.lstUsedMonit, ExecutionDialog.this.lstUnusedMonit, ExecutionDialog.this.lstUsedMonit.getSelectedValues());
      }
    }
  }
  
  /**
   * An empty name blocks saving outright and wins over any warning. The warnings only ask for
   * confirmation, and just the first one applies, so with both lists empty the user sees only the
   * faults warning.
   */
  private void btCreate_actionPerformed()
  {
    String errorMessage = null;
    String warningMessage = null;
    
    if( this.txtName.getText().equals("") ) {
      errorMessage = "This campaign has no name";
    }
    
    if( this.lstUsedFaults.getModel().getSize() == 0 ) {
      warningMessage = "This campaign has no faults. Are you sure you want to continue?";
    }
    else if( this.lstUsedMonit.getModel().getSize() == 0 ) {
      warningMessage = "This campaign has no monitorations. Are you sure you want to continue?";
    }
    
    if( errorMessage != null )
    {
      JOptionPane.showMessageDialog(this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
      return;
    }
    else if( warningMessage != null )
    {
      int status = JOptionPane.showConfirmDialog(this, warningMessage, "Warning...", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      
      // Any answer other than No continues and saves.
      if( status == JOptionPane.NO_OPTION ) {
        return;
      }
    }
    // The used models are copied into fresh lists in display order, so the bean holds its own
    // lists rather than the dialog's models.
    ArrayList usedFaults = new ArrayList();
    DefaultListModel usedFaultsModel = (DefaultListModel) this.lstUsedFaults.getModel();
    
    ArrayList usedMonits = new ArrayList();
    DefaultListModel usedMonitsModel = (DefaultListModel) this.lstUsedMonit.getModel();
    
    for( int i=0 ; i<usedFaultsModel.getSize() ; i++ )
    {
      usedFaults.add(usedFaultsModel.get(i));
    }
    
    for( int i=0 ; i<usedMonitsModel.getSize() ; i++ ) {
      usedMonits.add(usedMonitsModel.get(i));
    }
    
    this.eb = new ExecutionBean(usedFaults, usedMonits, this.ckActive.isSelected());
    // dispose ends the caller's modal show call, which then reads eb.
    dispose();
  }
  
  private void btCancel_actionPerformed()
  {
    int status = JOptionPane.showConfirmDialog(this, "Are you sure you want to cancel this execution?", "Confirmation...", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
    
    // Answering No leaves the dialog open with its contents intact.
    if( status == JOptionPane.YES_OPTION )
    {
      this.eb = null;
      dispose();
    }
  }
  
  /**
   * Moves each given element from one list model to the other. removeElement drops the first equal
   * entry and addElement appends, so moved names land at the end: Used [A,B] plus a selected C
   * becomes [A,B,C]. An empty selection changes nothing.
   */
  private void switchList(JList listRemoved, JList listAdded, Object[] elements)
  {
    DefaultListModel removedModel = (DefaultListModel) listRemoved.getModel();
    DefaultListModel addedModel = (DefaultListModel) listAdded.getModel();
    
    for( int i=0 ; i<elements.length ; i++ )
    {
      removedModel.removeElement(elements[i]);
      addedModel.addElement(elements[i]);
    }
  }
}
