package nc.renaelcrepus.tna.cleaner;

public class Trace {

  public static volatile ServiceState state;

  public static volatile AppSettings settings = null;
  public static int pendingCount = 0;

  public static float decrementPending(final String process) {
    if (pendingCount > 0) {
      pendingCount = pendingCount - 1;
    }
    return 0.0f;
  }

  /** Closes a trace section of the logs; nothing is traced in this build. */
  public static void endSection() {
  }
}
