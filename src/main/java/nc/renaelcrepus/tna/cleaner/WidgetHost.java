package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.functions.Function1;

/** A host of a view whose parts report the index of the one picked; its config holds who is told. */
public class WidgetHost {

    public static class Config {
        public Function1 callback;
    }
}
