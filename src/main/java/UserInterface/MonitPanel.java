/*
 * A Swing panel for a project's monitors: a combo box lists the monitor names, and for the
 * selected one the upper list shows the system classes left outside it and the lower list the
 * classes it holds. The constructor only builds and wires the components; no data appears until
 * init() is called. Create, Modify and Delete open modal dialogs, write the result to the shared
 * HandlerFacade singleton, then call init() to reload the names and fill() to rebuild both lists.
 * Picking a name in the combo refills the lists for that monitor.
 */
package UserInterface;

import UserInterface.Handler.ExecutionBean;
import UserInterface.Handler.HandlerFacade;
import UserInterface.Handler.MonitBean;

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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

///////////////////////////////////////////////////////////////////
/** MonitPanel is the panel displaying the monitor creation panel.
    <p>	
 */
public class MonitPanel extends JPanel {
  
  /** Simple constructor
   */
  public MonitPanel() {
    super();
    jbInit();
  }
  
  /** Public method normally used whenever user enters to this panel.
      <p>It just gets the <b>Project</b> information from the Handlers
	  and initializes the components.
  */
  public void init() {
    // Clearing and refilling the combo changes its selection, which may fire ComboListener before
    // the explicit fill below runs.
    cbSelectMonit.removeAllItems();
    
    ArrayList names = hf.getMonitNames();
    if (names.size() != 0) {
      for (int i = 0; i < names.size(); i ++)cbSelectMonit.addItem(names.get(i));
      
      // The lists show whichever monitor the facade returns from its no-argument getMonit().
      MonitBean mb = hf.getMonit();
      fill(mb);
    } else {
      // With no monitors, passing null empties both lists and disables Modify and Delete, leaving
      // only Create.
      fill(null);
    }
  }
  
  void jbInit() {
    
    pnButtons.setPreferredSize(new Dimension(780, 50));
    pnButtons.setBorder(BorderFactory.createEtchedBorder());
    
    btDeleteMonit.setText("Delete Monitor");
    btDeleteMonit.setPreferredSize(new Dimension(200, 32));
    
    btCreateMonit.setText("Create Monitor");
    btCreateMonit.setPreferredSize(new Dimension(200, 32));
    
    btModifyMonit.setText("Modify Monitor");
    btModifyMonit.setPreferredSize(new Dimension(200, 32));
    btModifyMonit.setToolTipText("");
    
    cbSelectMonit.setPreferredSize(new Dimension(700, 25));
    
    lstSystemClasses.setModel(new DefaultListModel());
    scSystemClasses = new JScrollPane(lstSystemClasses);
    scSystemClasses.setPreferredSize(new Dimension(700, 150));
    
    lstMonitClasses.setModel(new DefaultListModel());
    scMonitClasses = new JScrollPane(lstMonitClasses);
    scMonitClasses.setPreferredSize(new Dimension(700, 150));
    
    pnButtons.add(btCreateMonit, null);
    pnButtons.add(btModifyMonit, null);
    pnButtons.add(btDeleteMonit, null);
    
    this.add(pnButtons, null);
    this.add(cbSelectMonit, null);
    this.add(scSystemClasses, null);
    this.add(scMonitClasses, null);
    
    // Runs after every child is added, so all of them get the font; moving it above the add calls
    // would skip them.
    TopFrame.setFontOfAllChildrenComponents(this);
    
    // Action Listener
    ButtonListener bl = new ButtonListener();
    btCreateMonit.addActionListener(bl);
    btDeleteMonit.addActionListener(bl);
    btModifyMonit.addActionListener(bl);
    
    ComboListener cl = new ComboListener();
    cbSelectMonit.addItemListener(cl);	
    
  }
  
  // Fill list
  private void fill(MonitBean mb) {
    // The casts hold because jbInit installs a DefaultListModel in both lists.
    DefaultListModel systemModel = (DefaultListModel)lstSystemClasses.getModel();
    systemModel.removeAllElements();
    DefaultListModel monitModel = (DefaultListModel)lstMonitClasses.getModel();
    monitModel.removeAllElements();
    
    if (mb != null) {
      // Starts from every system class and moves each monitor class to the lower list; e.g. system
      // A, B, C with monitor classes B give A, C above and B below. A monitor class missing from
      // the system list is still shown below, and its removeElement does nothing.
      ArrayList system = hf.getSystemClasses();
      for (int i = 0; i < system.size(); i ++) systemModel.addElement(system.get(i));
      
      ArrayList monit = mb.getMonitClases();
      for (int i = 0; i < monit.size(); i ++) {
	systemModel.removeElement(monit.get(i));
	monitModel.addElement(monit.get(i));
      }
      btModifyMonit.setEnabled(true);
      btDeleteMonit.setEnabled(true);
    } else {
      btModifyMonit.setEnabled(false);
      btDeleteMonit.setEnabled(false);
    }
  }
  
  // Creates a new monitor
  private void btCreateMonit_actionPerformed() {
    ArrayList classes = hf.getSystemClasses();
    // Without system classes the dialog is not opened and nothing changes.
    if (classes.size() == 0) {
      JOptionPane.showMessageDialog(this, 
				    "There is no system classes loaded", 
				    "Error", 
				    JOptionPane.ERROR_MESSAGE);
      return;
    }
    
    // Climbs the parent chain to the enclosing Frame, which owns the modal dialog and must be a
    // JFrame for the cast.
    Component fr = this;
    while (!(fr instanceof Frame)) fr = fr.getParent();
    
    MonitDialog md = new MonitDialog((JFrame)fr, "Create Monitor", true, null, null);
    md.show();
    
    // A null bean means the dialog ended without a monitor, so nothing is stored.
    MonitBean mb = md.getMonitBean();
    if (mb == null) return;
    
    String name = md.getMonitName();
    hf.addMonit(name, mb);
    
    // init() selects some name, so the new monitor is then selected and shown explicitly.
    init();
    cbSelectMonit.setSelectedItem(name);
    fill(mb);
  }
  
  /** Removes the monitor from the project
   */
  private void btDeleteMonit_actionPerformed() {
    // Null when the combo is empty.
    String monit = (String) cbSelectMonit.getSelectedItem();
    if (monit == null) return;
    
    String message = "Are you sure you want to remove the monitor: " + monit;
    int status = JOptionPane.showConfirmDialog(this, message, "Confirmation...", 
					       JOptionPane.YES_NO_OPTION);
    if (status == JOptionPane.YES_OPTION) {
      ArrayList executionNames = hf.getExecutionNames();
      ArrayList executionProblems = new ArrayList();
      // Collects every execution whose monitor list names this monitor; these are removed along
      // with it.
      for (int i = 0; i < executionNames.size(); i ++) {
	ExecutionBean eb = hf.getExecution((String)executionNames.get(i));
	if (eb.getMonits().contains(monit)) executionProblems.add(executionNames.get(i));
      }
      if (executionProblems.size() > 0) {
	Component fr = this;
	while (!(fr instanceof Frame)) fr = fr.getParent();
	
	ErrorDialog ed = new ErrorDialog((Frame)fr, "Problem removing monitor", 
					 "The following execution will be removed. Continue?", 
					 executionProblems, true);
	ed.show();
	// Any option other than Yes aborts, and nothing is removed.
	if (ed.getOption() != ErrorDialog.YES_OPTION) return;
      }
      
      // Dependent executions go first, then the monitor itself.
      for (int i = 0; i < executionProblems.size(); i ++) hf.removeExecution((String)executionProblems.get(i));
      
      hf.removeMonit((String)cbSelectMonit.getSelectedItem());
      init();
    } else {
      return;
    }
  }
  
  // Edits the selected monitor
  private void btModifyMonit_actionPerformed() {
    String name = (String) cbSelectMonit.getSelectedItem();
    MonitBean mb = hf.getMonit(name);
    String oldName = name;
    
    Component fr = this;
    while (!(fr instanceof Frame)) fr = fr.getParent();
    
    // Passing the current name and bean fills the dialog with them.
    MonitDialog md = new MonitDialog((JFrame)fr, "Modify Monitor", true, name, mb);
    md.show();
    
    mb = md.getMonitBean();
    if (mb == null) return;
    
    // Removing under the old name before adding under the returned one makes a rename work; an
    // unchanged name just replaces the bean.
    hf.removeMonit(name);
    
    name = md.getMonitName();
    hf.addMonit(name, mb);
    // The campaigns that used the monitor go on using it under its new name.
    ArrayList executionNames = hf.getExecutionNames();
    for (int i = 0; i < executionNames.size(); i++) {
      ArrayList monits = hf.getExecution((String) executionNames.get(i)).getMonits();
      // Only the first occurrence is replaced; e.g. [m1, old] becomes [m1, new].
      if (monits.contains(oldName)) monits.set(monits.indexOf(oldName), name);
    }
    
    init();
    cbSelectMonit.setSelectedItem(name);
    fill(mb);
  }
  
  /**
   * Runs for both the deselect and select events of one change; getSelectedItem already returns
   * the new item, so the lists are rebuilt twice for it.
   */
  private void cbSelectMonit_itemStateChanged() {
    String name = (String)cbSelectMonit.getSelectedItem();
    MonitBean mb = hf.getMonit(name);
    fill(mb);
  }
  
  JButton btModifyMonit = new JButton();
  JButton btCreateMonit = new JButton();
  JButton btDeleteMonit = new JButton();
  JPanel pnButtons = new JPanel();
  JComboBox cbSelectMonit = new JComboBox();
  /**
   * Both scroll panes are created in jbInit around their lists.
   */
  JScrollPane scSystemClasses;
  JList lstSystemClasses = new JList();
  JScrollPane scMonitClasses;
  JList lstMonitClasses = new JList();
  
  // Listeners
  private class ButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // The source is matched by identity against the three buttons; any other source is ignored.
      if (e.getSource() == btCreateMonit) {
	btCreateMonit_actionPerformed();
      } else if (e.getSource() == btDeleteMonit) {
	btDeleteMonit_actionPerformed();
      } else if (e.getSource() == btModifyMonit) {
	btModifyMonit_actionPerformed();
      }		
    }
  }
  
  private class ComboListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      if (e.getSource() == cbSelectMonit) {
	cbSelectMonit_itemStateChanged();
      }
    }
  }
  
  // Handler
  private HandlerFacade hf = HandlerFacade.getInstance();  
}
