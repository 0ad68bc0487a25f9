/*
 * Acts as a one-argument Kotlin function that removes a given item from the activity's items list,
 * reports it through AntiVirusDetailActivity.onItemRemoved, then runs the stored callback and
 * returns UnitValue.INSTANCE.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

public final class ItemRemovedHandler extends Lambda<UnitValue> implements Function1<BaseItem<?>, UnitValue> {
    public final AntiVirusDetailActivity activity;
    public final ValueProvider<UnitValue> callback;

    @Override
    public UnitValue invoke(BaseItem<?> baseItem) {
        Preconditions.checkNotNull(baseItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity.items.remove(baseItem);
        AntiVirusDetailActivity.onItemRemoved(this.activity, baseItem);
        this.callback.invoke();
        return UnitValue.INSTANCE;
    }

    public ItemRemovedHandler(AntiVirusDetailActivity antiVirusDetailActivity, ValueProvider<UnitValue> valueProvider) {
        // The argument 1 is the arity passed to Lambda, matching the single parameter of
        // Function1.
        super(1);
        this.activity = antiVirusDetailActivity;
        this.callback = valueProvider;
    }
}
