package UserInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main window: the toolbar of MainButtonPanel above the System, Faults, Monitors and Campaigns
 * tabs. Every panel reads the open project from HandlerFacade.
 */
public class TopFrame extends JFrame {
    MainButtonPanel pnMainButtons;
    JTabbedPane tpTabs = new JTabbedPane();
    SystemPanel pnSystem;
    FaultPanel pnFault;
    MonitPanel pnMonit;
    CampaignPanel pnCampaign;

    public TopFrame() {
        jbInit();
    }

    void jbInit() {
        this.setTitle("Fault Injection Campaigns");
        this.setSize(new Dimension(820, 720));
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        pnMainButtons = new MainButtonPanel();
        pnSystem = new SystemPanel();
        pnFault = new FaultPanel();
        pnMonit = new MonitPanel();
        pnCampaign = new CampaignPanel(this);
        tpTabs.addTab("System", pnSystem);
        tpTabs.addTab("Faults", pnFault);
        tpTabs.addTab("Monitors", pnMonit);
        tpTabs.addTab("Campaigns", pnCampaign);
        this.getContentPane().add(pnMainButtons, BorderLayout.NORTH);
        this.getContentPane().add(tpTabs, BorderLayout.CENTER);
        setFontOfAllChildrenComponents(tpTabs);
        centerWindow(this);
        // a tab is re-read when it is entered, so what another tab created shows there
        tpTabs.addChangeListener(new TabListener());
        updateInterface();
    }

    /**
     * Re-reads the open project into every panel.
     */
    public void updateInterface() {
        pnSystem.init();
        pnFault.init();
        pnMonit.init();
        pnCampaign.init();
    }

    /**
     * Gives the component and everything inside it the font of the program.
     */
    public static void setFontOfAllChildrenComponents(Component component) {
        component.setFont(new Font("Verdana", Font.PLAIN, 11));
        if (component instanceof Container) {
            Component[] children = ((Container) component).getComponents();
            for (int i = 0; i < children.length; i++)
                setFontOfAllChildrenComponents(children[i]);
        }
    }

    /**
     * Places the window, at its current size, in the middle of the screen.
     */
    public static void centerWindow(Window window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = window.getSize();
        window.setLocation(Math.max(0, (screen.width - size.width) / 2),
                           Math.max(0, (screen.height - size.height) / 2));
    }

    private class TabListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            Component tab = tpTabs.getSelectedComponent();
            if (tab == pnSystem)
                pnSystem.init();
            else if (tab == pnFault)
                pnFault.init();
            else if (tab == pnMonit)
                pnMonit.init();
            else if (tab == pnCampaign)
                pnCampaign.init();
        }
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new TopFrame().setVisible(true);
            }
        });
    }
}
