/*
 * A header view that inflates the done list's header layout into itself and then sets the big
 * number, either as a size or as a temperature, and the description shown under it.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.view.FormatScaleView;

/** The done list's header for a size or a temperature: the number over the page's description. */
public final class CpuTempHeader extends RelativeLayout {
    public final FormatScaleView scaleView;
    public final TextView descLabel;

    public CpuTempHeader(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.done_page_list_header, this, true);
        scaleView = findViewById(R.id.format_size_view);
        descLabel = findViewById(R.id.desc_label);
    }

    public void setSize(long size) {
        // A negative size is ignored, so the view keeps whatever it showed before.
        if (size >= 0L) {
            scaleView.setSize(size);
        }
    }

    public void setDegree(int degree) {
        // A negative degree is likewise ignored.
        if (degree >= 0) {
            scaleView.setDegree(degree);
        }
    }

    public void setDesc(String desc) {
        descLabel.setText(desc);
    }
}
