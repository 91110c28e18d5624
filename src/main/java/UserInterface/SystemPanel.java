/*
 * Builds a Swing form for the project-wide settings kept by the HandlerFacade singleton: project
 * name and location, classpath entries, start and end batch files, start sequence, timeout and the
 * two report file names. Values flow from the facade into the widgets through init(), which hands
 * them to fill(); clear() blanks every widget without touching the facade. Edits flow back in two
 * ways: text fields write their contents to the facade when they lose focus, and buttons write to
 * it at once. ButtonListener and MyFocus route each event to a private handler by comparing its
 * source. Removing a classpath entry also removes, after confirmation, the faults, monitors and
 * executions that depend on its classes.
 */
package UserInterface;

import UserInterface.Handler.ExecutionBean;
import UserInterface.Handler.FaultBean;
import UserInterface.Handler.HandlerFacade;
import UserInterface.Handler.MonitBean;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileFilter;

/**
 * The panel keeps no copy of project data beyond its widgets; hf holds the values, and each
 * handler below reads or writes it directly.
 */
public class SystemPanel extends JPanel {

    // --- Fields
    private HandlerFacade hf;
    /**
     * Holds the absolute path of the last AddDir selection, so the next chooser opens there; it
     * stays null until the first selection, and until then the chooser starts in the user's home
     * directory.
     */
    private String addDirLastDirectory = null;
    private JPanel SystemRightPanel = new JPanel();
    private JPanel SystemLeftPanel = new JPanel();
    private JPanel SystemDownPanel = new JPanel();
    private JLabel lbProjectName = new JLabel();
    private JLabel lbProjectLocation = new JLabel();
    private JLabel lbClassPath = new JLabel();
    private JLabel lbStartBatch = new JLabel();
    private JLabel lbStartSequence = new JLabel();
    private JLabel lbEndBatch = new JLabel();
    private JLabel lbTimeOut = new JLabel();
    private JLabel lbTimeOutMsg = new JLabel();
    private JLabel lbSpacer5 = new JLabel();
    private JTextField txtProjectName = new JTextField();
    private JTextField txtProjectLocation = new JTextField();
    private JTextField txtStartBatch = new JTextField();
    private JTextField txtEndBatch = new JTextField();
    private JScrollPane scrollClassPath, scrollStartSequence;    
	private JTextField txtTimeOut = new JTextField();
    private JList lstClassPath = new JList();
    /**
     * Installed as the list model in jbInit; btAddDir appends to this field, while fill and
     * btRemove reach the same object through getModel().
     */
    private DefaultListModel lstmodelClassPath = new DefaultListModel();
    private JTextPane txtPStartSequence = new JTextPane();
    private JLabel lbSpacer1 = new JLabel();
    private JLabel lbSpacer2 = new JLabel();
    private JButton btAddDir = new JButton();
    private JButton btAddURL = new JButton();
    private JButton btRemove = new JButton();
    private JButton btBrowse = new JButton();
    private JButton btBrowseStartBatch = new JButton();
    private JButton btBrowseEndBatch = new JButton();
    private JButton btBrowseStartBatchClear = new JButton();
    private JButton btBrowseEndBatchClear = new JButton();
    private JLabel lbSpacer6 = new JLabel();
    private JLabel lbSpacer3 = new JLabel();
    private JLabel lbSpacer4 = new JLabel();
    private JLabel lbLogFile = new JLabel();
    private JLabel lbLogFileHeader = new JLabel();
    private JLabel lbLogMsg = new JLabel();
    private JTextField txtLogFile = new JTextField();
    private JTextField txtLogFileHeader = new JTextField();

    
	/**
	 * The widgets stay empty after construction; callers must call init() to show the facade's
	 * values.
	 */
	public SystemPanel() {		
		// --- Create the HandlerFacade object
		hf = HandlerFacade.getInstance();
				
		// --- Initialize the Interface
		jbInit();       
	}
	
	/**
	 * This function fill the dialog with loaded or imported values.
	 */
	public void init() {
		// The timeout is a number in the facade, so a stored 0 shows as "0" rather than as a blank
		// field; every other value is passed as it stands and fill turns a null into an empty
		// field.
		fill(hf.getProjectName(),hf.getProjectLocation(),
		     hf.getClassPath(),hf.getStartSequence(),
		     hf.getLogFile(),hf.getLogFileHeader(),
		     hf.getStartBatch(),hf.getEndBatch(),
			 String.valueOf(hf.getTimeout()));
	}
	
	/**
	 * This function cleans the dialog.
	 */
	public void clear() {
		// Passing null for every value makes fill set each text field to "" and leave the
		// classpath list empty.
		fill(null,null,null,null,null,null,null,null,null);
	}
	
	/**
	 * This function fill the dialog with the values passed as input.
	 */
	private void fill(String project, String location, ArrayList cp, String sq, String logFile, String logFileHeader, String startBatch, String endBatch, String timeout) {		
		// The same rule holds for each field below: a null value becomes an empty string, never
		// the text "null".
		if(project != null)
			txtProjectName.setText(project);
		else
			txtProjectName.setText("");
			
		if(location != null)
			txtProjectLocation.setText(location);
		else 
			txtProjectLocation.setText("");
		
		// The cast holds because jbInit installs a DefaultListModel. Emptying it first keeps a
		// second call to init from duplicating entries.
		DefaultListModel cpModel = (DefaultListModel)lstClassPath.getModel();
		cpModel.removeAllElements();		
			
		if(cp != null) {
			// Entries are added as they come; btAddDir and btRemove later cast them to String, so
			// a non-String entry would fail there.
			for(int i=0;i < cp.size(); i++)
				cpModel.addElement(cp.get(i));
		}
		// The list then takes the size of its entries, so the scroll pane shows scrollbars when
		// they do not fit.
		lstClassPath.setPreferredSize(null);

		if(sq != null)
			txtPStartSequence.setText(sq);
		else
			txtPStartSequence.setText("");
		
		if(logFile != null)
			txtLogFile.setText(logFile);
		else
			txtLogFile.setText("");
		
		if(logFileHeader != null)
			txtLogFileHeader.setText(logFileHeader);
		else
			txtLogFileHeader.setText("");
			
		if(startBatch != null)
			txtStartBatch.setText(startBatch);
		else	
			txtStartBatch.setText("");
		
		if(endBatch != null)
			txtEndBatch.setText(endBatch);
		else
			txtEndBatch.setText("");
		
		// A timeout the user leaves empty is later stored as 0 by txtTimeOut_focusLost.
		if( timeout != null)
		    txtTimeOut.setText(timeout);
		 else
		 	txtTimeOut.setText("");
	}
	
	/**
	 * This method initialize the graphical aspects of the panel
	 */
	void jbInit() {
		
		// One FlowLayout serves this panel and the three sub-panels. Rows wrap by preferred width:
		// the left panel is 590 wide, so 580 remains after the two 5-pixel edge gaps, and a
		// 130-pixel label plus a 450-pixel field fill exactly 580, which puts each label and its
		// field on one row.
		FlowLayout flowLayout = new FlowLayout();
		
		this.setLayout(flowLayout);
		this.setBorder(BorderFactory.createEtchedBorder());
		this.setPreferredSize(new Dimension(760,450));

		SystemLeftPanel.setPreferredSize(new Dimension(590,380));
		SystemLeftPanel.setLayout(flowLayout);
				
		SystemRightPanel.setPreferredSize(new Dimension(110,380));
		SystemRightPanel.setLayout(flowLayout);
		lbSpacer3.setPreferredSize(new Dimension(15,80));
		
		SystemDownPanel.setPreferredSize(new Dimension(450,100));
		SystemDownPanel.setLayout(flowLayout);
		SystemDownPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));		
		
		lbProjectName.setPreferredSize(new Dimension(130,20));
		lbProjectName.setText("Project Name:");
		
		txtProjectName.setPreferredSize(new Dimension(450,30));
		
		lbProjectLocation.setPreferredSize(new Dimension(130,20));
		lbProjectLocation.setText("Project Location:");
		
		txtProjectLocation.setPreferredSize(new Dimension(450,30));
		// Location is read-only; only the Browse button changes it, and that handler writes the
		// facade at the same time.
		txtProjectLocation.setEditable(false);
		
		lbClassPath.setPreferredSize(new Dimension(130,20));
		lbClassPath.setText("ClassPath:");
		
		// This model is replaced further down by lstmodelClassPath, after the list has been
		// wrapped in its scroll pane.
		lstClassPath.setModel(new DefaultListModel());
		scrollClassPath = new JScrollPane(lstClassPath);
		scrollClassPath.setPreferredSize(new Dimension(450,110));
		
		lbStartBatch.setPreferredSize(new Dimension(130,20));
		lbStartBatch.setText("Start Batch:");
		
		txtStartBatch.setPreferredSize(new Dimension(450,30));
		// Start and end batch paths are set through the seek buttons; their focus-loss handlers
		// write back text the user cannot change.
		txtStartBatch.setEditable(false);
		
		lbEndBatch.setPreferredSize(new Dimension(130,20));
		lbEndBatch.setText("End Batch:");
		
		txtEndBatch.setPreferredSize(new Dimension(450,30));
		txtEndBatch.setEditable(false);
		
		lbStartSequence.setPreferredSize(new Dimension(130,20));
		lbStartSequence.setText("Start Sequence:");
		
		scrollStartSequence = new JScrollPane(txtPStartSequence);
		scrollStartSequence.setPreferredSize(new Dimension(450,80));
		
		// Its width equals the left panel's width, so it takes a row of its own and shows as a
		// raised dividing line.
		lbSpacer4.setPreferredSize(new Dimension(590,3));
		lbSpacer4.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		
		// The spacer is as wide as the label column (130), so "[ Timeout" starts under the input
		// fields.
		lbSpacer5.setPreferredSize(new Dimension(130,30));
		
		lbTimeOut.setPreferredSize(new Dimension(65,20));
		lbTimeOut.setText("[ Timeout");
		
		txtTimeOut.setPreferredSize(new Dimension(100,30));
		
		lbTimeOutMsg.setPreferredSize(new Dimension(100,20));
		lbTimeOutMsg.setText("milliseconds ]");
		
		lstClassPath.setModel(lstmodelClassPath);
		// A fixed preferred size stops the list from growing; btAddDir recomputes it from the
		// entries and fill resets it.
		lstClassPath.setPreferredSize(new Dimension(430,100));
		// The 20-pixel row height matches the 20 per entry used in btAddDir's height calculation.
		lstClassPath.setFixedCellHeight(20);
		
		// The pane is taller than its 80-pixel scroll pane, so the start sequence scrolls
		// vertically.
		txtPStartSequence.setPreferredSize(new Dimension(450,120));
		
		lbLogFileHeader.setPreferredSize(new Dimension(190,20));
		lbLogFileHeader.setText("Campaign Report (.txt):");
		
		txtLogFileHeader.setPreferredSize(new Dimension(200,30));
		
		lbLogFile.setPreferredSize(new Dimension(190,20));
		lbLogFile.setText("Monitors Report (.txt):");
		
		txtLogFile.setPreferredSize(new Dimension(200,30));
		
		lbLogMsg.setPreferredSize(new Dimension(400,20));
		lbLogMsg.setText("The files may be accessed in Project\\Campaign Name\\reports");		
				
		
		lbSpacer1.setPreferredSize(new Dimension(160,30));
		
		btAddDir.setPreferredSize(new Dimension(100,32));
		btAddDir.setText("AddDir...");
		
		btAddURL.setPreferredSize(new Dimension(100,32));
		btAddURL.setText("AddURL...");
		
		btRemove.setPreferredSize(new Dimension(100,32));
		btRemove.setText("Remove...");
		
		lbSpacer2.setPreferredSize(new Dimension(150,135));
		
		btBrowse.setPreferredSize(new Dimension(100,32));
		btBrowse.setText("Browse...");
		
		btBrowseStartBatch.setPreferredSize(new Dimension(50,32));
		// getResource yields null when the image is absent from the classpath, and ImageIcon
		// cannot be built from a null URL, so the constructor would fail.
		btBrowseStartBatch.setIcon(new ImageIcon(getClass().getResource("/images/seek.gif")));
		
		btBrowseStartBatchClear.setPreferredSize(new Dimension(50,32));
		btBrowseStartBatchClear.setIcon(new ImageIcon(getClass().getResource("/images/clean.gif")));
		
		btBrowseEndBatch.setPreferredSize(new Dimension(50,32));
		btBrowseEndBatch.setIcon(new ImageIcon(getClass().getResource("/images/seek.gif")));
		
		btBrowseEndBatchClear.setPreferredSize(new Dimension(50,32));
		btBrowseEndBatchClear.setIcon(new ImageIcon(getClass().getResource("/images/clean.gif")));
		
		lbSpacer6.setPreferredSize(new Dimension(100,32));
		
		SystemLeftPanel.add(lbProjectName);
		SystemLeftPanel.add(txtProjectName);	
		SystemLeftPanel.add(lbProjectLocation);
		SystemLeftPanel.add(txtProjectLocation);
	    SystemLeftPanel.add(lbClassPath, null);
	    SystemLeftPanel.add(scrollClassPath, null);
	    SystemLeftPanel.add(lbSpacer4, null);
	    SystemLeftPanel.add(lbStartBatch, null);
	    SystemLeftPanel.add(txtStartBatch, null);
	    SystemLeftPanel.add(lbEndBatch, null);
	    SystemLeftPanel.add(txtEndBatch, null);	
		SystemLeftPanel.add(lbSpacer4, null);
	    SystemLeftPanel.add(lbStartSequence, null);
	    SystemLeftPanel.add(scrollStartSequence, null);
	    SystemLeftPanel.add(lbSpacer5, null);
	    SystemLeftPanel.add(lbTimeOut, null);
	    SystemLeftPanel.add(txtTimeOut, null);
	    SystemLeftPanel.add(lbTimeOutMsg, null);
	    SystemDownPanel.add(lbLogFileHeader, null);
	    SystemDownPanel.add(txtLogFileHeader, null);
	    SystemDownPanel.add(lbLogFile, null);
	    SystemDownPanel.add(txtLogFile, null);
	    SystemDownPanel.add(lbLogMsg, null);
	    
	    
	    // The right panel is 110 wide, leaving 100 for components: each 100-pixel button takes its
	    // own row, each 50-pixel seek and clear pair shares one (50 + 50 = 100), and a spacer
	    // wider than the panel sits alone on its row.
	    SystemRightPanel.add(lbSpacer1);
	    SystemRightPanel.add(btBrowse, null);
	    SystemRightPanel.add(btAddDir, null);
	    SystemRightPanel.add(btRemove, null);
	    SystemRightPanel.add(lbSpacer6, null);
	    SystemRightPanel.add(btBrowseStartBatch, null);
	    SystemRightPanel.add(btBrowseStartBatchClear, null);
	    SystemRightPanel.add(btBrowseEndBatch, null);
	    SystemRightPanel.add(btBrowseEndBatchClear, null);
	    SystemRightPanel.add(lbSpacer2, null);
	    
		
		this.add(SystemLeftPanel);
		this.add(SystemRightPanel);
		this.add(lbSpacer3);
		this.add(SystemDownPanel);

		TopFrame.setFontOfAllChildrenComponents(this);
		
		// --- Components Listener
		ButtonListener bl = new ButtonListener();
		// One listener serves every button and dispatches on the event source.
		btAddDir.addActionListener(bl);
		btBrowse.addActionListener(bl);
		btRemove.addActionListener(bl);
		btBrowseStartBatch.addActionListener(bl);
		btBrowseStartBatchClear.addActionListener(bl);
		btBrowseEndBatch.addActionListener(bl);
		btBrowseEndBatchClear.addActionListener(bl);
		// Each listed field is written to the facade when it loses focus; the location field is
		// not listed because only Browse changes it.
		MyFocus mf = new MyFocus(this);
		txtPStartSequence.addFocusListener(mf);
		txtLogFile.addFocusListener(mf);
		txtLogFileHeader.addFocusListener(mf);
		txtStartBatch.addFocusListener(mf);
		txtEndBatch.addFocusListener(mf);
		txtTimeOut.addFocusListener(mf);
		txtProjectName.addFocusListener(mf);
	}
	
	/**
	 * Loads classes from a chosen directory or jar into the facade and adds the path to the
	 * classpath list.
	 */
	private void btAddDir_actionPerformed() {
		String path = null;
		
		if(addDirLastDirectory != null) {
			path = addDirLastDirectory;
		} else {
			path = System.getProperty("user.home");
		}
		
		JFileChooser filechooser = new JFileChooser(path);
		filechooser.setDialogTitle("Select the Target System Directory:");
		filechooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		filechooser.setAcceptAllFileFilterUsed(false);
		// With the all-files filter disabled, the chooser lists only directories and names ending
		// in ".jar".
		filechooser.setFileFilter(new jarFilter(this));
		int result = filechooser.showOpenDialog(this);
		
		if(result == JFileChooser.CANCEL_OPTION)
			return;
					
		File file = filechooser.getSelectedFile();
		// The path is remembered before the selection is checked, so even a selection that is
		// rejected below becomes the next starting directory.
		addDirLastDirectory = file.getAbsolutePath();
		
		Class[] cs;
		// Directories and jars are loaded by different facade calls; any other selection, and a jar
		// that cannot be read, returns without touching the facade or the list.
		if(file.isDirectory()) {			
			// Loading happens in a static facade call that returns the classes; hf.addClasses
			// below then registers them under the path.
			cs = HandlerFacade.addClasses(file.getAbsolutePath());
		} else if(file.getAbsolutePath().endsWith(".jar")) {
			try {
				cs = HandlerFacade.addClassesJAR(file.getAbsolutePath());
			} catch(IOException ex) {
				JOptionPane.showMessageDialog(this, "Error loading file: " + file.getAbsolutePath(), "Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
		} else
			return;
		
		hf.addClasses(cs,file.getAbsolutePath());
		
		// --- Update the Graphical List
		lstmodelClassPath.addElement(file.getAbsolutePath());
		
	    // The preferred width is the widest entry plus 5, and the height is 20 per entry plus 5.
	    // For example, entries 200 and 300 pixels wide give 305, and three entries give 3 × 20 + 5
	    // = 65, so the scroll pane shows scrollbars once the list outgrows 450 × 110.
	    FontMetrics fm = lstClassPath.getFontMetrics(lstClassPath.getFont());
	    
	    int iSizeX = 0;
	    
	    for(int i=0; i < lstmodelClassPath.size(); i++)
	       if(fm.stringWidth((String)lstmodelClassPath.get(i)) > iSizeX)
	           iSizeX = fm.stringWidth(((String)lstmodelClassPath.get(i))) + 5;
	    
	    int iSizeY = lstmodelClassPath.size() * 20;
	    lstClassPath.setPreferredSize(new java.awt.Dimension(iSizeX, iSizeY + 5));		
	}
	
	private void btAddURL_actionPerfomed() {}
	
	/**
	 * Removes the selected classpath entry together with every fault, monitor and execution that
	 * depends on its classes, once the user confirms.
	 */
	private void btRemove_actionPerfomed() {
		
		// --- Get the selected classpath
		String classpath = (String)lstClassPath.getSelectedValue();
		// With no entry selected, nothing happens.
		if(classpath == null)
			return;
		
		// --- Get the faults, monitors and campaigns cadastrated in the current project
		ArrayList faultNames = hf.getFaultNames();
		ArrayList monitNames = hf.getMonitNames();
		ArrayList executionNames = hf.getExecutionNames();
		
		// --- Get all the classes that belongs to the selected system directory
		ArrayList classes = hf.getSystemClasses(classpath);
		ArrayList faultProblems = new ArrayList();
		
		// --- Get the classes affected
		for(int i=0; i < faultNames.size(); i++) {
			FaultBean fb = hf.getFault((String)faultNames.get(i));			
			// A fault depends on the entry when its fault class is one of the entry's classes.
			if(classes.contains(fb.getFaultClass()))
				faultProblems.add(faultNames.get(i));
		}
		
		ArrayList monitProblems = new ArrayList();
		for(int i=0; i < monitNames.size(); i++) {
			MonitBean mb = hf.getMonit((String)monitNames.get(i));
			ArrayList monitoredClasses = mb.getMonitClases();
			// A monitor depends on the entry when any one of its monitored classes belongs to it;
			// the break keeps it from being listed twice.
			for(int j=0; j < monitoredClasses.size(); j++)
				if(classes.contains(monitoredClasses.get(j))) {
					monitProblems.add(monitNames.get(i));
					break;
				}
		}
		
		// --- Get the campaigns affected
		ArrayList executionProblems = new ArrayList();
		// An execution depends on the entry when it uses an affected fault or an affected monitor.
		// already_added lists it once: an execution using both an affected fault and an affected
		// monitor appears a single time.
		for(int i=0; i < executionNames.size(); i++) {
			ExecutionBean eb = hf.getExecution((String)executionNames.get(i));

			ArrayList executionFaults = eb.getFaults();
			ArrayList executionMonits = eb.getMonits();
			boolean already_added = false;
			
			for(int j=0; j < faultProblems.size(); j++)
				if(executionFaults.contains(faultProblems.get(j))) {
					executionProblems.add(executionNames.get(i));
					already_added = true;
					break;
				}
				
			if(!already_added) {
				for(int j=0; j < monitProblems.size(); j++)
					if(executionMonits.contains(monitProblems.get(j))) {
						executionProblems.add(executionNames.get(i));
						break;
					}
			}
		}

		// --- Get the parent frame
		Component fr = this;
		
		// The walk up the parents assumes the panel sits inside a Frame; without one, getParent
		// eventually returns null and the loop fails.
		while( !(fr instanceof Frame) )
			fr = fr.getParent();
		
		// --- Present the problems to the user
		boolean remove = false;

		// The three confirmations come in order, and declining any one returns before anything is
		// removed, so nothing changes unless the user accepts every prompt that is shown.
		if(faultProblems.size() > 0) {
			ErrorDialog ed = new ErrorDialog((Frame)fr,"Erros",
										     "The following faults will be removed. Continue?",
										     faultProblems,true);
			ed.show();
			if(ed.getOption() != ErrorDialog.YES_OPTION)
				return;
		}
		
		if(monitProblems.size() > 0) {
			ErrorDialog ed = new ErrorDialog((Frame)fr,"Erros",
										     "The following monitors will be removed. Continue?",
										     monitProblems,true);
			ed.show();
			if(ed.getOption() != ErrorDialog.YES_OPTION)
				return;
		}	
		
		if(executionProblems.size() > 0) {
			ErrorDialog ed = new ErrorDialog((Frame)fr,"Erros",
										     "The following executions will be removed. Continue?",
										     executionProblems,true);
			ed.show();
			if(ed.getOption() != ErrorDialog.YES_OPTION)
				return;
		}

		// --- Remove the fauts, monitors, campaigns and the classes from the classpath
		for(int i=0; i < faultProblems.size(); i++)			
			hf.removeFault((String)faultProblems.get(i));
			
		for(int i=0; i < monitProblems.size(); i++)			
			hf.removeMonit((String)monitProblems.get(i));
			
		for(int i=0; i < executionProblems.size(); i++)
			hf.removeExecution((String)executionProblems.get(i));
			
		hf.removeClassPath(classpath);
			
		// --- Update the Graphical List
		DefaultListModel dlm = (DefaultListModel)lstClassPath.getModel();
		// The list entry goes only after the facade removals; removeElement drops the first entry
		// equal to the path.
		dlm.removeElement(classpath);
	}
	
	/**
	 * Sets the project location in both the read-only field and the facade; a cancelled chooser
	 * leaves both unchanged.
	 */
	private void btBrowse_actionPerformed() {
		String path = System.getProperty("user.home");
		JFileChooser filechooser = new JFileChooser(path);
		filechooser.setDialogTitle("Select a location to store the Jaca Project");
		filechooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		int result = filechooser.showOpenDialog(this);
		
		if(result == JFileChooser.CANCEL_OPTION)
			return;
		
		File file = filechooser.getSelectedFile();
		txtProjectLocation.setText(file.getAbsolutePath());		
		hf.setProjectLocation(file.getAbsolutePath());		
	}
	
	private void btBrowseStartBatch_actionPerformed() {
		String path = System.getProperty("user.home");
		JFileChooser filechooser = new JFileChooser(path);
		filechooser.setDialogTitle("Start Batch File:");
		filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);		
		int result = filechooser.showOpenDialog(this);
		
		if(result == JFileChooser.CANCEL_OPTION)
			return;
		
		File file = filechooser.getSelectedFile();
		// The start chooser opens in the user's home directory, while the end batch chooser opens
		// in the working directory.
		txtStartBatch.setText(file.getPath());
		hf.setStartBatch(file.getPath());		
	}
	
	/**
	 * Clears the facade value but not txtStartBatch itself; the field changes only when the
	 * enclosing TopFrame refreshes the interface, so the panel must sit inside a TopFrame or the
	 * parent walk fails.
	 */
	private void btBrowseStartBatchClear_actionPerformed() {
		hf.setStartBatch("");
		
		// --- Update the interface of the top frame
		Component co = this;
		while(!(co instanceof TopFrame) ) 
			co = co.getParent();
		
		((TopFrame)co).updateInterface();
	}
	
	private void btBrowseEndBatch_actionPerformed() {
		String path = System.getProperty("user.dir");
		JFileChooser filechooser = new JFileChooser(path);
		filechooser.setDialogTitle("End Batch File:");
		filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int result = filechooser.showOpenDialog(this);
		
		if(result == JFileChooser.CANCEL_OPTION)
			return;
		
		File file = filechooser.getSelectedFile();
		txtEndBatch.setText(file.getPath());
		hf.setEndBatch(file.getPath());		
	}
	
	/**
	 * Same pattern as the start batch clear: the facade gets "", and the TopFrame refresh updates
	 * the field.
	 */
	private void btBrowseEndBatchClear_actionPerformed() {
		hf.setEndBatch("");
				
		// --- Update the interface of the top frame
		Component co = this;
		while(!(co instanceof TopFrame) ) 
			co = co.getParent();
		
		((TopFrame)co).updateInterface();
	}
	
	/**
	 * Like the other focus-loss handlers below, this one stores the text exactly as typed, and an
	 * empty field stores "".
	 */
	private void txtPStartSequence_focusLost() {
		hf.setStartSequence(txtPStartSequence.getText());
	}
	
	private void txtProjectName_focusLost() {
		hf.setProjectName(txtProjectName.getText());
	}
	
	private void txtLogFile_focusLost() {
		hf.setLogFile(txtLogFile.getText());
	}
	
	private void txtLogFileHeader_focusLost() {
		hf.setLogFileHeader(txtLogFileHeader.getText());
	}
	
	private void txtStartBatch_focusLost() {
		hf.setStartBatch(txtStartBatch.getText());
	}
	
	private void txtEndBatch_focusLost() {
		hf.setEndBatch(txtEndBatch.getText());
	}
	
	/**
	 * An empty field stores 0. Any other text is parsed as a long, so "1500" stores 1500, while
	 * "12a" or a field holding only spaces throws NumberFormatException out of the focus handler
	 * and leaves the facade unchanged.
	 */
	private void txtTimeOut_focusLost() {
		String value = txtTimeOut.getText();
		if( !value.equals("") )
		    hf.setTimeout( new Long(value).longValue() );
		else
		    hf.setTimeout( 0 );
	}
	
	//-----------------------------------------------------------------------------------------------------
	private class ButtonListener implements ActionListener {
		/**
		 * An inner class, so it reads the button fields directly; an event from any source that is
		 * not listed falls through without effect.
		 */
		ButtonListener() {}		
		public void actionPerformed(ActionEvent e) {
			
			if(e.getSource() == btAddDir)
				btAddDir_actionPerformed();				
			else if(e.getSource() == btAddURL) 
				;
			else if(e.getSource() == btRemove)
				btRemove_actionPerfomed();
			else if(e.getSource() == btBrowse)
				btBrowse_actionPerformed();
			else if(e.getSource() == btBrowseStartBatch)
				btBrowseStartBatch_actionPerformed();
			else if(e.getSource() == btBrowseStartBatchClear)
				btBrowseStartBatchClear_actionPerformed();
			else if(e.getSource() == btBrowseEndBatch)
				btBrowseEndBatch_actionPerformed();
			else if(e.getSource() == btBrowseEndBatchClear)
				btBrowseEndBatchClear_actionPerformed();
		}
	}  
	
	//-----------------------------------------------------------------------------------------------------
	private static class MyFocus extends FocusAdapter {
		/**
		 * Static nested class holding an explicit owner reference; being nested, it can still call
		 * the owner's private handlers.
		 */
		final SystemPanel owner;
		
		MyFocus(SystemPanel panel) {
			owner = panel;
		}
		
		/**
		 * Each source maps to exactly one handler, so a field's value reaches the facade only when
		 * that field loses focus.
		 */
		public void focusLost(FocusEvent e) {
			if(e.getSource() == owner.txtPStartSequence)
				owner.txtPStartSequence_focusLost();			
			else if(e.getSource() == owner.txtProjectName)
				owner.txtProjectName_focusLost();
			else if(e.getSource() == owner.txtLogFile)
				owner.txtLogFile_focusLost();
			else if(e.getSource() == owner.txtLogFileHeader)
				owner.txtLogFileHeader_focusLost();
			else if(e.getSource() == owner.txtStartBatch)
				owner.txtStartBatch_focusLost();
			else if(e.getSource() == owner.txtEndBatch)
				owner.txtEndBatch_focusLost();
			else if(e.getSource() == owner.txtTimeOut)
				owner.txtTimeOut_focusLost();
			
		}
	} 
	
	//-----------------------------------------------------------------------------------------
	private static class jarFilter extends FileFilter {
	    final SystemPanel owner;
	    
	    jarFilter(SystemPanel panel) {owner = panel;}

	    public String getDescription() {
	    	return "Jar File Filter";
	    }

	    /**
	     * Directories are accepted so the user can navigate and choose them. The ".jar" check is
	     * case-sensitive, so a name such as "LIB.JAR" is hidden here and also rejected in
	     * btAddDir.
	     */
	    public boolean accept(File file) {
	        if(file.getName().endsWith(".jar") || file.isDirectory() )
	        	return true;
	        
	        return false;
	    }
	}		

} // end Class
