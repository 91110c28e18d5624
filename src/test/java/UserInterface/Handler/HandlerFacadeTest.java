/*
 * Exercises the HandlerFacade singleton the way the System, Faults, Monitors and Campaigns tabs
 * use it. It covers adding, removing, renaming by remove-then-add, name clashes, and saving and
 * loading a project file. Each test starts from TargetSystem.project, which fills the singleton
 * with one class, four fault sets (retorno, parametro, atributo, booleano), the monitor "monitor"
 * and the campaign "campanha". Because the instance is shared, whatever a test leaves behind is
 * overwritten by the next @BeforeEach.
 */
package UserInterface.Handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.TargetSystem;

/**
 * The project as the tabs change it through HandlerFacade, and as Save and Load keep it.
 */
class HandlerFacadeTest {
    @TempDir
    Path dir;

    /**
     * getInstance is the shared project, so hf is not a fresh object per test.
     */
    HandlerFacade hf = HandlerFacade.getInstance();
    Class alvo;

    @BeforeEach
    void projeto() throws Exception {
        TargetSystem.project(dir);
        // The project's only class. The cast is needed because getSystemClasses returns an untyped
        // list.
        alvo = (Class) hf.getSystemClasses().get(0);
    }

    @Test
    void faultSetIsModifiedAndDeletedAsTheFaultsTabDoes() throws Exception {
        // Modify: the old name goes, the edited set comes under the new one
        hf.removeFault("retorno");
        // The arguments after the member are parameter index -1, repetition, percentage -1 and
        // start 1, followed by the list of alterations.
        hf.addFault("retorno2", "Method Return", alvo, alvo.getMethod("calcula"), -1, "Transient", -1, 1, 0, 0, 3,
                    TargetSystem.list("=, int 0", "=, int 1"));
        // Removing and re-adding puts the set at the end of the name order.
        assertEquals(List.of("parametro", "atributo", "booleano", "retorno2"), hf.getFaultNames());
        assertEquals("Transient", hf.getFault("retorno2").getRepetition());
        assertEquals(2, hf.getFault("retorno2").getModify().size());
        // Delete: the campaigns that use it go first
        hf.removeExecution("campanha");
        hf.removeFault("atributo");
        assertEquals(List.of("parametro", "booleano", "retorno2"), hf.getFaultNames());
        // Removing the campaign that used atributo leaves no campaign in the project.
        assertTrue(hf.getExecutionNames().isEmpty());
    }

    @Test
    void monitorAndCampaignAreModifiedAndDeletedAsTheirTabsDo() {
        hf.removeMonit("monitor");
        hf.addMonit("monitor2", new MonitBean(TargetSystem.list(alvo)));
        assertEquals(List.of("monitor2"), hf.getMonitNames());
        hf.removeExecution("campanha");
        // The final false becomes isActive() == false.
        hf.addExecution("campanha2", TargetSystem.list("retorno"), TargetSystem.list("monitor2"), false);
        assertEquals(List.of("campanha2"), hf.getExecutionNames());
        assertEquals(List.of("retorno"), hf.getExecution("campanha2").getFaults());
        assertEquals(false, hf.getExecution("campanha2").isActive());
        hf.removeMonit("monitor2");
        hf.removeExecution("campanha2");
        assertTrue(hf.getMonitNames().isEmpty());
        // With no campaign left, getExecution() without a name returns null.
        assertNull(hf.getExecution());
    }

    @Test
    void aNameAlreadyUsedKeepsTheFirstSet() throws Exception {
        // "retorno" already exists, so this set on dobra is ignored and the original on calcula
        // stays.
        hf.addFault("retorno", "Method Return", alvo, alvo.getMethod("dobra", int.class), -1, "Permanent", -1, 0, 0, 0, 3,
                    TargetSystem.list("=, int 0"));
        hf.addMonit("monitor", new MonitBean(TargetSystem.list()));
        hf.addExecution("campanha", TargetSystem.list(), TargetSystem.list(), false);
        assertEquals(alvo.getMethod("calcula"), hf.getFault("retorno").getMethod());
        // The existing monitor had one class, and the empty one offered here is not taken.
        assertEquals(1, hf.getMonit("monitor").getMonitClases().size());
        // Likewise the original campanha, which is active, is kept instead of the inactive empty
        // one.
        assertTrue(hf.getExecution("campanha").isActive());
    }

    @Test
    void aJarThatCannotBeReadIsReportedAndNotTakenForAnEmptyOne() throws Exception {
        Path jar = Files.writeString(dir.resolve("alvo.jar"), "not a jar");
        // The file is plain text rather than a zip archive, so reading it must throw instead of
        // returning an empty class list.
        assertThrows(IOException.class, () -> HandlerFacade.addClassesJAR(jar.toString()));
    }

    @Test
    void loadingAProjectWhoseClassDirectoryIsGoneFailsWithAnIOException() throws Exception {
        File arquivo = dir.resolve("projeto.prj").toFile();
        hf.saveTest(arquivo.getPath());
        // The class directory recorded in the saved file is moved away, so loading cannot find the
        // classes.
        Files.move(dir.resolve("alvo"), dir.resolve("movido"));
        assertThrows(IOException.class, () -> hf.loadTest(arquivo.getPath()));
    }

    @Test
    void savedProjectLoadsBackWhole() throws Exception {
        File arquivo = dir.resolve("projeto.prj").toFile();
        hf.saveTest(arquivo.getPath());
        // clear empties the singleton, so everything asserted afterwards comes from the file.
        hf.clear();
        hf.loadTest(arquivo.getPath());

        assertEquals("projeto", hf.getProjectName());
        assertEquals(dir.toString(), hf.getProjectLocation());
        assertEquals("Alvo", hf.getStartSequence());
        assertEquals(20000, hf.getTimeout());
        assertEquals("campaign.txt", hf.getLogFileHeader());
        assertEquals("monitors.txt", hf.getLogFile());
        // The classes are loaded again from the saved class path, so the members below are looked
        // up on this Class rather than on the field alvo from before clear.
        Class alvo = (Class) hf.getSystemClasses().get(0);
        assertEquals("Alvo", alvo.getName());
        assertEquals(List.of("retorno", "parametro", "atributo", "booleano"), hf.getFaultNames());
        // For an attribute fault the member is the Field, returned through the same getMethod
        // accessor.
        assertEquals(alvo.getField("campo"), hf.getFault("atributo").getMethod());
        assertEquals(alvo.getMethod("calcula"), hf.getFault("retorno").getMethod());
        assertEquals(alvo.getMethod("dobra", int.class), hf.getFault("parametro").getMethod());
        assertEquals(0, hf.getFault("parametro").getParameter());
        assertEquals(List.of("+, int 10"), hf.getFault("parametro").getModify());
        assertEquals(List.of(alvo), hf.getMonit("monitor").getMonitClases());
        assertEquals(List.of("retorno", "parametro", "atributo", "booleano"), hf.getExecution("campanha").getFaults());
        assertEquals(List.of("monitor"), hf.getExecution("campanha").getMonits());
    }
}
