/*
 * Writes monitor rows through GerMonitLocal and GerMonit into a JUnit temporary directory and
 * reads the files back. The local manager keeps monitor rows and campaign header rows apart: each
 * kind has its own file setter, receive method and flush. The GerMonit test acts out two runs,
 * each with inicializa, a new log file and one row, and flushes only at the end.
 */
package solrenex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The reports that the monitor managers write: each row once, and no run's rows lost.
 */
class GerMonitTest {
    @TempDir
    Path dir;

    @Test
    void localManagerWritesEachRowOnceOverTwoFlushes() throws Exception {
        GerMonitLocal gerMonit = new GerMonitLocal();
        gerMonit.setLogFile(dir.resolve("monitors.txt").toString());
        gerMonit.setLogFileHeader(dir.resolve("campaign.txt").toString());
        gerMonit.recebeDadoMonit(new DadoMonitFalha("A"));
        gerMonit.recebeDadoMonitHeader(new DadoMonitFalha("1"));
        // Both queues are flushed after each pair of rows, so any row still kept after the first
        // flush would be written a second time.
        gerMonit.descarrega();
        gerMonit.descarregaHeader();
        gerMonit.recebeDadoMonit(new DadoMonitFalha("B"));
        gerMonit.recebeDadoMonitHeader(new DadoMonitFalha("2"));
        gerMonit.descarrega();
        gerMonit.descarregaHeader();
        // Each row is expected to be followed by an empty line; a second "A" here would mean the
        // first flush left its row queued.
        assertEquals(List.of("A", "", "B", ""), Files.readAllLines(dir.resolve("monitors.txt")));
        assertEquals(List.of("1", "", "2", ""), Files.readAllLines(dir.resolve("campaign.txt")));
    }

    @Test
    void standAloneServerKeepsTheRowsOfARunWhenTheNextOneStarts() throws Exception {
        GerMonit gerMonit = new GerMonit();
        // two runs of "Controlador localhost", then the server is stopped
        gerMonit.inicializa();
        gerMonit.setLogFile(dir.resolve("run1.txt").toString());
        gerMonit.recebeDadoMonit(new DadoMonitFalha("A"));
        // This second inicializa comes before the first run's row is flushed, yet run1.txt must
        // still end up holding "A".
        gerMonit.inicializa();
        gerMonit.setLogFile(dir.resolve("run2.txt").toString());
        gerMonit.recebeDadoMonit(new DadoMonitFalha("B"));
        gerMonit.descarrega();
        assertEquals(List.of("A", ""), linhas("run1.txt"));
        assertEquals(List.of("B", ""), linhas("run2.txt"));
    }

    /** The rows of a report that GerMonit wrote, after its column names. */
    private List<String> linhas(String report) throws Exception {
        // The helper drops the first line, which holds the column names; for an empty file,
        // subList(1, 0) would throw.
        List<String> linhas = Files.readAllLines(dir.resolve(report));
        return linhas.subList(1, linhas.size());
    }
}
