/*
 * Click listener for calculator keys. It rebuilds the calculator's expression from the current
 * expression plus the label of button 18 in the array, passed through StringUtils2.decode. It then
 * shows the result in the display, moves the cursor to the end and clears startNewInput.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.Button;

import com.oh.minitools.calculator.CalculatorActivity;

public class CalculatorKeyListener2
        implements View.OnClickListener {

    //持有计算器实例
    public final CalculatorActivity activity;

    //保存按钮的数组
    public final Button[] digitButtons;

    /**
     * The array must hold at least 19 buttons, because onClick reads index 18.
     */
    public CalculatorKeyListener2(CalculatorActivity calculatorActivity, Button[] digitButtons) {
        activity = calculatorActivity;
        this.digitButtons = digitButtons;
    }

    public void onClick(View view) {
        //追加按钮文字后更新显示，并把光标移到末尾
        CalculatorActivity calculatorActivity = activity;
        // The label comes from digitButtons[18] whichever view was clicked; the view argument is
        // not read.
        calculatorActivity.expression = StringUtils2.decode(new byte[]{-71}, new byte[]{-111, 2}, (new StringBuilder()).append(calculatorActivity.expression).append(digitButtons[18].getText()));
        activity.display.setText(activity.expression);
        activity.display.setSelection(activity.expression.length());
        activity.startNewInput = false;
    }
}
