/*
 * Serves the activity's fragments list to a pager. The count and items are read live from
 * MainActivity.fragments, so changes to that list need the adapter notified.
 */
package nc.renaelcrepus.tna.cleaner;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.oh.app.main.MainActivity;

public final class MainPagerAdapter extends FragmentPagerAdapter {

    public final MainActivity activity;

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public BaseFragment getItem(int i) {
        Object obj = activity.fragments.get(i);
        // A null entry fails here instead of reaching the pager as a null fragment.
        Checks.notNullValue(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (BaseFragment) obj;
    }

    public MainPagerAdapter(FragmentManager fragmentManager, MainActivity mainActivity) {
        // Behavior 1 lets only the current page reach the resumed state.
        super(fragmentManager, 1);
        this.activity = mainActivity;
    }
}
