/*
 * Shows the marquee full screen with the colors, text and size sent by MarqueeActivity under the
 * shared extra keys. Missing extras fall back to 0 for both colors, null text and size 120. After
 * the text view is set up, reflection reads a field of the view by name and sets a float field on
 * the object it holds to 50; any failure there is printed and the screen keeps working without it.
 */
package com.oh.minitools.marquee;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.minitools.R;

import java.lang.reflect.Field;

import nc.renaelcrepus.tna.cleaner.BaseActivity;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public class MarqueePlayActivity extends BaseActivity {

    /**
     * Keys are built once when the class loads; MarqueeActivity puts its extras under these same
     * constants.
     */
    public static String EXTRA_FOREGROUND_COLOR = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String EXTRA_BACKGROUND_COLOR = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String EXTRA_CONTENT = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String EXTRA_TEXT_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public int foregroundColor;
    public int backgroundColor;
    public String content;
    public int textSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mqrquee_play);
        // The fullscreen flag hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A color of 0 is fully transparent when the extra is missing.
        foregroundColor = getIntent().getIntExtra(EXTRA_FOREGROUND_COLOR, 0);
        backgroundColor = getIntent().getIntExtra(EXTRA_BACKGROUND_COLOR, 0);
        content = getIntent().getStringExtra(EXTRA_CONTENT);
        textSize = getIntent().getIntExtra(EXTRA_TEXT_SIZE, 120);

        findViewById(R.id.bg).setBackgroundColor(backgroundColor);
        TextView contentView = (TextView) findViewById(R.id.content);
        contentView.setText(content);
        contentView.setTextColor(foregroundColor);
        // The one-argument setTextSize treats the value as scaled pixels, while the settings
        // preview used dip.
        contentView.setTextSize(textSize);

        // Adjust a private field of the text view's marquee helper via reflection
        try {
            Class<?> clazz;
            String filedName;
            // getDeclaredField sees only fields declared by that exact class, so for an
            // AppCompatTextView instance the lookup goes to the superclass of its runtime class.
            if (contentView instanceof AppCompatTextView) {
                clazz = contentView.getClass().getSuperclass();
                filedName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                clazz = contentView.getClass();
                filedName = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // A missing field throws NoSuchFieldException, which the catch below handles.
            Field field = clazz.getDeclaredField(filedName);
            if (field != null) {
                field.setAccessible(true);
                Object fieldValues = field.get(contentView);
                // The held object can be null, in which case nothing is changed.
                if (fieldValues != null) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String innerFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});
                    Field innerField = fieldValues.getClass().getDeclaredField(innerFieldName);
                    innerField.setAccessible(true);
                    // setFloat requires the inner field to be a float; a mismatch throws and is
                    // caught.
                    innerField.setFloat(fieldValues, 50);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
