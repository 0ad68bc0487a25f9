/*
 * Shows the permissions the app wants as a list of rows, each with an icon, title, description and
 * either a check mark or a request button, plus a bottom button that requests every denied type in
 * turn. onCreate builds the item list, binds the container and wires the bottom button, and on
 * some ROMs drops the system-alert-window entry from both the rows and the shared
 * DefaultFilterTypes list. onResume rebuilds every row from fresh permission states, shows how
 * many default types are still DENIED, and closes the screen once none are. A single-row request
 * brings this activity back to the front when its callback fires, so onResume runs again and
 * redraws the rows. onCreate must run before onResume, which depends on containerLayout.
 */
package com.oh.app.permission;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.common.R;
import com.oh.app.view.BottomButtonLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.DefaultFilterTypes;
import nc.renaelcrepus.tna.cleaner.NextPermissionCallback;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.PermissionItem;
import nc.renaelcrepus.tna.cleaner.PermissionManager;
import nc.renaelcrepus.tna.cleaner.PermissionManager.PermissionState;
import nc.renaelcrepus.tna.cleaner.PermissionManager.PermissionType;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.RomPermissionChecker;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class PermissionRequestActivity extends BaseDialogActivity {
   /**
    * Parent view for the permission rows, assigned in onCreate from ll_permissions and emptied and
    * refilled on every onResume.
    */
   public ViewGroup containerLayout;
   /**
    * Rows in display order; holds an empty list until onCreate replaces it with the five fixed
    * entries (four on matching ROMs).
    */
   public ArrayList<PermissionItem> permissionItems;

   public PermissionRequestActivity() {
      new LinkedHashMap();
      this.permissionItems = new ArrayList<>();
   }

   /** Requests the first still-denied permission; the callback walks through the rest. */
   public static final void onRequestAllClicked(PermissionRequestActivity activity, View view) {
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
      ArrayList<PermissionType> deniedTypes = new ArrayList<>();
      for (PermissionType type : DefaultFilterTypes.defaultTypes) {
         PermissionManager manager = PermissionManager.INSTANCE;
         Preconditions.checkNotNullExpressionValue(type, StringDecoder.decode(new byte[]{}, new byte[]{}));
         if (PermissionManager.getPermissionState$default(manager, activity, type, null, 4) == PermissionState.DENIED) {
            deniedTypes.add(type);
         }
      }

      // The iterator is handed to NextPermissionCallback together with the activity, so later
      // requests continue from this same position rather than starting over.
      Iterator<PermissionType> iterator = deniedTypes.iterator();
      Preconditions.checkNotNullExpressionValue(iterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // When no default type is denied, nothing is requested and the click only reports its event.
      if (iterator.hasNext()) {
         PermissionManager.INSTANCE.requestPermission(activity, iterator.next(), new NextPermissionCallback(iterator, activity));
      }
   }

   /**
    * Requests the next type from an iterator built by onRequestAllClicked; callers must check
    * hasNext first, because next() is called unguarded here. Each request gets a fresh
    * NextPermissionCallback with the same iterator, so every call moves the sequence forward by
    * exactly one type.
    */
   public static final void requestNext(PermissionRequestActivity activity, Iterator iterator) {
      if (activity == null) {
         // throw null raises a NullPointerException, so a null activity fails here before any
         // request is made.
         throw null;
      }
      PermissionManager.INSTANCE.requestPermission(activity, (PermissionType) iterator.next(), new NextPermissionCallback(iterator, activity));
   }

   /**
    * Requests only this row's type; the event name is built by appending a decoded suffix to the
    * item's eventName.
    */
   public static final void onRequestItemClicked(PermissionItem item, PermissionRequestActivity activity, View view) {
      Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      BackgroundRunner.reportEvent(Preconditions.stringPlus(item.eventName, StringDecoder.decode(new byte[]{}, new byte[]{})));
      PermissionManager.INSTANCE.requestPermission(activity, item.type, new PermissionManager.RequestCallback() {
         @Override
         public void onResult(PermissionType type) {
            Preconditions.checkNotNullParameter(type, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Runs for whatever type the callback reports, returning the user to this screen so
            // onResume re-reads the states.
            PermissionRequestActivity.bringToFront(activity);
         }
      });
   }

   /**
    * With CLEAR_TOP and SINGLE_TOP, an instance already in the task is reused: activities above it
    * are cleared and it gets onNewIntent instead of being recreated, then resumes.
    */
   public static final void bringToFront(PermissionRequestActivity activity) {
      if (activity == null) {
         throw null;
      }
      Intent intent = new Intent(activity, PermissionRequestActivity.class);
      // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(intent);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_permission_request);
      this.setupToolbar((Toolbar) this.findViewById(R.id.toolbar));
      // getActionBar can return null, so the up arrow is enabled only when a bar exists.
      ActionBar actionBar = this.getActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      this.getWindow().setStatusBarColor(PermissionChecker3.getColor(this, R.color.secondary_orange));
      View permissionsView = this.findViewById(R.id.ll_permissions);
      Preconditions.checkNotNullExpressionValue(permissionsView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Must be set here, because onResume fails without it.
      this.containerLayout = (ViewGroup) permissionsView;
      BottomButtonLayout buttonLayout = (BottomButtonLayout) this.findViewById(R.id.btn_request_permission);
      buttonLayout.getFlashButton().setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
      buttonLayout.setPositive(true);
      buttonLayout.updateState();
      // Click handling goes through the static helper with this activity passed explicitly.
      buttonLayout.getFlashButton().setOnClickListener(view -> onRequestAllClicked(this, view));
      // The order of entries matters: the ROM check below removes index 1, which must stay
      // SYSTEM_ALERT_WINDOW. Every item starts as DENIED; onResume overwrites each state before
      // any row is drawn.
      PermissionItem[] items = new PermissionItem[5];
      PermissionType type = PermissionType.BACKGROUND_START_ACTIVITY;
      int iconRes = R.drawable.svg_permission_request_background_start_activity;
      String title = this.getResources().getString(R.string.permission_request_background_start_activity_title);
      Preconditions.checkNotNullExpressionValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
      String desc = this.getResources().getString(R.string.permission_request_background_start_activity_desc);
      Preconditions.checkNotNullExpressionValue(desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
      items[0] = new PermissionItem(type, iconRes, title, desc, PermissionState.DENIED, StringDecoder.decode(new byte[]{}, new byte[]{}));
      type = PermissionType.SYSTEM_ALERT_WINDOW;
      iconRes = R.drawable.svg_permission_request_system_alert_window;
      title = this.getResources().getString(R.string.permission_request_system_alert_window_title);
      Preconditions.checkNotNullExpressionValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
      desc = this.getResources().getString(R.string.permission_request_system_alert_window_desc);
      Preconditions.checkNotNullExpressionValue(desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
      items[1] = new PermissionItem(type, iconRes, title, desc, PermissionState.DENIED, StringDecoder.decode(new byte[]{}, new byte[]{}));
      type = PermissionType.USAGE_ACCESS;
      iconRes = R.drawable.svg_permission_request_usage_access;
      title = this.getResources().getString(R.string.permission_request_usage_access_title);
      Preconditions.checkNotNullExpressionValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
      desc = this.getResources().getString(R.string.permission_request_usage_access_desc);
      Preconditions.checkNotNullExpressionValue(desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
      items[2] = new PermissionItem(type, iconRes, title, desc, PermissionState.DENIED, StringDecoder.decode(new byte[]{}, new byte[]{}));
      type = PermissionType.NOTIFICATION_ACCESS;
      iconRes = R.drawable.svg_permission_request_access_notifications;
      title = this.getResources().getString(R.string.permission_request_access_notifications_title);
      Preconditions.checkNotNullExpressionValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
      desc = this.getResources().getString(R.string.permission_request_access_notifications_desc);
      Preconditions.checkNotNullExpressionValue(desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
      items[3] = new PermissionItem(type, iconRes, title, desc, PermissionState.DENIED, StringDecoder.decode(new byte[]{}, new byte[]{}));
      type = PermissionType.POST_NOTIFICATION;
      iconRes = R.drawable.svg_permission_request_post_notification;
      title = this.getResources().getString(R.string.permission_request_post_notification_title);
      Preconditions.checkNotNullExpressionValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
      desc = this.getResources().getString(R.string.permission_request_post_notification_desc);
      Preconditions.checkNotNullExpressionValue(desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
      items[4] = new PermissionItem(type, iconRes, title, desc, PermissionState.DENIED, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.permissionItems = ConfigReader2.asList(items);
      // On matching ROMs the second entry (system alert window) is dropped.
      if (RomPermissionChecker.INSTANCE.isRom() && RomPermissionChecker.INSTANCE.getRomName() != null) {
         String romName = RomPermissionChecker.INSTANCE.getRomName();
         Preconditions.checkNotNull(romName);
         if (StringUtils.contains(romName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
            DefaultFilterTypes.getDefaultTypes().remove(PermissionType.SYSTEM_ALERT_WINDOW);
            this.permissionItems.remove(1);
         }
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
      // refresh() is called before any state is read, so both the rows and the count below use the
      // same up-to-date view.
      PermissionManager.INSTANCE.refresh();
      for (PermissionItem item : this.permissionItems) {
         item.setState(PermissionManager.getPermissionState$default(PermissionManager.INSTANCE, this, item.type, null, 4));
      }

      ViewGroup container = this.containerLayout;
      if (container == null) {
         // Reached only if onResume runs before onCreate assigns the container; throw null
         // guarantees the method ends with an exception even if fail returns.
         Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }
      // Rows are rebuilt from scratch on each resume so no stale row or listener from an earlier
      // state survives.
      container.removeAllViews();
      Iterator<PermissionItem> itemIterator = this.permissionItems.iterator();

      while (itemIterator.hasNext()) {
         PermissionItem item = itemIterator.next();
         Preconditions.checkNotNullExpressionValue(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Inflated with no parent, so the row's root layout parameters are not applied; addView
         // then gives it the container's default parameters.
         View itemView = this.getLayoutInflater().inflate(R.layout.item_permission_request, null);
         ((ImageView) itemView.findViewById(R.id.ivIcon)).setImageResource(item.iconRes);
         ((TextView) itemView.findViewById(R.id.tvPermissionTitle)).setText(item.title);
         ((TextView) itemView.findViewById(R.id.tvPermissionDesc)).setText(item.desc);
         View requestButton = itemView.findViewById(R.id.btnRequestPermission);
         requestButton.setOnClickListener(view -> onRequestItemClicked(item, this, view));
         // GRANTED and PARTIALLY_GRANTED both count as done: the check mark shows and the request
         // button hides; any other state shows the button and hides the mark.
         boolean granted = ConfigReader2.contains(new PermissionState[]{PermissionState.GRANTED, PermissionState.PARTIALLY_GRANTED}, item.state);
         itemView.findViewById(R.id.ivPermissionChecked).setVisibility(granted ? View.VISIBLE : View.GONE);
         requestButton.setVisibility(granted ? View.GONE : View.VISIBLE);
         // The field is re-read and checked for null on every pass before the row is added.
         container = this.containerLayout;
         if (container == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         container.addView(itemView);
      }

      // Uses the same DENIED-only test as onRequestAllClicked, so the number shown equals the
      // number of types the bottom button would request. For example, with four default types of
      // which one is DENIED and one PARTIALLY_GRANTED, the count reads 1.
      Iterable<PermissionType> types = DefaultFilterTypes.defaultTypes;
      ArrayList<PermissionType> deniedTypes = new ArrayList<>();
      Iterator<PermissionType> typeIterator = types.iterator();

      while (typeIterator.hasNext()) {
         PermissionType type = typeIterator.next();
         if (PermissionManager.getPermissionState$default(PermissionManager.INSTANCE, this, type, null, 4) == PermissionState.DENIED) {
            deniedTypes.add(type);
         }
      }

      ((TextView) this.findViewById(R.id.tv_permission_count)).setText(String.valueOf(deniedTypes.size()));
      // When no default type is denied, a short toast is shown and the activity finishes, so the
      // user never sees an empty request list.
      if (deniedTypes.isEmpty()) {
         Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
         this.finish();
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The home (up) item closes the screen, and the event is still passed to the superclass
      // afterwards.
      if (StringUtils2.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }
}
