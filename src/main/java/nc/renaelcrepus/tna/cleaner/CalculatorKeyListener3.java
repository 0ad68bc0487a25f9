package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorKeyListener3 implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final Button[] buttons;

    public CalculatorKeyListener3(CalculatorActivity activity, Button[] buttons) {
        this.activity = activity;
        this.buttons = buttons;
    }

    @Override
    public void onClick(View v) {
        StringBuilder builder = new StringBuilder().append(activity.expression).append(buttons[21].getText());
        activity.expression = StringUtils2.decodeBuilder(new byte[]{-78}, new byte[]{-102, 118}, builder);
        activity.display.setText(activity.expression);
        activity.display.setSelection(activity.expression.length());
        activity.startNewInput = false;
    }
}
