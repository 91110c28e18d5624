package campaign;

public class ProcessKiller {

    boolean isKilled = false;

    /**
     * Blocks until the process has exited, checking once per second.
     */
    public ProcessKiller(Process process) {
        try {
            process.exitValue();
        } catch (IllegalThreadStateException e) {
            // process still running: wait and check again
            while (process.isAlive()) {
                try {
                    Thread.currentThread().sleep(1000);
                } catch (Exception exc) {
                }
            }
        } finally {
            isKilled = true;
        }
    }

    public boolean getIsKilled() {
        return isKilled;
    }

}
