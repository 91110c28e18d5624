package campaign;

public class ProcessKiller {

    boolean isKilled = false;

    /**
     * Blocks until the process has exited, checking once per second. Each check nests another
     * constructor call.
     */
    public ProcessKiller(Process process) {
        try {
            process.exitValue();
        } catch (IllegalThreadStateException ItSE) {
            // process still running: wait and check again
            try {
                Thread.currentThread().sleep(1000);
            } catch (Exception exc) {
            }
            new ProcessKiller(process);
        } finally {
            isKilled = true;
        }
    }

    public boolean getIsKilled() {
        return isKilled;
    }

}
