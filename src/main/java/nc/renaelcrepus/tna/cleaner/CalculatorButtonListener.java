/*
 * Click handler that appends the label of button 23 to the calculator expression, shows it, moves
 * the cursor to the end and clears startNewInput.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorButtonListener implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final Button[] buttons;

    public CalculatorButtonListener(CalculatorActivity activity, Button[] buttons) {
        this.activity = activity;
        this.buttons = buttons;
    }

    @Override
    public void onClick(View v) {
        // buttons must hold at least 24 entries. The label is read at click time, so a later text
        // change is picked up.
        activity.expression += buttons[23].getText();
        activity.display.setText(activity.expression);
        // Placing the cursor after the last character keeps the next input at the end.
        activity.display.setSelection(activity.expression.length());
        activity.startNewInput = false;
    }
}
