/*
 * Shows a details screen for the current Wi-Fi network as a scrolling list, and holds an ad
 * container that must be emptied before back closes the screen. onCreate fills the layout fields,
 * pads the content below a transparent status bar, and builds the list from NetworkInfoHelper. The
 * list holds a name row, a device group with this phone first, a group of four text rows and, when
 * location is on, six network detail rows. Back and the toolbar home button both read the
 * adContainer field: while it has child views, back fades it out and clears it through
 * removeAdAndFadeContent instead of leaving, and home does not finish.
 */
package com.oh.app.modules.wifisecurity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.AppSettings2;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.CollapsibleHeaderItem;
import nc.renaelcrepus.tna.cleaner.DetailGroupItem;
import nc.renaelcrepus.tna.cleaner.DeviceGroupItem;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.NetworkDetailItem;
import nc.renaelcrepus.tna.cleaner.NetworkInfoHelper;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringQuad;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.TextItem;
import nc.renaelcrepus.tna.cleaner.WifiNameItem;
import nc.renaelcrepus.tna.cleaner.WifiSecurityDeviceItem;

public final class WifiSecurityDetailActivity extends BaseDialogActivity {
    public ViewGroup toolbarContainer;
    /**
     * Assigned in onCreate; its child count decides whether back and home close the screen or
     * leave it open while the ad is shown.
     */
    public ViewGroup adContainer;
    public ViewGroup mainContent;

    @Override
    public void onBackPressed() {
        // Guards use before onCreate assigns the field: Preconditions.fail is called, and if it
        // returns, throw null raises a NullPointerException.
        if (adContainer == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // With ad views present, back is consumed: the container fades to transparent over 300 ms
        // and the end action clears it, so a second back press finds zero children and reaches
        // super.onBackPressed.
        if (adContainer.getChildCount() > 0) {
            if (adContainer == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(adContainer);
            animator.alpha(0.0f);
            animator.setDuration(300L);
            // The removal runs only after the fade completes, so the views stay in place until
            // they are fully transparent.
            animator.withEndAction(() -> {
                WifiSecurityDetailActivity.removeAdAndFadeContent(this);
            });
            animator.start();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        View findViewById = findViewById(R.id.ad_container_layout);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        adContainer = (ViewGroup) findViewById;
        View mainContentView = findViewById(R.id.main_content_view);
        Preconditions.checkNotNull(mainContentView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        mainContent = (ViewGroup) mainContentView;
        View toolbarContainerView = findViewById(R.id.toolbar_container);
        Preconditions.checkNotNull(toolbarContainerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        toolbarContainer = (ViewGroup) toolbarContainerView;
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        if (mainContent == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Both containers are pushed down by the status bar height because the status bar was made
        // transparent above; without this padding the toolbar and list would draw under it.
        mainContent.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        if (toolbarContainer == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbarContainer.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        TextView wifiNameLabel = (TextView) findViewById(R.id.wifi_name_label);
        // The label gets the SSID only while connected; its visibility is set separately below,
        // under the location check.
        if (NetworkInfoHelper.INSTANCE.isNetworkConnected()) {
            wifiNameLabel.setText(getString(R.string.wifi_security_wifi_name, NetworkInfoHelper.INSTANCE.getSsid()));
        }
        ArrayList detailItems = new ArrayList<>();
        detailItems.add(new WifiNameItem(NetworkInfoHelper.cachedValue));

        // The size counts the scanned entries plus this phone; for example, three entries give 4.
        DeviceGroupItem detailItem = new DeviceGroupItem(NetworkInfoHelper.entries.size() + 1);
        String model = Build.MODEL;
        Preconditions.checkNotNull(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This phone goes first, with type 0, the device model as its name, its own IP address and
        // the true flag, which the looped entries never get.
        detailItem.ignoredKeys.add(new WifiSecurityDeviceItem(0, model, NetworkInfoHelper.INSTANCE.getIpAddress(), true));
        for (StringQuad entry : NetworkInfoHelper.entries) {
            List<WifiSecurityDeviceItem> list = detailItem.ignoredKeys;
            Preconditions.checkNotNull(entry, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each entry's type comes from classify, and its first string fills the slot that
            // holds the IP address for this phone.
            int type = NetworkInfoHelper.INSTANCE.classify(entry);
            list.add(new WifiSecurityDeviceItem(type, NetworkInfoHelper.INSTANCE.getDisplayName(entry), entry.first, false));
        }
        detailItems.add(detailItem);

        CollapsibleHeaderItem dividerItems = new CollapsibleHeaderItem();
        dividerItems.items.add(new TextItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
        dividerItems.items.add(new TextItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
        dividerItems.items.add(new TextItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
        dividerItems.items.add(new TextItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
        detailItems.add(dividerItems);

        // The label and the network detail group appear only when location is enabled; each row
        // pairs a decoded label with a live value, and the signal level gets a percent sign, so 72
        // becomes "72%".
        if (NetworkInfoHelper.INSTANCE.isLocationEnabled()) {
            Preconditions.checkNotNull(wifiNameLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            wifiNameLabel.setVisibility(View.VISIBLE);
            DetailGroupItem networkDetail = new DetailGroupItem();
            networkDetail.content.add(new NetworkDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getSsid()));
            networkDetail.content.add(new NetworkDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.calculateSignalLevel() + "%"));
            networkDetail.content.add(new NetworkDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getSecurityType()));
            networkDetail.content.add(new NetworkDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getLinkSpeed2()));
            networkDetail.content.add(new NetworkDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getIpAddress()));
            networkDetail.content.add(new NetworkDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getMacAddress()));
            detailItems.add(networkDetail);
        }
        ItemAdapter itemAdapter = new ItemAdapter<>(detailItems, null);
        // The adapter is initialized before it is attached to the RecyclerView.
        itemAdapter.initialize();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.setAdapter(itemAdapter);

        // Stores the wall-clock time in milliseconds at which this screen was created.
        AppSettings2.INSTANCE.setLastSeenTime(System.currentTimeMillis());

        // Bucket label by number of devices on the network
        int nNetworks = NetworkInfoHelper.entries.size() + 1;
        // The count includes this phone, so it is at least 1; for example, 5 scanned entries give
        // 6, which selects the second range, 6 to 10.
        if (nNetworks >= 0 && nNetworks < 6) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (6 <= nNetworks && nNetworks < 11) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (11 <= nNetworks && nNetworks < 51) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (51 <= nNetworks && nNetworks < 101) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // Bucket label by size in megabytes
        long timeSinceLastScan = NetworkInfoHelper.lastScanTime;
        // The ranges step in multiples of 1048576 and include their upper ends: 1048576 falls in
        // the first range and 1048577 in the second. A value above 50 times that, or a negative
        // one, reaches the final else.
        if (0L <= timeSinceLastScan && timeSinceLastScan <= 1048576L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            long twoMegabytes = 2 * 1048576L;
            if (timeSinceLastScan <= twoMegabytes && 1048577L <= timeSinceLastScan) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                long fiveMegabytes = 5 * 1048576L;
                if (timeSinceLastScan <= fiveMegabytes && twoMegabytes + 1L <= timeSinceLastScan) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (timeSinceLastScan <= 50 * 1048576L && fiveMegabytes + 1L <= timeSinceLastScan) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Runs last in onCreate, after the views and the list are set up.
        BackgroundRunner.release();
    }

    /**
     * Runs as the end action of the back-press fade. It empties the ad container, then animates
     * mainContent's vertical offset back to 0 over 160 ms, so content that was shifted vertically
     * returns to its resting position.
     */
    public static final void removeAdAndFadeContent(WifiSecurityDetailActivity activity) {
        // The activity argument must be non-null before any field is read.
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity.adContainer == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        activity.adContainer.removeAllViews();

        if (activity.mainContent == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(activity.mainContent);
        animator.translationY(0.0f);
        animator.setDuration(160L);
        animator.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled here. It finishes the activity when the ad
        // container is empty and does nothing extra while ad views are shown; super is called in
        // both cases.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            if (adContainer == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            if (adContainer.getChildCount() == 0) {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
