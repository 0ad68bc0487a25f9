/*
 * Keeps one ongoing status-bar notification, id 17061, that summarizes the notifications held by
 * BlockedAppRepository, and keeps it in step with the blocked-notification provider. Setup runs
 * once, when the class loads: it runs a command, records whether that printed anything, registers
 * two content observers on the provider's URIs and asks for a first refresh. Observer and delayed
 * refreshes go through updateNotification, which either cancels the notification or hands
 * showBlockedNotification to the background executor. That method builds the compact view with
 * createRemoteViews, may add a big view for one app, and posts what buildNotification returns. The
 * static notificationShown flag records whether the last post or cancel left the notification up.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

/**
 * A singleton held in INSTANCE; the instance has no fields of its own, so all shared state lives
 * in the static fields.
 */
public final class BlockedNotificationBar {

   /**
    * Set once in the static block: true when the command's first output line was non-empty, and
    * while true showBlockedNotification never builds the big per-app view.
    */
   public static boolean commandOutputPresent;
   /**
    * Set true after each successful notify and false after each cancel; the blocked-URI observer
    * reads it to cancel only when something is showing. It is written from both the main thread
    * and the background executor.
    */
   public static boolean notificationShown;
   /**
    * Main-looper handler; both content observers deliver onChange on it, and it runs the delayed
    * refreshes and callbacks.
    */
   public static final Handler mainHandler;

   /**
    * Used in buildNotification both as the channel id and as the channel's user-visible name.
    */
   public static final String channelId;
   public static final String logTag;

   /**
    * Six icon slots in the compact layout, filled left to right by createRemoteViews; the array
    * length caps how many package icons are shown.
    */
   public static final int[] notificationIconIds;
   public static final BlockedNotificationBar INSTANCE;

   static {
      logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
      channelId = StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      // INSTANCE, the icon slots and the handler are assigned here, ahead of the observers and the
      // first refresh at the end of this block, which read them.
      INSTANCE = new BlockedNotificationBar();
      notificationIconIds = new int[]{R.id.recentest_notification_icon_0, R.id.recentest_notification_icon_1, R.id.recentest_notification_icon_2, R.id.recentest_notification_icon_3, R.id.recentest_notification_icon_4, R.id.recentest_notification_icon_5};
      mainHandler = new Handler(Looper.getMainLooper());
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});

      // Runs a command once; any output suppresses the detailed blocked-app view.
      String cmd = null;
      BufferedReader bufferedReader = null;

      try {
         // Only the first line of the process's standard output is read; its exit status and error
         // stream are ignored. If exec or the read throws, cmd stays null and the message is
         // logged.
         Process process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}));
         bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
         cmd = bufferedReader.readLine();
         bufferedReader.close();
      } catch (Exception exception) {
         Checks.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), exception.getMessage());
      } finally {
         // Closes the reader if an exception left it open; on the normal path this is a second
         // close, which BufferedReader treats as a no-op.
         if (bufferedReader != null) {
            try {
               bufferedReader.close();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

      }

      // An empty line, no line at all (null) or a failure all leave this false.
      commandOutputPresent = !TextUtils.isEmpty(cmd);
      ContentResolver contentResolver = AppContext.appContext.getContentResolver();
      Context context = AppContext.appContext;
      Checks.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Watches the root URI and all its descendants. When the repository is disabled, stored
      // blocked notifications are deleted on the background executor instead, and
      // clearBlockedNotifications refreshes afterwards on its own.
      contentResolver.registerContentObserver(BlockedNotificationProvider.uriBuilder.getRootUri(context), true, new ContentObserver(mainHandler) {
         @Override
         public void onChange(boolean selfChange) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Checks.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), selfChange);
            if (!BlockedAppRepository.isEnabled()) {
               BackgroundExecutor.executor.execute(BlockedNotificationBar::clearBlockedNotifications);
               return;
            }
            INSTANCE.updateNotification(false);
         }
      });
      ContentResolver blockedContentResolver = AppContext.appContext.getContentResolver();
      Context blockedContext = AppContext.appContext;
      Checks.checkNotNull(blockedContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Watches the blocked URI and its descendants. This is the only call in this class that
      // passes true, allowing the big per-app view; when the repository is disabled it only
      // cancels, and only if notificationShown says the notification is up.
      blockedContentResolver.registerContentObserver(BlockedNotificationProvider.uriBuilder.getBlockedUri(blockedContext), true, new ContentObserver(mainHandler) {
         @Override
         public void onChange(boolean selfChange) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Checks.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), selfChange);
            if (BlockedAppRepository.isEnabled()) {
               INSTANCE.updateNotification(true);
            } else if (notificationShown) {
               StringDecoder.decode(new byte[]{}, new byte[]{});
               StringDecoder.decode(new byte[]{}, new byte[]{});
               Object systemService = AppContext.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
               if (systemService == null) {
                  throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
               }
               ((NotificationManager)systemService).cancel(17061);
               notificationShown = false;
            }

         }
      });
      // First refresh when the class loads, after both observers are registered.
      INSTANCE.updateNotification(false);
   }

   /** Takes the summary out of the status bar. */
   public static final void cancelNotification() {
      ((NotificationManager)AppContext.appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(17061);
      notificationShown = false;
   }

   // Removes all stored blocked notifications, then refreshes the bar.
   private static void clearBlockedNotifications() {
      ContentResolver contentResolver = AppContext.appContext.getContentResolver();
      Context context = AppContext.appContext;
      Checks.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The returned row count is only logged; the refresh below runs even when it is 0.
      int deleted = contentResolver.delete(BlockedNotificationProvider.uriBuilder.getBlockedUri(context), null, null);
      StringDecoder.decode(new byte[]{}, new byte[]{});
      Checks.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), deleted);
      INSTANCE.updateNotification(false);
   }

   /**
    * Shows the summary only while CacheCleaner.isCleaning() returns true; otherwise it cancels id
    * 17061 on the calling thread and returns. When it does show, building and notifying happen on
    * the background executor, so a main-thread caller returns before the notification changes.
    */
   public final void updateNotification(boolean updateDetails) {
      Checks.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), updateDetails);
      if (!CacheCleaner.isCleaning()) {
         Object systemService = AppContext.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
         if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         }
         NotificationManager nm = (NotificationManager)systemService;
         StringDecoder.decode(new byte[]{}, new byte[]{});
         nm.cancel(17061);
         notificationShown = false;
         StringDecoder.decode(new byte[]{}, new byte[]{});
         return;
      }
      BackgroundExecutor.executor.execute(() -> {
         BlockedNotificationBar.showBlockedNotification(updateDetails);
      });

   }

   /**
    * Builds and posts the summary. The big view is attempted only when no command output was seen,
    * updateDetails is true, the repository count is positive and the preference keyed by
    * PREFS_NAME is on, with true as its default.
    */
   public static final void showBlockedNotification(boolean updateDetails) {
      int blockedCnt = BlockedAppRepository.getCount(false);
      Checks.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), blockedCnt);
      Bitmap pkgIconBitmap = null;
      RemoteViews bigRemoteViews = null;
      if (!commandOutputPresent && updateDetails && blockedCnt > 0 && BlockedAppRepository.prefs.getBoolean(BlockedAppRepository.PREFS_NAME, true)) {
         ArrayList blocked = BlockedAppRepository.getBlockedNotifications(false);
         // cnt counts the entries from the same package as the first entry, that entry included.
         // Example: packages A, B, A, A give pkg A and cnt 3.
         int cnt = 0;
         String pkg = "";
         // With an empty list, pkg stays empty and cnt stays 0, and since 0 % 4 is 0 the check
         // below still passes.
         if (!blocked.isEmpty()) {
            pkg = ((BlockedAppEntry)blocked.get(0)).packageName;
            Iterator iterator = blocked.iterator();

            while(iterator.hasNext()) {
               BlockedAppEntry msg = (BlockedAppEntry)iterator.next();
               if (TextUtils.equals(pkg, msg.packageName)) {
                  ++cnt;
               }
            }
         }

         // The big view is built on the first entry for the package and on every fourth: cnt 1, 4,
         // 8 or 12 pass, while 2, 3 or 5 leave bigRemoteViews null.
         if (cnt == 1 || cnt % 4 == 0) {
            bigRemoteViews = new RemoteViews(AppContext.appContext.getPackageName(), R.layout.layout_notification_blocked_push);
            Drawable pkgIconDrawable = AppSettings.instance.getIcon(pkg);
            // If the app has no icon, the bitmap stays null and that null is still set on
            // protect_image below.
            if (pkgIconDrawable != null) {
               Checks.requireNonNull(pkgIconDrawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
               pkgIconBitmap = BitmapUtils.toBitmap(pkgIconDrawable, Bitmap.Config.ARGB_8888);
            }

            bigRemoteViews.setImageViewBitmap(R.id.protect_image, pkgIconBitmap);
            Resources resources = AppContext.appContext.getResources();
            // Two format arguments for the plural string, the formatted count and the app label;
            // cnt also picks the plural form.
            Object[] formatArgs = new Object[2];
            String countText = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{cnt}, 1));
            Checks.checkNotNull(countText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            formatArgs[0] = countText;
            formatArgs[1] = AppSettings.instance.getLabelByPackage(pkg);
            String title = resources.getQuantityString(R.plurals.notification_one_app_blocked, cnt, formatArgs);
            Checks.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            SpannableString titleSpan = new SpannableString((CharSequence)title);
            // The same plural fetched without arguments, so start is found in the raw template but
            // applied to the formatted title; the two agree up to that offset only if nothing
            // before it is substituted.
            String template = AppContext.appContext.getResources().getQuantityString(R.plurals.notification_one_app_blocked, cnt);
            Checks.checkNotNull(template, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int start = StringUtils.indexOf((CharSequence)template, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
            String highlighted = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{cnt}, 1));
            Checks.checkNotNull(highlighted, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // end spans as many characters as the count formats to; if it formats to 2 characters
            // and start is 5, the span is 5 to 7.
            int end = start + highlighted.length();
            boolean inRange;
            // start < end fails only when highlighted is empty, so an empty format result or a
            // negative start leaves the title unstyled.
            if (start >= 0 && start < end) {
               inRange = true;
            } else {
               inRange = false;
            }

            // end must also be strictly less than the title length, so a highlight that would
            // reach the end of the title is not applied.
            if (inRange && end < title.length()) {
               // -769226 is the opaque ARGB color 0xFFF44336; flag 33 is
               // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
               titleSpan.setSpan(new ForegroundColorSpan(-769226), start, end, 33);
            }

            bigRemoteViews.setTextViewText(R.id.block_notifications_empty_textview, (CharSequence)titleSpan);
         }
      }

      // The compact view is always built, with the button shown, whether or not a big view was
      // made.
      ArrayList<String> packages = BlockedAppRepository.getBlockedPackageNames(false);
      RemoteViews contentView = INSTANCE.createRemoteViews(blockedCnt, packages, true);

      try {
         // Any exception from building or notifying, including the NullPointerException below for
         // a missing service, is caught and logged and leaves notificationShown unchanged.
         Notification note = INSTANCE.buildNotification(contentView, bigRemoteViews);
         Object systemService = AppContext.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
         if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         NotificationManager nm = (NotificationManager)systemService;
         if (note != null) {
            nm.notify(17061, note);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            notificationShown = true;
         }
      } catch (Exception e) {
         Checks.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
         e.printStackTrace();
      }

      // After a big view is posted, a refresh 3 seconds later calls updateNotification(false),
      // which rebuilds the summary without the big view. The delay is scheduled even if notify
      // failed.
      if (bigRemoteViews != null) {
         mainHandler.postDelayed(BlockedNotificationBar::refreshAfterDelay, 3000L);
      }

   }

   /**
    * Posts the compact summary on the calling thread, without the CacheCleaner.isCleaning check
    * that updateNotification makes.
    */
   public static final void postNotification() {
      int blockedCnt = BlockedAppRepository.getCount(false);
      ArrayList<String> packages = BlockedAppRepository.getBlockedPackageNames(false);
      RemoteViews contentView = INSTANCE.createRemoteViews(blockedCnt, packages, true);
      // RemoteViews.setInt calls the int setter named by its second argument on the background
      // view, here passing the white selector drawable id.
      contentView.setInt(R.id.notification_bar_background, StringDecoder.decode(new byte[]{}, new byte[]{}), R.drawable.selector_notification_bar_white);

      try {
         Object systemService = AppContext.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
         if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         NotificationManager nm = (NotificationManager)systemService;
         Notification note = INSTANCE.buildNotification(contentView, (RemoteViews)null);
         if (note != null) {
            nm.notify(17061, note);
            notificationShown = true;
         }
      } catch (Exception e) {
         e.printStackTrace();
         Checks.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
      }

      // With nothing blocked, the empty summary is refreshed through updateNotification a minute
      // later; with a positive count no refresh is scheduled.
      if (blockedCnt <= 0) {
         mainHandler.postDelayed(BlockedNotificationBar::refreshAfterLongDelay, 60000L);
      }

   }

   public static final void postNotificationInBackground() {
      // Runs postNotification on the background executor, so the caller does not wait for the
      // repository reads or the notify.
      BackgroundExecutor.executor.execute(BlockedNotificationBar::postNotification);
   }

   /**
    * Same as postNotification, except that the background gets a highlight color id and a missing
    * NotificationManager skips notify instead of throwing.
    */
   public static final void postNotificationWithCallback(Runnable callback) {
      Checks.requireNonNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
      int blockedCnt = BlockedAppRepository.getCount(false);
      ArrayList<String> packages = BlockedAppRepository.getBlockedPackageNames(false);
      RemoteViews contentView = INSTANCE.createRemoteViews(blockedCnt, packages, true);
      contentView.setInt(R.id.notification_bar_background, StringDecoder.decode(new byte[]{}, new byte[]{}), R.color.block_notification_highlight_bg);

      try {
         NotificationManager notificationManager = (NotificationManager)AppContext.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
         Notification note = INSTANCE.buildNotification(contentView, (RemoteViews)null);
         if (note != null && notificationManager != null) {
            notificationManager.notify(17061, note);
            notificationShown = true;
         }
      } catch (Exception e) {
         e.printStackTrace();
         Checks.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
      }

      // The callback is posted to the main thread 500 ms later whether notify succeeded, was
      // skipped or threw.
      mainHandler.postDelayed(callback, 500L);
   }

   public static final void postNotificationWithCallbackAsync(Runnable callback) {
      // The null check runs on the caller's thread, before anything is handed to the executor.
      Checks.requireNonNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
      BackgroundExecutor.executor.execute(() -> {
         postNotificationWithCallback(callback);
      });
   }

   /**
    * Builds an ongoing notification on channelId that opens MainActivity. On API 26 and later it
    * first creates the channel if it does not exist, since a notification posted to a missing
    * channel is not shown there.
    */
   public final Notification buildNotification(RemoteViews small, RemoteViews big) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      Intent intent = new Intent(AppContext.appContext, MainActivity.class);
      intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT; request code 17061 matches the
      // notification id.
      PendingIntent pendingIntent = PendingIntent.getActivity(AppContext.appContext, 17061, intent, 134217728);
      Context context = AppContext.appContext;
      Checks.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      String title = StringDecoder.decode(new byte[]{}, new byte[]{});
      if (Build.VERSION.SDK_INT >= 26) {
         Object systemService = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
         if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         NotificationManager manager = (NotificationManager)systemService;
         if (manager.getNotificationChannel(channelId) == null) {
            // The channel id doubles as its display name; importance 2 is
            // NotificationManager.IMPORTANCE_LOW.
            manager.createNotificationChannel(new NotificationChannel((String)channelId, (CharSequence)channelId, 2));
         }
      }

      NotificationBuilder notificationBuilder = new NotificationBuilder(context, channelId);
      // This -1 is overwritten with 2 further down, so 2 is the value build sees.
      notificationBuilder.priority = -1;
      notificationBuilder.contentTitle = title;
      Checks.checkNotNull(notificationBuilder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      notificationBuilder.contentIntent = pendingIntent;
      notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
      // The Notification held by the builder is edited directly: small icon, custom compact view,
      // and when set to 0.
      Notification notification = notificationBuilder.notification;
      notification.icon = R.drawable.notification_organizer_small_icon;
      notification.contentView = small;
      notification.when = 0L;
      if (big != null) {
         Intent bigIntent = new Intent(AppContext.appContext, MainActivity.class);
         bigIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
         bigIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         // Same target, flags and request code as above, and extras are not compared when matching
         // PendingIntents, so with FLAG_UPDATE_CURRENT this replaces the extras of the same
         // PendingIntent with those of bigIntent rather than creating a second one.
         notificationBuilder.contentIntent = PendingIntent.getActivity(AppContext.appContext, 17061, bigIntent, 134217728);
         notificationBuilder.bigContentView = big;
      }

      try {
         notificationBuilder.priority = 2;
      } catch (Exception e) {
         e.printStackTrace();
         Checks.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
      }

      StringDecoder.decode(new byte[]{}, new byte[]{});
      return notificationBuilder.build();
   }

   /**
    * Builds the compact layout. With blockedCnt of 0 or less only the empty-list text shows and
    * the red dot is hidden; with a positive count the title, red dot and up to six app icons show
    * instead. hasRemoveBtn controls the button, whose label depends on whether anything is
    * blocked; each caller here passes true.
    */
   public final RemoteViews createRemoteViews(int blockedCnt, ArrayList<String> packages, boolean hasRemoveBtn) {
      RemoteViews remoteViews = new RemoteViews(AppContext.appContext.getPackageName(), R.layout.layout_notification_bar);
      Context context = AppContext.appContext;
      Checks.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      remoteViews.setImageViewBitmap(R.id.protect_image, BitmapUtils.getDrawableBitmap(context, R.drawable.svg_notification_bar_block_icon_blue));
      // 8 is View.GONE and 0 is View.VISIBLE.
      remoteViews.setViewVisibility(R.id.block_notifications_not_empty_layout, blockedCnt <= 0 ? 8 : 0);
      remoteViews.setTextViewText(R.id.block_notifications_empty_textview, (CharSequence)AppContext.appContext.getString(R.string.block_notification_list_empty));
      remoteViews.setViewVisibility(R.id.block_notifications_empty_textview, blockedCnt > 0 ? 8 : 0);
      remoteViews.setViewVisibility(R.id.notification_button, hasRemoveBtn ? 0 : 8);
      remoteViews.setViewVisibility(R.id.notification_icon_red_dot, blockedCnt > 0 ? 0 : 8);
      if (hasRemoveBtn) {
         String buttonText = AppContext.appContext.getString(blockedCnt > 0 ? R.string.clean_immediately : R.string.notification_bar_enter);
         Checks.checkNotNull(buttonText, StringDecoder.decode(new byte[]{}, new byte[]{}));
         remoteViews.setTextViewText(R.id.notification_button, (CharSequence)buttonText);
      }

      if (blockedCnt > 0) {
         String iconString;
         // Counts of 100 or more put a fixed string in the red dot instead of the number.
         if (blockedCnt < 100) {
            iconString = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{blockedCnt}, 1));
            Checks.checkNotNull(iconString, StringDecoder.decode(new byte[]{}, new byte[]{}));
         } else {
            iconString = StringDecoder.decode(new byte[]{}, new byte[]{});
         }

         remoteViews.setTextViewText(R.id.notification_icon_red_dot, (CharSequence)iconString);
         SpannableString blockTitleString = new SpannableString((CharSequence)AppContext.appContext.getResources().getString(R.string.block_notification_text, blockedCnt));
         // The span covers as many leading characters as the count has digits: 0 to 2 for a count
         // of 12.
         ConfigReader2.setSpan(blockTitleString, 0, String.valueOf(blockedCnt).length());
         remoteViews.setTextViewText(R.id.block_title_text, (CharSequence)blockTitleString);
         // All slots are hidden first, so those not filled below stay gone.
         for (int iconId : notificationIconIds) {
            remoteViews.setViewVisibility(iconId, 8);
         }

         ArrayList<Drawable> pkgIconDrawables = new ArrayList<>();

         int builtCount;
         // Looks at no more than six packages. Packages without an icon are skipped, so later
         // icons shift left and a slot's index need not match the package's index.
         for(builtCount = 0; builtCount < packages.size() && builtCount < notificationIconIds.length; ++builtCount) {
            Object item = packages.get(builtCount);
            Checks.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String pkg = (String)item;
            Drawable drawable;
            // Packages for which Checks.isMatch returns true get a fixed guide drawable instead of
            // their app icon.
            if (Checks.isMatch(pkg, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
               drawable = AppContext.appContext.getResources().getDrawable(R.drawable.svg_guide_notification_icon);
            } else {
               drawable = AppSettings.instance.getIcon(pkg);
            }

            if (drawable != null) {
               pkgIconDrawables.add(drawable);
            }
         }

         int size = pkgIconDrawables.size();
         for (int index = 0; index < size; index++) {
            remoteViews.setViewVisibility(notificationIconIds[index], 0);
            int iconId = notificationIconIds[index];
            Drawable drawable = pkgIconDrawables.get(index);
            Checks.requireNonNull(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteViews.setImageViewBitmap(iconId, BitmapUtils.toBitmap(drawable, Bitmap.Config.ARGB_8888));
         }

         // With more packages than slots and all six slots filled, the sixth icon is replaced by
         // the more-horizontal drawable.
         if (packages.size() > notificationIconIds.length) {
            if (pkgIconDrawables.size() == notificationIconIds.length) {
               int lastIconId = notificationIconIds[notificationIconIds.length - 1];
               Context moreContext = AppContext.appContext;
               Checks.checkNotNull(moreContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
               remoteViews.setImageViewBitmap(lastIconId, BitmapUtils.getDrawableBitmap(moreContext, R.drawable.svg_more_horiz_black));
            }
         }

         pkgIconDrawables.clear();
         // builtCount ends at min(packages.size(), 6), so the separate more view shows whenever
         // there are at least six packages. Example: with eight packages, two of them without
         // icons, four slots are filled, the sixth slot is not replaced, and the more view is
         // visible.
         if (builtCount >= notificationIconIds.length) {
            remoteViews.setViewVisibility(R.id.recentest_notification_icon_more, 0);
         }
      }

      return remoteViews;
   }

   /**
    * Runs 3 s after a big view was posted; it passes false, so the rebuilt notification has no big
    * view.
    */
   public static final void refreshAfterDelay() {
      INSTANCE.updateNotification(false);
   }

   /**
    * Runs one minute after postNotification posted an empty summary; it does the same refresh as
    * refreshAfterDelay.
    */
   public static final void refreshAfterLongDelay() {
      INSTANCE.updateNotification(false);
   }
}
