package com.oh.minitools.calculator;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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

import java.math.BigDecimal;

/** The calculator: its keys build the expression on the display, and "=" shows its value. */
public class CalculatorActivity extends BaseActivity {

    /** The keys that go on from a result; after "=", every other key starts a new expression. */
    private static final String OPERATORS = "+−×÷^!";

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
            String label = labels[i];
            buttons[i].setOnClickListener(OPERATORS.contains(label) ? view -> show(expression + label)
                    : newInput(view -> show(expression + label)));
        }
        buttons[12].setOnClickListener(view -> show(""));
        buttons[13].setOnClickListener(view -> show(expression.isEmpty() ? "" : expression.substring(0, expression.length() - 1)));
        buttons[18].setOnClickListener(newInput(new CalculatorKeyListener2(this, buttons)));
        buttons[21].setOnClickListener(newInput(new CalculatorKeyListener3(this, buttons)));
        buttons[23].setOnClickListener(newInput(new CalculatorButtonListener(this, buttons)));
        buttons[24].setOnClickListener(newInput(new CalculatorButtonListener2(this, buttons)));
        buttons[26].setOnClickListener(newInput(new CalculatorButtonListener3(this, buttons)));
        buttons[27].setOnClickListener(newInput(new CalculatorKeyListener4(this, buttons)));
        buttons[28].setOnClickListener(newInput(new CalculatorKeyListener(this, buttons)));
        buttons[29].setOnClickListener(view -> calculate());
    }

    /** Shows the expression with the cursor at its end, as the digit keys do. */
    private void show(String text) {
        expression = text;
        display.setText(expression);
        display.setSelection(expression.length());
        startNewInput = false;
    }

    /** A key that starts a new expression when it follows a result. */
    private View.OnClickListener newInput(View.OnClickListener key) {
        return view -> {
            if (startNewInput) {
                expression = "";
            }
            key.onClick(view);
        };
    }

    /** "=": the value becomes the expression; an expression that does not parse stays as it is. */
    private void calculate() {
        Evaluator evaluator = new Evaluator(expression);
        double value;
        try {
            value = evaluator.sum();
        } catch (IllegalArgumentException e) {
            return;
        }
        if (evaluator.position < expression.length()) {
            return;
        }
        show(Double.isFinite(value) ? BigDecimal.valueOf(value).stripTrailingZeros().toPlainString() : String.valueOf(value));
        startNewInput = true;
    }

    /** Reads the expression by recursive descent: sums of products of powers of signed factors. */
    private static final class Evaluator {
        private final String text;
        private int position;

        Evaluator(String text) {
            this.text = text;
        }

        private boolean take(String token) {
            if (!text.startsWith(token, position)) {
                return false;
            }
            position += token.length();
            return true;
        }

        double sum() {
            double value = product();
            while (true) {
                if (take("+")) {
                    value += product();
                } else if (take("−") || take("-")) {
                    value -= product();
                } else {
                    return value;
                }
            }
        }

        private double product() {
            double value = power();
            while (true) {
                if (take("×")) {
                    value *= power();
                } else if (take("÷")) {
                    value /= power();
                } else {
                    return value;
                }
            }
        }

        /** A signed factor, raised to the power on its right (so 2^3^2 is 2^9 and −2^2 is −4). */
        private double power() {
            if (take("−") || take("-")) {
                return -power();
            }
            double value = factorial();
            return take("^") ? Math.pow(value, power()) : value;
        }

        private double factorial() {
            double value = factor();
            while (take("!")) {
                double product = value >= 0 && value == Math.rint(value) ? 1 : Double.NaN;
                for (int i = 2; i <= value && product != Double.POSITIVE_INFINITY; i++) {
                    product *= i;
                }
                value = product;
            }
            return value;
        }

        private double factor() {
            if (take("(")) {
                double value = sum();
                if (!take(")")) {
                    throw new IllegalArgumentException("no closing bracket at " + position);
                }
                return value;
            }
            if (take("√")) {
                return Math.sqrt(factorial());
            }
            if (take("sin")) {
                return Math.sin(factorial());
            }
            if (take("cos")) {
                return Math.cos(factorial());
            }
            if (take("tan")) {
                return Math.tan(factorial());
            }
            if (take("ln")) {
                return Math.log(factorial());
            }
            if (take("log")) {
                return Math.log10(factorial());
            }
            if (take("π")) {
                return Math.PI;
            }
            if (take("e")) {
                return Math.E;
            }
            int start = position;
            while (position < text.length() && (Character.isDigit(text.charAt(position)) || text.charAt(position) == '.')) {
                position++;
            }
            return Double.parseDouble(text.substring(start, position));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
