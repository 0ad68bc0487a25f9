/*
 * Zero-argument action that starts work on the item after a given index in a VirusItem list.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class NextItemAction extends Lambda implements ValueProvider<Unit> {

    public final List<VirusItem> items;
    public final int index;

    public NextItemAction(List<VirusItem> list, int index) {
        super(0);
        this.items = list;
        this.index = index;
    }

    @Override
    public Unit get2() {
        // Requires index + 1 < items.size(); the last index throws IndexOutOfBoundsException. The
        // item is flagged as processing before tryOpenUrl is called.
        VirusItem virusItem = this.items.get(this.index + 1);
        virusItem.isProcessing = true;
        AntivirusDoneHelper.tryOpenUrl(virusItem.activity, virusItem.packageName);
        return Unit.INSTANCE;
    }
}
