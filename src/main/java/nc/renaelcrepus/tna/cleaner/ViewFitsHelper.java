/*
 * Holds reflection helpers for View's fit-system-windows methods, plus a right-to-left check. The
 * static block looks up View.computeFitSystemWindows once and makes it accessible. If the method
 * does not exist, the field stays null.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewFitsHelper {

    public static Method computeFitSystemWindowsMethod;
    static {
        try {
            computeFitSystemWindowsMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            if (!computeFitSystemWindowsMethod.isAccessible())
                computeFitSystemWindowsMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
        }
    }

    /**
     * Calls makeOptionalFitsSystemWindows on the view when getMethod can find it, which covers
     * only public methods. Lookup and invocation failures are ignored.
     */
    public static void applyOptionalFitsSystemWindows(View v) {
        try {
            final Method m = v.getClass().getMethod("makeOptionalFitsSystemWindows");
            if (!m.isAccessible())
                m.setAccessible(true);
            m.invoke(v);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
        }
    }

    public static boolean isRtl(View v) {
        return ViewAnimatorFactory.getLayoutDirection(v) == View.LAYOUT_DIRECTION_RTL;
    }
}
