/*
 * Integration tests that run Controlador under javassist.reflect.Loader in a child JVM.
 * preparaExecucao must run first: it serializes a JacaParametros into .jptemp and writes
 * classpath.txt in the same directory where controlador starts the process. The tests then check
 * the target's printed output, the tab-separated campaign report and the monitor report. Two cases
 * need no preparation: a run with no parameter file, and activation outside the loader.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import UserInterface.JacaParametros;
import testsupport.TargetSystem;

/**
 * Controlador without a host: the stand-in loader finds the target's classes from classpath.txt,
 * the injector traps the call, and the local monitor manager writes both reports.
 */
class ControladorIT {
    @TempDir
    Path dir;

    /** Writes .jptemp and classpath.txt into dir, as UserInterface.Executor does. */
    static void preparaExecucao(Path dir, String... faults) throws Exception {
        JacaParametros jp = new JacaParametros();
        String classPath = TargetSystem.compile(dir.resolve("alvo"));
        jp.setClassPath(new String[] {classPath});
        jp.setStartSequence(new String[] {"Alvo"});
        jp.setTimeout(20000);
        jp.setLogFile("monitors.txt");
        jp.setLogFileHeader("campaign.txt");
        jp.setLogException("exception.txt");
        jp.setMonitClass(new String[] {"Alvo"});
        for (int i = 0; i < faults.length; i++)
            jp.addFault(faults[i]);
        ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(dir.resolve(".jptemp").toFile()));
        oos.writeObject(jp);
        oos.close();
        Files.writeString(dir.resolve("classpath.txt"), classPath + "\n");
    }

    /** Runs "java -cp jacaC3.0.jar javassist.reflect.Loader Controlador [host]" in dir. */
    static String controlador(Path dir, String... host) throws Exception {
        return controlador(0, dir, host);
    }

    /** The same, for a run that ends with status. */
    static String controlador(int status, Path dir, String... host) throws Exception {
        ProcessBuilder pb = new ProcessBuilder("java", "-cp", new File("jacaC3.0.jar").getAbsolutePath(),
                "javassist.reflect.Loader", "Controlador");
        // Host arguments follow Controlador; with none the run is local.
        pb.command().addAll(java.util.List.of(host));
        Process p = pb.directory(dir.toFile()).redirectErrorStream(true).start();
        // The whole output, with stderr merged, is read before waitFor, so the child cannot block
        // on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(status, p.waitFor(), out);
        return out;
    }

    @Test
    void localRunInjectsAndWritesBothReports() throws Exception {
        // The expected output shows calcula returning 42 under this fault, and the campaign row
        // shows its fields tab-separated under Method Return.
        preparaExecucao(dir, "1:class Alvo:public int Alvo.calcula():Permanent:0:=, int 42");
        String out = controlador(dir);
        assertTrue(out.startsWith("calcula=42\ndobra(3)=6\n"), out);
        String campaign = Files.readString(dir.resolve("campaign.txt"));
        assertTrue(campaign.contains("\tMethod Return\tAlvo\tpublic int Alvo.calcula()\t\tPermanent\t0\t=, int 42\t"), campaign);
        String monitors = Files.readString(dir.resolve("monitors.txt"));
        // The injected calcula call is logged with 42, and dobra(3) is logged without injection.
        assertTrue(monitors.contains("\tMethod call with return value injeciton\tAlvo\tcalcula()\t\t\tint\t1\t42\t"), monitors);
        assertTrue(monitors.contains("\tMethod call without injection\tAlvo\tdobra(int)\tp0) 3 |\t"), monitors);
    }

    @Test
    void aFieldHoldingNullIsReadUnderItsFault() throws Exception {
        // Alvo is rewritten with a nome field that is never set, so main prints its null.
        preparaExecucao(dir, "0:class Alvo:public java.lang.String Alvo.nome:Permanent:0:=, String x");
        Path src = Files.writeString(dir.resolve("alvo/src/Alvo.java"), "public class Alvo { public String nome;\n"
                + "public static void main(String[] a) { System.out.println(\"nome=\" + new Alvo().nome); } }");
        // The new class is compiled into alvo/classes.
        ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.resolve("alvo/classes").toString(), src.toString());
        String out = controlador(dir);
        // The fault on the field still lets it read null.
        assertTrue(out.startsWith("nome=null\n"), out);
    }

    @Test
    void aMissingParameterFileEndsTheRun() throws Exception {
        // No .jptemp exists in dir; the run must end with status 1 and print no
        // NullPointerException.
        String out = controlador(1, dir);
        assertFalse(out.contains("NullPointerException"), out);
    }

    @Test
    void activationOutsideTheReflectiveLoaderFails() {
        // Called in the test JVM rather than under the reflective loader, ativaSistema(0) is
        // expected to return false.
        assertFalse(new AtivadorFis().ativaSistema(0));
    }
}
