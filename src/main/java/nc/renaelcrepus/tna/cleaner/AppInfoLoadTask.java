/*
 * Background task body that loads an installed package's icon and label into an AppInfoLoader,
 * then posts the result delivery to the loader's handler. The loader must already hold context,
 * packageName and handler. get() returns UnitValue.INSTANCE whether or not anything was loaded.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppInfoLoadTask extends Lambda
    implements ValueProvider<UnitValue> {

  public final AppInfoLoader owner;

  public final AppInfoLoader.LoadCallback callback;

  @Override
  public UnitValue get() {
    AppInfoLoader loader = owner;
    AppInfoLoader.LoadCallback loadCallback = callback;

    // Once the loader is marked finished, nothing is loaded or delivered.
    if (!loader.finished) {
      try {
        PackageManager packagePackageManager = loader.context.getPackageManager();
        ApplicationInfo packageApplicationInfo = packagePackageManager
            .getApplicationInfo(loader.packageName, PackageManager.GET_META_DATA);
        loader.icon = packageApplicationInfo.loadIcon(packagePackageManager);
        loader.label = packageApplicationInfo.loadLabel(packagePackageManager).toString();
        // Posting to the handler runs deliverResult on the handler's thread, after icon and label
        // have both been set.
        loader.handler.post(() -> AppInfoLoader.deliverResult(loader, loadCallback));
      } catch (PackageManager.NameNotFoundException nameNotFoundException) {
        // For an unknown package the trace is printed and the callback is never invoked.
        nameNotFoundException.printStackTrace();
      }
    }
    return UnitValue.INSTANCE;
  }

  public AppInfoLoadTask(AppInfoLoader owner, AppInfoLoader.LoadCallback callback) {
    super(0);

    this.owner = owner;
    this.callback = callback;

  }
}
