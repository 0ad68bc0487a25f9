/*
 * A Runnable whose run method does nothing, usable wherever a no-op task is needed.
 */
package nc.renaelcrepus.tna.cleaner;

public class BaseRunnable implements Runnable {
    @Override
    public void run() {
    }
}
