/*
 * Lets the user pick phone numbers from the device contacts and add them to the block list held by
 * BatteryState.INSTANCE. onCreate builds the list and the OK button, then either requests a
 * permission or starts loading at once; onRequestPermissionsResult starts loading once that
 * permission is granted. startLoadingContacts collects the numbers already listed, and a
 * background thread runs loadContacts, which walks each contact and its phone numbers and posts
 * the results through handler to updateContactList on the main thread. Tapping a row toggles its
 * checked flag, and updateOkButton enables OK only while some row is checked.
 */
package com.oh.app.modules.callassistant.blacklist;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.BatteryState;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.CallAssistantImportNumbersItem;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils;

public final class ContractsImportActivity extends BaseDialogActivity {

    /**
     * Backing list shared with contactAdapter; it is read and written from main-thread code (the
     * row click listener and updateContactList).
     */
    public final ArrayList<CallAssistantImportNumbersItem> contacts = new ArrayList<>();

    public ItemAdapter<CallAssistantImportNumbersItem> contactAdapter;

    public Button okButton;

    /**
     * Built during construction on the main thread, so runnables posted from the loader thread run
     * on the main looper.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_contracts_import);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        okButton = (Button) findViewById(R.id.ok_button);

        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        contactAdapter = new ItemAdapter<>(contacts, null);
        contactAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(
                    View view, int position) {
                // Flips the row's selection in place and redraws only that row, then recomputes
                // the OK button state from all current items.
                contacts.get(position).checked = !contacts.get(position).checked;
                contactAdapter.notifyItemChanged(position);
                updateOkButton();
                return true;
            }
        });
        recyclerView.setAdapter(contactAdapter);

        okButton.setOnClickListener(view -> {
            final ArrayList<BlackListData.Item> selected = new ArrayList<>();
            // Reads the adapter's current items and copies each checked row's subtitle and title
            // into a new BlackListData.Item.
            for (final CallAssistantImportNumbersItem contactsItem : contactAdapter.getCurrentItems()) {
                if (contactsItem.checked) {
                    selected.add(new BlackListData.Item(contactsItem.subtitle, contactsItem.title));
                }
            }
            // With nothing checked, the click does nothing and the screen stays open.
            if (!selected.isEmpty()) {
                BatteryState.INSTANCE.addItems(selected);
                finish();
            }
        });

        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        // A result of 0 from checkSelfPermission means granted; below API 23 there are no runtime
        // requests, so loading starts directly, otherwise the answer comes back in
        // onRequestPermissionsResult under request code 0.
        if (PermissionChecker3.checkSelfPermission(this, permission)
                != 0 && Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{permission}, 0);
        } else {
            startLoadingContacts();
        }

        // Runs before any contacts arrive, so OK starts disabled and gray.
        updateOkButton();
    }

    /**
     * Stops at the first checked item; with none checked, OK is disabled with gray background and
     * translucent dark text, otherwise enabled with green background and white text.
     */
    public final void updateOkButton() {
        boolean enabled = false;
        for (final CallAssistantImportNumbersItem contactsItem : contactAdapter.getCurrentItems()) {
            if (contactsItem.checked) {
                enabled = true;
                break;
            }
        }
        if (enabled) {
            okButton.setEnabled(true);
            okButton.setBackgroundResource(R.drawable.primary_button_green);
            okButton.setTextColor(PermissionChecker3.getColor(ContractsImportActivity.this, R.color.white_color));
        } else {
            okButton.setEnabled(false);
            okButton.setBackgroundResource(R.drawable.primary_button_gray);
            okButton.setTextColor(PermissionChecker3.getColor(ContractsImportActivity.this, R.color.black_36_transparent));
        }
    }

    /**
     * The list of numbers to skip is built here on the main thread before the worker starts, so
     * loadContacts never reads BatteryState itself.
     */
    public final void startLoadingContacts() {
        final ArrayList<CallAssistantImportNumbersItem> loadedContacts = new ArrayList<>();
        final ArrayList<String> ignoreNumbers = new ArrayList<>();
        for (final BlackListData.Item i : BatteryState.INSTANCE.getItems()) {
            ignoreNumbers.add(i.number);
        }
        new Thread(() -> loadContacts(ContractsImportActivity.this, ignoreNumbers, loadedContacts)).start();
    }

    /**
     * Runs on the worker thread. For each contact row it takes the first column as the contact id
     * and the second as the name, then queries phone data with a selection made of a StringDecoder
     * string followed by that id. Each number has its spaces removed before the skip check, so
     * "555 0100" matches a stored "5550100" and is dropped.
     */
    public static final void loadContacts(
            final ContractsImportActivity activity,
            final ArrayList<String> ignoreNumbers,
            final ArrayList<CallAssistantImportNumbersItem> storeTo) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        final Context context = AppContext.context;
        final Cursor contactCursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{},
                null, null, null);

        if (contactCursor != null) {
            // Only re-checked after each phone number, so contacts without numbers don't stop the scan
            boolean keepLoading = true;
            while (keepLoading && contactCursor.moveToNext()) {
                final long localId = contactCursor.getLong(0);
                String localName = contactCursor.getString(1);
                // Null names become empty strings so no item carries a null name.
                if (localName == null) {
                    localName = "";
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final Cursor phoneMasterCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{},
                        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(localId)),
                        null, null);
                if (phoneMasterCursor != null) {
                    while (keepLoading && phoneMasterCursor.moveToNext()) {
                        String localNumber = phoneMasterCursor.getString(0);
                        if (localNumber == null) {
                            localNumber = "";
                        }
                        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), localNumber);
                        // Strips every space so stored and contact numbers compare in the same
                        // form.
                        localNumber = StringUtils.replace(
                                localNumber, " ",
                                "", false, 4);
                        final CallAssistantImportNumbersItem item = new CallAssistantImportNumbersItem(localName, localNumber);
                        // ArrayList.contains uses exact string equality, so numbers differing in
                        // other formatting, such as dashes, are still added; the same number under
                        // two contacts yields two rows.
                        if (!ignoreNumbers.contains(localNumber)) {
                            storeTo.add(item);
                        }
                        // Once the activity is finishing, both loops end after the current number,
                        // and the cursors below are still closed.
                        keepLoading = !activity.isFinishing();
                    }
                    phoneMasterCursor.close();
                }
            }
            contactCursor.close();
        }

        // Skips posting results when the activity finished during the scan.
        if (activity.isFinishing()) {
            return;
        }
        activity.handler.post(() -> updateContactList(activity, storeTo));
    }

    public static final void updateContactList(
            final ContractsImportActivity activity,
            final ArrayList<CallAssistantImportNumbersItem> loaded) {
        // Checked again on the main thread because the activity may have finished between the post
        // and this run.
        if (activity.isFinishing()) {
            return;
        }
        activity.contacts.addAll(loaded);
        // Hands the adapter the whole contacts list after appending, so new rows appear together
        // once loading completes.
        activity.contactAdapter.updateDataSet(activity.contacts, false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar up arrow closes the screen; the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode, final String[] permissions,
            final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loading starts only when the permission matching the decoded string comes back with
        // result 0; on denial nothing loads and the list stays empty.
        for (int i = 0; i < permissions.length; i++) {
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions[i]) && grantResults[i] == 0) {
                startLoadingContacts();
                return;
            }
        }
    }
}
