/*
 * Runs GoldenRunExecutor on the TargetSystem project with start and end batches set, then checks
 * the captured streams and that each batch ran. Both batches are the same script, which appends
 * its own path to batches.txt, so two lines mean both ran.
 */
package UserInterface;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import UserInterface.Handler.HandlerFacade;
import testsupport.TargetSystem;

/**
 * Execute Golden Run: the target without faults, between the start and end batches.
 */
class GoldenRunExecutorTest {
    @TempDir
    Path dir;

    @Test
    void goldenRunKeepsTheTargetsStreamsAndRunsTheBatches() throws Exception {
        TargetSystem.project(dir);
        Path batch = dir.resolve("batch.sh");
        // $0 is the script's path, and ">>" appends so the second run does not overwrite the
        // first.
        Files.writeString(batch, "#!/bin/sh\necho $0 >> " + dir.resolve("batches.txt") + "\n");
        // Without the execute bit the script could not be started directly as a command.
        batch.toFile().setExecutable(true);
        HandlerFacade.getInstance().setStartBatch(batch.toString());
        HandlerFacade.getInstance().setEndBatch(batch.toString());

        new GoldenRunExecutor("goldenRunCampaing").run();

        Path golden = dir.resolve("projeto").resolve("goldenRun");
        assertEquals(TargetSystem.OUTPUT, Files.readString(golden.resolve("outputStream.txt")));
        // An empty error stream means the target wrote nothing to stderr.
        assertEquals("", Files.readString(golden.resolve("errorStream.txt")));
        assertEquals(2, Files.readAllLines(dir.resolve("batches.txt")).size());
    }
}
