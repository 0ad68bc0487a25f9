/*
 * Custom header view for a Wi-Fi speed result. It inflates its own layout, caches the labels and
 * indicator views, and exposes setters for delay, download and upload. Each setter writes its
 * field first and then its label, and the getters return the stored numbers, not the label text.
 * The download setter also lights a four-point signal indicator by speed tier. The constructor
 * fills every view field, so the setters rely on it having found each id in the layout.
 */
package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

@SuppressLint("")
public final class WifiSpeedHeader extends RelativeLayout {

    /**
     * These hold the last values passed to the setters and start at 0; assigning a field directly
     * skips the label update.
     */
    public long netDownloadSpeed;
    public long netDelayTime;
    public long netUploadSpeed;
    public TextView delayLabel;
    public TextView downloadLabel;
    public TextView uploadLabel;
    /**
     * Indicator parts: the setter shows up to three active views by tier, and gives up to four
     * point views the enabled circle drawable.
     */
    public View signActiveView1;
    public View signActiveView2;
    public View signActiveView3;
    public View signPointView1;
    public View signPointView2;
    public View signPointView3;
    public View signPointView4;

    public final long getNetDelayTime() {
        return this.netDelayTime;
    }

    public final long getNetDownloadSpeed() {
        return this.netDownloadSpeed;
    }

    public final long getNetUploadSpeed() {
        return this.netUploadSpeed;
    }

    /**
     * Only this single-argument constructor exists, so the view is built in code; inflating it
     * from XML would need the two-argument constructor.
     */
    public WifiSpeedHeader(Context context) {
        super(context);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With this view as root and attachToRoot true, inflate returns this view, so each
        // findViewById below searches the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.done_page_wifi_header, this, true);
        View delayView = view.findViewById(R.id.net_delay_label);
        // Each lookup is null-checked, so a layout missing an id fails here at construction; a
        // view of another class under a label id fails the TextView cast.
        Preconditions.checkNotNull(delayView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.delayLabel = (TextView) delayView;
        View downloadView = view.findViewById(R.id.net_download_label);
        Preconditions.checkNotNull(downloadView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.downloadLabel = (TextView) downloadView;
        View uploadView = view.findViewById(R.id.net_upload_label);
        Preconditions.checkNotNull(uploadView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.uploadLabel = (TextView) uploadView;
        View activeView1 = view.findViewById(R.id.sign_active_view_1);
        Preconditions.checkNotNull(activeView1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signActiveView1 = activeView1;
        View activeView2 = view.findViewById(R.id.sign_active_view_2);
        Preconditions.checkNotNull(activeView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signActiveView2 = activeView2;
        View activeView3 = view.findViewById(R.id.sign_active_view_3);
        Preconditions.checkNotNull(activeView3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signActiveView3 = activeView3;
        View pointView1 = view.findViewById(R.id.sign_point_view_1);
        Preconditions.checkNotNull(pointView1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView1 = pointView1;
        View pointView2 = view.findViewById(R.id.sign_point_view_2);
        Preconditions.checkNotNull(pointView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView2 = pointView2;
        View pointView3 = view.findViewById(R.id.sign_point_view_3);
        Preconditions.checkNotNull(pointView3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView3 = pointView3;
        View pointView4 = view.findViewById(R.id.sign_point_view_4);
        Preconditions.checkNotNull(pointView4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.signPointView4 = pointView4;
    }

    /**
     * Stores the delay and shows it as the plain decimal number followed by a fixed suffix, with
     * no unit conversion or size formatting.
     */
    public final void setNetDelayTime(long netDelayTime) {
        this.netDelayTime = netDelayTime;
        TextView textView = this.delayLabel;
        // This is reached only if the field was set to null after construction; if the helper
        // returns, throw null raises a NullPointerException.
        if (textView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setText(netDelayTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Stores the download speed, shows it through SizeFormatter, and lights the indicator by tier.
     * Below 524288 (512 × 1024) it lights point 1. Below 1048576 (1024 × 1024) it shows active 1
     * and lights point 2. Below 1572864 (1536 × 1024) it shows actives 1–2 and lights points 2–3.
     * Otherwise it shows actives 1–3 and lights points 2–4.
     */
    public final void setNetDownloadSpeed(long netDownloadSpeed) {
        this.netDownloadSpeed = netDownloadSpeed;
        TextView textView = this.downloadLabel;
        if (textView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The formatted size and a fixed string are passed to Preconditions.describe, and its
        // result becomes the label text.
        textView.setText(Preconditions.describe(SizeFormatter.INSTANCE.formatSize(netDownloadSpeed, false), StringDecoder.decode(new byte[]{}, new byte[]{})));
        // The point view that ends the lit segment of the signal indicator
        View lastPointView;
        // Example: for 800000 this test fails because 800000 ≥ 524288, and the next one holds
        // because 800000 < 1048576, so active view 1 is shown and point 2 ends the lit segment.
        if (0L <= netDownloadSpeed && netDownloadSpeed < 524288L) {
            lastPointView = this.signPointView1;
            if (lastPointView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (netDownloadSpeed < 1048576L && 524288 <= netDownloadSpeed) {
            View view2 = this.signActiveView1;
            if (view2 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view2.setVisibility(View.VISIBLE);
            lastPointView = this.signPointView2;
            if (lastPointView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (netDownloadSpeed < 1572864L && 1048576 <= netDownloadSpeed) {
            View view4 = this.signActiveView1;
            if (view4 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view4.setVisibility(View.VISIBLE);
            View view5 = this.signActiveView2;
            if (view5 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view5.setVisibility(View.VISIBLE);
            View view6 = this.signPointView2;
            if (view6 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view6.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
            lastPointView = this.signPointView3;
            if (lastPointView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            View view8 = this.signActiveView1;
            if (view8 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view8.setVisibility(View.VISIBLE);
            View view9 = this.signActiveView2;
            if (view9 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view9.setVisibility(View.VISIBLE);
            View view10 = this.signActiveView3;
            if (view10 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view10.setVisibility(View.VISIBLE);
            View view11 = this.signPointView2;
            if (view11 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view11.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
            View view12 = this.signPointView3;
            if (view12 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view12.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
            lastPointView = this.signPointView4;
            if (lastPointView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // Every branch ends by giving its last point the enabled drawable. Views are only shown or
        // given that drawable here and never hidden or reset, so after a later, lower speed the
        // parts lit earlier stay lit.
        lastPointView.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
    }

    /**
     * Formats its label the same way as the download setter, but touches no indicator view.
     */
    public final void setNetUploadSpeed(long netUploadSpeed) {
        this.netUploadSpeed = netUploadSpeed;
        TextView textView = this.uploadLabel;
        if (textView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setText(Preconditions.describe(SizeFormatter.INSTANCE.formatSize(netUploadSpeed, false), StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
}
