/*
 * Shows and hides a clear-text end icon on a TextInputLayout and wires it up. applyEndIconMode
 * sets the icon, its description and a click action that empties the attached field. It also
 * registers the attach and icon-change listeners and builds the show and hide animators. When an
 * EditText attaches, the focus listener and text watcher are installed, and each calls
 * animateIconVisibility so the icon shows only while the field is focused and non-empty. Leaving
 * this icon mode removes them again. applyEndIconMode must run before any visibility change,
 * because both animator fields stay null until then.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

public class ClearTextEndIconDelegate extends EndIconDelegate {
  /**
   * Fades the icon's alpha from 1 to 0; EndIconHideListener runs when it finishes.
   */
  public ValueAnimator hideAnimator;
  /**
   * Plays the scale-up and fade-in animators together, with EndIconAnimatorListener attached.
   */
  public AnimatorSet showAnimator;

  public final TextWatcher textWatcher =
          new TextWatcher() {

              @Override
              public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

              @Override
              public void onTextChanged(CharSequence sequence, int start, int before, int count) {}

              @Override
              public void afterTextChanged(Editable editable) {
                  // While suffix text is set, typing never changes icon visibility; onFocusChanged
                  // drives it in that case instead.
                  if (textInputLayout.getSuffixText() != null) {
                      return;
                  }
                  animateIconVisibility(textInputLayout.hasFocus() && editable.length() > 0);
              }
          };

  public final View.OnFocusChangeListener focusChangeListener =
          new View.OnFocusChangeListener() {
              @Override
              public void onFocusChange(View view, boolean hasFocus) {
                  // The cast assumes this listener is only set on an EditText, as the attach
                  // listener does.
                  boolean isTextEmpty = TextUtils.isEmpty(((EditText) view).getText());
                  animateIconVisibility(hasFocus && !isTextEmpty);
              }
          };

  public final TextInputLayout.OnEditTextAttachedListener editTextAttachedListener =
          new TextInputLayout.OnEditTextAttachedListener() {
              @Override
              public void onEditTextAttached(TextInputLayout textInputLayout) {
                  EditText editText = textInputLayout.getEditText();
                  // Visibility is set directly rather than animated, so a newly attached field
                  // starts in the right state.
                  textInputLayout.setEndIconVisible(editText.hasFocus() && editText.getText().length() > 0);
                  textInputLayout.setEndIconCheckable(false);
                  editText.setOnFocusChangeListener(focusChangeListener);
                  // Removing before adding keeps the watcher from being registered twice if the
                  // same field attaches again.
                  editText.removeTextChangedListener(textWatcher);
                  editText.addTextChangedListener(textWatcher);
              }
          };

  public final TextInputLayout.OnEndIconChangedListener endIconChangedListener =
          new TextInputLayout.OnEndIconChangedListener() {
              @Override
              public void onEndIconChanged(TextInputLayout textInputLayout, int previousIcon) {
                  final EditText editText = textInputLayout.getEditText();
                  // Cleanup runs only when the mode being left was clear-text, so other modes'
                  // listeners are untouched.
                  if (editText != null && previousIcon == TextInputLayout.END_ICON_CLEAR_TEXT) {
                      // The watcher is removed in a posted Runnable, so it stays registered until
                      // the field's queue runs it.
                      editText.post(
                              new Runnable() {
                                  @Override
                                  public void run() {
                                      editText.removeTextChangedListener(textWatcher);
                                  }
                              });
                      // The focus listener is cleared only if it is still this delegate's, so one
                      // set later by other code is kept.
                      if (editText.getOnFocusChangeListener() == focusChangeListener) {
                          editText.setOnFocusChangeListener(null);
                      }
                  }
              }
          };

  public ClearTextEndIconDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);

    }

  @Override
  public void applyEndIconMode() {
        textInputLayout.setEndIconDrawable(AppCompatResources.getDrawable(context, R.drawable.mtrl_ic_cancel));
        textInputLayout.setEndIconContentDescription(
                textInputLayout.getResources().getText(R.string.clear_text_end_icon_content_description));
        textInputLayout.setEndIconOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This assumes an EditText is attached whenever the icon can be clicked.
                        Editable editable = textInputLayout.getEditText().getText();
                        if (editable != null) {
                            editable.clear();
                        }
                        endIconView.refreshDrawableState();
                    }
                });
        textInputLayout.addOnEditTextAttachedListener(editTextAttachedListener);
        textInputLayout.addOnEndIconChangedListener(endIconChangedListener);

        // The show effect scales from 80% to full size over 150 ms, while the alpha animator below
        // fades in over 100 ms in parallel.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1f);
        scaleAnimator.setInterpolator(AnimUtils.EASE_IN_OUT);
        scaleAnimator.setDuration(150);
        scaleAnimator.addUpdateListener(new ScaleUpdateListener(this));

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.setInterpolator(AnimUtils.LINEAR);
        alphaAnimator.setDuration(100);
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(this));

        showAnimator = new AnimatorSet();
        showAnimator.playTogether(scaleAnimator, alphaAnimator);
        showAnimator.addListener(new EndIconAnimatorListener(this));

        hideAnimator = ValueAnimator.ofFloat(1f, 0f);
        hideAnimator.setInterpolator(AnimUtils.LINEAR);
        hideAnimator.setDuration(100);
        hideAnimator.addUpdateListener(new AlphaUpdateListener(this));
        hideAnimator.addListener(new EndIconHideListener(this));
    }

  @Override
  public void onFocusChanged(boolean hasFocus) {
        // This path handles only the suffix-text case, the reverse of the text watcher's check, so
        // each change is handled by exactly one of the two.
        if (textInputLayout.getSuffixText() == null) {
            return;
        }

        animateIconVisibility(hasFocus);
    }

    public final void animateIconVisibility(boolean visible) {
        // This is true when the icon is already in the requested state; the started animator is
        // then ended at once, jumping to its final values. For example, a visible icon asked to be
        // visible runs the show set and finishes it immediately.
        boolean isIconVisible = textInputLayout.isEndIconVisible() == visible;
        // A repeated show request while showAnimator runs does nothing, but every hide request
        // cancels the show and restarts the hide.
        if (visible && !showAnimator.isRunning()) {
            hideAnimator.cancel();
            showAnimator.start();
            if (isIconVisible) {
                showAnimator.end();
            }
        } else if (!visible) {
            showAnimator.cancel();
            hideAnimator.start();
            if (isIconVisible) {
                hideAnimator.end();
            }
        }
    }
}
