package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.appwidget.view.MemCircleView;

// Пользовательское представление для отображения круга со значением в процентах
public final class MemoryCircleWidgetView extends ConstraintLayout {
    public MemCircleView circleView;  // Элемент для отображения круга
    public TextView titleLabel;       // Элемент для отображения текста с процентами

    public MemoryCircleWidgetView(Context context) {
        super(context);

        // Проверяем, что контекст не является null
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Инфлейт макета с использованием контекста
        View view = LayoutInflater.from(context).inflate(R.layout.app_widget_home_view_proxy, this, true);

        // Инициализируем элементы из макета
        View titleLabelView = view.findViewById(R.id.title_label);
        Preconditions.checkExpressionNotNull(titleLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleLabel = (TextView) titleLabelView;

        View circleViewView = view.findViewById(R.id.circle_view);
        Preconditions.checkExpressionNotNull(circleViewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.circleView = (MemCircleView) circleViewView;
    }

    // Устанавливаем значение в процентах и обновляем отображение
    public final void setPercent(int percent) {
        // Устанавливаем процент в circleView
        MemCircleView circleView = this.circleView;
        if (circleView != null) {
            circleView.setPercent(percent);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Обновляем текст title_label
        TextView titleLabel = this.titleLabel;
        if (titleLabel != null) {
            String titleText = getContext().getString(R.string.percent_value, percent);
            titleLabel.setText(titleText);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    // Устанавливаем альфа-канал для элементов (круга и текста)
    public final void setCircleAlpha(float alpha) {
        // Устанавливаем прозрачность для circleView
        MemCircleView circleView = this.circleView;
        if (circleView != null) {
            circleView.setAlpha(alpha);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Устанавливаем прозрачность для titleLabel
        TextView titleLabel = this.titleLabel;
        if (titleLabel != null) {
            titleLabel.setAlpha(alpha);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }
}
