package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;

public final class ProcessItemViewHolder
	extends BaseViewHolder {

  public final ImageView iconImageView;
  public final TextView titleView;
  public final TextView subtitleView;
  public final Button processButton;
  public final AppCompatImageView checkMarkImageView;

  public ProcessItemViewHolder(View view, ItemAdapter<?> adapter) {
    super(view, adapter, false);
    Preconditions.checkNotNull(view, StringDecoder.decode(new byte[] { }, new byte[] { }));
    Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[] { }, new byte[] { }));
    View view1 = view.findViewById(R.id.icon_image_view);
    Preconditions
        .checkExpressionNotNull(view1, StringDecoder.decode(new byte[] { }, new byte[] { }));
    this.iconImageView = (ImageView) view1;
    View view2 = view.findViewById(R.id.title);
    Preconditions
        .checkExpressionNotNull(view2, StringDecoder.decode(new byte[] { }, new byte[] { }));
    this.titleView = (TextView) view2;
    View view3 = view.findViewById(R.id.subtitle);
    Preconditions
        .checkExpressionNotNull(view3, StringDecoder.decode(new byte[] { }, new byte[] { }));
    this.subtitleView = (TextView) view3;
    View view4 = view.findViewById(R.id.process_button);
    Preconditions
        .checkExpressionNotNull(view4, StringDecoder.decode(new byte[] { }, new byte[] { }));
    this.processButton = (Button) view4;
    View view5 = view.findViewById(R.id.check_mark_image_view);
    Preconditions
        .checkExpressionNotNull(view5, StringDecoder.decode(new byte[] { }, new byte[] { }));
    this.checkMarkImageView = (AppCompatImageView) view5;
  }
}
