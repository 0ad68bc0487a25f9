/*
 * A click handler for one calculator key that appends a fixed button's label to the activity's
 * expression and shows the result.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorKeyListener implements View.OnClickListener {

    public final CalculatorActivity activity;

    public final Button[] buttons;

    @Override
    public void onClick(View view) {

        CalculatorActivity calculatorActivity = activity;

        // This always appends the text of buttons[28], whatever view was clicked, so the array
        // needs at least 29 entries.
        calculatorActivity.expression = activity.expression + buttons[28].getText();
        CalculatorActivity activity = this.activity;
        activity.display.setText(this.activity.expression);
        // Puts the cursor after the last character before clearing startNewInput.
        this.activity.display.setSelection(this.activity.expression.length());
        this.activity.startNewInput = false;
    }

    public CalculatorKeyListener(CalculatorActivity calculatorActivity, Button[] buttonViews) {
        this.activity = calculatorActivity;
        this.buttons = buttonViews;
    }
}
