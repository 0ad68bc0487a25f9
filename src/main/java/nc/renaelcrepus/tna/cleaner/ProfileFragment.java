package nc.renaelcrepus.tna.cleaner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The home screen's profile tab. Nothing in the app says what it holds, so it is an empty page. */
public final class ProfileFragment extends BaseFragment implements CenterContract {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
