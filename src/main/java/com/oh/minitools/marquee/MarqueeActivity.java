/*
 * Settings screen for a scrolling text display. The user types the text, picks a size with a seek
 * bar and picks foreground and background colors through ColorPickerDialog; a preview text view
 * follows each change. The play button refuses empty text with a toast, otherwise packs colors,
 * text and raw size into extras under MarqueePlayActivity's keys and starts that activity. Colors
 * start from resource defaults and are updated in onColorSelected, which tells the two pickers
 * apart by dialog id.
 */
package com.oh.minitools.marquee;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.tna.cleaner.BaseActivity;
import nc.renaelcrepus.tna.cleaner.ColorPickerDialog;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public class MarqueeActivity extends BaseActivity implements ColorPickerDialog.OnColorSelectedListener {

    /**
     * Current color choices as ARGB ints, shown on the swatches and sent as extras on play.
     */
    public int foregroundColor;
    public int backgroundColor;
    public EditText contentInput;
    public SeekBar sizeSeekBar;
    public View foregroundColorView;
    public View backgroundColorView;
    public TextView previewText;
    public Button playButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marquee_setting);
        setToolbar((Toolbar) findViewById(R.id.toolbar));

        // Starting colors read from resources through PermissionChecker3.getColor.
        foregroundColor = PermissionChecker3.getColor(this, R.color.default_foreground_color);
        backgroundColor = PermissionChecker3.getColor(this, R.color.default_background_color);

        contentInput = (EditText) findViewById(R.id.et_content);
        sizeSeekBar = (SeekBar) findViewById(R.id.sb_size);
        foregroundColorView = findViewById(R.id.foreground_color);
        backgroundColorView = findViewById(R.id.background_color);
        previewText = (TextView) findViewById(R.id.tv_preview);
        playButton = (Button) findViewById(R.id.btn_play);

        // Only the swatches get these colors now; the preview keeps its layout colors until
        // onColorSelected first runs.
        foregroundColorView.setBackgroundColor(foregroundColor);
        backgroundColorView.setBackgroundColor(backgroundColor);

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every edit the preview shows the whole current text.
                previewText.setText(s.toString());
            }
        });

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as a dip size, so 40 gives 40 dp text; this also fires
                // when progress is changed from code.
                previewText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        foregroundColorView.setOnClickListener((view) -> {
            // Dialog id 0 means foreground and 1 background, which onColorSelected relies on; the
            // current color is passed as the starting choice.
            ColorPickerDialog.show(this, 0, foregroundColor, true, 2);
        });
        backgroundColorView.setOnClickListener((view) -> {
            ColorPickerDialog.show(this, 1, backgroundColor, true, 2);
        });
        playButton.setOnClickListener((view) -> {
            String content = contentInput.getEditableText().toString();
            // TextUtils.isEmpty is true for an empty string, so text made only of spaces still
            // passes.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent i = new Intent(this, MarqueePlayActivity.class);
            i.putExtra(MarqueePlayActivity.EXTRA_FOREGROUND_COLOR, foregroundColor);
            i.putExtra(MarqueePlayActivity.EXTRA_BACKGROUND_COLOR, backgroundColor);
            i.putExtra(MarqueePlayActivity.EXTRA_CONTENT, content);
            // The raw seek bar progress is sent, not a converted size.
            i.putExtra(MarqueePlayActivity.EXTRA_TEXT_SIZE, sizeSeekBar.getProgress());
            startActivity(i);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onColorSelected(int dialogId, int requestCode, int selectColor) {
        // Any dialog id other than 0 is treated as background; both preview colors are then
        // reapplied, so the preview always shows the current pair.
        if (dialogId == 0) {
            foregroundColor = selectColor;
            foregroundColorView.setBackgroundColor(selectColor);
        } else {
            backgroundColor = selectColor;
            backgroundColorView.setBackgroundColor(selectColor);
        }
        previewText.setTextColor(foregroundColor);
        previewText.setBackgroundColor(backgroundColor);
    }
}
