/*
 * Drives ThemeColorCache's scheduler through three front-app changes under Robolectric and records
 * what reaches its color listener. Only the change made after com.example.mail was set as the
 * locked package is heard. getColor2 for an app with no icon of its own must give the app-lock
 * dark blue resource.
 */
package nc.renaelcrepus.tna.cleaner;

import static org.junit.Assert.assertEquals;

import com.oh.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeColorCacheTest {

    @Test
    public void lockPageHearsTheAppInFrontOnlyWhileALockedAppShows() {
        List<String> heard = new ArrayList<>();
        ThemeColorCache.INSTANCE.setColorListener(heard::add);
        ThemeColorCache.INSTANCE.init();

        // Nothing is locked yet, so this change must not reach the listener.
        ThemeColorCache.scheduler.onTopAppChanged("com.example.mail", "Inbox");
        ThemeColorCache.INSTANCE.setLockedPackage("com.example.mail");
        ThemeColorCache.scheduler.onTopAppChanged("com.example.mail", "Inbox");
        ThemeColorCache.INSTANCE.setTheme("theme", "dark");
        ThemeColorCache.scheduler.onTopAppChanged("com.example.chat", "Main");

        assertEquals(List.of("com.example.mail"), heard);
        // an app without an icon of its own gets the lock page's dark blue
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.app_lock_dark_blue_background),
                ThemeColorCache.INSTANCE.getColor2("com.example.chat"));
    }
}
