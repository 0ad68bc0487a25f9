/*
 * Hosts the ruler view and lets the user switch its unit between inches and centimetres by tapping
 * either of two text views. The toolbar's home button closes the screen.
 */
package com.oh.minitools.ruler;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.tna.cleaner.BaseActivity;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public class RulerActivity extends BaseActivity {

    public TextView unitChangeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        unitChangeText = findViewById(R.id.tv_change);
        TextView labelText = findViewById(R.id.tv_change_label);

        // One listener is shared, so tapping the unit text or its label has the same effect.
        View.OnClickListener unitClickLis = v -> toggleUnit();
        unitChangeText.setOnClickListener(unitClickLis);
        labelText.setOnClickListener(unitClickLis);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The super call still runs after finish(), so the base class also sees the home item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks the ruler up on each call. Inches switch to centimetres, and any other unit,
     * centimetres included, switches to inches. The unit text is updated to match.
     */
    public final void toggleUnit() {
        RulerView rulerView = findViewById(R.id.ruler_view);
        if (rulerView.getUnitType() == RulerView.UNIT_IN) {
            rulerView.setUnitType(RulerView.UNIT_CM);
            unitChangeText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            rulerView.setUnitType(RulerView.UNIT_IN);
            unitChangeText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
