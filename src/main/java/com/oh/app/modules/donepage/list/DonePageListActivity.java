/*
 * Shows a result screen: a header chosen from the launch intent's parameters above a list of
 * cards. onCreate binds the views, reads the intent extras with fallbacks, picks one of three
 * header types and wires the adapter to the activity's own items list. onResume clears and refills
 * that list from a configured list of entries, each filtered by current device state, and hands it
 * to the adapter. The first window focus change fades and slides the content into place once, and
 * the toolbar's home button finishes the activity.
 */
package com.oh.app.modules.donepage.list;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.AnimatorCompat;
import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BezierInterpolator;
import nc.renaelcrepus.tna.cleaner.ConfigValues;
import nc.renaelcrepus.tna.cleaner.CpuCoolerSettings;
import nc.renaelcrepus.tna.cleaner.DisplayUtils;
import nc.renaelcrepus.tna.cleaner.DoneCardItem;
import nc.renaelcrepus.tna.cleaner.FeatureFlags;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.LastScanTimes;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.ViewAnimatorFactory;
import nc.renaelcrepus.tna.cleaner.WifiSpeedHeader;
import nc.renaelcrepus.tna.cleaner.DoneTimeHeader;
import nc.renaelcrepus.tna.cleaner.CpuTempHeader;
import nc.renaelcrepus.tna.cleaner.ItemSpacingDecoration;

public final class DonePageListActivity extends BaseDialogActivity {
   public String source = "";
   /**
    * Never null after onCreate, because a missing extra is replaced with a default-constructed
    * DoneParam.
    */
   public DonePageUtils.DoneParam doneParam;
   /**
    * One-shot guard so the entrance animation runs only on the first focus change of this
    * instance.
    */
   public boolean animated;
   /**
    * The same list instance is given to the adapter in onCreate and refilled in onResume, so it is
    * cleared in place rather than reassigned.
    */
   public final ArrayList<DoneCardItem> items = new ArrayList<>();
   public ViewGroup appBarLayout;
   public RecyclerView recyclerView;
   public ViewGroup contentContainer;
   /**
    * Null until onCreate assigns it; onResume calls Preconditions.fail if it is still null.
    */
   public ItemAdapter<DoneCardItem> adapter;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_done_page_list);
      StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
      statusBarHelper.makeStatusBarTransparent();
      statusBarHelper.addDimOverlay();
      // keep the content below the status bar
      View rootView = this.findViewById(R.id.root_view);
      // statusBarHeight is a static on StatusBarHelper, read after the status bar was made
      // transparent above.
      rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

      View toolbarView = this.findViewById(R.id.toolbar);
      // Each looked-up view goes through Preconditions.checkNotNull before its cast; the same
      // pattern repeats for the container, app bar and list below.
      Preconditions.checkNotNull(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Toolbar toolbar = (Toolbar)toolbarView;
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      // The up arrow is only enabled when an action bar exists; its press is handled in
      // onOptionsItemSelected.
      if(actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      View containerView = this.findViewById(R.id.content_container);
      Preconditions.checkNotNull(containerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.contentContainer = (ViewGroup)containerView;
      View appBarView = this.findViewById(R.id.app_bar_layout);
      Preconditions.checkNotNull(appBarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.appBarLayout = (ViewGroup)appBarView;
      View listView = this.findViewById(R.id.recycler_view);
      Preconditions.checkNotNull(listView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.recyclerView = (RecyclerView)listView;

      DonePageUtils.DoneParam param = (DonePageUtils.DoneParam)this.getIntent()
              .getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.doneParam = param == null ? new DonePageUtils.DoneParam() : param;
      String sourceExtra = this.getIntent()
              .getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Falls back to an empty source when the extra is absent.
      this.source = sourceExtra == null ? "" : sourceExtra;
      toolbar.setTitle(this.doneParam.title);

      // hidden and shifted down until the first window focus animates it in
      this.contentContainer.setAlpha(0.0F);
      // Density is cached in a static field, with -1 marking that it has not been read yet.
      if(DisplayUtils.density == -1.0F) {
         DisplayUtils.density = Resources.getSystem().getDisplayMetrics().density;
      }
      // Converts 44 dp to pixels, e.g. density 3.0 gives a 132 px starting offset that the focus
      // animation brings back to 0.
      this.contentContainer.setTranslationY(44.0F * DisplayUtils.density);

      RelativeLayout header;
      // Header choice is ordered: a positive sourceId wins even when duration is also positive.
      // With sourceId 0 and duration 5, the speed header is built; with both 0 or negative, the
      // CPU temperature header is built.
      if(this.doneParam.sourceId > 0L) {
         DoneTimeHeader timeHeader = new DoneTimeHeader(this);
         header = timeHeader;
         timeHeader.setTitle(this.doneParam.description);
         timeHeader.setTime(this.doneParam.sourceId);
      } else if(this.doneParam.duration > 0L) {
         WifiSpeedHeader speedHeader = new WifiSpeedHeader(this);
         header = speedHeader;
         // count, duration and elapsedTime feed the delay, download and upload values
         // respectively.
         speedHeader.setNetDelayTime(this.doneParam.count);
         speedHeader.setNetDownloadSpeed(this.doneParam.duration);
         speedHeader.setNetUploadSpeed(this.doneParam.elapsedTime);
      } else {
         CpuTempHeader tempHeader = new CpuTempHeader(this);
         header = tempHeader;
         // timestamp is passed as the size and type as the degree.
         tempHeader.setSize(this.doneParam.timestamp);
         tempHeader.setDegree(this.doneParam.type);
         tempHeader.setDesc(this.doneParam.description);
      }
      this.appBarLayout.addView(header);

      // The list is still empty here; cards appear only once onResume fills it.
      this.adapter = new ItemAdapter<>(this.items, null);
      this.recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
      this.recyclerView.setAdapter(this.adapter);
      this.recyclerView.addItemDecoration(new ItemSpacingDecoration());

      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      BackgroundRunner.release();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Captured before the clear, so it is true on the first resume and false later if cards were
      // shown; passed as update's second argument.
      boolean wasEmpty = this.items.isEmpty();
      // Clearing first keeps repeated resumes from stacking duplicate cards.
      this.items.clear();
      List doneItems = ConfigValues.getList((List<?>)null, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
      StringDecoder.decode(new byte[]{}, new byte[]{});
      Preconditions.checkList(StringDecoder.decode(new byte[]{}, new byte[]{}), doneItems);
      // A null result adds no cards, and the adapter is still updated with the empty list.
      if(doneItems != null) {
         // Non-string and null entries are skipped. Card order follows the config order, and a
         // repeated entry adds its card again whenever its condition holds.
         for(Object entry : doneItems) {
            if(entry != null && entry instanceof String) {
               String item = (String)entry;
               // Each case re-checks equals after matching the hash, so a different string with a
               // colliding hash adds nothing.
               switch(item.hashCode()) {
               case -1822989053:
                  if(!item.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                     break;
                  }

                  this.items.add(new DoneCardItem(this, 5));
                  break;
               case -1537940312:
                  if(!item.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                     break;
                  }

                  // only when the last run is at least two minutes old
                  long now = System.currentTimeMillis();
                  // Example: a last time 100 s ago gives 100000 < 120000 and the card is skipped;
                  // 150 s ago adds it.
                  if(now - LastScanTimes.getTime() < 120000L) {
                     break;
                  }

                  this.items.add(new DoneCardItem(this, 2));
                  break;
               case -890866744:
                  if(!item.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                     break;
                  }

                  // This card is added only when the stored package names contain the given name.
                  if(!AppSettings.instance.getPackageNames().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                     break;
                  }

                  this.items.add(new DoneCardItem(this, 0));
                  break;
               case -887595327:
                  if(!item.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                     break;
                  }

                  // Skipped while isCleanedRecently reports true.
                  if(FeatureFlags.INSTANCE.isCleanedRecently()) {
                     break;
                  }

                  this.items.add(new DoneCardItem(this, 1));
                  break;
               case -431309474:
                  if(!item.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                     break;
                  }

                  // Added when either the hot or the overheated check is true.
                  if(!CpuCoolerSettings.isHot() && !CpuCoolerSettings.isOverheated()) {
                     break;
                  }

                  this.items.add(new DoneCardItem(this, 4));
                  break;
               case 1013767008:
                  if(!item.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                     break;
                  }

                  // Last case, so falling out of the switch ends it like a break; this card and
                  // card 5 have no extra condition.
                  this.items.add(new DoneCardItem(this, 3));
               }
            }
         }
      }

      // Reads the field into a local once before the null check.
      ItemAdapter<DoneCardItem> adapter = this.adapter;
      if(adapter != null) {
         adapter.update(this.items, wasEmpty);
      } else {
         Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      // Runs on the first call whatever hasFocus is, and the flag is set first so later focus
      // changes do not replay it.
      if(!this.animated) {
         this.animated = true;
         ViewGroup container = this.contentContainer;
         if(container == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
         }

         AnimatorCompat animator = ViewAnimatorFactory.create(container);
         animator.alpha(1.0F);
         animator.translationY(0.0F);
         // The (0, 0, 0.2, 1) cubic Bezier starts fast and eases to a stop over the 160 ms run.
         animator.setInterpolator(new BezierInterpolator(0.0F, 0.0F, 0.2F, 1.0F));
         animator.setDuration(160L);
         animator.start();
      }

   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Only the home id finishes the activity; every selection still goes on to super and returns
      // its result.
      if(StringUtils2.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }
}
