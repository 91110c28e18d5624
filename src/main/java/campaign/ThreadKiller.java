/*
 * A watchdog thread that polls a target thread every 300 ms and stops it once the accumulated
 * count reaches the timeout, printing a message.
 */
package campaign;

public class ThreadKiller extends Thread {

    private Thread t = null;
    private long timeout = -1;
    /**
     * Elapsed milliseconds of this ThreadKiller's own watch, so each run gets its whole timeout.
     */
    long timeCount = 300;

    public ThreadKiller(Thread t, long timeout) {
        this.t = t;
        this.timeout = timeout;
    }

    public void run() {
        try {
            while (t.isAlive()) {
                currentThread().sleep(300);
                // Because the count starts at 300 and grows after each sleep, a 1000 ms timeout
                // breaks after the fourth sleep, at 1200, and a timeout of 300 or less breaks
                // after the first.
                if (timeCount >= timeout) {
                    break;
                } else {
                    addTimeCount(300);
                }
            }
            if (t.isAlive()) {
                t.stop();
                t.resume();
                System.out.println("The currently injection has been killed by timeout");
            }  
        } catch (Error | Exception e) {
            
        }
    }

    public void addTimeCount(long elapsed) {
            this.timeCount += elapsed;
    }

}
