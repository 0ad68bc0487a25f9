package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.photovideoclean.CompleteShowActivity;

import java.util.ArrayList;
import java.util.Collection;

/** Opens the full-screen viewer on a list of photos; the viewer pages through these, from the current one. */
public final class PreviewLauncher {

    public static Collection<Segment> photos = new ArrayList<>();
    public static int currentIndex;

    private PreviewLauncher() {
    }

    public static void launch(Activity activity, ArrayList<Segment> list, int index) {
        photos = new ArrayList<>(list);
        currentIndex = index;
        activity.startActivity(new Intent(activity, CompleteShowActivity.class));
    }

    public static int photoCount() {
        return photos.size();
    }

    public static Segment getCurrentSegment() {
        return new ArrayList<>(photos).get(currentIndex);
    }
}
