/*
 * Shows the fault sets kept by the shared HandlerFacade and lets the user create, modify and
 * delete them. The combo box lists the set names, and choosing one calls fill, which copies that
 * set's fields into read-only text fields and shows its first modification line. Back and Forward
 * walk through that set's modification lines using current_index. Create and Modify open a modal
 * FaultDialog and then write the result back to the facade. Delete first removes every execution
 * that still uses the set. After each change, init reloads the combo box from the facade, so the
 * list and the facade stay in step.
 */
package UserInterface;

import UserInterface.Handler.ExecutionBean;
import UserInterface.Handler.FaultBean;
import UserInterface.Handler.HandlerFacade;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class FaultPanel extends JPanel
{
    /**
     * Every read and write of fault sets and executions goes through this facade, which is
     * obtained once in the constructor.
     */
    private HandlerFacade hf;

    FlowLayout flowLayoutLeft = new FlowLayout();
    FlowLayout flowLayoutCenter = new FlowLayout();
    JPanel pnButtons = new JPanel();
    JButton btCreateFault = new JButton();
    JButton btModifyFault = new JButton();
    JButton btDeleteFault = new JButton();
    JComboBox cbSelectFault = new JComboBox();
    JLabel lbMsg = new JLabel();
    JPanel pnDescription = new JPanel();
    JLabel lbClasse = new JLabel();
    JTextField txtClasse = new JTextField();
    JLabel lbMetodo = new JLabel();
    JLabel lbType = new JLabel();
    JTextField txtType = new JTextField();
    JTextField txtMetodo = new JTextField();
    FlowLayout flowLayout2 = new FlowLayout();
    JLabel lbParametro = new JLabel();
    JTextField txtParameter = new JTextField();
    JScrollPane pnCode = new JScrollPane ();
    JTextArea txtAModify = new JTextArea ();
    JButton btBack = new JButton();
    JButton btFoward = new JButton();
    JPanel pnRepetition = new JPanel();
    JLabel lbRepetitionPattern = new JLabel();
    JLabel lbPercentage = new JLabel();
    JLabel lbStart = new JLabel();
    JTextField txtStart = new JTextField();
    /**
     * Points into the getModify list of the set shown. fill resets it to 0, and the Back and
     * Forward handlers wrap it around both ends of that list.
     */
    private int current_index = 0; //Indicates wich of the modifications we are visualizing in the moment.
    JTextField txtRepetition = new JTextField();
    JTextField txtPercentage = new JTextField();
    
    public FaultPanel()
    {
        hf = HandlerFacade.getInstance();
        
        try
        {
            // Any exception from building the layout is only printed, so the panel is still
            // created even if the layout is incomplete.
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the combo box from the facade's names. It must run after every change to the stored
     * sets, or the list shows stale names.
     */
    public void init()
    {
        String faultNumber;
        
        ArrayList faultNames = hf.getFaultNames();
        // The items are cleared before they are added again, so repeated calls do not duplicate
        // names.
        cbSelectFault.removeAllItems();
        
        if (faultNames.size() > 0)
        {
            for(int i = 0; i < faultNames.size(); i++)
            {
                faultNumber = String.valueOf (hf.getFault((String)faultNames.get(0)).getModify ().size());
                // The label shows the count of the first set, the one the combo selects.
                lbMsg.setText("Quantity of Faults: "
                        + faultNumber);
                cbSelectFault.addItem(faultNames.get(i));
            }
            FaultBean fb = hf.getFault();
            fill(fb);
        }
        else
        {
            lbMsg.setText("");
            // With no sets stored, the fields are cleared and Modify, Delete, Back and Forward are
            // disabled, so their handlers never run without a selection.
            fill(null);
        }
    }

    private void jbInit() throws Exception
    {
        flowLayoutLeft.setAlignment(FlowLayout.LEFT);
        this.setLayout(flowLayoutCenter);
        this.setBorder(new EtchedBorder());
        // Each inner panel is 780 wide inside this 790-wide panel, so the FlowLayout puts each one
        // on its own row.
        this.setPreferredSize(new Dimension(790, 500));
        pnButtons.setBorder(BorderFactory.createEtchedBorder());
        pnButtons.setPreferredSize(new Dimension(780, 50));
        btCreateFault.setPreferredSize(new Dimension(150, 32));
        btCreateFault.setText("Create Fault Set");
        btModifyFault.setPreferredSize(new Dimension(150, 32));
        btModifyFault.setText("Modify Fault Set");
        btDeleteFault.setPreferredSize(new Dimension(150, 32));
        btDeleteFault.setText("Delete Fault Set");
        cbSelectFault.setPreferredSize(new Dimension(500, 25));
        lbMsg.setPreferredSize(new Dimension(200, 25));
        pnDescription.setBorder(BorderFactory.createEtchedBorder());
        pnDescription.setPreferredSize(new Dimension(780, 130));
        pnDescription.setLayout(flowLayoutLeft);
        lbType.setPreferredSize(new Dimension(75, 15));
        lbType.setText("Type:");
        txtType.setPreferredSize(new Dimension(650, 25));
        txtType.setEditable(false);
        lbClasse.setPreferredSize(new Dimension(75, 15));
        lbClasse.setText("Classe:");
        txtClasse.setPreferredSize(new Dimension(650, 25));
        txtClasse.setEditable(false);
        lbMetodo.setPreferredSize(new Dimension(75, 15));
        lbMetodo.setRequestFocusEnabled(true);
        lbMetodo.setText("Method:");
        txtMetodo.setPreferredSize(new Dimension(650, 25));
        txtMetodo.setEditable(false);
        lbParametro.setPreferredSize(new Dimension(75, 15));
        lbParametro.setText("Parameter:");
        txtParameter.setPreferredSize(new Dimension(650, 25));
        txtParameter.setEditable(false);
        txtAModify.setEditable(false);
        // The scroll pane is built again around the text area, so long modification lines can be
        // scrolled instead of being cut off.
        pnCode = new JScrollPane (txtAModify);
        pnCode.setPreferredSize(new Dimension(780, 150));
        btBack.setPreferredSize(new Dimension(150, 32));
        btBack.setText("Back");
        btFoward.setPreferredSize(new Dimension(150, 32));
        btFoward.setText("Foward");
        pnRepetition.setBorder(BorderFactory.createEtchedBorder());
        pnRepetition.setPreferredSize(new Dimension(780, 50));
        lbRepetitionPattern.setText("Repetition Pattern:");
        txtRepetition.setPreferredSize(new Dimension(150, 25));
        txtRepetition.setEditable(false);
        txtPercentage.setPreferredSize(new Dimension(60, 25));
        txtPercentage.setEditable(false);
        lbPercentage.setText("Percentage:");
        lbStart.setText("Start:");
        txtStart.setPreferredSize(new Dimension(40, 25));
        txtStart.setEditable(false);
        this.add(pnButtons, null);
        pnButtons.add(btCreateFault, null);
        pnButtons.add(btModifyFault, null);
        pnButtons.add(btDeleteFault, null);
        this.add(cbSelectFault, null);
        this.add(lbMsg, null);
        this.add(pnDescription, null);
        pnDescription.add(lbType, null);
        pnDescription.add(txtType, null);
        pnDescription.add(lbClasse, null);
        pnDescription.add(txtClasse, null);
        pnDescription.add(lbMetodo, null);
        pnDescription.add(txtMetodo, null);
        pnDescription.add(lbParametro, null);
        pnDescription.add(txtParameter, null);
        pnCode.getViewport ().add(txtAModify, null);
        this.add (pnCode, null);
        this.add(pnRepetition, null);
        this.add(btBack, null);
        this.add(btFoward, null);
        pnRepetition.add(lbRepetitionPattern, null);
        pnRepetition.add(txtRepetition, null);
        pnRepetition.add(lbPercentage, null);
        pnRepetition.add(txtPercentage, null);
        pnRepetition.add(lbStart, null);
        pnRepetition.add(txtStart, null);
        // Runs after every child has been added, so the shared font reaches all of them.
        TopFrame.setFontOfAllChildrenComponents(this);
        // A single listener serves all five buttons and picks the action by comparing the event
        // source.
        ButtonListener bl = new ButtonListener();
        btCreateFault.addActionListener(bl);
        btDeleteFault.addActionListener(bl);
        btModifyFault.addActionListener(bl);
        btBack.addActionListener(bl);
        btFoward.addActionListener(bl);
        cbSelectFault.addItemListener(new ComboListener());
    }

    //Fill the fields with the information of the Fault
    private void fill(FaultBean fb)
    {
        if (fb != null)
        {    
            txtType.setText(fb.getType());
            // For attribute faults the method field holds the attribute name, so the label changes
            // to match.
            if (fb.getType ().equals ("Attribute"))
                lbMetodo.setText("Attribute:");
            else 
                lbMetodo.setText("Method:");
                
            txtClasse.setText(fb.getFaultClass().toString());
            txtMetodo.setText(fb.getMethod().toString());
            if (fb.getType().equals("Parameter"))
                txtParameter.setText(Integer.toString(fb.getParameter()));
            else
            {
                txtParameter.setEditable(false);
                txtParameter.setText("");
            }
            txtRepetition.setText(fb.getRepetition());
            // A percentage is shown for Intermittent and for All, because an All set also produces
            // Intermittent lines, which carry a percentage.
            if (fb.getRepetition ().equals ("Intermittent") || fb.getRepetition ().equals ("All"))
                txtPercentage.setText(String.valueOf(fb.getPercentage()));
            else
                txtPercentage.setText("");
            txtStart.setText (String.valueOf (fb.getStart ()));
            
            //Fill the first line of the new fault. It is necessary to start accessing it from the first.
            txtAModify.setText ((String)fb.getModify ().get (0));
            
            // The index restarts at 0 to match the first line just shown, so Back and Forward step
            // from there.
            current_index = 0;
            
            // Enabling these buttons only when a set is shown keeps the handlers that read the
            // selected set away from an empty selection.
            btDeleteFault.setEnabled(true);
            btModifyFault.setEnabled(true);

            btBack.setEnabled(true);
            btFoward.setEnabled(true);
        }
        else
        {
            txtType.setText("");
            txtClasse.setText("");
            lbMetodo.setText("Method:");
            txtMetodo.setText("");
            txtParameter.setText("");
            txtAModify.setText("");
            txtRepetition.setText("");
            txtPercentage.setText ("");
            txtStart.setText ("");
            
            btDeleteFault.setEnabled(false);
            btModifyFault.setEnabled(false);

            btBack.setEnabled(false);
            btFoward.setEnabled(false);
        }
    }
    
    private void btCreateFault_actionPerformed()
    {
        ArrayList temp = hf.getSystemClasses ();
        
        // An empty class list means no system is loaded, so there is nothing a fault could target
        // and the dialog is not opened.
        if (temp.size () == 0)
        {    
            JOptionPane.showMessageDialog (this,
                            "No system loaded. There is no classes to create faults",
                            "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        Component fr = this;
        
        // Walks up the parent chain to the enclosing Frame, which owns the modal dialog. The panel
        // must therefore be shown inside a Frame.
        while (!(fr instanceof Frame))
            fr = fr.getParent ();

        // The two null arguments open the dialog in create mode, with no existing set and no old
        // name.
        FaultDialog fd = new FaultDialog((Frame)fr, "Fault Detail (Create)", true, null, null); //FaultDialog is modal

        // The dialog is modal, so show returns only after it closes, and the getters below read
        // what the user entered.
        fd.show();
        String name = fd.getFaultName();
        FaultBean fb = fd.getFaultBean();
        
        //User canceled inside FaultDialog, it shall not continue.
        if (fb == null)
            return;
        
        // The new set is stored field by field from the dialog's bean.
        hf.addFault(name, fb.getType(), fb.getFaultClass(),
                    fb.getMethod(), fb.getParameter(), 
                    fb.getRepetition(), fb.getPercentage (), fb.getStart (), fb.getIncrementNumber (), fb.getIteratorNumber (), fb.getInjectionCampaign (), fb.getModify ());
        // init must run before setSelectedItem, so the new name is already in the combo box when
        // it is selected.
        init();
        
        String faultNumber = String.valueOf (fb.getModify ().size());
        lbMsg.setText("Quantity of Faults: " + faultNumber);
        cbSelectFault.setSelectedItem(name);
        fill(fb);
    }

    private void btModifyFault_actionPerformed()
    {
        // Modify is enabled only after fill has shown a set, so a selected item exists here.
        String oldName = cbSelectFault.getSelectedItem().toString();
        FaultBean fb = hf.getFault(oldName);
        
        Component fr = this;
        while (!(fr instanceof Frame))
            fr = fr.getParent ();

        // Unlike create, this cast needs the enclosing frame to be a JFrame. The current bean and
        // name fill the dialog with the set being edited.
        FaultDialog fd = new FaultDialog((JFrame)fr, "Fault Detail (Modify)", true, fb, oldName);
        fd.show();
        
        String name = fd.getFaultName();
        fb = fd.getFaultBean ();
        
        if (fb == null)
            return;
        
        // A modification is a remove followed by an add. The combo box still holds the old name
        // here, because the modal dialog blocked any change while it was open.
        hf.removeFault((String)cbSelectFault.getSelectedItem());
        hf.addFault(name, fb.getType(), fb.getFaultClass(),
                    fb.getMethod(), fb.getParameter(),
                    fb.getRepetition(), fb.getPercentage (), fb.getStart (), fb.getIncrementNumber (), fb.getIteratorNumber (), fb.getInjectionCampaign (), fb.getModify ());
        // The campaigns that used the set go on using it under its new name.
        ArrayList executionNames = hf.getExecutionNames();
        // indexOf finds the first occurrence, so in each execution only one entry with the old
        // name is replaced.
        for (int i = 0; i < executionNames.size(); i++)
        {
            ArrayList faults = hf.getExecution((String) executionNames.get(i)).getFaults();
            if (faults.contains(oldName))
                faults.set(faults.indexOf(oldName), name);
        }
        
        // The combo box is rebuilt first, so the new name can be selected. Then the dialog's bean
        // is shown.
        init();
        cbSelectFault.setSelectedItem(name);
        fill(fb);
    }

    private void btDeleteFault_actionPerformed()
    {
        String name = (String)cbSelectFault.getSelectedItem();
        // getSelectedItem returns null when the combo box is empty.
        if (name == null) //in case of fault list is empty
            return;

        String message = "Ara you sure you want to remove the fault: " + name;
        int status = JOptionPane.showConfirmDialog(this, message,
                "Confirmation...", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        if (status == JOptionPane.YES_OPTION)
        {
            //Testing if any of the available executions uses this fault
            ArrayList executionNames = hf.getExecutionNames();
            ArrayList executionProblems = new ArrayList();

            // Collects the name of each execution whose fault list contains this set. Those
            // executions would otherwise refer to a set that no longer exists.
            for (int i = 0; i < executionNames.size(); i++)
            {
                ExecutionBean eb =
                    hf.getExecution((String) executionNames.get(i));
                if (eb.getFaults().contains(name))
                    executionProblems.add(executionNames.get(i));
            }

            if (executionProblems.size() > 0)
            {
                Component fr = this;
                while (!(fr instanceof Frame))
                    fr = fr.getParent ();
                
                //There are conflicts... present them to the user !!
                ErrorDialog ed = new ErrorDialog((Frame) fr, "Problem removing fault", "The following execution will be removed. Continue?",  executionProblems, true);
                ed.show();

                // Only Yes counts as agreement. Any other answer leaves both the fault and
                // the executions in place.
                if (ed.getOption() != ErrorDialog.YES_OPTION) //User didnt agree with executions removal 
                    return;
            }

            // When no execution uses the set, this loop is skipped. Otherwise the user has already
            // agreed, and the executions are removed before the set.
            for (int i = 0; i < executionProblems.size(); i++)
                hf.removeExecution((String) executionProblems.get(i));

            hf.removeFault(name);
            // Reloads the combo box so the deleted name disappears and the fields show another set
            // or are cleared.
            this.init();
        }
    }

    private void btBack_actionPerformed()
    {
        // The set is fetched again by its selected name each time, so the lines shown always come
        // from the facade's current data.
        FaultBean fb = hf.getFault ((String)cbSelectFault.getSelectedItem ());
        
        current_index--;
        
        // Wraps from the first line to the last one. For example, with 3 lines, index 0 becomes -1
        // and then 2.
        if (current_index == -1) //Going from the first one to the last one.
            current_index = fb.getModify ().size ()-1;
        
        txtAModify.setText ((String)fb.getModify ().get (current_index));
    }

    private void btFoward_actionPerformed()
    {
        FaultBean fb = hf.getFault ((String)cbSelectFault.getSelectedItem ());
        
        current_index++;

        // Wraps from the last line to the first one. For example, with 3 lines, index 2 becomes 3,
        // which equals the size, and is reset to 0.
        if (current_index == fb.getModify ().size ()) //Going from the end to the first
            current_index = 0;
        
        txtAModify.setText ((String)fb.getModify ().get (current_index));       
    }

    private void cbSelectFault_itemStateChanged()
    {
        // Runs on every item event of the combo box, including deselection and the events raised
        // while init clears and refills it.
        String faultName = (String)cbSelectFault.getSelectedItem();
        FaultBean fb = hf.getFault(faultName);
        
        try
        {
            // If getFault yields null, calling size throws NullPointerException. The catch below
            // swallows it, and fill(null) then clears the fields.
            lbMsg.setText("Quantity of Faults: " + fb.getModify ().size ());
        }
        catch (NullPointerException e) 
        {
            //Leave the message unchanged when there is no fault selected.
        } 
        fill(fb);
    }

    private class ButtonListener implements ActionListener
    {
        ButtonListener(){}
        public void actionPerformed(ActionEvent e)
        {
            // Compares object identity with each button field. An event from any other source is
            // ignored.
            if (e.getSource() == btCreateFault)
                btCreateFault_actionPerformed();
            else if (e.getSource() == btModifyFault)
                btModifyFault_actionPerformed();
            else if (e.getSource() == btDeleteFault)
                btDeleteFault_actionPerformed();
            else if (e.getSource() == btBack)
                btBack_actionPerformed();
            else if (e.getSource() == btFoward)
                btFoward_actionPerformed ();
        }
    }

    private class ComboListener implements ItemListener
    {
        ComboListener(){}
        public void itemStateChanged(ItemEvent e)
        {
            // The listener is attached only to cbSelectFault, so this check only guards against
            // reuse on another component.
            if (e.getSource() == cbSelectFault)
                cbSelectFault_itemStateChanged();
        }
    }
}
