/*
 * A one-argument function that turns its Number argument into an int and passes it to the config's
 * callback when one is set, returning Unit in every case.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IndexCallbackLambda extends Lambda implements Function1 {

    @Override
    public Object invoke(Object obj) {
        int index = ((Number) obj).intValue();
        Function1 callback = holder.callback;
        // The callback is read on each call, so one set on the config after construction is still
        // used.
        if (callback != null) callback.invoke(index);
        return Unit.INSTANCE;
    }

    public IndexCallbackLambda(WidgetHost.Config config) {
        super(1);
        holder = config;
    }

    public final WidgetHost.Config holder;
}
