/*
 * Integration tests that run the project built by TargetSystem.project through the same entry
 * points as the toolbar. They run a golden run, then campaigns through Executor, and a progress
 * dialog that drives an Executor. The project lives in the HandlerFacade singleton, so the project
 * name set before each Executor decides which directory receives its output. The first test
 * expects all four fault sets injected, each row marked as differing from golden, and one monitors
 * event per fault with its old and new value.
 */
package UserInterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import UserInterface.Handler.HandlerFacade;
import testsupport.TargetSystem;

/**
 * Execute Golden Run, then Execute Campaign, as MainButtonPanel starts them; runs from the
 * directory that holds jacaC3.0.jar.
 */
class CampaignIT {
    @TempDir
    Path dir;

    @Test
    void campaignInjectsEveryFaultAndWritesTheReports() throws Exception {
        TargetSystem.project(dir);
        // The campaign's failure modes are judged against the golden output, so the golden run
        // comes first.
        new GoldenRunExecutor("goldenRunCampaing").run();
        // a cancelled campaign, in a project of its own, must not stop the next one
        HandlerFacade.getInstance().setProjectName("cancelado");
        Executor cancelado = new Executor();
        cancelado.cancel();
        cancelado.run();
        // The name goes back to "projeto" so the real campaign writes under dir/projeto.
        HandlerFacade.getInstance().setProjectName("projeto");
        new Executor().run();

        Path campanha = dir.resolve("projeto").resolve("campanha");
        // The stream in run directory 0 shows all four alterations. For example, dobra(3)=26
        // because the parameter 3 became 13 and was then doubled.
        assertEquals("calcula=42\ndobra(3)=26\ncampo=5\nativo=false\n",
                     Files.readString(campanha.resolve("0").resolve("outputStream.txt")));

        List<String> campaign = Files.readAllLines(campanha.resolve("reports").resolve("campaign.txt"));
        // One header line and four rows, one per fault set of the campaign.
        assertEquals(5, campaign.size(), String.join("\n", campaign));
        assertTrue(campaign.get(0).startsWith("Fault ID\tFault Type\t"), campaign.get(0));
        assertTrue(campaign.get(0).endsWith("\tFailure Mode\t"), campaign.get(0));
        String rows = String.join("\n", campaign.subList(1, 5));
        assertTrue(rows.contains("\tMethod Return\tAlvo\tpublic int Alvo.calcula()\t\tPermanent\t0\t=, int 42\t"), rows);
        assertTrue(rows.contains("\tParameter\tAlvo\tpublic int Alvo.dobra(int)\t0\tPermanent\t0\t+, int 10\t"), rows);
        assertTrue(rows.contains("\tAttribute\tAlvo\tpublic int Alvo.campo\t\tPermanent\t0\t=, int 5\t"), rows);
        // Every fault changes the printed output, so every row gets the golden-mismatch mode.
        for (int i = 1; i < 5; i++)
            assertTrue(campaign.get(i).endsWith("\tOutput differs from golden run\t"), campaign.get(i));

        String monitors = Files.readString(campanha.resolve("reports").resolve("monitors.txt"));
        assertTrue(monitors.contains("Method call with return value injeciton\tAlvo\tcalcula()\t\t\tint\t1\t42\t"), monitors);
        // The parameter fault logs 3 read and 13 written, which is 3 plus the operand of "+, int
        // 10".
        assertTrue(monitors.contains("Method call with parameter injection\tAlvo\tdobra(int)\tp0) 3 |\tParameter #0\t\t3\t13\t"), monitors);
        assertTrue(monitors.contains("Method call with return value injeciton\tAlvo\tativo()\t\t\tboolean\ttrue\tfalse\t"), monitors);
        // The field read is logged with the boxed type java.lang.Integer, whereas return values
        // show primitive types.
        assertTrue(monitors.contains("Field Read with injection\tAlvo\tcampo\t\t\tjava.lang.Integer\t7\t5\t"), monitors);
    }

    @Test
    void progressDialogStopsItsTimerWhenTheExecutionEnds() throws Exception {
        TargetSystem.project(dir);
        // The project's only campaign is removed before the dialog starts its execution.
        HandlerFacade.getInstance().removeExecution("campanha");
        DialogExecution[] de = new DialogExecution[1];
        // The dialog is built on the event thread as Swing requires. It starts its own execution
        // thread, ex, which the test then joins.
        SwingUtilities.invokeAndWait(() -> de[0] = new DialogExecution(null, "Fault Injection Execution", false));
        de[0].ex.join();
        // After the thread ends, this pause gives the dialog's update timer time to notice the end
        // before its state is read.
        Thread.sleep(1000);
        // Slots hold the label and timer state after the end, then the same two values after
        // Cancelar is clicked. They are read on the event thread.
        Object[] estado = new Object[4];
        SwingUtilities.invokeAndWait(() -> {
            estado[0] = de[0].lbMessage.getText();
            estado[1] = de[0].tmUpdate.isRunning();
            // Cancelar once it has ended: the label comes back to "Execution ended"
            de[0].btCancelar.doClick();
        });
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() -> {
            estado[2] = de[0].lbMessage.getText();
            estado[3] = de[0].tmUpdate.isRunning();
            de[0].dispose();
        });
        assertEquals(List.of("Execution ended", false, "Execution ended", false), List.of(estado));
    }
}
