/*
 * MainActivity hosts a five-page tab screen and decides when to show throttled popups, an update
 * dialog and an exit overlay. onCreate fills the fragments array, builds the pager and custom tab
 * views, then passes the launch intent to handleIntent, which counts the launch and may show a
 * popup, or sets skipNextStart and forwards the intent elsewhere. onStart then runs its own popup
 * gate and a once-a-day update check, unless skipNextStart tells it to skip one pass. Back press
 * is a two-step exit: the first press shows a popup or a toast and arms a two-second window, and
 * the second loads a cached config value, shows a white overlay and finishes after 1.8 seconds.
 */
package com.oh.app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.SmoothViewPager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import nc.renaelcrepus.tna.cleaner.ActivityHost;
import nc.renaelcrepus.tna.cleaner.ActivityPopupItem;
import nc.renaelcrepus.tna.cleaner.AdTracker;
import nc.renaelcrepus.tna.cleaner.AnimatorCompat;
import nc.renaelcrepus.tna.cleaner.AntHomeFragment;
import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.AppLogger;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseFragment;
import nc.renaelcrepus.tna.cleaner.CallbackPopupItem;
import nc.renaelcrepus.tna.cleaner.CleanFragment;
import nc.renaelcrepus.tna.cleaner.CleanToolFragment;
import nc.renaelcrepus.tna.cleaner.ConfigConstants;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.ConfigValues;
import nc.renaelcrepus.tna.cleaner.ConsumeTouchListener;
import nc.renaelcrepus.tna.cleaner.EnterRedirector;
import nc.renaelcrepus.tna.cleaner.EventLogger;
import nc.renaelcrepus.tna.cleaner.GridIconView;
import nc.renaelcrepus.tna.cleaner.LogEventSink;
import nc.renaelcrepus.tna.cleaner.MainPagerAdapter;
import nc.renaelcrepus.tna.cleaner.NetworkUtils;
import nc.renaelcrepus.tna.cleaner.PageChangeListener;
import nc.renaelcrepus.tna.cleaner.PopupItem;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ProfileFragment;
import nc.renaelcrepus.tna.cleaner.ProfileIconView;
import nc.renaelcrepus.tna.cleaner.RenderEngine;
import nc.renaelcrepus.tna.cleaner.SessionCounter;
import nc.renaelcrepus.tna.cleaner.ShieldIconView;
import nc.renaelcrepus.tna.cleaner.ShortcutActionHandler;
import nc.renaelcrepus.tna.cleaner.SilentEventSink;
import nc.renaelcrepus.tna.cleaner.SleepFragment;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StreamCipher;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils;
import nc.renaelcrepus.tna.cleaner.TabItemView;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.UpdateDownloader;
import nc.renaelcrepus.tna.cleaner.UpdateInstaller;
import nc.renaelcrepus.tna.cleaner.UpdateListenerAdapter;
import nc.renaelcrepus.tna.cleaner.ViewAnimatorFactory;

import org.json.JSONObject;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class MainActivity extends BaseDialogActivity {

    /**
     * Key of a boolean extra that onCreate reads into fromEnterActivity; when it is true,
     * handleIntent does not forward a first-launch intent to EnterActivity.
     */
    public static final String EXTRA_FROM_ENTER = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Armed by a first back press that shows no popup and cleared two seconds later by
     * resetBackPressed; while it is true, the next press takes the exit path.
     */
    public boolean backPressedOnce;
    /**
     * Kept so the exit path can cancel the tip toast before the overlay appears.
     */
    public Toast backToast;
    /**
     * Created in onCreate; showSplashOverlay needs it to find and remove the dim overlay, and
     * fails if it is still null.
     */
    public StatusBarHelper statusBarHelper;
    public ConstraintLayout constraintLayout;
    public SmoothViewPager viewPager;
    public TabLayout tabLayout;
    public int tabIndex;
    /**
     * Keyed 0 to 4 in tab order: home, tool, sleep, clean and profile. It is filled in onCreate
     * before the pager adapter is built.
     */
    public final SparseArray<BaseFragment> fragments = new SparseArray<>();
    /**
     * A no-argument Handler binds to the Looper of the thread that creates the activity, so the
     * delayed reset and finish runnables run on that same thread.
     */
    public final Handler handler = new Handler();
    /**
     * One-shot flag. handleIntent sets it when the intent carries its string extra, and onStart
     * clears it and returns early, skipping both its popup and its update check once.
     */
    public boolean skipNextStart;
    public boolean fromEnterActivity;
    /**
     * Guards showSplashOverlay so the overlay and loading views are added only once.
     */
    public boolean overlayShown;
    /**
     * Set on the second back press. Any later press returns at once, so the exit sequence cannot
     * start twice during the 1.8 second delay.
     */
    public boolean isExiting;

    @Override
    public void onNewIntent(Intent intent) {
        Preconditions.requireNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onNewIntent(intent);
        // fromFirstLaunch is false here, so a new intent never goes to EnterActivity; it either
        // counts as a launch or goes to ShortcutActionHandler.
        handleIntent(intent, false);
    }

    @Override
    public void onBackPressed() {
        // The try covers the whole body so that checked exceptions, such as an IOException from
        // createNewFile, escape through rethrow without being declared.
        try {
            if (isExiting) {
                return;
            }

            // Second press inside the two-second window: this path exits the screen.
            if (backPressedOnce) {
                Toast toast = backToast;
                if (toast != null) {
                    toast.cancel();
                }
                isExiting = true;

                // Six arguments go to ConfigValues.getBoolean. Only slot 3 comes from the config
                // cache, and it falls back to ConfigConstants.KEY_THREE when no value is found.
                String[] params = new String[6];
                params[0] = StringDecoder.decode(new byte[]{}, new byte[]{});
                params[1] = StringDecoder.decode(new byte[]{}, new byte[]{});
                params[2] = StringDecoder.decode(new byte[]{}, new byte[]{});
                String key = ConfigConstants.KEY_ONE;
                String value;
                // An empty key skips the cache entirely, so value is null and slot 3 gets
                // KEY_THREE.
                if (TextUtils.isEmpty(key)) {
                    value = null;
                } else {
                    // The file is read only while the cache is empty. Once any entry is stored,
                    // later presses read straight from the cache without file I/O.
                    if (ConfigConstants.cache.isEmpty()) {
                        Context context = AppContext.context;
                        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String path = Preconditions.concat(context.getFilesDir().getAbsolutePath(),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        File file = new File(path);
                        // Copy the matching entry out of the installed APK if it was not extracted yet
                        extract:
                        {
                            // Extraction runs only when the file is missing. An existing file,
                            // even an empty one, is read as it is.
                            if (!file.exists()) {
                                String targetPath = Preconditions.concat(context.getFilesDir().getAbsolutePath(),
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                File target = new File(targetPath);
                                // The target is created empty before the scan, so it exists even
                                // when no entry matches or the copy fails.
                                if (!target.exists()) {
                                    target.createNewFile();
                                }
                                try {
                                    String sourceDir = context.getApplicationInfo().sourceDir;
                                    // The installed APK is opened as a zip, and its entries are
                                    // scanned in order until one name ends with the decoded
                                    // suffix.
                                    ZipFile apk = new ZipFile(sourceDir);
                                    Enumeration entries = apk.entries();
                                    Preconditions.checkNotNull(entries, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    ZipEntry entry;
                                    String name;
                                    do {
                                        if (!entries.hasMoreElements()) {
                                            // Running out of entries jumps past the whole extract
                                            // block, so nothing is copied and reading starts at
                                            // once.
                                            break extract;
                                        }
                                        Object element = entries.nextElement();
                                        if (element == null) {
                                            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                        entry = (ZipEntry) element;
                                        name = entry.getName();
                                        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    } while (!StringUtils.endsWith(name,
                                            StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2));
                                    // ZipEntry.getSize returns -1 when the size is unknown, so
                                    // only entries with a known positive size are copied.
                                    if (entry.getSize() > 0L) {
                                        InputStream input = apk.getInputStream(entry);
                                        FileOutputStream output = new FileOutputStream(target);
                                        // Copies one byte per read call until read returns -1 at
                                        // end of stream.
                                        while (true) {
                                            int read = input.read();
                                            if (read == -1) {
                                                break;
                                            }
                                            output.write(read);
                                        }
                                        input.close();
                                        output.close();
                                    }
                                } catch (Throwable e) {
                                    // Any failure in the scan or copy is only printed; reading
                                    // continues with whatever the file holds.
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Default content, replaced only when the file yields non-empty text.
                        String content = StringDecoder.decode(new byte[]{}, new byte[]{});
                        BufferedReader reader = null;
                        try {
                            // A missing file throws FileNotFoundException into the catch below,
                            // which leaves content at its default.
                            FileInputStream stream = new FileInputStream(file);
                            // The raw file stream passes through StreamCipher.decrypt before it is
                            // read as text.
                            InputStream decrypted = StreamCipher.decrypt(StringDecoder.decode(new byte[]{}, new byte[]{}), stream);
                            Preconditions.checkNotNull(decrypted, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            reader = new BufferedReader(new InputStreamReader(decrypted));
                            String text = ConfigReader2.readText(reader);
                            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
                            if (!TextUtils.isEmpty(text)) {
                                content = text;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            // Closing the BufferedReader also closes the InputStreamReader under
                            // it; a failure to close is only printed.
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        try {
                            // KEY_ONE is optional and has its own try, but a missing KEY_TWO makes
                            // getString throw into the outer catch. Example: JSON holding only
                            // KEY_TWO stores KEY_TWO alone; JSON holding only KEY_ONE stores
                            // KEY_ONE and then stops.
                            JSONObject object = new JSONObject(content);
                            try {
                                ConfigConstants.cache.put(ConfigConstants.KEY_ONE, object.getString(ConfigConstants.KEY_ONE));
                            } catch (Throwable e) {
                                // missing key is ignored
                            }
                            ConfigConstants.cache.put(ConfigConstants.KEY_TWO, object.getString(ConfigConstants.KEY_TWO));
                        } catch (Throwable e) {
                            // unreadable content leaves the values as they are
                        }
                        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigConstants.cache);
                        // When neither key was stored, null is put under key so the lookup below
                        // yields null and slot 3 falls back to KEY_THREE.
                        if (ConfigConstants.cache.isEmpty()) {
                            ConfigConstants.cache.put(key, null);
                        }
                    }
                    value = ConfigConstants.cache.get(key);
                }
                params[3] = value == null ? ConfigConstants.KEY_THREE : value;
                params[4] = StringDecoder.decode(new byte[]{}, new byte[]{});
                params[5] = StringDecoder.decode(new byte[]{}, new byte[]{});
                boolean isTwo = ConfigValues.getBoolean(true, params);
                if (isTwo) {
                    // Starts the exit overlay; the activity finishes 1.8 seconds later.
                    showSplashOverlay();
                } else {
                    showSplashOverlay();
                }
            } else {
                Preconditions.requireNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // First press. A missing timestamp reads as 0, which passes the four-hour gap and
                // counts as a different day, so a first-ever prompt resets the count and is
                // allowed.
                long lastShown = EventLogger.repository.getLong(EventLogger.lastTimeKey, 0L);
                boolean canShow;
                // At most one prompt every four hours and at most two a day
                if (System.currentTimeMillis() - lastShown > 14400000L) {
                    long now = System.currentTimeMillis();
                    Calendar today = Calendar.getInstance();
                    today.setTimeInMillis(now);
                    Calendar last = Calendar.getInstance();
                    last.setTimeInMillis(lastShown);
                    boolean sameDay = today.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                            && today.get(Calendar.MONTH) == last.get(Calendar.MONTH)
                            && today.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH);
                    if (!sameDay) {
                        // The daily count is reset only when a new day is seen here, so
                        // yesterday's count never blocks today.
                        EventLogger.repository.putInt(EventLogger.countKey, 0);
                        canShow = true;
                    } else if (EventLogger.repository.getInt(EventLogger.countKey, 0) >= 2) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        canShow = false;
                    } else {
                        canShow = true;
                    }
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    canShow = false;
                }
                boolean shown;
                if (!canShow) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    shown = false;
                } else {
                    // The provider may have nothing to offer; a null item means no popup, and the
                    // press falls through to the toast.
                    ActivityPopupItem item = EventLogger.provider.next();
                    Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            item == null ? null : item.getName());
                    if (item != null) {
                        item.show(this);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        ConfigFactory prefs = EventLogger.repository;
                        String countKey = EventLogger.countKey;
                        // Count and timestamp change only after a popup was actually shown.
                        prefs.putInt(countKey, prefs.getInt(countKey, 0) + 1);
                        EventLogger.repository.putLong(EventLogger.lastTimeKey, System.currentTimeMillis());
                        if (item.getExtra().length() > 0) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            item.getTitle();
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            item.getExtra();
                            BackgroundRunner.release();
                        } else {
                            BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getTitle()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        shown = true;
                    } else {
                        shown = false;
                    }
                }
                // A shown popup uses up this press without arming the exit. Example: the press
                // that showed a popup is followed by one that is blocked by the four-hour gap and
                // shows the toast, and a third press inside two seconds exits.
                if (shown) {
                    return;
                }
                backPressedOnce = true;
                Toast toast = Toast.makeText(this, R.string.main_back_tip, Toast.LENGTH_SHORT);
                backToast = toast;
                if (toast != null) {
                    toast.show();
                }
                // Opens the two-second window in which a second press exits.
                handler.postDelayed(() -> resetBackPressed(MainActivity.this), 2000L);
            }
        } catch (Throwable thrown) {
            // rethrow always throws itself; the throw here only lets the compiler see that this
            // path ends.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Only gaining focus is reported; losing focus does nothing.
            AdTracker.INSTANCE.onWindowFocus(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses AppTheme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);
        // Must be read before handleIntent at the end of onCreate, which checks it.
        fromEnterActivity = getIntent() == null ? false : getIntent().getBooleanExtra(EXTRA_FROM_ENTER, false);


        StatusBarHelper helper = StatusBarHelper.Companion.from(this);
        helper.makeStatusBarTransparent();
        // This dim overlay is the view that showSplashOverlay later removes by its tag.
        helper.addDimOverlay();
        statusBarHelper = helper;
        View findView = findViewById(R.id.constraint_layout);
        Preconditions.checkNotNull(findView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        constraintLayout = (ConstraintLayout) findView;
        View pagerView = findViewById(R.id.view_pager);
        Preconditions.checkNotNull(pagerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewPager = (SmoothViewPager) pagerView;
        View tabView = findViewById(R.id.tab_layout);
        Preconditions.checkNotNull(tabView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        tabLayout = (TabLayout) tabView;
        FragmentManager fm = getSupportFragmentManager();
        Preconditions.checkNotNull(fm, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Fragments that the FragmentManager restored after recreation are found by tag and reused
        // instead of new ones being made; the index each one gets must match the tab order set up
        // below.
        AntHomeFragment homeFragment = (AntHomeFragment) fm.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragments.put(0, homeFragment == null ? new AntHomeFragment() : homeFragment);
        CleanToolFragment toolFragment = (CleanToolFragment) fm.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragments.put(1, toolFragment == null ? new CleanToolFragment() : toolFragment);
        SleepFragment sleepFragment = (SleepFragment) fm.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragments.put(2, sleepFragment == null ? new SleepFragment() : sleepFragment);
        CleanFragment cleanFragment = (CleanFragment) fm.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragments.put(3, cleanFragment == null ? new CleanFragment() : cleanFragment);
        ProfileFragment profileFragment = (ProfileFragment) fm.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragments.put(4, profileFragment == null ? new ProfileFragment() : profileFragment);
        // Built only after all five fragments are in the array.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(fm, MainActivity.this);
        ViewPager viewPager2 = viewPager;
        if (viewPager2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        viewPager2.setAdapter(pagerAdapter);
        ViewPager viewPager3 = viewPager;
        if (viewPager3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // A limit of 3 keeps up to three pages alive on each side of the current one. From page 2
        // all five pages stay; from page 0, pages 0 to 3 stay and page 4 may be destroyed.
        viewPager3.setOffscreenPageLimit(3);
        SmoothViewPager smoothViewPager = viewPager;
        if (smoothViewPager == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        smoothViewPager.setPagingEnabled(false);
        ViewPager viewPager4 = viewPager;
        if (viewPager4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        viewPager4.addOnPageChangeListener(new PageChangeListener(this));
        TabLayout tabLayout2 = tabLayout;
        if (tabLayout2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        SmoothViewPager viewPager5 = viewPager;
        if (viewPager5 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // setupWithViewPager makes one tab per adapter page, so getTabCount below follows the
        // adapter's page count.
        tabLayout2.setupWithViewPager(viewPager5);
        TabLayout tabLayout3 = tabLayout;
        if (tabLayout3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        int counts = tabLayout3.getTabCount();
        // The index picks the icon and title. Only tab 0 starts selected, matching the pager's
        // first page, and an index above 4 gets a custom view with no icon or title.
        for (int index = 0; index < counts; index++) {
            TabLayout tabLayout4 = tabLayout;
            if (tabLayout4 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            TabLayout.Tab tab = tabLayout4.getTabAt(index);
            if (tab != null) {
                TabItemView tabItemView = new TabItemView(this, null, 0, 6);
                if (index == 0) {
                    tabItemView.setTabIconView(new ShieldIconView(this, null, 0, 6));
                    String text = getString(R.string.main_tab_home_title);
                    Preconditions.checkNotNull(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tabItemView.setTitle(text);
                    tabItemView.setUserSelected(true);

                } else if (index == 1) {
                    tabItemView.setTabIconView(new GridIconView(this, null, 0, 6));
                    String toolTitle = getString(R.string.main_tab_tool_title);
                    Preconditions.checkNotNull(toolTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tabItemView.setTitle(toolTitle);
                    tabItemView.setUserSelected(false);
                } else if (index == 2) {
                    // Tabs 2 and 3 use a pair of drawables, normal then selected, instead of a
                    // custom icon view.
                    tabItemView.setIconResources(R.drawable.svg_tab_sleep_normal, R.drawable.svg_tab_sleep_selected);
                    String sleepTitle = getString(R.string.main_tab_sleep_title);
                    Preconditions.checkNotNull(sleepTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tabItemView.setTitle(sleepTitle);
                    tabItemView.setUserSelected(false);
                } else if (index != 3) {
                    if (index == 4) {
                        tabItemView.setTabIconView(new ProfileIconView(this, null, 0, 6));
                        String profileTitle = getString(R.string.main_tab_profile_title);
                        Preconditions.checkNotNull(profileTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        tabItemView.setTitle(profileTitle);
                        tabItemView.setUserSelected(false);
                    }
                } else {
                    // Index 3 holds CleanFragment but is given the calendar icon and title.
                    tabItemView.setIconResources(R.drawable.svg_tab_calendar_normal, R.drawable.svg_tab_calendar_selected);
                    String calendarTitle = getString(R.string.main_tab_calendar_title);
                    Preconditions.checkNotNull(calendarTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    tabItemView.setTitle(calendarTitle);
                    tabItemView.setUserSelected(false);

                }
                tab.setCustomView(tabItemView);
            }
        }
        // fromFirstLaunch is true here, so a launch intent carrying the extra may be sent on to
        // EnterActivity.
        handleIntent(getIntent(), true);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent getIntent = getIntent();
        Preconditions.checkNotNull(getIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConfigReader2.inspectIntent(getIntent);
        BackgroundRunner.release();
        // Constructed only for what its constructor does; the instance is not kept.
        new EnterRedirector(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart also runs when the user returns from other screens, so the popup gate and update
        // check below run on each return, limited only by their own throttles.
        if (skipNextStart) {
            skipNextStart = false;
            return;
        }

        // Popups from this path appear only after DonePageUtils.launched is set.
        if (DonePageUtils.launched) {
            Preconditions.requireNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Same four-hour and two-a-day rule as the back press, but it uses AppLogger's keys,
            // so both counts are kept apart.
            long lastShown = AppLogger.prefs.getLong(AppLogger.lastTimeKey, 0L);
            boolean canShow;
            // At most one prompt every four hours and at most two a day
            if (System.currentTimeMillis() - lastShown > 14400000L) {
                long now = System.currentTimeMillis();
                Calendar today = Calendar.getInstance();
                today.setTimeInMillis(now);
                Calendar last = Calendar.getInstance();
                last.setTimeInMillis(lastShown);
                boolean sameDay = today.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                        && today.get(Calendar.MONTH) == last.get(Calendar.MONTH)
                        && today.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH);
                if (!sameDay) {
                    AppLogger.prefs.putInt(AppLogger.countKey, 0);
                    canShow = true;
                } else if (AppLogger.prefs.getInt(AppLogger.countKey, 0) >= 2) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    canShow = false;
                } else {
                    canShow = true;
                }
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                canShow = false;
            }
            if (!canShow) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                PopupItem item = AppLogger.provider.next();
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        item == null ? null : item.getName());
                if (item != null) {
                    // The type string chooses how the item is shown. A type that matches neither
                    // branch shows nothing, but the steps below still run and still count it.
                    String type = item.getType();
                    if (Preconditions.areEqual(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        ((ActivityPopupItem) item).show(this);
                    } else if (Preconditions.areEqual(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        ((CallbackPopupItem) item).show(this, new LogEventSink());
                    }
                    if (item.getExtra().length() > 0) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        item.getTitle();
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        item.getExtra();
                        BackgroundRunner.release();
                    } else {
                        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getTitle()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    ConfigFactory prefs = AppLogger.prefs;
                    String countKey = AppLogger.countKey;
                    // The count and timestamp are stored after the report, for any item the
                    // provider returned.
                    prefs.putInt(countKey, prefs.getInt(countKey, 0) + 1);
                    AppLogger.prefs.putLong(AppLogger.lastTimeKey, System.currentTimeMillis());
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }

        UpdateDownloader updater = UpdateDownloader.INSTANCE;
        // Kotlin Function4 lambda that the updater calls with download URL, file, version code and
        // version name.
        final class UpdateCallback extends Lambda<UnitValue> implements Function4<String, File, Integer, String, UnitValue> {
            @Override
            public UnitValue invoke(String url, File file, Integer versionCodeValue, String versionName) {
                // Unboxing runs before the null checks, so a null version code throws
                // NullPointerException here.
                int versionCode = versionCodeValue.intValue();
                Preconditions.requireNotNull(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.requireNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.requireNotNull(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The callback can arrive after the user has left the screen; no dialog is shown
                // once the activity is finishing.
                if (!MainActivity.this.isFinishing()) {
                    UpdateInstaller.INSTANCE.showUpdateDialog(MainActivity.this, url, file, versionCode, versionName);
                }
                return UnitValue.INSTANCE;
            }

            UpdateCallback() {
                // Passes the lambda's arity, which is four parameters.
                super(4);
            }
        }
        UpdateCallback callback = new UpdateCallback();
        Preconditions.requireNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long lastCheck = UpdateDownloader.prefs.getLong(UpdateDownloader.prefsName, 0L);
        boolean isSceneUpdated = false;
        // A stored value of 0 means no check has been recorded, so the update check runs.
        if (lastCheck != 0) {
            Calendar lastCheckDay = Calendar.getInstance();
            lastCheckDay.setTime(new Date(lastCheck));

            Calendar today = Calendar.getInstance();
            today.setTime(new Date(System.currentTimeMillis()));

            // Only the day of the year is compared. A check already recorded on the same day
            // number skips the request.
            if (today.get(Calendar.DAY_OF_YEAR) == lastCheckDay.get(Calendar.DAY_OF_YEAR)) {
                isSceneUpdated = true;
            }
        }
        if (!isSceneUpdated) {
            Context context = AppContext.context;
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // With no network nothing is requested, and the check may run again on the next
            // onStart.
            if (NetworkUtils.isNetworkAvailable(context)) {
                updater.checkUpdateAsync(new UpdateListenerAdapter(callback));
            }
        }
    }

    /**
     * The string extra decides the path. Without it the call counts a normal launch and may show a
     * popup; with it the call sets skipNextStart and forwards the intent.
     */
    public final void handleIntent(Intent intent, boolean fromFirstLaunch) {
        // A null intent is neither counted nor forwarded.
        if (intent == null) {
            return;
        }

        String string = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isEmpty = TextUtils.isEmpty(string);
        if (isEmpty) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            ConfigFactory prefs = SessionCounter.prefs;
            String launchKey = SessionCounter.launchCountKey;
            // The launch counter is raised before it is read, so the very first launch reads 1 and
            // is skipped.
            prefs.putInt(launchKey, prefs.getInt(launchKey, 0) + 1);
            Preconditions.requireNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Never on the first launch
            if (SessionCounter.prefs.getInt(SessionCounter.launchCountKey, 0) <= 1) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                boolean canShow = true;
                long lastShown = SessionCounter.prefs.getLong(SessionCounter.lastTimeKey, 0L);
                // Example: after a popup at 10:00, a launch at 13:59 is blocked and a launch at
                // 14:01 passes the gap check.
                if (System.currentTimeMillis() - lastShown <= 14400000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    canShow = false;
                } else {
                    long now = System.currentTimeMillis();
                    Calendar today = Calendar.getInstance();
                    today.setTimeInMillis(now);
                    Calendar last = Calendar.getInstance();
                    last.setTimeInMillis(lastShown);
                    boolean sameDay = today.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                            && today.get(Calendar.MONTH) == last.get(Calendar.MONTH)
                            && today.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH);
                    // A new day resets the count and leaves canShow true; only a count of two or
                    // more on the same day blocks.
                    if (!sameDay) {
                        SessionCounter.prefs.putInt(SessionCounter.countKey, 0);
                    } else if (SessionCounter.prefs.getInt(SessionCounter.countKey, 0) >= 2) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        canShow = false;
                    }
                }
                if (!canShow) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    // A null item records nothing, so the next launch tries again.
                    CallbackPopupItem item = SessionCounter.provider.next();
                    Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            item != null ? item.getName() : null);
                    if (item != null) {
                        item.show(this, new SilentEventSink());
                        ConfigFactory countPrefs = SessionCounter.prefs;
                        String countKey = SessionCounter.countKey;
                        // The count and time are stored only after the item is shown.
                        countPrefs.putInt(countKey, countPrefs.getInt(countKey, 0) + 1);
                        SessionCounter.prefs.putLong(SessionCounter.lastTimeKey, System.currentTimeMillis());
                        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{})
                                + item.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
            }
            // A normal launch returns here without setting skipNextStart, so onStart runs its
            // checks.
            return;
        }
        // The intent carries the extra, so the next onStart skips its popup and update check.
        skipNextStart = true;

        // Only the call from onCreate forwards, and only when the activity was not itself opened
        // from EnterActivity.
        if (fromFirstLaunch && !fromEnterActivity) {
            Intent innerIntent = new Intent(this, EnterActivity.class);
            String whitelistedIntentKeyName = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The original intent travels nested inside the new one as a Parcelable extra.
            innerIntent.putExtra(whitelistedIntentKeyName, intent);
            String whitelistedSourceName = StringDecoder.decode(new byte[]{}, new byte[]{});
            String whitelistedSourceValueName = StringDecoder.decode(new byte[]{}, new byte[]{});
            innerIntent.putExtra(whitelistedSourceName, whitelistedSourceValueName);
            // With CLEAR_TOP and SINGLE_TOP together, an existing EnterActivity in the task has
            // the activities above it cleared and gets the intent through onNewIntent instead of
            // being recreated.
            int whitelistedFlag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
            innerIntent.addFlags(whitelistedFlag);
            startActivity(innerIntent);
            int enterAnim = 0;
            int exitAnim = 0;
            // Passing 0 for both animations turns off the transition for this switch.
            overridePendingTransition(enterAnim, exitAnim);
            return;
        }
        // From onNewIntent, or when opened from EnterActivity, the intent goes straight to the
        // shortcut handler.
        ShortcutActionHandler.handleShortcutIntent(this, intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void showSplashOverlay() {
        if (overlayShown) {
            return;
        }
        overlayShown = true;

        // Both views fade in over 200 ms, and the activity finishes 1800 ms after this call, so
        // the overlay stays fully visible for about 1.6 seconds.
        long duration = 200L;
        long delay = 1800L;

        View overlay = new View(this);
        overlay.setBackgroundColor(Color.WHITE);
        overlay.setOnTouchListener(ConsumeTouchListener.INSTANCE);
        // A size of 0 with all four sides tied to parent id 0 makes the view match its
        // constraints, so the white view covers the whole layout.
        ConstraintLayout.LayoutParams layout = new ConstraintLayout.LayoutParams(0, 0);
        layout.leftToLeft = 0;
        layout.rightToRight = 0;
        layout.topToTop = 0;
        layout.bottomToBottom = 0;
        ViewGroup viewGroup = constraintLayout;
        if (viewGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        viewGroup.addView(overlay, layout);

        // ActivityHost wraps the RenderEngine, whose view is shown over the white overlay as a
        // loading view.
        RenderEngine engine = new RenderEngine();
        ActivityHost ui = new ActivityHost(this, engine);
        View view = ui.engine.view;
        // A transparent surface placed on top of the window keeps its drawing above the white
        // overlay instead of behind the window.
        if (view instanceof SurfaceView) {
            SurfaceView surface = (SurfaceView) view;
            surface.getHolder().setFormat(PixelFormat.TRANSPARENT);
            surface.setZOrderOnTop(true);
        }
        View loadingView = ui.engine.view;
        Preconditions.checkNotNull(loadingView, "graphics.view");
        ConstraintLayout.LayoutParams loadingLayout = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        loadingLayout.leftToLeft = 0;
        loadingLayout.rightToRight = 0;
        loadingLayout.topToTop = 0;
        loadingLayout.bottomToBottom = 0;
        // With both vertical sides constrained, a bias of 0.4 puts 40% of the free space above the
        // view and 60% below, so it sits a little above center.
        loadingLayout.verticalBias = 0.4f;
        ViewGroup viewGroup2 = constraintLayout;
        if (viewGroup2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        viewGroup2.addView(loadingView, loadingLayout);
        // Both views start invisible and fade to full alpha together.
        overlay.setAlpha(0f);
        loadingView.setAlpha(0f);

        StatusBarHelper statusBar = statusBarHelper;
        if (statusBar == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Remove the dim overlay added in onCreate
        ViewGroup content = (ViewGroup) statusBar.activity.findViewById(android.R.id.content);
        if (content != null) {
            View dimView = content.findViewWithTag(StatusBarHelper.DIM_OVERLAY_TAG);
            if (dimView != null) {
                content.removeView(dimView);
            }
        }

        AnimatorCompat ani = ViewAnimatorFactory.create(overlay);
        ani.alpha(1f);
        ani.setDuration(duration);
        ani.start();
        AnimatorCompat aniLoading = ViewAnimatorFactory.create(loadingView);
        aniLoading.alpha(1f);
        aniLoading.setDuration(duration);
        aniLoading.start();
        // The delayed finish is posted whatever the animations do.
        handler.postDelayed(() -> finishActivity(MainActivity.this), delay);
    }

    /**
     * Static target of the delayed runnable posted by showSplashOverlay.
     */
    public static final void finishActivity(MainActivity activity) {
        Preconditions.requireNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }

    public static final boolean consumeTouch(View v, MotionEvent event) {
        // Returning true marks any touch as handled.
        return true;
    }

    /**
     * Target of the runnable posted two seconds after the first back press; it closes the exit
     * window.
     */
    public static final void resetBackPressed(MainActivity activity) {
        Preconditions.requireNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.backPressedOnce = false;
    }

    // Rethrows checked exceptions unchanged from methods that cannot declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of type erasure the cast to T is not checked when it runs, so any Throwable,
        // checked ones included, is thrown exactly as it was received.
        throw (T) thrown;
    }
}
