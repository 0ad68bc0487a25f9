package nc.renaelcrepus.tna.cleaner;

import android.view.View;

/** Opens the details of an APK file of the APK list. */
public final class ApkItemClickListener implements ItemAdapter.OnItemClickListener {
    public final ApkManagerFragment fragment;

    public ApkItemClickListener(ApkManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemClick(View view, int position) {
        return ApkManagerFragment.onItemClick(fragment, view, position);
    }
}
