/*
 * Shows a feedback web page inside a dialog-styled screen and wipes web state when the screen goes
 * away. onCreate inflates the layout, stores the OhWebView in the webView field and loads a URL
 * read from ConfigValues. onBackPressed and onDestroy rely on that field having been set there,
 * and fail through Preconditions when it is null. Back presses walk the view's own urlHistory, and
 * onDestroy tears down the inner WebView, then clears app-wide web storage, session cookies and
 * one static field reached by reflection.
 */
package com.oh.app.modules.feedback;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.OhWebView;

import java.lang.reflect.Field;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.ConfigValues;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class FeedbackActivity extends BaseDialogActivity {
    /**
     * Set only in onCreate; the other methods treat null as a failure rather than skipping their
     * work.
     */
    public OhWebView webView;

    @Override
    public void onBackPressed() {
        OhWebView ohWebView = this.webView;
        if (ohWebView != null) {
            boolean z = false;
            // Go back one page in the web history; leave the screen when there is none
            if (!ohWebView.urlHistory.empty()) {
                try {
                    // The top entry is the page now shown, so it is dropped first and the next pop
                    // yields the previous page; if that pop or the load throws, the exception is
                    // swallowed, z stays false and the screen closes, with the top entry already
                    // removed.
                    ohWebView.urlHistory.pop();
                    ohWebView.loadRawUrl(ohWebView.urlHistory.pop());
                    z = true;
                } catch (Exception unused) {
                }
            }
            if (!z) {
                super.onBackPressed();
                return;
            }
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feedback);
        StatusBarHelper from = StatusBarHelper.Companion.from(this);
        from.makeStatusBarTransparent();
        from.addDimOverlay();
        // The status bar is transparent, so the root is pushed down by its height to keep the
        // toolbar from being drawn beneath it.
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        View findViewById = findViewById(R.id.web_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[0], new byte[0]));
        this.webView = (OhWebView) findViewById;
        OhWebView ohWebView = this.webView;
        if (ohWebView != null) {
            // Loaded with loadRawUrl, the same call onBackPressed uses to reopen earlier pages.
            ohWebView.loadRawUrl(ConfigValues.getString("", StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0])));
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OhWebView ohWebView = this.webView;
        if (ohWebView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        // The inner WebView is re-read from the OhWebView and null-checked before each step;
        // destroy comes last because the WebView may not be used after it.
        WebView innerView = ohWebView.webView;
        if (innerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        innerView.stopLoading();
        innerView = ohWebView.webView;
        if (innerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        innerView.onPause();
        innerView = ohWebView.webView;
        if (innerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        innerView.clearHistory();
        innerView = ohWebView.webView;
        if (innerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        innerView.clearCache(true);
        innerView = ohWebView.webView;
        if (innerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        innerView.clearFormData();
        innerView = ohWebView.webView;
        if (innerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        innerView.clearSslPreferences();
        innerView = ohWebView.webView;
        if (innerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        innerView.destroyDrawingCache();
        innerView = ohWebView.webView;
        if (innerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        innerView.removeAllViews();
        innerView = ohWebView.webView;
        if (innerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        innerView.destroy();
        // Web storage shared by every WebView in the app is deleted, not only this page's.
        WebStorage.getInstance().deleteAllData();
        // createInstance must run first, since CookieSyncManager.getInstance otherwise throws
        // IllegalStateException.
        CookieSyncManager.createInstance(AppContext.context);
        CookieSyncManager.getInstance().startSync();
        // Only session cookies are removed; persistent cookies stay.
        CookieManager.getInstance().removeSessionCookie();
        // Reset a static field by reflection
        try {
            Field declaredField = Class.forName(StringDecoder.decode(new byte[0], new byte[0])).getDeclaredField(StringDecoder.decode(new byte[0], new byte[0]));
            Preconditions.checkNotNull(declaredField, StringDecoder.decode(new byte[0], new byte[0]));
            declaredField.setAccessible(true);
            // A null receiver works only for a static field; any failure, such as a missing class
            // or field, is printed and ignored so onDestroy still completes.
            declaredField.set(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // A match with the fixed id finishes the screen; either way the superclass still handles
        // the item.
        if (StringUtils2.getItemId(new byte[0], new byte[0], menuItem) == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
