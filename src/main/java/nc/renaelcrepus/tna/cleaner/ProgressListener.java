/*
 * Receives progress as a current count against contentLength, plus a done flag.
 */
package nc.renaelcrepus.tna.cleaner;

public interface ProgressListener {
    void onProgressUpdate(long current, long contentLength, boolean done);
}
