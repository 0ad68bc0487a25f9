/*
 * Walks the user through setting a new app-lock credential, either a pattern (lock type 101) or a
 * PIN (102), entered once and then confirmed. The listeners bound in onCreate feed each finished
 * entry into a small state machine held in step, firstInput and failCount. After every change,
 * updateUi redraws titles, input views and their enabled state from step and lockType. A matching
 * confirmation copies the entry into savedCredential and savedLockType, and saveLockSetting writes
 * it to SettingsChecks and closes the screen shortly after. Two mismatched confirmations send the
 * user back to the first entry, and the option and reset areas restart the flow at any time.
 */
package com.oh.app.modules.applock.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import nc.renaelcrepus.tna.cleaner.BaseActivity2;
import nc.renaelcrepus.tna.cleaner.SettingsChecks;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class PasswordSetActivity extends BaseActivity2 {

    public TextView titleText;
    public TextView subtitleText;
    public TextView optionText;
    public TextView resetView;
    public LockPatternView patternView;
    public PINKeyboardView keyboardView;
    public PINIndicatorView pinIndicatorView;

    // 1: first input, 2: first input done, 3: confirm input, 4: confirmed
    public int step;
    /**
     * Counts mismatched confirmation attempts since the last restart. onAttemptFailed resets it
     * when it reaches 2, and both restart clicks set it to zero.
     */
    public int failCount;
    /**
     * Holds the first entry, so the confirmation entered in step 3 can be compared against it.
     */
    public String firstInput = "";
    // 101: pattern, 102: PIN
    public int lockType;
    /**
     * Set together with savedLockType only when a confirmation matches. saveLockSetting reads
     * these two fields rather than firstInput and lockType.
     */
    public String savedCredential = "";
    public int savedLockType = 101;

    /**
     * The handler is created on the thread that builds the activity, so the delayed finish posted
     * in saveLockSetting runs on that thread's looper.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_set);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        titleText = findViewById(R.id.password_set_title_text);
        subtitleText = findViewById(R.id.password_set_subtitle_text);
        optionText = findViewById(R.id.password_set_option_text);

        ViewGroup optionArea = findViewById(R.id.password_set_option_area);
        // Flips between pattern and PIN, then restarts from step 1 with both input views and the
        // first entry cleared. A lockType other than 101 or 102 is left as it is, but the restart
        // still happens.
        optionArea.setOnClickListener(v -> {
            if (lockType == 101) {
                lockType = 102;
            } else if (lockType == 102) {
                lockType = 101;
            }
            failCount = 0;
            // These null checks let the code run on layouts that lack a given view; the same guard
            // is used for every view in this class.
            if (pinIndicatorView != null) {
                pinIndicatorView.clear();
            }
            if (patternView != null) {
                patternView.clearPattern();
            }
            firstInput = "";
            step = 1;
            updateUi();
        });

        resetView = findViewById(R.id.password_set_reset_first_set_view);
        if (resetView != null) {
            // Restarts the current type from step 1 without switching it, and also drops any saved
            // credential.
            resetView.setOnClickListener(v -> {
                failCount = 0;
                if (pinIndicatorView != null) {
                    pinIndicatorView.clear();
                }
                if (patternView != null) {
                    patternView.clearPattern();
                }
                firstInput = "";
                step = 1;
                updateUi();
                savedCredential = "";
            });
        }

        patternView = findViewById(R.id.password_set_lock_pattern_view);
        if (patternView != null) {
            patternView.setPathHide(false);
        }
        if (patternView != null) {
            // idx is the number of points drawn and s is the pattern as a string. Entries that
            // arrive while step is 2 or 4 are ignored.
            patternView.setGestureFinishListener((idx, s) -> {
                // a pattern needs at least four points
                if (idx < 4) {
                    // A first pattern that is too short only shows draw code 6 and is not counted.
                    // A confirmation that is too short counts as a failed attempt.
                    if (step == 1) {
                        if (patternView != null) {
                            patternView.showDrawCode(6);
                        }
                    } else if (step == 3) {
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                        }
                        if (patternView != null) {
                            patternView.showDrawCode(3);
                        }
                        onAttemptFailed();
                    }
                } else {
                    if (step == 1) {
                        // The entry goes through Preconditions.checkValid before it is kept.
                        // Setting step to 2 makes updateUi clear the pattern and move straight on
                        // to step 3.
                        Preconditions.checkValid(s, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        firstInput = s;
                        step = 2;
                        updateUi();
                    } else if (step == 3) {
                        // Step and UI advance first, then the credential and its type are copied.
                        // saveLockSetting must run after the copy, because it reads only the saved
                        // fields.
                        if (Preconditions.isEqual(s, firstInput)) {
                            step = 4;
                            updateUi();
                            savedCredential = firstInput;
                            savedLockType = lockType;
                            saveLockSetting();
                        } else {
                            if (subtitleText != null) {
                                subtitleText.setText(getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                            }
                            if (patternView != null) {
                                patternView.showDrawCode(3);
                            }
                            onAttemptFailed();
                        }
                    }
                }
            });
        }

        keyboardView = findViewById(R.id.password_set_pin_unlock_view);
        if (keyboardView != null) {
            // Non-negative key codes are digits and are appended to the indicator. Any negative
            // code deletes the last digit.
            keyboardView.setOnKeyboardClickListener(keyCode -> {
                if (keyCode >= 0) {
                    if (pinIndicatorView != null) {
                        pinIndicatorView.addDigit(keyCode);
                    }
                } else {
                    if (pinIndicatorView != null) {
                        pinIndicatorView.removeDigit();
                    }
                }
            });
        }

        pinIndicatorView = findViewById(R.id.password_set_pin_indicator_view);
        if (pinIndicatorView != null) {
            // The indicator calls this once a full PIN has been entered. It follows the same step
            // 1 and step 3 rules as the pattern listener, except that it makes no length check.
            pinIndicatorView.setOnPINFinishedListener(s -> {
                if (step == 1) {
                    Preconditions.checkValid(s, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    firstInput = s;
                    step = 2;
                    updateUi();
                } else if (step == 3) {
                    if (Preconditions.isEqual(s, firstInput)) {
                        step = 4;
                        updateUi();
                        savedCredential = firstInput;
                        savedLockType = lockType;
                        saveLockSetting();
                    } else {
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_msg_pin_not_confirmed));
                        }
                        if (pinIndicatorView != null) {
                            // The indicator is cleared after status 3 is set, so the next attempt
                            // starts with no digits.
                            pinIndicatorView.setStatus(3);
                        }
                        if (pinIndicatorView != null) {
                            pinIndicatorView.clear();
                        }
                        onAttemptFailed();
                    }
                }
            });
        }

        // The starting state is set after all listeners are bound, so the first updateUi call
        // finds every view in place. The screen opens in pattern mode.
        step = 1;
        lockType = 101;
        firstInput = "";
        updateUi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (StringUtils2.getItemId(new byte[]{}, new byte[]{}, item)) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // after two failed confirmations the user starts over
    public final void onAttemptFailed() {
        // Example: the first mismatch sets failCount to 1 and keeps step 3. The second brings it
        // to 2, sets it back to 0 and returns to step 1. firstInput is not cleared here; the next
        // first entry replaces it.
        failCount += 1;
        if (failCount == 2) {
            failCount = 0;
            step = 1;
            updateUi();
        }
    }

    public final void saveLockSetting() {
        // Pattern and PIN are stored through different setters, each preceded by setSessionCount
        // with the type code. Any other type stores nothing, but the screen still closes.
        if (savedLockType == 101) {
            SettingsChecks.setSessionCount(101);
            SettingsChecks.setPendingPath(savedCredential);
        } else if (savedLockType == 102) {
            SettingsChecks.setSessionCount(102);
            SettingsChecks.setLastPath(savedCredential);
        }
        // Finishing 500 ms later leaves the step 4 text on screen briefly. The method reference is
        // posted to handler, so it runs on the handler's looper after this method has returned.
        handler.postDelayed(this::finish, 500);
    }

    public final void updateUi() {
        // Each call first shows the views for the current type and hides the other type's views
        // with INVISIBLE, which keeps their layout space. It then applies the text and enabled
        // state for the current step.
        if (lockType == 101) {
            if (patternView != null) {
                patternView.setVisibility(View.VISIBLE);
            }
            if (keyboardView != null) {
                keyboardView.setVisibility(View.INVISIBLE);
            }
            if (pinIndicatorView != null) {
                pinIndicatorView.setVisibility(View.INVISIBLE);
            }
            if (step == 1) {
                if (titleText != null) {
                    titleText.setText(getString(R.string.guide_password_set_title_pattern_first));
                }
                if (subtitleText != null) {
                    subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_first));
                }
                if (patternView != null) {
                    patternView.setInputEnabled(true);
                }
                if (patternView != null) {
                    // The pattern view is set to draw code 4 for a fresh first entry, then
                    // invalidated so it redraws.
                    patternView.setDrawCode(4);
                }
                if (patternView != null) {
                    patternView.invalidate();
                }
                if (resetView != null) {
                    resetView.setVisibility(View.INVISIBLE);
                }
                if (optionText != null) {
                    // The option label names the other type. It is refreshed only in step 1, which
                    // every type switch passes through.
                    optionText.setText(getString(R.string.guide_password_set_change_to_pin));
                }
            } else if (step == 2) {
                if (titleText != null) {
                    titleText.setText(getString(R.string.guide_password_set_title_pattern_first_completed));
                }
                if (subtitleText != null) {
                    subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_first_completed, getString(R.string.guide_password_set_bottom_bar_next)));
                }
                if (patternView != null) {
                    patternView.setInputEnabled(false);
                }
                if (patternView != null) {
                    patternView.clearPattern();
                }
                if (resetView != null) {
                    resetView.setVisibility(View.VISIBLE);
                }
                // Step 2 never lasts. The recursive call runs the step 3 branch, which replaces
                // the title and subtitle and re-enables input. What remains from this branch is
                // the cleared pattern and the visible reset view.
                step = 3;
                updateUi();
            } else if (step == 3) {
                if (titleText != null) {
                    titleText.setText(getString(R.string.guide_password_set_title_pattern_second));
                }
                if (subtitleText != null) {
                    subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_second));
                }
                if (patternView != null) {
                    // Confirmation input is enabled again here after the step 2 branch turned it
                    // off.
                    patternView.setInputEnabled(true);
                }
                if (resetView != null) {
                    resetView.setVisibility(View.VISIBLE);
                }
            } else if (step == 4) {
                if (titleText != null) {
                    titleText.setText(getString(R.string.guide_password_set_title_pattern_second_completed));
                }
                if (subtitleText != null) {
                    subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_second_completed));
                }
                if (patternView != null) {
                    // Input stays disabled after a match until the delayed finish closes the
                    // screen.
                    patternView.setInputEnabled(false);
                }
                if (resetView != null) {
                    resetView.setVisibility(View.VISIBLE);
                }
            }
        } else if (lockType == 102) {
            if (keyboardView != null) {
                keyboardView.setVisibility(View.VISIBLE);
            }
            if (pinIndicatorView != null) {
                pinIndicatorView.setVisibility(View.VISIBLE);
            }
            if (patternView != null) {
                patternView.setVisibility(View.INVISIBLE);
            }
            if (step == 1) {
                if (titleText != null) {
                    titleText.setText(getString(R.string.guide_password_set_title_pin_first));
                }
                if (subtitleText != null) {
                    subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_first));
                }
                if (keyboardView != null) {
                    // In PIN mode, input is gated with setTouchable on the keyboard rather than on
                    // the indicator.
                    keyboardView.setTouchable(true);
                }
                if (resetView != null) {
                    resetView.setVisibility(View.INVISIBLE);
                }
                if (optionText != null) {
                    optionText.setText(getString(R.string.guide_password_set_change_to_pattern));
                }
            } else if (step == 2) {
                if (titleText != null) {
                    titleText.setText(getString(R.string.guide_password_set_title_pin_first_completed));
                }
                if (subtitleText != null) {
                    subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_first_completed, getString(R.string.guide_password_set_bottom_bar_next)));
                }
                if (keyboardView != null) {
                    keyboardView.setTouchable(false);

                }
                if (pinIndicatorView != null) {
                    // Status 5 is set and the digits are cleared before advancing, so the
                    // confirmation starts from an empty indicator.
                    pinIndicatorView.setStatus(5);
                }
                if (pinIndicatorView != null) {
                    pinIndicatorView.clear();
                }
                if (resetView != null) {
                    resetView.setVisibility(View.VISIBLE);
                }
                // This hands off to step 3 at once, the same way as the pattern branch.
                step = 3;
                updateUi();
            } else if (step == 3) {
                if (titleText != null) {
                    titleText.setText(getString(R.string.guide_password_set_title_pin_second));
                }
                if (subtitleText != null) {
                    subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_second));
                }
                if (keyboardView != null) {
                    keyboardView.setTouchable(true);
                }
                if (resetView != null) {
                    resetView.setVisibility(View.VISIBLE);
                }
            } else if (step == 4) {
                if (titleText != null) {
                    titleText.setText(getString(R.string.guide_password_set_title_pin_second_completed));
                }
                if (subtitleText != null) {
                    subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_second_completed));
                }
                if (keyboardView != null) {
                    keyboardView.setTouchable(false);
                }
                if (pinIndicatorView != null) {
                    // Status 5 is applied to the indicator here as well, while the keyboard stays
                    // untouchable until the screen closes.
                    pinIndicatorView.setStatus(5);
                }
                if (resetView != null) {
                    resetView.setVisibility(View.VISIBLE);
                }
            }
        }

        if (subtitleText != null) {
            // The subtitle is hidden with GONE when its text is empty and shown otherwise.
            subtitleText.setVisibility(TextUtils.isEmpty(subtitleText.getText()) ? View.GONE : View.VISIBLE);
        }
    }
}
