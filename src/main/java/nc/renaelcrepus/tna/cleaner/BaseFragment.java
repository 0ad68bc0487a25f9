package nc.renaelcrepus.tna.cleaner;

import androidx.fragment.app.Fragment;

/** The base of the app's fragments: a support fragment that can report its screen. */
public class BaseFragment extends Fragment {

    public void reportScreen() {
    }
}
