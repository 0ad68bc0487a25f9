/*
 * Click handler that appends the text of the button at index 26 to the calculator expression. It
 * shows the expression in the display and marks input as continuing rather than starting anew.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorButtonListener3
implements View.OnClickListener {

  public final CalculatorActivity activity;

  public final Button[] buttons;

  @Override
  public void onClick(View view) {
    activity.expression = activity.expression + buttons[26].getText();
    activity.display.setText(activity.expression);
    // Placing the selection at the expression's length keeps the cursor after the last character.
    activity.display.setSelection(activity.expression.length());
    activity.startNewInput = false;
  }

  public CalculatorButtonListener3 (CalculatorActivity activity,
      Button[] buttons) {
    this.activity = activity;
    this.buttons = buttons;
  }
}
