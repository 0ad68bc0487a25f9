package nc.renaelcrepus.tna.cleaner;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

/**
 * Holds views looked up by view, id and name.
 */
public class ViewCache {
  // 数据缓存，View关联TransitionValues对象
  public final ArrayMap<View, TransitionValues> viewInfos = new ArrayMap<>();
  // 视图ID关联View
  public final SparseArray<View> viewsById = new SparseArray<>();
  // 长整型ID关联View
  public final LongSparseArray<View> viewPool = new LongSparseArray<>(10);
  // 视图名字关联View
  public final ArrayMap<String, View> viewsByName = new ArrayMap<>();
}
