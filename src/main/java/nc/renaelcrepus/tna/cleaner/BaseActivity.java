package nc.renaelcrepus.tna.cleaner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** The base of the app's screens: an AppCompat activity whose toolbar is its action bar, with the up arrow. */
public class BaseActivity extends AppCompatActivity {
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setupToolbar(Toolbar toolbar) {
        setToolbar(toolbar);
    }

    public void setSupportToolbar(Toolbar toolbar) {
        setToolbar(toolbar);
    }
}
