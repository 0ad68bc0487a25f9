package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.Arrays;

/** Size conversion and lazy values that the views read. */
public final class ConfigReader2 {

    private ConfigReader2() {
    }

    /** Density-independent pixels to whole pixels. */
    public static int dp(float dp) {
        return Math.round(DisplayUtils.dpToPxFloat(dp));
    }

    public static int dpToPx(int dp) {
        return dp(dp);
    }

    /** The index of the value in the array, -1 if it is not there. */
    public static int indexOf(Object[] array, Object value) {
        return Arrays.asList(array).indexOf(value);
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    /** A value computed by the provider on first read, then kept. */
    public static <T> ValueHolder2<T> lazy(ValueProvider<T> provider) {
        return new ValueHolder2<T>() {
            private boolean computed;
            private T value;

            @Override
            @SuppressWarnings("unchecked")
            public T getValue() {
                if (!computed) {
                    value = (T) provider.get();
                    computed = true;
                }
                return value;
            }
        };
    }

    public static <T> void sort(java.util.List<T> list, java.util.Comparator<? super T> comparator) {
        java.util.Collections.sort(list, comparator);
    }
}
