/*
 * Handles a click by appending the label of the element at index 24 of buttons to the calculator's
 * expression and showing the result. It then places the cursor at the end and clears
 * startNewInput. buttons must hold at least 25 elements.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorButtonListener2 implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final Button[] buttons;

    @Override
    public void onClick(View view) {
        // Append the text of button 24 to the expression and keep the cursor at its end
        activity.expression = activity.expression + buttons[24].getText();
        activity.display.setText(activity.expression);
        activity.display.setSelection(activity.expression.length());
        activity.startNewInput = false;
    }

    public CalculatorButtonListener2(CalculatorActivity activity, Button[] buttons) {
        this.activity = activity;
        this.buttons = buttons;
    }
}
