package com.oh.minitools.calculator;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

import androidx.appcompat.widget.Toolbar;

import com.oh.minitools.R;

import nc.renaelcrepus.tna.cleaner.BaseActivity;
import nc.renaelcrepus.tna.cleaner.CalculatorButtonListener;
import nc.renaelcrepus.tna.cleaner.CalculatorButtonListener2;
import nc.renaelcrepus.tna.cleaner.CalculatorButtonListener3;
import nc.renaelcrepus.tna.cleaner.CalculatorKeyListener;
import nc.renaelcrepus.tna.cleaner.CalculatorKeyListener2;
import nc.renaelcrepus.tna.cleaner.CalculatorKeyListener3;
import nc.renaelcrepus.tna.cleaner.CalculatorKeyListener4;

/** The calculator: its keys build the expression on the display. */
public class CalculatorActivity extends BaseActivity {

    public String expression = "";
    public EditText display;
    public boolean startNewInput = true;
    public Button[] buttons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        display = (EditText) findViewById(R.id.et_display);
        GridLayout keys = (GridLayout) findViewById(R.id.grid_keys);
        String[] labels = getResources().getStringArray(R.array.calculator_keys);
        buttons = new Button[labels.length];
        for (int i = 0; i < labels.length; i++) {
            buttons[i] = new Button(this);
            buttons[i].setText(labels[i]);
            keys.addView(buttons[i]);
        }
        buttons[18].setOnClickListener(new CalculatorKeyListener2(this, buttons));
        buttons[21].setOnClickListener(new CalculatorKeyListener3(this, buttons));
        buttons[23].setOnClickListener(new CalculatorButtonListener(this, buttons));
        buttons[24].setOnClickListener(new CalculatorButtonListener2(this, buttons));
        buttons[26].setOnClickListener(new CalculatorButtonListener3(this, buttons));
        buttons[27].setOnClickListener(new CalculatorKeyListener4(this, buttons));
        buttons[28].setOnClickListener(new CalculatorKeyListener(this, buttons));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
