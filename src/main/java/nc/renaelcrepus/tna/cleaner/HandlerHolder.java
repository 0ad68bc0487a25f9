/*
 * Pairs a value with an Android Handler, which passes through ConfigReader2.requireHandler on
 * construction.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;

public class HandlerHolder<T> {
    public Handler handler;
    public T value;

    public HandlerHolder(T value, Handler handler) {
    this.value = value;
    this.handler = ConfigReader2.requireHandler(handler);
  }
}
