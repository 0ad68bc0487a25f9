package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.view.FormatScaleView;

/** The done list's header for a saved time: the time, in hours and minutes, over the page's description. */
public final class DoneTimeHeader extends RelativeLayout {
    public final FormatScaleView scaleView;
    public final TextView descLabel;

    public DoneTimeHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.done_page_list_header, this, true);
        scaleView = findViewById(R.id.format_size_view);
        descLabel = findViewById(R.id.desc_label);
    }

    public void setTitle(String title) {
        descLabel.setText(title);
    }

    public void setTime(long time) {
        scaleView.setSaveTime(time);
    }
}
