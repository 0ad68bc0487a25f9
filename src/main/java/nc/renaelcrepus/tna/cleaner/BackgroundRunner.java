/*
 * A static block builds a thread pool when the class is first loaded. The static methods init,
 * release, reportEvent, logEvent and flush have empty bodies, so calls to them, such as
 * reportEvent from ScanResultItem, have no effect.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundRunner {

  static {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      // The pool has four core threads and at most twenty, and extra idle threads end after six
      // seconds. The LinkedBlockingQueue has no bound, so waiting tasks queue up instead of adding
      // threads beyond the four core ones.
      new ThreadPoolExecutor(4, 20, 6, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                  new RejectedExecutionHandler() {
                      @Override
                      public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                          StringDecoder.decode(new byte[]{}, new byte[]{});
                          StringDecoder.decode(new byte[]{}, new byte[]{});
                          // A rejected task runs directly on the submitting thread.
                          try {
                              runnable.run();
                          } catch (Throwable t) {
                              StringDecoder.decode(new byte[]{}, new byte[]{});
                              String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + t;
                          }
                      }
                  });
  }

  public static void init() {}

  public static void release() {}

  public static void reportEvent(String category) {}

  public static void logEvent() {}

  public static void flush() {}

}
