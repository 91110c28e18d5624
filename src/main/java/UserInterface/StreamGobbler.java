package UserInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Thread that consumes a stream of a child process, so the child never blocks on a full pipe.
 * What it reads is copied into a file and to another stream when they are given.
 */
public class StreamGobbler extends Thread {
    private InputStream is;
    private String file;
    private OutputStream redirect;

    /**
     * Only drains the stream; type just names it ("out", "err").
     */
    public StreamGobbler(InputStream is, String type) {
        this(is, null, null);
    }

    /**
     * Copies the stream into file (created or replaced) and to redirect; either may be null.
     */
    public StreamGobbler(InputStream is, String file, OutputStream redirect) {
        this.is = is;
        this.file = file;
        this.redirect = redirect;
    }

    public void run() {
        try {
            OutputStream out = null;
            if (file != null)
                out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                if (out != null)
                    out.write(buffer, 0, n);
                if (redirect != null)
                    redirect.write(buffer, 0, n);
            }
            if (out != null)
                out.close();
            if (redirect != null)
                redirect.flush();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
