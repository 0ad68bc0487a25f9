/*
 * Click handler that appends the label of one calculator key to the activity's expression, shows
 * the result with the cursor at its end, and sets startNewInput to false.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorKeyListener4 implements View.OnClickListener {
    public final Button[] buttons;

    public final CalculatorActivity activity;

    public CalculatorKeyListener4(CalculatorActivity calculatorActivity, Button[] buttonArr) {
        this.activity = calculatorActivity;
        this.buttons = buttonArr;
    }

    @Override
    public void onClick(View view) {
        // The key is always the button at index 27, so the array must hold at least 28 buttons or
        // this throws ArrayIndexOutOfBoundsException.
        this.activity.expression = this.activity.expression + this.buttons[27].getText();
        this.activity.display.setText(this.activity.expression);
        this.activity.display.setSelection(this.activity.expression.length());
        this.activity.startNewInput = false;
    }
}
