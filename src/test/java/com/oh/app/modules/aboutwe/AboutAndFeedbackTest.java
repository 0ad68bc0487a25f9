/*
 * Drives the about page, the feedback page and the config lookup under Robolectric, checking what
 * each screen shows, which screen a tap starts and what its web view is told to do. The tests
 * share the process-wide ConfigHolder data: a test may replace it, and tearDown puts an empty map
 * back afterwards. The first test clears AppInitializer's flag before building the about page,
 * then reads the version name and install time that this build stores.
 */
package com.oh.app.modules.aboutwe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.feedback.FeedbackActivity;
import com.oh.app.view.OhWebView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import nc.renaelcrepus.tna.cleaner.AppInitializer;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.ConfigHolder;
import nc.renaelcrepus.tna.cleaner.ConfigValues;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AboutAndFeedbackTest {
    /**
     * Serves as the configured feedback page and as the base of the history pushed in the back
     * test; the shadow web view only records what it is asked to load.
     */
    private static final String FEEDBACK_PAGE = "http://127.0.0.1:8080/feedback";

    @After
    public void tearDown() {
        // Keeps the nested feedback config or the one-entry map of the lookup test from reaching
        // later tests.
        ConfigHolder.getInstance().data = new HashMap<>();
    }

    @Test
    public void aboutShowsTheVersionStoresTheFirstRunAndOpensThePrivacyPage() {
        // Cleared before the page is built, so the assertions below read what this build stores.
        AppInitializer.initialized = false;
        AboutWeActivity about = Robolectric.buildActivity(AboutWeActivity.class).setup().get();

        // The label is the stored version name "1.0" after its prefix.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version_name_textview)).getText().toString());
        assertEquals("1.0", AppInitializer.storedVersionName);
        // the three first-run facts share one hidden (empty) key: the install time is written last
        assertTrue(ConfigFactory.Companion.get(AppInitializer.storeName).getLong(AppInitializer.installTimeKey, 0L) > 0L);

        about.findViewById(R.id.privacy_linear).performClick();
        // Popping the intent empties the queue, so the terms check below reads only the terms
        // page's intent.
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        // Built from the very intent the tap started, so the page gets whatever extras the about
        // page put on it.
        PrivacyAgreementActivity page = Robolectric.buildActivity(PrivacyAgreementActivity.class, privacy).setup().get();
        // the page's address is a hidden string
        assertEquals("", shadowOf(((OhWebView) page.findViewById(R.id.web_view)).webView).getLastLoadedUrl());

        about.findViewById(R.id.terms_of_service_linear).performClick();
        assertEquals(TermsOfServiceActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackOpensTheConfiguredPageAndBackWithNoHistoryLeavesAndWipesTheWebData() {
        // Installs the four-level config so the page finds FEEDBACK_PAGE at the end of its key
        // path.
        ConfigHolder.getInstance().data = feedbackConfig();
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity feedback = controller.get();
        // Held before destroy so that the shadow can still be read once the activity is gone.
        OhWebView.SafeWebView web = feedback.webView.webView;
        assertEquals(FEEDBACK_PAGE, shadowOf(web).getLastLoadedUrl());

        // Nothing was pushed on the history here, so back leaves the page instead of stepping.
        feedback.onBackPressed();
        assertTrue(feedback.isFinishing());

        // Walks the whole lifecycle before checking the clear and destroy calls.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        assertTrue(shadowOf(web).wasClearCacheCalled());
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void feedbackBackStepsToThePreviousPage() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // the web view keeps no history of its own (every address holds the hidden string), so the pages
        // are put on its stack as it would put them
        feedback.webView.urlHistory.push(FEEDBACK_PAGE);
        feedback.webView.urlHistory.push(FEEDBACK_PAGE + "/sent");

        // Pops "/sent" and loads the entry below it.
        feedback.onBackPressed();

        assertFalse(feedback.isFinishing());
        assertEquals(FEEDBACK_PAGE, shadowOf(feedback.webView.webView).getLastLoadedUrl());
    }

    @Test
    public void configValuesFallBackWhereThePathIsMissingOrOfAnotherType() {
        // The config is {"a": {"b": 3}}, so every lookup below walks the same two levels.
        ConfigHolder.getInstance().data = Collections.singletonMap("a", Collections.singletonMap("b", 3));
        assertEquals(3, ConfigValues.getInt(0, "a", "b"));
        // The path exists but holds an Integer, so the String default comes back.
        assertEquals("x", ConfigValues.getString("x", "a", "b"));
        // "a" has no "c", so the default 7 comes back.
        assertEquals(7, ConfigValues.getInt(7, "a", "c"));
        // The path runs on past the leaf 3, which is no map, so the default comes back.
        assertEquals(7, ConfigValues.getInt(7, "a", "b", "c"));
    }

    /** The remote config with the feedback page's address under the four (hidden, empty) keys. */
    private static Map<String, ?> feedbackConfig() {
        // The innermost map holds the address; the loop wraps it three times (i = 0, 1, 2), giving
        // four levels, one key each.
        Map<String, Object> level = Collections.singletonMap("", FEEDBACK_PAGE);
        for (int i = 0; i < 3; i++) {
            level = Collections.singletonMap("", level);
        }
        return level;
    }
}
