/*
 * Drives the main window TopFrame and its dialogs on a real display. It covers the toolbar and
 * tabs, cancelled file choosers, the class-path list, Create and Modify dialogs for faults,
 * monitors and campaigns, and Remove on the System tab. Modal dialogs are answered by listeners
 * registered on the default Toolkit that react to WINDOW_OPENED. They click or dispose through
 * invokeLater, so the modal loop the click started keeps running until then. Each listener is
 * removed in a finally block so it cannot reach into later tests. The project lives in the
 * HandlerFacade singleton, so each test clears it or rebuilds it with TargetSystem.project first.
 */
package UserInterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import UserInterface.Handler.HandlerFacade;
import UserInterface.Handler.MonitBean;
import testsupport.TargetSystem;

/**
 * The main window, under a display (Xvfb in CI).
 */
@Timeout(60)
class TopFrameTest {
    @TempDir
    Path dir;

    /**
     * Set by abre on the event thread and disposed by fecha after each test.
     */
    TopFrame frame;

    private void abre() throws Exception {
        // Built and shown on the event thread. invokeAndWait returns only after the frame exists,
        // so the test can read its fields.
        SwingUtilities.invokeAndWait(() -> {
            frame = new TopFrame();
            frame.setVisible(true);
        });
    }

    @AfterEach
    void fecha() throws Exception {
        // Disposing after each test keeps windows from piling up. It relies on abre having run.
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    void windowOpensWithTheToolbarAndTheFourTabs() throws Exception {
        HandlerFacade.getInstance().clear();
        abre();
        List<String> botoes = new ArrayList<>();
        // The toolbar panel is expected to hold only JButtons, in this order.
        for (Component c : frame.pnMainButtons.getComponents())
            botoes.add(((JButton) c).getText());
        assertEquals(List.of("New Project", "Load Project", "Save Project", "Execute Campaign", "Execute Golden Run"), botoes);
        assertEquals(4, frame.tpTabs.getTabCount());
        assertEquals("System", frame.tpTabs.getTitleAt(0));
        assertTrue(frame.tpTabs.getComponentAt(0) instanceof SystemPanel);
        assertEquals("Faults", frame.tpTabs.getTitleAt(1));
        assertTrue(frame.tpTabs.getComponentAt(1) instanceof FaultPanel);
        assertEquals("Monitors", frame.tpTabs.getTitleAt(2));
        assertTrue(frame.tpTabs.getComponentAt(2) instanceof MonitPanel);
        assertEquals("Campaigns", frame.tpTabs.getTitleAt(3));
        assertTrue(frame.tpTabs.getComponentAt(3) instanceof CampaignPanel);
    }

    @Test
    void cancelledSaveAndLoadChoosersLeaveTheFileAndTheProjectAsTheyWere() throws Exception {
        TargetSystem.project(dir);
        HandlerFacade hf = HandlerFacade.getInstance();
        // "outro" is saved first so the load chooser has a real file to pick. Its project name
        // differs from "projeto", so an actual load would be visible.
        File outro = dir.resolve("outro.prj").toFile();
        hf.setProjectName("outro");
        hf.saveTest(outro.getPath());
        hf.setProjectName("projeto");
        File novo = dir.resolve("novo.prj").toFile();
        abre();
        // each chooser, when it opens, gets a file selected and is cancelled
        List<File> arquivos = new ArrayList<>(List.of(novo, outro));
        AWTEventListener cancela = e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
                // The chooser is the dialog's first content component. Cancelling is deferred so
                // the dialog finishes opening first.
                JFileChooser fc = (JFileChooser) ((JDialog) e.getSource()).getContentPane().getComponent(0);
                fc.setSelectedFile(arquivos.remove(0));
                SwingUtilities.invokeLater(fc::cancelSelection);
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(cancela, AWTEvent.WINDOW_EVENT_MASK);
        try {
            // Each doClick blocks in the modal chooser on the event thread until the listener
            // cancels it.
            SwingUtilities.invokeAndWait(frame.pnMainButtons.btSaveTest::doClick);
            SwingUtilities.invokeAndWait(frame.pnMainButtons.btLoadTest::doClick);
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(cancela);
        }
        // A cancelled save must not write novo.prj, and a cancelled load must not switch the
        // project to "outro".
        assertFalse(novo.exists());
        assertEquals("projeto", hf.getProjectName());
    }

    @Test
    void aLoadedClassPathLongerThanTheListCanBeScrolledThrough() throws Exception {
        HandlerFacade hf = HandlerFacade.getInstance();
        hf.clear();
        for (int i = 0; i < 6; i++) {
            // Six empty directories, each added as a class-path entry. The static addClasses reads
            // the entry and the instance method records it.
            String entrada = Files.createDirectories(dir.resolve("dir" + i)).toString();
            hf.addClasses(HandlerFacade.addClasses(entrada), entrada);
        }
        abre();
        JList classPath = (JList) campo(frame.pnSystem, "lstClassPath");
        // The list's preferred height must cover all six cells, which lets its pane scroll through
        // them instead of cutting them off.
        assertTrue(classPath.getPreferredSize().height >= 6 * classPath.getFixedCellHeight(), classPath.getPreferredSize().toString());
    }

    /** Answers the next Remove questions, each when its dialog opens, with the given buttons. */
    private static void responde(String... respostas) {
        // Answers are used one per ErrorDialog, in the order the dialogs open.
        List<String> fila = new ArrayList<>(List.of(respostas));
        // The one-element array lets the lambda refer to itself so it can unregister once every
        // answer is used.
        AWTEventListener[] ouvinte = new AWTEventListener[1];
        ouvinte[0] = e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof ErrorDialog) {
                ErrorDialog ed = (ErrorDialog) e.getSource();
                // The click is deferred so the dialog finishes opening and its modal loop is
                // running first.
                SwingUtilities.invokeLater((fila.remove(0).equals("Yes") ? ed.btYes : ed.btNo)::doClick);
                if (fila.isEmpty())
                    Toolkit.getDefaultToolkit().removeAWTEventListener(ouvinte[0]);
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(ouvinte[0], AWTEvent.WINDOW_EVENT_MASK);
    }

    @Test
    void monitorDialogRefusesANameAlreadyUsedButKeepsItsOwnWhenModifying() throws Exception {
        TargetSystem.project(dir);
        HandlerFacade hf = HandlerFacade.getInstance();
        abre();
        // the refusal is a modal message: it is closed when it opens
        AWTEventListener fechaMensagem = e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && !(e.getSource() instanceof MonitDialog))
                SwingUtilities.invokeLater(((Window) e.getSource())::dispose);
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(fechaMensagem, AWTEvent.WINDOW_EVENT_MASK);
        try {
            MonitDialog[] md = new MonitDialog[2];
            SwingUtilities.invokeAndWait(() -> {
                // Non-modal, so building and clicking it inside invokeAndWait does not block.
                md[0] = new MonitDialog(frame, "Create Monitor", false, null, null);
                md[0].txtMonitName.setText("monitor");
                md[0].lstSystemClasses.setSelectedIndex(0);
                md[0].btAddMonit.doClick();
                // "monitor" already exists in the project, so Create is refused and this dialog
                // yields no bean.
                md[0].btCreate.doClick();
                md[1] = new MonitDialog(frame, "Modify Monitor", false, "monitor", hf.getMonit("monitor"));
                // Modify keeps its own name "monitor", which must not count as a clash.
                md[1].btCreate.doClick();
            });
            assertEquals(null, md[0].getMonitBean());
            // The modified monitor keeps the project's single class.
            assertEquals(TargetSystem.list(hf.getSystemClasses().get(0)), md[1].getMonitBean().getMonitClases());
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(fechaMensagem);
        }
    }

    @Test
    void faultDialogOnAOneClassProjectListsMethodsAndCancelKeepsTheCodes() throws Exception {
        TargetSystem.project(dir);
        HandlerFacade hf = HandlerFacade.getInstance();
        abre();
        Object[] membro = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            FaultDialog novo = new FaultDialog(frame, "Create Fault", false, null, null);
            // Choosing Method Return fills cbMethod from the only class, and the selected item
            // must be a Method.
            novo.cbFaultType.setSelectedItem("Method Return");
            membro[0] = novo.cbMethod.getSelectedItem();
            novo.dispose();
            FaultDialog modifica = new FaultDialog(frame, "Modify Fault", false, hf.getFault("retorno"), "retorno");
            // The alteration is edited and btFoward pressed, then Cancelar. The fault set in the
            // facade must keep "=, int 42".
            modifica.txtAModify.setText("=, int 999");
            modifica.btFoward.doClick();
            modifica.btCancelar.doClick();
        });
        assertTrue(membro[0] instanceof java.lang.reflect.Method, String.valueOf(membro[0]));
        assertEquals(TargetSystem.list("=, int 42"), hf.getFault("retorno").getModify());
    }

    @Test
    void modifyRefusesTheNameOfAnotherFaultSetMonitorOrCampaign() throws Exception {
        TargetSystem.project(dir);
        HandlerFacade hf = HandlerFacade.getInstance();
        hf.addMonit("outro", new MonitBean(TargetSystem.list(hf.getSystemClasses().get(0))));
        hf.addExecution("outra", TargetSystem.list("retorno"), TargetSystem.list("monitor"), false);
        abre();
        AWTEventListener fechaMensagem = e -> {
            // Only dialogs titled Error are closed, so the Modify dialogs themselves stay open.
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof Dialog
                    && "Error".equals(((Dialog) e.getSource()).getTitle()))
                SwingUtilities.invokeLater(((Window) e.getSource())::dispose);
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(fechaMensagem, AWTEvent.WINDOW_EVENT_MASK);
        try {
            Object[] resultado = new Object[3];
            SwingUtilities.invokeAndWait(() -> {
                FaultDialog fd = new FaultDialog(frame, "Modify Fault", false, hf.getFault("retorno"), "retorno");
                // Each dialog is renamed to another existing item of its kind: fault set
                // parametro, monitor outro (added above) and campaign outra (added above).
                fd.txtFaultName.setText("parametro");
                fd.btCriar.doClick();
                resultado[0] = fd.getFaultBean();
                MonitDialog md = new MonitDialog(frame, "Modify Monitor", false, "monitor", hf.getMonit("monitor"));
                md.txtMonitName.setText("outro");
                md.btCreate.doClick();
                resultado[1] = md.getMonitBean();
                CampaignDialog cd = new CampaignDialog(frame, "Modify Campaign", false, "campanha", hf.getExecution("campanha"));
                cd.txtName.setText("outra");
                cd.btCreate.doClick();
                resultado[2] = cd.getExecutionBean();
            });
            // All three refusals leave their dialogs without a bean.
            assertEquals(Arrays.asList(null, null, null), Arrays.asList(resultado));
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(fechaMensagem);
        }
    }

    @Test
    void aRenamedFaultSetOrMonitorStaysInItsCampaign() throws Exception {
        TargetSystem.project(dir);
        HandlerFacade hf = HandlerFacade.getInstance();
        abre();
        // each Modify dialog, when it opens, gets a new name and is confirmed
        AWTEventListener renomeia = e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof FaultDialog) {
                FaultDialog fd = (FaultDialog) e.getSource();
                fd.txtFaultName.setText("retorno2");
                SwingUtilities.invokeLater(fd.btCriar::doClick);
            } else if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof MonitDialog) {
                MonitDialog md = (MonitDialog) e.getSource();
                md.txtMonitName.setText("monitor2");
                SwingUtilities.invokeLater(md.btCreate::doClick);
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(renomeia, AWTEvent.WINDOW_EVENT_MASK);
        try {
            // Each click opens the Modify dialog that the listener renames. The results show the
            // entries acted on were retorno and monitor.
            SwingUtilities.invokeAndWait(frame.pnFault.btModifyFault::doClick);
            SwingUtilities.invokeAndWait(frame.pnMonit.btModifyMonit::doClick);
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(renomeia);
        }
        // The renamed set keeps its place in the campaign's list, unlike the facade's fault list,
        // where remove-then-add moves a set to the end.
        assertEquals(List.of("retorno2", "parametro", "atributo", "booleano"), hf.getExecution("campanha").getFaults());
        assertEquals(List.of("monitor2"), hf.getExecution("campanha").getMonits());
    }

    private static Object campo(Object dono, String nome) throws Exception {
        // getDeclaredField looks only at the panel's own class, which is enough for these private
        // fields.
        Field f = dono.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        return f.get(dono);
    }

    @Test
    void systemTabRemoveAsksThenRemovesWhatUsesTheClasses() throws Exception {
        TargetSystem.project(dir);
        HandlerFacade hf = HandlerFacade.getInstance();
        abre();
        JList classPath = (JList) campo(frame.pnSystem, "lstClassPath");
        JButton remove = (JButton) campo(frame.pnSystem, "btRemove");
        // Selects the project's only class-path entry so Remove acts on it.
        SwingUtilities.invokeAndWait(() -> classPath.setSelectedIndex(0));

        // Answering No to the first question must leave the fault sets and the class path
        // unchanged.
        responde("No");
        SwingUtilities.invokeAndWait(remove::doClick);
        assertEquals(4, hf.getFaultNames().size());
        assertEquals(1, hf.getClassPath().size());

        // Three questions answered Yes must remove the fault sets, the monitors, the campaigns and
        // the class-path entry.
        responde("Yes", "Yes", "Yes");
        SwingUtilities.invokeAndWait(remove::doClick);
        assertTrue(hf.getFaultNames().isEmpty());
        assertTrue(hf.getMonitNames().isEmpty());
        assertTrue(hf.getExecutionNames().isEmpty());
        assertTrue(hf.getClassPath().isEmpty());
        // The list model must also be emptied, not just the facade.
        assertEquals(0, classPath.getModel().getSize());
    }
}
