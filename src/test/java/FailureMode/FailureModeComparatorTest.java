/*
 * Checks that FailureModeComparator adds a "Failure Mode" column to a tab-separated campaign
 * report and fills it in for rows that have no mode yet. The run helper writes the five input
 * files into a temporary directory, calls generateResults and returns the single data row. The
 * first test uses run with inputs chosen so that each mode wins in turn, which shows the order
 * Timeout, then Exception, then output differing from golden, then No failure. The second test
 * starts from a report that already has the column and expects the earlier row's mode to stay.
 */
package FailureMode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The failure mode of a run, decided from its files as the Executor hands them over.
 */
class FailureModeComparatorTest {
    /**
     * Campaign header without the Failure Mode column. Every field is followed by a tab, so the
     * column the comparator adds also ends in its own tab.
     */
    static final String HEADER = "Fault ID\tFault Type\tClass Name\tMethod Name\tParameter Number\t"
                               + "Repetition Patern\tStart at\tAltering way\t";
    /**
     * Monitors header. The rows the tests append put the fault ID first, which is how an event is
     * tied to a campaign row.
     */
    static final String MONITORS = "Fault ID\tDate and Time\tSolrenex Key\tSolrenex Description\tClass Name\n";

    /**
     * JUnit gives each test a fresh directory, so both tests can reuse the same file names.
     */
    @TempDir
    File dir;

    /** Writes the files of the run that injected fault 2 and gives its row once decided. */
    private String run(String outputStream, String monitors, String output) throws Exception {
        File campaign = new File(dir, "campaign.txt");
        // The only campaign row has fault ID 2 and no mode yet. Monitor rows for other IDs should
        // not affect it.
        Files.writeString(campaign.toPath(), HEADER + "\n2\tMethod Return\tAlvo\tcalcula\t\tPermanent\t0\t=, int 42\t\n");
        File monitorsReport = new File(dir, "monitors.txt");
        Files.writeString(monitorsReport.toPath(), MONITORS + monitors);
        File stream = new File(dir, "outputStream.txt");
        Files.writeString(stream.toPath(), outputStream);
        File faultOutput = new File(dir, "output.txt");
        Files.writeString(faultOutput.toPath(), output);
        File golden = new File(dir, "golden.txt");
        // Golden output is fixed at calcula=1. A stream of calcula=42 therefore differs from it,
        // and calcula=1 matches it.
        Files.writeString(golden.toPath(), "calcula=1\n");

        new FailureModeComparator(campaign, monitorsReport, faultOutput, stream, golden).generateResults();
        List<String> lines = Files.readAllLines(campaign.toPath());
        // The header gains exactly one column and the file still has one data row, so rows are
        // rewritten in place, not appended.
        assertEquals(HEADER + "Failure Mode\t", lines.get(0));
        assertEquals(2, lines.size());
        return lines.get(1);
    }

    @Test
    void modeIsTimeoutThenExceptionThenWrongOutputThenNoFailure() throws Exception {
        String row = "2\tMethod Return\tAlvo\tcalcula\t\tPermanent\t0\t=, int 42\t";
        // Fault 2 also has an exception event and its output matches golden, yet the timeout line
        // in the stream decides the mode.
        assertEquals(row + "Timeout\t", run("calcula=1\nThe currently injection has been killed by timeout\n",
                "2\tdate\t0\tMethod call exception\tAlvo\n", "calcula=1\n"));
        // The same exception event without the timeout line gives Exception, even though the
        // output matches golden.
        assertEquals(row + "Exception\t", run("calcula=1\n", "2\tdate\t0\tMethod call exception\tAlvo\n", "calcula=1\n"));
        // The exception event belongs to fault 1 and is ignored. Fault 2 has none, and calcula=42
        // differs from golden's calcula=1.
        assertEquals(row + "Output differs from golden run\t",
                run("calcula=42\n", "1\tdate\t0\tField read exception\tAlvo\n2\tdate\t1\tMethod call without injection\tAlvo\n",
                    "calcula=42\n"));
        // No timeout line, no exception event for fault 2, and output equal to golden.
        assertEquals(row + "No failure\t", run("calcula=1\n", "2\tdate\t0\tMethod call without injection\tAlvo\n", "calcula=1\n"));
    }

    @Test
    void rowsOfEarlierRunsKeepTheirMode() throws Exception {
        File campaign = new File(dir, "campaign.txt");
        Files.writeString(campaign.toPath(), HEADER + "Failure Mode\t\n1\tAttribute\tAlvo\tcampo\t\tPermanent\t0\t=, int 5\tTimeout\t\n"
                                            + "2\tAttribute\tAlvo\tcampo\t\tPermanent\t0\t=, int 6\t\n");
        File output = new File(dir, "output.txt");
        Files.writeString(output.toPath(), "campo=6\n");
        // The monitors and golden arguments name a file that is never written, and output serves
        // as both fault output and stream. The expected rows show the comparison still completes.
        new FailureModeComparator(campaign, new File(dir, "none.txt"), output, output, new File(dir, "none.txt"))
                .generateResults();
        List<String> lines = Files.readAllLines(campaign.toPath());
        assertEquals(HEADER + "Failure Mode\t", lines.get(0));
        // Row 1 already held Timeout and keeps it. Only row 2, which had no mode, gets one.
        assertEquals("1\tAttribute\tAlvo\tcampo\t\tPermanent\t0\t=, int 5\tTimeout\t", lines.get(1));
        assertEquals("2\tAttribute\tAlvo\tcampo\t\tPermanent\t0\t=, int 6\tOutput differs from golden run\t", lines.get(2));
    }
}
