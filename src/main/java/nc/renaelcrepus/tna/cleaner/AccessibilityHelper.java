package nc.renaelcrepus.tna.cleaner;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Helper for exposing virtual views through an {@link AccessibilityNodeProvider}. The provider
 * implementation is chosen by API level.
 */
public class AccessibilityHelper {

  public final Object delegate;

  public AccessibilityHelper() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      delegate = new Api26Impl(this);
    } else {
      delegate = new Api16Impl(this);
    }
  }

  public AccessibilityHelper(Object delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns the focused node during a {@link AccessibilityNodeProvider#findFocus(int)} call, or
   * null.
   */
  public NodeInfoWrapper findFocusNode(int virtualViewId) { return null; }

  /** Performs the specified accessibility action during a {@link AccessibilityNodeProvider#performAction(int, int, Bundle)} call. */
  public boolean performNodeAction(int virtualViewId, int action, Bundle bundle) { return false; }

  /** Returns an {@link NodeInfoWrapper} by the specific virtual view ID during a {@link
   * AccessibilityNodeProvider#createAccessibilityNodeInfo(int)} call. */
  public NodeInfoWrapper createNode(int virtualViewId) { return null; }

  /**
   * Implementation of {@link AccessibilityNodeProvider} that forwards calls to its
   * {@link AccessibilityHelper}.
   */
  public static class ProviderImpl extends AccessibilityNodeProvider {
    public final AccessibilityHelper helper;

    public ProviderImpl(AccessibilityHelper helper) {
      this.helper = helper;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
      NodeInfoWrapper info = helper.createNode(virtualViewId);
      return (info == null) ? null : info.nodeInfo;
    }

    @Override
    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
      return null;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle args) {
      return helper.performNodeAction(virtualViewId, action, args);
    }
  }

  /**
   * Implementation of {@link AccessibilityNodeProvider} below API level 26.
   */
  public static class Api16Impl extends ProviderImpl {

    public Api16Impl(AccessibilityHelper helper) {
      super(helper);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int virtualViewId) {
      NodeInfoWrapper info = helper.findFocusNode(virtualViewId);
      return (info == null) ? null : info.nodeInfo;
    }
  }

  /** Implementation of {@link AccessibilityNodeProvider} for API level 26+. */
  public static class Api26Impl extends Api16Impl {

    public Api26Impl(AccessibilityHelper helper) {
      super(helper);
    }

    @Override
    public void addExtraDataToAccessibilityNodeInfo(
        int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
      // No extra data is added.
    }
  }
}
