/*
 * Hands ProcessKiller a fake Process and expects getIsKilled to be true once the batch ends. The
 * fake's exitValue throws IllegalThreadStateException, as a process that is still running does,
 * until its countdown runs out.
 */
package campaign;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;

import org.junit.jupiter.api.Test;

class ProcessKillerTest {

    /** A batch still running for a day of once-a-second checks; the interrupt skips each wait. */
    static class LongBatch extends Process {
        int checks = 86400;
        public int exitValue() {
            // The count is tested before it drops, so exactly 86400 calls throw and call 86401
            // returns 0.
            if (checks-- > 0) {
                Thread.currentThread().interrupt();
                throw new IllegalThreadStateException();
            }
            return 0;
        }
        public OutputStream getOutputStream() { return OutputStream.nullOutputStream(); }
        public InputStream getInputStream() { return InputStream.nullInputStream(); }
        public InputStream getErrorStream() { return InputStream.nullInputStream(); }
        /**
         * waitFor returns at once, so the outcome rests on how ProcessKiller handles the answers
         * from exitValue.
         */
        public int waitFor() { return 0; }
        public void destroy() { }
    }

    @Test
    void waitsForABatchThatRunsForHours() {
        assertTrue(new ProcessKiller(new LongBatch()).getIsKilled());
    }
}
