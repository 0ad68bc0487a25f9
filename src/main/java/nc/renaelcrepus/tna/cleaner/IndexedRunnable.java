package nc.renaelcrepus.tna.cleaner;

/**
 * Hands the stored index to the target receiver.
 */
public class IndexedRunnable implements Runnable {
  public final int index;
  public final Receiver target;

  public IndexedRunnable(Dispatcher dispatcher, Receiver target, int index) {
    this.target = target;
    this.index = index;
  }

  @Override
  public void run() {
    target.handle(index);
  }
}
