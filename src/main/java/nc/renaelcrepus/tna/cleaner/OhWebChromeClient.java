/*
 * Relays WebView chrome events to the owning OhWebView. The custom-view show and hide events go to
 * its listener when one is set, and loading progress drives its progress bar. Received titles can
 * trigger a reload, but only below API 23: there, a title containing either of two fixed
 * substrings reloads the view.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.oh.app.view.OhWebView;

public final class OhWebChromeClient extends WebChromeClient {

    public final OhWebView webView;

    public void onHideCustomView() {
        OhWebView.WebViewListener webViewListener = this.webView.listener;
        // With no listener set, the hide event is dropped.
        if (webViewListener != null) {
            webViewListener.onHideCustomView();
        }
    }

    public void onProgressChanged(WebView webView, int i) {
        ProgressBar progressBar = this.webView.progressBar;
        if (progressBar != null) {
            // WebView reports progress from 0 to 100.
            progressBar.setProgress(i);
        } else {
            // A missing progress bar is reported as uninitialized instead of being skipped
            // silently.
            Checks.uninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        OhWebView.WebViewListener webViewListener = this.webView.listener;
        // Both the view and its callback are passed on, so the listener controls when the custom
        // view is dismissed.
        if (webViewListener != null) {
            webViewListener.onShowCustomView(view, customViewCallback);
        }
    }

    public OhWebChromeClient(OhWebView webView) {
        super();
        this.webView = webView;
    }

    public void onReceivedTitle(WebView webView, String str) {
        if (str != null) {
            boolean z = false;
            // On API 23 and later, titles never cause a reload.
            if (Build.VERSION.SDK_INT < 23) {
                if (StringUtils.contains(str, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    z = true;
                }
                if (!z) {
                    // The second substring is tried only when the first did not match; matching
                    // neither returns without reloading.
                    if (StringUtils.contains(str, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                        z = true;
                    }
                    if (!z) {
                        return;
                    }
                }
                OhWebView.reload(this.webView);
            }
        }
    }
}
