package testsupport;

import UserInterface.Handler.HandlerFacade;
import UserInterface.Handler.MonitBean;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import javax.tools.ToolProvider;

/**
 * A small target system for the tests: class Alvo, compiled into a directory of its own.
 */
public class TargetSystem {

    public static final String SOURCE =
          "public class Alvo {\n"
        + "    public int campo = 7;\n"
        + "    public int calcula() { return 1; }\n"
        + "    public int dobra(int x) { return 2 * x; }\n"
        + "    public boolean ativo() { return true; }\n"
        + "    public static void main(String[] args) {\n"
        + "        Alvo a = new Alvo();\n"
        + "        System.out.println(\"calcula=\" + a.calcula());\n"
        + "        System.out.println(\"dobra(3)=\" + a.dobra(3));\n"
        + "        System.out.println(\"campo=\" + a.campo);\n"
        + "        System.out.println(\"ativo=\" + a.ativo());\n"
        + "    }\n"
        + "}\n";

    /** What Alvo prints when nothing is altered. */
    public static final String OUTPUT = "calcula=1\ndobra(3)=6\ncampo=7\nativo=true\n";

    /**
     * Compiles Alvo into dir and gives its absolute path, as AddDir adds it to the class path.
     */
    public static String compile(Path dir) throws Exception {
        Path src = Files.createDirectories(dir.resolve("src")).resolve("Alvo.java");
        Path classes = Files.createDirectories(dir.resolve("classes"));
        Files.writeString(src, SOURCE);
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-d", classes.toString(), src.toString()) != 0)
            throw new IllegalStateException("Alvo does not compile");
        return classes.toFile().getAbsolutePath();
    }

    /**
     * Opens in HandlerFacade, as the System tab and the dialogs fill it, the project "projeto" in
     * dir: Alvo's class path, fault sets of the three kinds and one on a boolean, each with one
     * code, a monitor on Alvo and the active campaign "campanha" with all of them.
     */
    public static void project(Path dir) throws Exception {
        String classPath = compile(dir.resolve("alvo"));
        HandlerFacade hf = HandlerFacade.getInstance();
        hf.clear();
        hf.setProjectName("projeto");
        hf.setProjectLocation(dir.toString());
        hf.addClasses(HandlerFacade.addClasses(classPath), classPath);
        hf.setStartSequence("Alvo");
        hf.setTimeout(20000);
        hf.setLogFileHeader("campaign.txt");
        hf.setLogFile("monitors.txt");
        Class alvo = (Class) hf.getSystemClasses().get(0);
        hf.addFault("retorno", "Method Return", alvo, alvo.getMethod("calcula"), -1, "Permanent", -1, 0, 0, 0, 3, list("=, int 42"));
        hf.addFault("parametro", "Parameter", alvo, alvo.getMethod("dobra", int.class), 0, "Permanent", -1, 0, 0, 0, 3, list("+, int 10"));
        hf.addFault("atributo", "Attribute", alvo, alvo.getField("campo"), -1, "Permanent", -1, 0, 0, 0, 3, list("=, int 5"));
        hf.addFault("booleano", "Method Return", alvo, alvo.getMethod("ativo"), -1, "Permanent", -1, 0, 0, 0, 3, list("*, boolean false"));
        hf.addMonit("monitor", new MonitBean(list(alvo)));
        hf.addExecution("campanha", list("retorno", "parametro", "atributo", "booleano"), list("monitor"), true);
    }

    public static ArrayList list(Object... items) {
        return new ArrayList(Arrays.asList(items));
    }
}
