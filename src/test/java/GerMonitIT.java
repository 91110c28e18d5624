/*
 * Integration test that runs GerMonit in a separate JVM under a real rmiregistry. It drives one
 * injection run through the ControladorIT helper and reads the reports. Both child processes get
 * jacaC3.0.jar on their classpath. The test waits for the registry to answer, then for the name
 * GerMonit to be bound, and only then runs the controller. The monitors report is read after the
 * server has been destroyed and awaited, because the test expects it to be written on shutdown.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * GerMonit as a stand-alone server, started as the README says, used by "Controlador localhost";
 * it writes the monitors report when it is stopped.
 */
class GerMonitIT {
    @TempDir
    Path dir;

    @Test
    void standAloneServerWritesTheMonitorsReportWhenStopped() throws Exception {
        ControladorIT.preparaExecucao(dir, "1:class Alvo:public int Alvo.calcula():Permanent:0:=, int 42");
        String jar = new File("jacaC3.0.jar").getAbsolutePath();
        String bin = System.getProperty("java.home") + File.separator + "bin" + File.separator;
        // The registry JVM gets the jar through -J options so it can load the classes of the
        // remote interface.
        Process registry = new ProcessBuilder(bin + "rmiregistry", "-J-cp", "-J" + jar).start();
        Process server = null;
        try {
            // Without this wait the server could start before port 1099 answers and fail to bind.
            registrado(null);
            // The server runs in the prepared directory, so its report files land there. Its
            // output goes to server.txt.
            server = new ProcessBuilder(bin + "java", "-cp", jar, "solrenex.GerMonit").directory(dir.toFile())
                    .redirectErrorStream(true).redirectOutput(dir.resolve("server.txt").toFile()).start();
            // The controller's lookup would fail until the server has bound its name.
            registrado("GerMonit");
            String out = ControladorIT.controlador(dir, "localhost");
            assertTrue(out.startsWith("calcula=42\n"), out);
            String campaign = Files.readString(dir.resolve("campaign.txt"));
            assertTrue(campaign.startsWith("Fault ID\tFault Type\t"), campaign);
            assertTrue(campaign.contains("\tMethod Return\tAlvo\tpublic int Alvo.calcula()\t"), campaign);
            // a run without .jptemp leaves the server's events alone
            ControladorIT.controlador(1, Files.createDirectory(dir.resolve("vazio")), "localhost");
        } finally {
            if (server != null) {
                server.destroy();
                // Waiting for the exit makes sure the server's shutdown writing is finished before
                // monitors.txt is read below.
                server.waitFor();
            }
            registry.destroy();
        }
        String monitors = Files.readString(dir.resolve("monitors.txt"));
        assertTrue(monitors.startsWith("Fault ID\tDate and Time\t"), monitors);
        assertTrue(monitors.contains("\tMethod call with return value injeciton\tAlvo\tcalcula()\t\t\tint\t1\t42\t"), monitors);
    }

    /** Waits for the registry to answer, and to hold name when it is given. */
    private static void registrado(String name) throws Exception {
        // Polls up to 150 times at 200 ms, about 30 seconds, then returns without failing. A
        // registry that never answers shows up later as a failure of the test's own steps.
        for (int i = 0; i < 150; i++) {
            try {
                String[] names = LocateRegistry.getRegistry(1099).list();
                if (name == null || Arrays.asList(names).contains(name))
                    return;
            } catch (Exception e) {
            }
            // Connection errors while the registry is starting are swallowed above and simply
            // retried after this pause.
            Thread.sleep(200);
        }
    }
}
