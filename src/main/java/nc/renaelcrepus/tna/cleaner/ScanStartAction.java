/*
 * A zero-argument Kotlin lambda that starts an antivirus scan for an activity. get launches the
 * scan at once when there is no permission item or the item is expanded. Otherwise it defers the
 * launch by registering an ItemRemovedHandler as the item's deselection callback. It always
 * returns Unit.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

public final class ScanStartAction extends Lambda implements ValueProvider<Unit> {
  public final AntiVirusDetailActivity activity;

  public ScanStartAction(AntiVirusDetailActivity antiVirusDetailActivity) {
    super(0);
    this.activity = antiVirusDetailActivity;
  }

  @Override
  public Object get() {
    AntiVirusDetailActivity antiVirusDetailActivity = this.activity;
    ScanLauncher scanLauncher = new ScanLauncher(antiVirusDetailActivity);
    ItemSelectionState permissionItem = antiVirusDetailActivity.permissionItem;
    if (permissionItem == null || permissionItem.isExpanded) {
      scanLauncher.launch();
    } else {
      Preconditions.checkNotNull(permissionItem);
      permissionItem.setOnDeselected(new ItemRemovedHandler(antiVirusDetailActivity, scanLauncher));
    }
    return Unit.INSTANCE;
  }
}
