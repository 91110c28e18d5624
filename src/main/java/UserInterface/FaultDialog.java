/*
 * Builds a dialog where the user defines or edits a fault: its kind (attribute, method return or
 * parameter), a target class and member picked by reflection from the classes HandlerFacade
 * supplies, a repetition pattern, an injection run type and a list of code strings. ComboListener
 * chains the combo boxes. A fault type change re-selects the class, which rebuilds the member
 * list, which rebuilds the parameter list, so they must be set in that order. ButtonListener
 * routes each button to a handler that pages through the shared code list or validates the form
 * into a FaultBean. After the dialog is disposed, the caller reads getFaultName and getFaultBean.
 */
package UserInterface;

import UserInterface.Handler.FaultBean;
import UserInterface.Handler.HandlerFacade;
import UserInterface.util.ClassRenderer;

import campaign.InjectionRun;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.AccessibleObject;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class FaultDialog extends JDialog
{

	/**
	 * Singleton facade that supplies the class list for cbClass and the existing fault names used
	 * in the duplicate check.
	 */
	private HandlerFacade hf;
	JPanel pnMain = new JPanel();
	JLabel lbFaultName = new JLabel();
	JTextField txtFaultName = new JTextField();
	FlowLayout flowLayoutCenter = new FlowLayout();
	JLabel lbClass = new JLabel();
	JComboBox cbClass = new JComboBox();
	JLabel lbMethod = new JLabel();
	JLabel lbFaultType = new JLabel();
	JComboBox cbFaultType = new JComboBox();
	JComboBox cbMethod = new JComboBox();
	JLabel lbParameter = new JLabel();
	JComboBox cbParameter = new JComboBox();
	JLabel lbVazia4 = new JLabel();
	JLabel lbInjectionCampaign = new JLabel();
	JComboBox cbInjectionCampaign = new JComboBox();
	JLabel lbCode = new JLabel();
	JScrollPane scModify;
	JTextArea txtAModify = new JTextArea();
	JButton btCriar = new JButton();
	JButton btCancelar = new JButton();
	JButton btDeleteCode = new JButton();
	JLabel lbVazia1 = new JLabel();
	JButton btBack = new JButton();
	JLabel lbCodeNumber = new JLabel();
	JButton btFoward = new JButton();
	JPanel pnCodeButtons = new JPanel();
	JLabel lbVazia2 = new JLabel();
	JButton btDeleteCode1 = new JButton();
	JButton btNewCode = new JButton();
	JLabel lbCodeNumber1 = new JLabel();
	JLabel lbVazia = new JLabel();
	FlowLayout flowLayoutLeft = new FlowLayout();
	JPanel pnRepetition = new JPanel();
	JLabel lbRepetitionPattern = new JLabel();
	JComboBox cbRepetition = new JComboBox();
	JLabel lbPercentage = new JLabel();
	JComboBox cbPercentage = new JComboBox();
	JLabel lbStart = new JLabel();
	JTextField txtStart = new JTextField();
	JPanel pnIteractions = new JPanel();
	JLabel lbVazia3 = new JLabel();
	JLabel lbIteratorNumber = new JLabel();
	JTextField txtIteratorNumber = new JTextField();
	JLabel lbIncrementNumber = new JLabel();
	JTextField txtIncrementNumber = new JTextField();
	
	/**
	 * Result of the dialog, set only by Create/Modify or Cancel; the constructor argument of the
	 * same name only fills the form, so this stays null until a successful confirm.
	 */
	private FaultBean fb;
	/**
	 * Name of the fault being modified, so that keeping it unchanged is not rejected as a
	 * duplicate.
	 */
	private String oldName;
	/**
	 * Code strings edited one at a time in txtAModify; lbCodeNumber shows the 1-based position of
	 * the shown code, 0 when there is none, and may be codes.size()+1 while a new code is typed
	 * but not yet stored.
	 */
	private ArrayList codes;
	/**
	 * Injection run number 1 to 3, taken from the first character of the selected run label and
	 * kept in step by the combo listener; 3 matches the default index 2.
	 */
	private int injectionRunSelected=3;
	
	/**
	 * jbInit runs first so the listeners are attached; each addItem into an empty combo selects
	 * that item and fires them, so adding the first class already fills the member list.
	 * cbClass.setSelectedIndex(0) throws if getSystemClasses returns an empty list.
	 */
	public FaultDialog(Frame frame,String title,boolean modal,FaultBean fb,String oldName)
	{
		super(frame,title,modal);
		this.oldName = oldName;
		codes = new ArrayList();
		hf = HandlerFacade.getInstance();
		jbInit();
		cbFaultType.addItem("Attribute");
		cbFaultType.addItem("Method Return");
		cbFaultType.addItem("Parameter");
		cbFaultType.setSelectedIndex(0);
		ArrayList classes = hf.getSystemClasses();
		for(int i=0;i<classes.size();i++)
			cbClass.addItem(classes.get(i));
		cbClass.setSelectedIndex(0);
		cbInjectionCampaign.addItem
				("1: Automatic (this allow to use the values of JacaInjectionRun.xml for current fault)");
		cbInjectionCampaign.addItem("2: Automatic Increment");		
		cbInjectionCampaign.addItem("3: User Defined ");
		cbInjectionCampaign.setSelectedIndex(2);
		cbRepetition.addItem("Permanent");
		cbRepetition.addItem("Intermittent");
		cbRepetition.addItem("Transient");
		cbRepetition.addItem("All");
		cbRepetition.setSelectedIndex(0);
		// In modify mode the type is selected before the class, and the class before the member,
		// because each selection rebuilds the list below it; the parameter is picked only after
		// the member refilled cbParameter.
		if(fb!=null)
		{
			btCriar.setText("Modify");
			txtFaultName.setText(oldName);
			cbFaultType.setSelectedItem(fb.getType());
			cbClass.setSelectedItem(fb.getFaultClass());
			cbMethod.setSelectedItem(fb.getMethod());
			// Run numbers 1, 2, 3 map to indices 0, 1, 2; the listener then updates
			// injectionRunSelected and the iterations panel.
			cbInjectionCampaign.setSelectedIndex(fb.getInjectionCampaign()-1);
			if(fb.getType().equals("Parameter"))
			{
				cbParameter.setSelectedItem(new Integer(fb.getParameter()));
			}
			cbRepetition.setSelectedItem(fb.getRepetition());
			if(fb.getRepetition().equals("Intermittent")||fb.getRepetition().equals("All"))
			{
				// The list is rebuilt to hold exactly 5, 10, ... 100 before the stored percentage
				// is selected.
				cbPercentage.removeAllItems();
				for(int i=1;i<=20;i++)
					cbPercentage.addItem(new Integer(5*i));
				cbPercentage.setSelectedItem(new Integer(fb.getPercentage()));
			}
			txtStart.setText(String.valueOf(fb.getStart()));
			txtIteratorNumber.setText(String.valueOf(fb.getIteratorNumber()));
			txtIncrementNumber.setText(String.valueOf(fb.getIncrementNumber()));
			txtAModify.setEditable(true);
			btDeleteCode.setEnabled(true);
			btBack.setEnabled(true);
			btFoward.setEnabled(true);
			// The bean must carry at least one code, because the first one is shown straight away.
			// A copy is edited, so that only Modify stores the changes.
			codes = new ArrayList(fb.getModify());
			lbCodeNumber.setText("1");
			txtAModify.setText((String)codes.get(0));
		}
		// Sizes the dialog to the preferred sizes set in jbInit.
		pack();
	}

	
	public String getFaultName()
	{
		return txtFaultName.getText();
	}
	
	public FaultBean getFaultBean()
	{
		return fb;
	}
	
	/**
	 * Fixed preferred widths make the centred FlowLayout wrap the form into rows: a 100-pixel
	 * label plus a 650-pixel field fill one line of the 780-pixel panel, pushing the next pair
	 * down.
	 */
	private void jbInit()
	{
		this.setSize(new Dimension(780, 530));
		this.setResizable(false);
		TopFrame.centerWindow(this);
		pnMain.setLayout(flowLayoutCenter);
		pnMain.setPreferredSize(new Dimension(780, 530));
		lbFaultName.setPreferredSize(new Dimension(100, 20));
		lbFaultName.setText("Fault Name:");
		txtFaultName.setPreferredSize(new Dimension(650, 25));
		txtFaultName.setText("");
		lbFaultType.setPreferredSize(new Dimension(100, 20));
		lbFaultType.setToolTipText("");
		lbFaultType.setText("Fault Type:");
		cbFaultType.setPreferredSize(new Dimension(650, 25));
		lbClass.setPreferredSize(new Dimension(100, 20));
		lbClass.setText("Class:");
		cbClass.setPreferredSize(new Dimension(650, 25));
		cbClass.setRenderer(new ClassRenderer());
		lbMethod.setPreferredSize(new Dimension(100, 20));
		lbMethod.setText("Method:");
		cbMethod.setPreferredSize(new Dimension(650, 25));
		lbParameter.setPreferredSize(new Dimension(100, 15));
		lbParameter.setText("Parameter:");
		cbParameter.setPreferredSize(new Dimension(650, 25));
		lbInjectionCampaign.setPreferredSize(new Dimension(150, 15));
		lbInjectionCampaign.setText("Injection Run:");
		cbInjectionCampaign.setPreferredSize(new Dimension(600, 25));
		lbCode.setText("Code:");
		lbCode.setPreferredSize(new Dimension(150, 15));
		// The code area stays read-only, and its buttons disabled, until New Code creates the
		// first code or modify mode loads existing ones.
		txtAModify.setEditable(false);
		scModify = new JScrollPane(txtAModify);
		scModify.setPreferredSize(new Dimension(600, 100));
		// A 3-pixel high, bevelled empty label serves as a horizontal separator line.
		lbVazia4.setPreferredSize(new Dimension(760, 3));
		lbVazia4.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		btCriar.setPreferredSize(new Dimension(150, 32));
		btCriar.setText("Create Fault");
		btCancelar.setPreferredSize(new Dimension(150, 32));
		btCancelar.setText("Cancel Fault");
		btDeleteCode.setPreferredSize(new Dimension(150, 32));
		btDeleteCode.setText("Delete Code");
		btDeleteCode.setEnabled(false);
		lbVazia1.setPreferredSize(new Dimension(40, 15));
		lbVazia1.setToolTipText("");
		lbVazia1.setText("");
		btBack.setPreferredSize(new Dimension(100, 32));
		btBack.setText("Back");
		btBack.setEnabled(false);
		lbCodeNumber.setPreferredSize(new Dimension(30, 15));
		lbCodeNumber.setHorizontalAlignment(SwingConstants.CENTER);
		lbCodeNumber.setText("0");
		btFoward.setPreferredSize(new Dimension(100, 32));
		btFoward.setText("Foward");
		btFoward.setEnabled(false);
		flowLayoutCenter.setAlignment(FlowLayout.CENTER);
		pnCodeButtons.setBorder(null);
		pnCodeButtons.setDebugGraphicsOptions(0);
		pnCodeButtons.setPreferredSize(new Dimension(760, 50));
		pnCodeButtons.setRequestFocusEnabled(true);
		pnCodeButtons.setLayout(flowLayoutLeft);
		lbVazia2.setText("");
		lbVazia2.setToolTipText("");
		lbVazia2.setPreferredSize(new Dimension(150, 15));
		btDeleteCode1.setText("Delete Code");
		btDeleteCode1.setPreferredSize(new Dimension(150, 32));
		lbCodeNumber1.setText("0");
		lbCodeNumber1.setPreferredSize(new Dimension(30, 15));
		btNewCode.setPreferredSize(new Dimension(150, 32));
		btNewCode.setText("New Code");
		lbVazia.setPreferredSize(new Dimension(150, 15));
		lbVazia.setText("");
		flowLayoutLeft.setAlignment(FlowLayout.LEFT);
		pnRepetition.setBorder(BorderFactory.createEtchedBorder());
		pnRepetition.setPreferredSize(new Dimension(760, 35));
		lbRepetitionPattern.setText("Repetition Pattern:");
		cbRepetition.setPreferredSize(new Dimension(150, 25));
		lbPercentage.setText("Percentage:");
		cbPercentage.setPreferredSize(new Dimension(50, 25));
		lbStart.setText("Start:");
		txtStart.setPreferredSize(new Dimension(60, 25));
		lbVazia3.setPreferredSize(new Dimension(83, 25));
		pnIteractions.setBorder(BorderFactory.createEtchedBorder());
		pnIteractions.setPreferredSize(new Dimension(760, 35));
		lbIteratorNumber.setText("Number of Iteractions:");
		txtIteratorNumber.setPreferredSize(new Dimension(60, 25));
		lbIncrementNumber.setText("Auto Increment Number:");
		txtIncrementNumber.setPreferredSize(new Dimension(60, 25));
		getContentPane().add(pnMain);
		pnMain.add(lbFaultName, null);
		pnMain.add(txtFaultName, null);
		pnMain.add(lbFaultType, null);
		pnMain.add(cbFaultType, null);
		pnMain.add(lbClass, null);
		pnMain.add(cbClass, null);
		pnMain.add(lbMethod, null);
		pnMain.add(cbMethod, null);
		pnMain.add(lbParameter, null);
		pnMain.add(cbParameter, null);
		pnMain.add(lbVazia4, null);
		pnMain.add(lbInjectionCampaign, null);
		pnMain.add(cbInjectionCampaign, null);
		pnMain.add(lbCode, null);
		pnMain.add(scModify, null);
		pnMain.add(pnCodeButtons, null);
		pnCodeButtons.add(lbVazia, null);
		pnCodeButtons.add(btNewCode, null);
		pnCodeButtons.add(btDeleteCode, null);
		pnCodeButtons.add(lbVazia1, null);
		pnCodeButtons.add(btBack, null);
		pnCodeButtons.add(lbCodeNumber, null);
		pnCodeButtons.add(btFoward, null);
		pnMain.add(pnRepetition, null);
		pnRepetition.add(lbRepetitionPattern, null);
		pnRepetition.add(cbRepetition, null);
		pnRepetition.add(lbPercentage, null);
		pnRepetition.add(cbPercentage, null);
		pnRepetition.add(lbStart, null);
		pnRepetition.add(txtStart, null);
		pnMain.add(pnIteractions, null);
		pnIteractions.add(lbIteratorNumber, null);
		pnIteractions.add(txtIteratorNumber, null);
		pnIteractions.add(lbIncrementNumber, null);
		pnIteractions.add(txtIncrementNumber, null);
		pnMain.add(btCriar, null);
		pnMain.add(btCancelar, null);
		TopFrame.setFontOfAllChildrenComponents(this);
		cbMethod.setFont( new Font("Verdana", Font.PLAIN, 10));
		// One listener instance serves all buttons and another all combos, each dispatching on the
		// event source.
		ButtonListener bl = new ButtonListener();
		btCriar.addActionListener(bl);
		btCancelar.addActionListener(bl);
		btNewCode.addActionListener(bl);
		btDeleteCode.addActionListener(bl);
		btBack.addActionListener(bl);
		btFoward.addActionListener(bl);
		ComboListener cl = new ComboListener();
		cbClass.addItemListener(cl);
		cbMethod.addItemListener(cl);
		cbFaultType.addItemListener(cl);
		cbRepetition.addItemListener(cl);
		cbInjectionCampaign.addItemListener(cl);
	}

	/**
	 * The checks run in order and the first failure sets the message, except the start-field
	 * check, which runs last and replaces any earlier message.
	 */
	private void btCriar_actionPerformed()
	{
		String message=null;
		ArrayList temp = hf.getFaultNames();
		int i=temp.size();
		// The duplicate-name search runs when creating, and in Modify mode when the name is no
		// longer the old one; otherwise i stays at temp.size(), so the old name is accepted.
		if(btCriar.getText().equals("Create Fault")||!txtFaultName.getText().equals(oldName))
			for(i=0;i<temp.size()&&!((String)temp.get(i)).equals(txtFaultName.getText());i++);
		if(i<temp.size())
			message = "The name " + txtFaultName.getText() +
					" is already used, please choose another one";
		else if(txtFaultName.getText().equals(""))
			message = "The fault must have a name";
		else if(cbMethod.getItemCount()==0)
			message = "The fault must have a " + cbFaultType.getSelectedItem();
		else if(cbFaultType.getSelectedItem().equals("Parameter")&&cbParameter.getItemCount()==0)
			message = "The parameter fault must be created in a method that has parameters";
		else if(txtAModify.getText().equals(""))
			message = "The fault must have a modification code";
		try{
			Integer.parseInt(txtStart.getText());
		}catch(NumberFormatException ex){
			message = "The start field must be an integer";
		}
		if(message != null)
		{
			JOptionPane.showMessageDialog(this,message,"Error",JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			// Stores the shown code first: a label past the end appends it, otherwise it
			// overwrites its slot. For example, 2 stored codes and label 3 means an append.
			if(Integer.parseInt(lbCodeNumber.getText())>codes.size())
				codes.add(txtAModify.getText());
			else
				codes.set(Integer.parseInt(lbCodeNumber.getText())-1,txtAModify.getText());
			// -1 marks that no parameter or no percentage applies.
			int parameter=-1;
			if(cbParameter.getItemCount()>0)
				parameter = ((Integer)cbParameter.getSelectedItem()).intValue();
			int percentage=-1;
			if(cbRepetition.getSelectedItem().equals("Intermittent")||cbRepetition.getSelectedItem().equals("All"))
				percentage = ((Integer)cbPercentage.getSelectedItem()).intValue();
			// The run number is the first character of the label, e.g. "2: Automatic Increment"
			// gives 2.
			int result = new Integer(((String)cbInjectionCampaign.getSelectedItem()).substring(0,1)).intValue();
			int incrementNumber=0;
			int iteratorNumber=0;
			// Run 1 replaces the whole code list with what getAutomaticInjection builds from the
			// first code; any further codes are dropped.
			if (result==1)
				codes = new InjectionRun().getAutomaticInjection(
							(String)codes.get(0));
			else if(result==2)
			{
				// Only run 2 reads these fields; for runs 1 and 3 both numbers stay 0 in the bean.
				try{
					incrementNumber = Integer.parseInt(txtIncrementNumber.getText());
					iteratorNumber = Integer.parseInt(txtIteratorNumber.getText());
				}catch(NumberFormatException ex){
					JOptionPane.showMessageDialog(this, "The iteration and increment fields must be integers",
								"Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The type taken from the first code must pass isValidAutomaticIncrementType; on
				// failure the dialog stays open and codes keeps the text just stored.
				String type = InjectionRun.getAutomaticType(
						    (String)codes.get(0));
				boolean isValid =new InjectionRun().isValidAutomaticIncrementType(type);
				if(!isValid)
				{
					message = "The type you have dialed ("
							+ type + ") is invalid for a Injection Campaign "
							+ 2 + ". \n "
							+ "Dial a numeric type and try again";
					JOptionPane.showMessageDialog(this, message, "Error", 
								JOptionPane.ERROR_MESSAGE);
					return;
				}
				codes = new InjectionRun().getAutomaticIncrement((String)codes.get(0),
						incrementNumber,iteratorNumber);
			}
			// parseInt cannot throw here, since the start field was checked above and no message
			// was raised.
			fb = new FaultBean((String)cbFaultType.getSelectedItem(),(Class)cbClass.getSelectedItem(),
					(AccessibleObject) cbMethod.getSelectedItem(),parameter,(String)
					cbRepetition.getSelectedItem(),percentage,Integer.parseInt(txtStart.getText()),
					incrementNumber,iteratorNumber,injectionRunSelected,codes);
			// Closing the dialog returns control to the caller, which then reads getFaultBean.
			dispose();
		}
	}

	private void btCancelar_actionPerformed()
	{
		// Clearing fb lets the caller tell a cancel from a confirm.
		fb = null;
		dispose();
	}

	/**
	 * Runs 1 and 2 take a single code, so a second one is refused once the label is 1 or more.
	 */
	private void btNewCode_actionPerformed()
	{
		int result = new Integer(((String)cbInjectionCampaign.getSelectedItem()).substring(0,1)).intValue();
		if(Integer.parseInt(lbCodeNumber.getText())>=1&&(result==1||result==2))
		{
			
			String message = "Only one code is permitted for Injection Campaign of type 1 and 2.";
			JOptionPane.showMessageDialog(this,message,"Insertion Rejected",JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			// An editable area already holds a code, which is stored before moving on; otherwise
			// there are no codes yet and the controls are enabled, so the label goes from 0 to 1.
			if(txtAModify.isEditable())
			{
				if(Integer.parseInt(lbCodeNumber.getText())>codes.size())
					codes.add(txtAModify.getText());
				else
					codes.set(Integer.parseInt(lbCodeNumber.getText())-1,txtAModify.getText());
			}
			else
			{
				txtAModify.setEditable(true);
				btDeleteCode.setEnabled(true);
				btBack.setEnabled(true);
				btFoward.setEnabled(true);
			}
			txtAModify.setText("");
			// The label advances by one and the area is cleared for the new code, which is stored
			// only by a later action.
			lbCodeNumber.setText(String.valueOf(Integer.parseInt(lbCodeNumber.getText())+1));
			txtAModify.requestFocusInWindow();
		}
	}

	/**
	 * The shown code is stored first so the label always points at an existing slot, then that
	 * slot is removed. Example: 3 codes at label 3 leaves 2 codes, the label drops to 2 and the
	 * second code is shown.
	 */
	private void btDeleteCode_actionPerformed()
	{
		if(Integer.parseInt(lbCodeNumber.getText())>codes.size())
			codes.add(txtAModify.getText());
		else
			codes.set(Integer.parseInt(lbCodeNumber.getText())-1,txtAModify.getText());
		codes.remove(Integer.parseInt(lbCodeNumber.getText())-1);
		// With no codes left the area and navigation go back to the disabled state and the label
		// to 0.
		if(codes.size()==0)
		{
			txtAModify.setEditable(false);
			btDeleteCode.setEnabled(false);
			btBack.setEnabled(false);
			btFoward.setEnabled(false);
			lbCodeNumber.setText("0");
		}
		else
		{
			if(Integer.parseInt(lbCodeNumber.getText())>codes.size())
				lbCodeNumber.setText(String.valueOf(codes.size()));
			txtAModify.setText((String)codes.get(Integer.parseInt(lbCodeNumber.getText())-1));
		}
	}

	/**
	 * Stores the shown code, then steps back one position, wrapping from the first to the last.
	 * Example: label 1 of 3 codes moves to 3.
	 */
	private void btBack_actionPerformed()
	{
		if(Integer.parseInt(lbCodeNumber.getText())>codes.size())
			codes.add(txtAModify.getText());
		else
			codes.set(Integer.parseInt(lbCodeNumber.getText())-1,txtAModify.getText());
		int index = Integer.parseInt(lbCodeNumber.getText());
		index--;
		if(index==0)
			index = codes.size();
		lbCodeNumber.setText(String.valueOf(index));
		txtAModify.setText((String)codes.get(index-1));
	}

	/**
	 * Stores the shown code, then steps forward one position, wrapping from the last to the first.
	 * Example: label 3 of 3 codes moves to 1.
	 */
	private void btFoward_actionPerformed()
	{
		if(Integer.parseInt(lbCodeNumber.getText())>codes.size())
			codes.add(txtAModify.getText());
		else
			codes.set(Integer.parseInt(lbCodeNumber.getText())-1,txtAModify.getText());
		int index = Integer.parseInt(lbCodeNumber.getText());
		index++;
		if(index>codes.size())
			index = 1;
		lbCodeNumber.setText(String.valueOf(index));
		txtAModify.setText((String)codes.get(index-1));
	}

	/**
	 * Rebuilds the member list for the selected class: public fields for an attribute fault,
	 * public methods otherwise, inherited ones included.
	 */
	private void cbClass_itemStateChanged()
	{
		Class cls=(Class)cbClass.getSelectedItem();
		// The value is null while the list is being emptied.
		if(cls==null)
			return;
		AccessibleObject[] methods = null;
		if(cbFaultType.getSelectedItem().equals("Attribute"))
			methods = cls.getFields();
		else
			methods = cls.getMethods();
		cbMethod.removeAllItems();
		for(int i=0;i<methods.length;i++)
			cbMethod.addItem(methods[i]);
		// A class with no such members leaves the list empty, which Create/Modify rejects.
		if(cbMethod.getItemCount()>0)
			cbMethod.setSelectedIndex(0);
	}

	/**
	 * For a parameter fault the list holds the parameter indices of the selected method, e.g. 0
	 * and 1 for a two-argument method; the cast holds because cbClass filled the list with methods
	 * for this type.
	 */
	private void cbMethod_itemStateChanged()
	{
		if(cbFaultType.getSelectedItem().equals("Parameter"))
		{
			cbParameter.removeAllItems();
			java.lang.reflect.Method met = (java.lang.reflect.Method) cbMethod.getSelectedItem();
			if(met!=null)
			{
				Class temp[] = met.getParameterTypes();
				for(int i=0;i<temp.length;i++)
					cbParameter.addItem(new Integer(i));
			}
			cbParameter.setEnabled(true);
		}
		else
		{
			cbParameter.removeAllItems();
			cbParameter.setEnabled(false);
		}

	}

	/**
	 * Disables the parameter list for non-parameter faults, relabels the member row, then forces
	 * cbClass to fire so the member list matches the new type.
	 */
	private void cbFaultType_itemStateChanged()
	{
		if(!cbFaultType.getSelectedItem().equals("Parameter"))
		{
			cbParameter.removeAllItems();
			cbParameter.setEnabled(false);
		}
		if(cbFaultType.getSelectedItem().equals("Attribute"))
			lbMethod.setText("Attribute:");
		else
			lbMethod.setText("Method:");
		// Re-select the current class so that the member list is rebuilt for the new fault type
		if(cbClass.getItemCount()>1)
		{
			// Selecting another index and then the old one makes two real selection changes.
			// Example: 3 classes at index 2 selects 0, then 2 again.
			int index=cbClass.getSelectedIndex();
			cbClass.setSelectedIndex((index+1)%cbClass.getItemCount());
			cbClass.setSelectedIndex(index);
		}
		else if(cbClass.getItemCount()==1)
		{
			// With one class, re-selecting it fires nothing, so it is removed and added back: the
			// emptied combo yields null, which the class handler skips, and re-adding selects it
			// and rebuilds the members.
			Object item = cbClass.getSelectedItem();
			cbClass.removeAllItems();
			cbClass.addItem(item);
			cbClass.setSelectedIndex(0);
		}
	}

	/**
	 * Intermittent and All faults take a percentage from 5 to 100 in steps of 5; other patterns
	 * clear and disable the list.
	 */
	private void cbRepetition_itemStateChanged()
	{
		if(cbRepetition.getSelectedItem().equals("Intermittent")||cbRepetition.getSelectedItem().equals("All"))
		{
			cbPercentage.removeAllItems();
			cbPercentage.setEnabled(true);
			for(int i=1;i<=20;i++)
				cbPercentage.addItem(new Integer(5*i));
		}
		else
		{
			cbPercentage.removeAllItems();
			cbPercentage.setEnabled(false);
		}
	}


	/**
	 * The iterations and increment fields apply only to run 2, so their panel is hidden for runs 1
	 * and 3.
	 */
	private void cbInjectionCampaign_itemStateChanged()
	{
		int result = new Integer(((String)cbInjectionCampaign.getSelectedItem()).substring(0,1)).intValue();
		this.injectionRunSelected = result;
		if(result==1||result==3)
		{
			pnIteractions.setVisible(false);
		}
		else
		{
			pnIteractions.setVisible(true);
		}
	}

	/**
	 * Swing fires a deselect and a select event for each change and the handlers do not check
	 * which, so each runs twice; both runs read the new selection and rebuild the same lists.
	 */
	private class ComboListener implements ItemListener
	{
			ComboListener() { }
			public void itemStateChanged(ItemEvent e)
			{
				if(e.getSource()==cbClass)
					cbClass_itemStateChanged();
				else if(e.getSource()==cbMethod)
					cbMethod_itemStateChanged();
				else if(e.getSource()==cbFaultType)
					cbFaultType_itemStateChanged();
				else if(e.getSource()==cbRepetition)
					cbRepetition_itemStateChanged();
				else if(e.getSource()==cbInjectionCampaign)
					cbInjectionCampaign_itemStateChanged();
			}
	}

	/**
	 * Dispatches each button press to its handler by comparing the event source with the button
	 * fields.
	 */
	private class ButtonListener implements ActionListener
	{

			ButtonListener() { }
			public void actionPerformed(ActionEvent e)
			{
				if(e.getSource() == btCriar)
						btCriar_actionPerformed();
				else if(e.getSource() == btCancelar)
						btCancelar_actionPerformed();
				else if(e.getSource() == btNewCode)
						btNewCode_actionPerformed();
				else if(e.getSource() == btDeleteCode)
						btDeleteCode_actionPerformed();
				else if(e.getSource() == btBack)
						btBack_actionPerformed();
				else if(e.getSource() == btFoward)
						btFoward_actionPerformed();
			}
	}

}
