package FailureMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import messages.Constants;

/**
 * Decides the failure mode of one campaign run against the golden run and writes it into the
 * campaign report, as the last field of the rows of the faults injected in that run.
 */
public class FailureModeComparator {
	/** What campaign.ThreadKiller prints when it stops the target system. */
	public static final String TIMEOUT_MESSAGE = "The currently injection has been killed by timeout";
	public static final String TIMEOUT = "Timeout";
	public static final String EXCEPTION = "Exception";
	public static final String WRONG_OUTPUT = "Output differs from golden run";
	public static final String NO_FAILURE = "No failure";
	/** Name of the column that this class adds to the campaign report. */
	public static final String FAILURE_MODE = "Failure Mode";

	private File campaignReport;
	private File monitorsReport;
	private File faultOutput;
	private File faultOutputStream;
	private File goldenRunOutput;

	/**
	 * @param campaignReport report with one row per injected fault
	 * @param monitorsReport report with one row per monitored event
	 * @param faultOutput output of the target system in this run
	 * @param faultOutputStream standard output of the process of this run
	 * @param goldenRunOutput output of the target system in the golden run
	 */
	public FailureModeComparator(File campaignReport, File monitorsReport, File faultOutput,
			File faultOutputStream, File goldenRunOutput) {
		this.campaignReport = campaignReport;
		this.monitorsReport = monitorsReport;
		this.faultOutput = faultOutput;
		this.faultOutputStream = faultOutputStream;
		this.goldenRunOutput = goldenRunOutput;
	}

	/**
	 * The rows of this run are those that have no failure mode yet. Their mode is, in this order:
	 * the run was killed by timeout, the monitors recorded an exception under one of their fault
	 * IDs, the output differs from the golden run's, or no failure.
	 */
	public void generateResults() {
		try {
			ArrayList lines = readLines(campaignReport);
			if (lines.size() == 0)
				return;
			String header = (String) lines.get(0);
			if (!header.endsWith(Constants.getDescLogMarker(FAILURE_MODE, 1)))
				lines.set(0, header + Constants.getDescLogMarker(FAILURE_MODE, 1));
			int fields = fieldCount((String) lines.get(0));
			ArrayList runRows = new ArrayList();
			ArrayList faultIDs = new ArrayList();
			for (int i = 1; i < lines.size(); i++) {
				String line = (String) lines.get(i);
				if (line.length() > 0 && fieldCount(line) < fields) {
					runRows.add(new Integer(i));
					faultIDs.add(line.split(Constants.LOG_SEPARATOR)[0]);
				}
			}
			String mode = failureMode(faultIDs);
			for (int i = 0; i < runRows.size(); i++) {
				int row = ((Integer) runRows.get(i)).intValue();
				lines.set(row, lines.get(row) + Constants.getDescLogMarker(mode, 1));
			}
			FileWriter fw = new FileWriter(campaignReport);
			for (int i = 0; i < lines.size(); i++)
				fw.write(lines.get(i) + "\n");
			fw.close();
		} catch (IOException ex) {
			System.out.println("\n***** Problemas na gravacao do modo de falha. *****\n");
		}
	}

	private String failureMode(ArrayList faultIDs) throws IOException {
		if (text(faultOutputStream).indexOf(TIMEOUT_MESSAGE) >= 0)
			return TIMEOUT;
		ArrayList events = readLines(monitorsReport);
		for (int i = 1; i < events.size(); i++) {
			String[] event = ((String) events.get(i)).split(Constants.LOG_SEPARATOR);
			// Fault ID and Solrenex Description are the first and fourth columns
			if (event.length > 3 && faultIDs.contains(event[0])
					&& event[3].toLowerCase().endsWith("exception"))
				return EXCEPTION;
		}
		if (!Arrays.equals(bytes(faultOutput), bytes(goldenRunOutput)))
			return WRONG_OUTPUT;
		return NO_FAILURE;
	}

	private static int fieldCount(String line) {
		return line.split(Constants.LOG_SEPARATOR, -1).length;
	}

	private static ArrayList readLines(File file) throws IOException {
		ArrayList lines = new ArrayList();
		if (!file.exists())
			return lines;
		BufferedReader br = new BufferedReader(new FileReader(file));
		String line;
		while ((line = br.readLine()) != null)
			lines.add(line);
		br.close();
		return lines;
	}

	private static byte[] bytes(File file) throws IOException {
		return file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
	}

	private static String text(File file) throws IOException {
		return new String(bytes(file));
	}
}
