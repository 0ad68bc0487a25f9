/*
 * Holds static shared state: an actions list, pending, active and queued collections of Segment, a
 * listener and an elapsed counter. Small helpers read or drain these collections. takeMatching
 * pulls similar entries out of queued, getTotalActiveSize sums over active, and copyActions hands
 * out a snapshot of actions.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ItemRegistry {
  public static final ItemRegistry INSTANCE;

  public static Listener listener;

  public static final ArrayList<Action> actions;

  public static ArrayList<Segment> pending;

  public static final HashSet<Segment> active;

  public static final ArrayList<Segment> queued;

  public static long elapsed;

  static {
    INSTANCE = null;

    actions = new ArrayList<>();

    pending = new ArrayList<>();

    active = new HashSet<>();

    queued = new ArrayList<>();
  }

  /* Removes and returns the queued items similar to the given one, or null if none match */
  public static final List<Segment> takeMatching(final Segment item) {
    List<Segment> list = null;
    for (final Segment cmp : ItemRegistry.queued) {
      ImageSimilarity similarity = ImageSimilarity.INSTANCE;
      Preconditions.checkNotNullExpressionValue(
          cmp, StringDecoder.decode(new byte[] {}, new byte[] {}));
      if (similarity.isSimilar(item, cmp)) {
        if (list == null) list = new ArrayList<>();
        list.add(cmp);
      }
    }
    if (list != null) ItemRegistry.queued.removeAll(list);
    return list;
  }

  public static final long getTotalActiveSize() {
    long size = 0;
    // Adds each active item's startTime field; an empty set gives 0.
    for (Segment item : ItemRegistry.active) size += item.startTime;
    return size;
  }

  public static final ArrayList<BaseItem<?>> copyActions() {
    // Returns a new list, so callers can iterate it without being affected by later changes to
    // actions.
    return new ArrayList<>(ItemRegistry.actions);
  }

  public interface Listener {
    void onStateChanged(int state);

    void onProgress(long totalSize, int actionCount);
  }
}
