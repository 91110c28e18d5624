/*
 * Starts a thread that sleeps in a loop, hands it to ThreadKiller with a 600 ms timeout, and
 * expects the thread dead within ten seconds but not before 600 ms, in both of two runs.
 */
package campaign;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ThreadKillerTest {

    @Test
    void aLoopingTargetRunsItsWholeTimeoutEachRun() throws Exception {
        // two runs in one JVM, the second after the first was killed
        for (int run = 1; run <= 2; run++) {
            Thread alvo = new Thread(() -> {
                // Every InterruptedException is swallowed, so an interrupt alone cannot end this
                // loop.
                while (true)
                    try { Thread.sleep(50); } catch (InterruptedException e) { }
            });
            // As a daemon, the thread cannot keep the JVM running if it outlives the test.
            alvo.setDaemon(true);
            long start = System.currentTimeMillis();
            alvo.start();
            new ThreadKiller(alvo, 600).start();
            // The join waits at most ten seconds; isAlive then tells whether ThreadKiller stopped
            // the thread.
            alvo.join(10000);
            assertFalse(alvo.isAlive(), "run " + run);
            assertTrue(System.currentTimeMillis() - start >= 600, "run " + run);
        }
    }
}
