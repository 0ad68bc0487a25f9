/*
 * Blocks notifications for one shared, eagerly created manager. It registers a filter and a
 * removal listener with NotificationOrganizerService and keeps a package list in sync with
 * BlockedAppRepository through a content observer. When the filter accepts a notification with a
 * title or text, it cancels it and throttles a cache cleanup. It then stores a record through
 * BlockedNotificationProvider on a new thread. The constructor also checks the permission, starts
 * a low-priority purge of stored records and, on API 26 and above, registers a broadcast receiver.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerReceiver;
import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NotificationBlockManager {
  public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final Companion Companion = new Companion(null);
  /**
   * Created when the class loads, so the constructor's registrations and observer happen once,
   * before any caller reaches getInstance.
   */
  public static volatile NotificationBlockManager instance = new NotificationBlockManager();

  /**
   * A CopyOnWriteArrayList, so the filter and removal listener can iterate it while the observer
   * replaces its contents from another thread.
   */
  public final CopyOnWriteArrayList<String> allowedPackages;
  public ContentObserver settingsObserver;
  public final NotificationOrganizerService.NotificationFilter notificationListener;
  public final NotificationOrganizerService.RemovalListener removedListener;

  public NotificationBlockManager() {
    super();
    this.allowedPackages = new CopyOnWriteArrayList();
    this.settingsObserver = new ContentObserver(null) {

      @Override
      public void onChange(boolean selfChange) {
        // An empty copy is ignored, so the observer never empties the list; it keeps the last
        // non-empty set until a new non-empty one arrives.
        final ArrayList<String> validateContent = BlockedAppRepository.getPackagesCopy();
        if(!validateContent.isEmpty()) {
          allowedPackages.clear();
          allowedPackages.addAll(validateContent);
        }
      }
    };
    this.notificationListener = new NotificationOrganizerService.NotificationFilter() {
      @Override
      public boolean accept(StatusBarNotification sbn) {
        Preconditions.checkNotNullParameter(sbn,StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // A package in the list is not cancelled here: the blocked URI is notified and false is
        // returned, as in the other non-blocking branches.
        if(!TextUtils.isEmpty(sbn.getPackageName()) && allowedPackages.contains(sbn.getPackageName())) {
          ((ContentResolver)AppContext.context.getContentResolver()).notifyChange(BlockedNotificationProvider.uriBuilder.getBlockedUri(AppContext.context),null);
          StringDecoder.decode(new byte[]{}, new byte[]{});
          StringDecoder.decode(new byte[]{}, new byte[]{});
          return false;
        } else if(!BlockedAppRepository.isEnabled()) {
          StringDecoder.decode(new byte[]{}, new byte[]{});
          StringDecoder.decode(new byte[]{}, new byte[]{});
          return false;
        } else {
          final BlockedAppEntry notification = NotificationOrganizerService.helper.buildInfo(sbn);
          StringDecoder.decode(new byte[]{}, new byte[]{});
          Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), notification);
          // A notification with neither title nor text is left alone, so no empty record is
          // stored.
          if(TextUtils.isEmpty(notification.title) && TextUtils.isEmpty(notification.text)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
          } else {
            // Cancelling by key is preferred; only that call catches SecurityException, which is
            // logged and then treated as a successful block.
            if(!TextUtils.isEmpty(notification.key)) {
              try {
                NotificationListenerService service = NotificationOrganizerService.instance;
                service.cancelNotification(notification.key);
              } catch(SecurityException e) {
                e.printStackTrace();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
              }
            } else {
              NotificationListenerService service = NotificationOrganizerService.instance;
              // The entry's id is narrowed to int to fit cancelNotification(String, String, int).
              service.cancelNotification(notification.packageName, notification.tag, (int) notification.id);
            }

            // Run the cleanup at most once every 10 seconds
            final long lastUpdateTime = BlockedAppRepository.getLastUpdate();
            // With last update at 1,000 ms and now at 11,001 ms the gap 10,001 exceeds 10,000 and
            // cleanup runs; at 11,000 the gap equals the limit and it is skipped. A stored -1
            // means no cleanup has run yet.
            if(lastUpdateTime == -1L || System.currentTimeMillis() - lastUpdateTime > 10000L) {
              BlockedAppRepository.setLastUpdate(System.currentTimeMillis());
              new Handler(Looper.getMainLooper()).post(() ->  {
                CacheCleaner.clearFor(notification.packageName);
              });
            }
            (new Thread(() ->  {
              NotificationBlockManager.insertRecord(notification);
            })).start();
            // True tells the service this filter handled the notification.
            return true;
          }
        }
      }
    };
    this.removedListener = new NotificationOrganizerService.RemovalListener() {
      @Override
      public void onRemoved(StatusBarNotification sbn) {
        Preconditions.checkNotNullParameter(sbn,StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Removals matter only for packages in the list; for those a change is signalled on a URI
        // built from this app's package name, with no observer excluded.
        if(TextUtils.isEmpty(sbn.getPackageName()) || !NotificationBlockManager.this.allowedPackages.contains(sbn.getPackageName())) {
          return;
        }
        ContentResolver contentResolver = AppContext.context.getContentResolver();
        String packageName = Preconditions.logValue(AppContext.context.getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Uri notifyUri = Uri.parse(Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName));
        Preconditions.checkNotNull(notifyUri,StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentResolver.notifyChange(notifyUri,null);
      }
    };

    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    final boolean hasPermission = PermissionChecker.hasPermission();
    StringDecoder.decode(new byte[]{}, new byte[]{});
    Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), hasPermission);
    if(!hasPermission) {
      PermissionChecker.requestPermission();
      (new Handler()).postDelayed(() ->  {
        NotificationBlockManager.syncState();
      }, 3000L);
    }
    // The contains checks keep the filter and listener from being registered twice in the
    // service's static lists.
    if(!NotificationOrganizerService.filters.contains(this.notificationListener)) {
      NotificationOrganizerService.filters.add(this.notificationListener);
    }
    if(!NotificationOrganizerService.removalListeners.contains(this.removedListener)) {
      NotificationOrganizerService.removalListeners.add(this.removedListener);
    }
    // The list is filled straight from the repository before the observer is registered; later
    // refreshes come from onChange.
    this.allowedPackages.clear();
    this.allowedPackages.addAll(BlockedAppRepository.getPackages());
    final Context appContext = AppContext.context;
    ((ContentResolver)appContext.getContentResolver()).registerContentObserver(BlockedNotificationProvider.uriBuilder.getContentUri(AppContext.context),true,this.settingsObserver);
    // Priority 1 is Thread.MIN_PRIORITY, keeping the purge from competing with notification
    // handling.
    Thread priorityThread = new Thread(NotificationBlockManager::deleteOldRecords);
    priorityThread.setPriority(1);
    priorityThread.start();
    if(BlockedAppRepository.isEnabled()) {
      BlockedAppRepository.prefs.putBoolean(BlockedAppRepository.ACTIVE_KEY,true);
    }

    // Below API 26 this constructor registers no receiver at runtime.
    if(Build.VERSION.SDK_INT >= 26) {
      final IntentFilter intentFilter = new IntentFilter();
      intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
      intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
      AppContext.context.registerReceiver(new NotificationOrganizerReceiver(), intentFilter);
    }
  }

  /**
   * Builds ContentValues from the entry's package, title, text and timestamp and inserts them at
   * the blocked URI. An IllegalArgumentException from the provider is logged and leaves the URI
   * null, so the entry keeps its previous rowId.
   */
  private static final void insertRecord(BlockedAppEntry notification) {
    Preconditions.checkNotNullParameter(notification,StringDecoder.decode(new byte[]{}, new byte[]{}));
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    ContentValues values = new ContentValues();
    values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), notification.packageName);
    values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), notification.title);
    values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), notification.text);
    values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), notification.timestamp);
    Uri uri = null;

    try {
      ContentResolver contentResolver = AppContext.context.getContentResolver();
      BlockedNotificationProvider.ContentUriBuilder uriBuilder = BlockedNotificationProvider.uriBuilder;
      Context context = AppContext.context;
      Preconditions.checkNotNull(context,StringDecoder.decode(new byte[]{}, new byte[]{}));
      uri = contentResolver.insert(uriBuilder.getBlockedUri(context), values);
      StringDecoder.decode(new byte[]{}, new byte[]{});
      Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}),uri);
    } catch(IllegalArgumentException e) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}),e);
    }

    if(uri == null) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
    } else {
      // parseId reads the trailing id segment of the returned URI; a -1 result leaves rowId
      // unchanged.
      long rowId = ContentUris.parseId(uri);
      if(rowId != -1L) {
        notification.rowId = rowId;
      }

      StringDecoder.decode(new byte[]{}, new byte[]{});
      Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}),notification.rowId);
    }

  }

  // Removes stored records older than seven days
  private static final void deleteOldRecords() {
    try {
      ContentResolver contentResolver = AppContext.context.getContentResolver();
      BlockedNotificationProvider.ContentUriBuilder uriBuilder = BlockedNotificationProvider.uriBuilder;
      Context context = AppContext.context;
      Preconditions.checkNotNull(context,StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The only selection argument is DateUtil.getEndOfDayMillis(7) as a string; the result is
      // the number of rows deleted.
      int result = contentResolver.delete(uriBuilder.getBlockedUri(context), StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{String.valueOf(DateUtil.getEndOfDayMillis(7))});
      Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
    } catch(IllegalArgumentException e) {
      e.printStackTrace();
      Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
    }

  }

  /**
   * Asks for the permission again, then only logs whether it is now granted; nothing else depends
   * on the result.
   */
  private static final void syncState() {
    PermissionChecker.requestPermission();
    boolean hasPermission = PermissionChecker.hasPermission();
    Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), hasPermission);
  }

  public static final class Companion {

    public Companion(ConstructorMarker marker) {
    }

    /**
     * Returns the volatile static field, which already holds the instance built at class load.
     */
    public final NotificationBlockManager getInstance() {
      return instance;
    }

  }
}
