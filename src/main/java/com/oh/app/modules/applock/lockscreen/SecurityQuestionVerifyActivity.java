/*
 * Asks the user to answer the stored security question and, on success, sends them to
 * PasswordSetActivity. onCreate shows the question text from SettingsChecks.getUserId() and wires
 * a text watcher. The watcher makes the confirm button clickable, with its shadow shown, only
 * while the answer field is non-empty. On confirm, Preconditions.matches compares the typed answer
 * with SettingsChecks.getAccountName(). A match shows a toast and, 500 ms later through the shared
 * handler, opens the password screen and finishes this one; a mismatch only shows a toast.
 */
package com.oh.app.modules.applock.lockscreen;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.main.PasswordSetActivity;
import com.oh.app.view.FlashButton;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.BaseActivity2;
import nc.renaelcrepus.tna.cleaner.SettingsChecks;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class SecurityQuestionVerifyActivity extends BaseActivity2 {

    /**
     * Assigned in onCreate after the text watcher is registered; the watcher shows or hides it on
     * each edit.
     */
    public View buttonShadowView;
    /**
     * Carries the confirm click listener; its background and clickability follow whether the
     * answer field has text.
     */
    public FlashButton bottomButton;

    /**
     * Used only to delay opening the password screen, so the success toast can appear first.
     */
    public final Handler handler = new Handler();

    /**
     * Static so the click lambda can pass in both the text field and the activity; the clicked
     * View is not read.
     */
    public static final void onConfirmClicked(TextView editTextView, SecurityQuestionVerifyActivity securityQuestionVerifyActivity, View view) {
        Preconditions.checkParameterNotNull(securityQuestionVerifyActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CharSequence text = editTextView.getText().toString();
        CharSequence answer = text == null ? "" : text;
        // An empty answer returns silently, without a toast or a comparison.
        if (answer.length() == 0) {
            return;
        }
        // Only when matches accepts the typed answer does the flow move on; any other result falls
        // through to the failure toast.
        if (Preconditions.matches(answer, SettingsChecks.getAccountName())) {
            Toast.makeText(AppContext.context, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
            // The early return keeps the failure toast below from also showing.
            securityQuestionVerifyActivity.handler.postDelayed(() -> openPasswordSet(securityQuestionVerifyActivity), 500L);
            return;
        }
        // On a mismatch the field keeps its text and the screen stays open, so the user can edit
        // the answer and press again.
        Toast.makeText(AppContext.context, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_security_question_verify);
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        StatusBarHelper statusBarHelper = companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root_view);
        // Top padding equal to the status bar height keeps the content below the now-transparent
        // status bar.
        viewGroup.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.question_view)).setText(SettingsChecks.getUserId());
        TextView editTextView = (TextView) findViewById(R.id.edit_text_view);
        // Registered before buttonShadowView and bottomButton are assigned, so both must be set
        // before the user first edits the field; each branch reads them again on every change.
        editTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                Preconditions.checkParameterNotNull(sequence, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SecurityQuestionVerifyActivity activity = SecurityQuestionVerifyActivity.this;
                // Enable the button only while an answer is entered
                if (sequence.length() > 0) {
                    // Non-empty answer: show the shadow, use the flash selector background and
                    // accept clicks.
                    View buttonShadow = activity.buttonShadowView;
                    if (buttonShadow == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    buttonShadow.setVisibility(View.VISIBLE);
                    AppCompatButton button = activity.bottomButton;
                    if (button == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    button.setBackgroundResource(R.drawable.selector_or_ripple_guide_app_lock_flash_button);
                    Button clickButton = activity.bottomButton;
                    if (clickButton == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    clickButton.setClickable(true);
                } else {
                    // Empty answer: use the disabled shape, hide the shadow and ignore clicks.
                    AppCompatButton button = activity.bottomButton;
                    if (button == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    button.setBackgroundResource(R.drawable.shape_corner_app_lock_button_disable);
                    View buttonShadow = activity.buttonShadowView;
                    if (buttonShadow == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    buttonShadow.setVisibility(View.GONE);
                    Button clickButton = activity.bottomButton;
                    if (clickButton == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    clickButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        View shadowView = findViewById(R.id.button_shadow_view);
        Preconditions.checkNotNull(shadowView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.buttonShadowView = shadowView;
        View buttonView = findViewById(R.id.bottom_button);
        Preconditions.checkNotNull(buttonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FlashButton flashButton = (FlashButton) buttonView;
        this.bottomButton = flashButton;
        if (flashButton != null) {
            // The lambda captures editTextView, so the answer is read at click time, not when the
            // listener is set.
            flashButton.setOnClickListener(clicked -> onConfirmClicked(editTextView, this, clicked));
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Runs from the delayed runnable after a correct answer.
     */
    public static final void openPasswordSet(SecurityQuestionVerifyActivity activity) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // CLEAR_TOP removes any activities above an existing PasswordSetActivity, and SINGLE_TOP
        // reuses that instance instead of creating a new one; finish then removes this screen
        // either way.
        activity.startActivity(new Intent(activity, PasswordSetActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        activity.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes this screen, and the item still goes to super.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
