/*
 * Wraps a WebView and a thin top progress bar in a RelativeLayout, sets the WebView's settings,
 * and attaches a view client and a chrome client that are each built with this layout. Pages load
 * through loadUrl, which hands the WebView the value Preconditions.checkValue builds from a
 * decoded prefix and the URL, or through loadRawUrl, which passes the string unchanged.
 * pushHistory keeps a stack of visited URLs with no consecutive duplicates, and reload loads the
 * top of that stack, falling back to the WebView's current URL. A touch listener on the WebView
 * measures each vertical gesture and reports long enough pulls to a WebViewListener as overscroll
 * codes 1 or 2.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.oh.app.common.R;

import java.util.Stack;

import nc.renaelcrepus.tna.cleaner.ConstructorMarker;
import nc.renaelcrepus.tna.cleaner.OhWebChromeClient;
import nc.renaelcrepus.tna.cleaner.OhWebViewClient;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils;

/**
 * The constructor builds the whole child hierarchy, so an instance is ready once constructed; the
 * static helpers take the instance as an explicit argument instead of using this.
 */
public final class OhWebView extends RelativeLayout {
   public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
   /**
    * Visited URLs with the most recent on top; pushHistory adds to it and reload reads its top,
    * and an empty stack makes peek throw EmptyStackException, which both methods catch.
    */
   public final Stack<String> urlHistory;
   /**
    * lastY and downY are touch positions in pixels within the WebView, set by handleTouch on
    * ACTION_DOWN and ACTION_MOVE and compared on ACTION_UP; they keep their values between
    * gestures.
    */
   public float lastY;
   public float downY;
   public boolean isRefreshing;
   /**
    * Optional receiver of gesture callbacks; it is null until setWebViewListener is called, and
    * every use here checks it for null first.
    */
   public WebViewListener listener;
   /**
    * Assigned in the constructor; every later access re-reads the field and ends in an exception
    * if it is null.
    */
   public SafeWebView webView;
   /**
    * Horizontal bar over the top edge of the WebView, with range 0 to 100 and starting at 0.
    */
   public ProgressBar progressBar;

   /**
    * Children are added in a fixed order, the WebView first and then the progress bar, so the bar,
    * which has no RelativeLayout rules, is drawn above the WebView at its top-left. Before each
    * call the field is re-read, and a null value ends construction through Preconditions.throwNpe
    * followed by throw null, which raises a NullPointerException.
    */
   public OhWebView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // A null context is rejected here, after super has already received it.
      Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.urlHistory = new Stack();
      this.webView = new SafeWebView(context);
      // MATCH_PARENT in both directions makes the WebView fill this layout.
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      SafeWebView view = this.webView;
      if (view == null) {
         Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      } else {
         view.setLayoutParams(params);
         view = this.webView;
         if (view == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         } else {
            this.addView((View)view);
            // The Holo light horizontal style makes the widget draw as a bar rather than a
            // spinner.
            this.progressBar = new ProgressBar(context, (AttributeSet)null, android.R.style.Widget_Holo_Light_ProgressBar_Horizontal);
            // Height is 3 dp converted to pixels and truncated: at density 2.75, 3 * 2.75 = 8.25
            // gives 8 px.
            ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(3 * this.getResources().getDisplayMetrics().density));
            ProgressBar bar = this.progressBar;
            if (bar == null) {
               Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            } else {
               bar.setLayoutParams(params1);
               bar = this.progressBar;
               if (bar == null) {
                  Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               } else {
                  bar.setBackgroundColor(Color.WHITE);
                  // The red ColorDrawable is wrapped in a left-gravity horizontal ClipDrawable, so
                  // the fill grows from the left edge as ProgressBar sets the clip level from
                  // progress / max; with max 100, progress 40 shows the left 40 percent.
                  Drawable d = (Drawable)(new ClipDrawable((Drawable)(new ColorDrawable(PermissionChecker3.getColor(context, R.color.primary_red_light))), Gravity.LEFT, ClipDrawable.HORIZONTAL));
                  bar = this.progressBar;
                  if (bar == null) {
                     Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                     throw null;
                  } else {
                     bar.setProgressDrawable(d);
                     bar = this.progressBar;
                     if (bar == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                     } else {
                        // The bar starts empty, and progress is counted in percent.
                        bar.setProgress(0);
                        bar = this.progressBar;
                        if (bar == null) {
                           Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                           throw null;
                        } else {
                           bar.setMax(100);
                           bar = this.progressBar;
                           if (bar == null) {
                              Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                              throw null;
                           } else {
                              this.addView((View)bar);
                              // Lets this layout, and below also the WebView, take part in saving
                              // and restoring view state.
                              this.setSaveEnabled(true);
                              view = this.webView;
                              if (view == null) {
                                 Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                 throw null;
                              } else {
                                 view.setAlwaysDrawnWithCacheEnabled(true);
                                 view = this.webView;
                                 if (view == null) {
                                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                 } else {
                                    view.setAnimationCacheEnabled(true);
                                    view = this.webView;
                                    if (view == null) {
                                       Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                       throw null;
                                    } else {
                                       // A cache background color of 0 is fully transparent.
                                       view.setDrawingCacheBackgroundColor(0);
                                       view = this.webView;
                                       if (view == null) {
                                          Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                          throw null;
                                       } else {
                                          view.setDrawingCacheEnabled(true);
                                          view = this.webView;
                                          if (view == null) {
                                             Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                             throw null;
                                          } else {
                                             view.setWillNotCacheDrawing(false);
                                             view = this.webView;
                                             if (view == null) {
                                                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                throw null;
                                             } else {
                                                view.setSaveEnabled(true);
                                                view = this.webView;
                                                if (view == null) {
                                                   Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                   throw null;
                                                } else {
                                                   // During construction this layout has no parent yet,
                                                   // so getRootView on the WebView returns this layout,
                                                   // and both backgrounds are cleared.
                                                   view.setBackground((Drawable)null);
                                                   view = this.webView;
                                                   if (view == null) {
                                                      Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                      throw null;
                                                   } else {
                                                      view.getRootView().setBackground((Drawable)null);
                                                      view = this.webView;
                                                      if (view == null) {
                                                         Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                         throw null;
                                                      } else {
                                                         // Focus in touch mode lets page form fields receive
                                                         // keyboard input.
                                                         view.setFocusable(true);
                                                         view = this.webView;
                                                         if (view == null) {
                                                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                            throw null;
                                                         } else {
                                                            view.setFocusableInTouchMode(true);
                                                            view = this.webView;
                                                            if (view == null) {
                                                               Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                               throw null;
                                                            } else {
                                                               // Both scrollbars are hidden, and the fade flag only
                                                               // matters if they are turned back on.
                                                               view.setHorizontalScrollBarEnabled(false);
                                                               view = this.webView;
                                                               if (view == null) {
                                                                  Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                  throw null;
                                                               } else {
                                                                  view.setVerticalScrollBarEnabled(false);
                                                                  view = this.webView;
                                                                  if (view == null) {
                                                                     Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                     throw null;
                                                                  } else {
                                                                     view.setScrollbarFadingEnabled(true);
                                                                     view = this.webView;
                                                                     if (view == null) {
                                                                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                        throw null;
                                                                     } else {
                                                                        WebSettings settings = view.getSettings();
                                                                        // Content and file URLs may be loaded, but scripts
                                                                        // running in file URLs get no access to other files
                                                                        // or to any other origin.
                                                                        settings.setAllowContentAccess(true);
                                                                        settings.setAllowFileAccess(true);
                                                                        settings.setAllowFileAccessFromFileURLs(false);
                                                                        settings.setAllowUniversalAccessFromFileURLs(false);
                                                                        String cacheDir = this.getContext().getCacheDir().getAbsolutePath();
                                                                        // LOAD_DEFAULT uses cached responses while they are
                                                                        // valid under HTTP caching rules and the network
                                                                        // otherwise.
                                                                        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                                                                        settings.setDatabaseEnabled(true);
                                                                        settings.setDomStorageEnabled(true);
                                                                        // The app's files directory holds the geolocation
                                                                        // permission database.
                                                                        String databaseDir = this.getContext().getFilesDir().toString();
                                                                        settings.setGeolocationDatabasePath(databaseDir);
                                                                        // Pinch zoom works through the built-in controls,
                                                                        // with the on-screen zoom buttons hidden.
                                                                        settings.setSupportZoom(true);
                                                                        settings.setBuiltInZoomControls(true);
                                                                        settings.setDisplayZoomControls(false);
                                                                        settings.setLoadWithOverviewMode(true);
                                                                        settings.setSupportMultipleWindows(true);
                                                                        settings.setPluginState(WebSettings.PluginState.ON);
                                                                        // Text zoom 100 keeps page text at its designed size
                                                                        // regardless of the system font scale.
                                                                        settings.setTextZoom(100);
                                                                        // Together with overview mode, the wide viewport
                                                                        // honours the page's viewport meta tag and zooms out
                                                                        // to fit the page width.
                                                                        settings.setUseWideViewPort(true);
                                                                        settings.setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                        settings.setLoadsImagesAutomatically(true);
                                                                        // Mixed content is refused: an https page cannot
                                                                        // load http subresources.
                                                                        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                                                                        settings.setBlockNetworkImage(false);
                                                                        settings.setJavaScriptEnabled(true);
                                                                        settings.setJavaScriptCanOpenWindowsAutomatically(true);
                                                                        settings.setGeolocationEnabled(true);
                                                                        // This later false replaces the earlier true, so
                                                                        // target=_blank links and window.open load in this
                                                                        // same WebView.
                                                                        settings.setSupportMultipleWindows(false);
                                                                        // Form input is not stored for autofill.
                                                                        settings.setSaveFormData(false);
                                                                        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                                                                        view = this.webView;
                                                                        if (view == null) {
                                                                           Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                           throw null;
                                                                        } else {
                                                                           view.setWebViewClient(new OhWebViewClient(this));
                                                                           view = this.webView;
                                                                           if (view == null) {
                                                                              Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                              throw null;
                                                                           } else {
                                                                              view.setWebChromeClient((WebChromeClient)(new OhWebChromeClient(this)));
                                                                              view = this.webView;
                                                                              if (view == null) {
                                                                                 Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                                 throw null;
                                                                              } else {
                                                                                 // The listener delegates to handleTouch, which
                                                                                 // always returns false, so the WebView still scrolls
                                                                                 // and handles taps as usual.
                                                                                 view.setOnTouchListener((v, event) -> handleTouch(this, v, event));
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Pushes url unless it is null, equals one decoded string or contains another as checked by
    * StringUtils.contains. A url equal to the current top is skipped, so loading the same page
    * twice leaves one entry, while A, B, A leaves three.
    */
   public static final void pushHistory(OhWebView view, String url) {
      Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
      if (url != null && !Preconditions.areEqual(url, StringDecoder.decode(new byte[]{}, new byte[]{})) && !StringUtils.contains(url, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
         String top = null;

         try {
            // On an empty stack peek throws, top stays null, and any accepted url is pushed.
            top = view.urlHistory.peek();
         } catch (Exception e) {
            // history is empty
         }

         // TextUtils.equals compares by content and treats two nulls as equal.
         if (!TextUtils.equals(url, top)) {
            view.urlHistory.push(url);
         }

      }
   }

   /**
    * Picks the top history entry, or the WebView's current URL when the history is empty. It first
    * loads a decoded raw string through loadRawUrl, then loads the picked URL through loadUrl, and
    * it leaves the history stack unchanged.
    */
   public static final void reload(OhWebView view) {
      String url;
      try {
         url = view.urlHistory.peek();
      } catch (Exception e) {
         // no history yet, fall back to the current page
         SafeWebView webView = view.webView;
         if (webView == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         // WebView.getUrl can return null when nothing has been loaded yet.
         url = webView.getUrl();
      }

      view.loadRawUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
      view.loadUrl(Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), url));
   }

   /**
    * Tracks one vertical gesture: ACTION_DOWN records the start, ACTION_MOVE the latest position,
    * and ACTION_UP compares them. Other actions, including ACTION_CANCEL and multi-touch actions
    * whose getAction value carries a pointer index, change nothing.
    */
   public static final boolean handleTouch(OhWebView view, View v, MotionEvent event) {
      Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      boolean movedDown = false;
      float y;
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         y = event.getY();
         view.downY = y;
         view.lastY = y;
         break;
      case MotionEvent.ACTION_MOVE:
         y = event.getY();
         view.lastY = y;
         break;
      case MotionEvent.ACTION_UP:
         // A downward pull of more than 3 px reports code 1: downY 200 and lastY 250 give 50.
         // Because this test comes first, any qualifying downward pull is reported before the
         // upward check is tried.
         if (view.lastY - view.downY > 0.0F && Math.abs(view.lastY - view.downY) > 3.0F) {
            movedDown = true;
         }

         if (movedDown) {
            if (view.listener != null) {
               WebViewListener listener = view.listener;
               Preconditions.checkNotNull(listener);
               listener.onOverScroll(1);
            }
         } else {
            boolean movedUp = false;
            // An upward push needs more than 100 px: downY 400 and lastY 250 give -150 and
            // qualify, while -60 does not.
            if (view.lastY - view.downY < 0.0F && Math.abs(view.lastY - view.downY) > 100.0F) {
               movedUp = true;
            }

            if (movedUp) {
               SafeWebView webView = view.webView;
               if (webView == null) {
                  Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }

               // Code 2 is sent only when the WebView can still scroll toward the top, that is,
               // when the page is not already at its top.
               if (webView.canScrollVertically(-1) && view.listener != null) {
                  WebViewListener listener = view.listener;
                  Preconditions.checkNotNull(listener);
                  listener.onOverScroll(2);
               }
            }
         }
      }

      // Returning false leaves every event to the WebView's own handling.
      return false;
   }

   public final void setWebViewListener(WebViewListener listener) {
      this.listener = listener;
   }

   /**
    * Rejects a null url, then loads the value Preconditions.checkValue returns for a decoded
    * prefix and the url; reload also sends its picked URL down this path.
    */
   public final void loadUrl(String url) {
      Preconditions.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
      SafeWebView view = this.webView;
      if (view == null) {
         Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      } else {
         String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
         view.loadUrl(Preconditions.checkValue(prefix, url));
      }
   }

   /**
    * Passes url to the WebView exactly as given, with no null check and no prefix.
    */
   public final void loadRawUrl(String url) {
      SafeWebView view = this.webView;
      if (view == null) {
         Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      } else {
         view.loadUrl(url);
      }
   }

   /**
    * Below API 23 the WebView is built on a context from createConfigurationContext with an empty
    * Configuration; from API 23 on it uses the given context directly.
    */
   public static final class SafeWebView extends WebView {
      /**
       * Holds no state, and its single instance is created when the class is initialized.
       */
      public static final Companion Companion = new Companion((ConstructorMarker)null);

      public SafeWebView(Context context) {
         super(Build.VERSION.SDK_INT < 23 ? context.createConfigurationContext(new Configuration()) : (Context)context);
         // This check runs after super, so below API 23 a null context has already failed inside
         // createConfigurationContext.
         Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      public static final class Companion {
         public Companion(ConstructorMarker marker) {
         }
      }
   }

   /**
    * Callbacks for the hosting screen. This class calls only onOverScroll, with 1 for a downward
    * pull and 2 for an upward push.
    */
   public interface WebViewListener {
      void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

      void onOverScroll(int scrollType);

      void onTitleReceived(String title);

      void onWebPageLoaded(boolean success, String url);

      void onHideCustomView();

      void onLoadingChanged(boolean isLoading);
   }
}
