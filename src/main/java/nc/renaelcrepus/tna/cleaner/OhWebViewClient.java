/*
 * Forwards a WebView's page events to the OhWebView that owns it: each finished page is added to
 * that view's history, and page starts, finishes and main-frame failures go to its listener if one
 * is set.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oh.app.view.OhWebView;

/** Keeps the web view's page history and tells its listener when a page starts, loads or fails. */
public final class OhWebViewClient extends WebViewClient {

    public final OhWebView webView;

    public OhWebViewClient(OhWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (webView.listener != null) {
            webView.listener.onLoadingChanged(true);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The URL is recorded even when no listener is set.
        OhWebView.pushHistory(webView, url);
        if (webView.listener != null) {
            webView.listener.onLoadingChanged(false);
            webView.listener.onWebPageLoaded(true, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of images, scripts and other subresources are ignored; only a main-frame
        // failure counts as a failed page.
        if (webView.listener != null && request.isForMainFrame()) {
            webView.listener.onWebPageLoaded(false, request.getUrl().toString());
        }
    }
}
