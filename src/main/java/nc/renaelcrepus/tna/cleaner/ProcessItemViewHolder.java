/*
 * View holder for a process list row. It looks up the icon, title, subtitle, process button and
 * check mark views once at construction and keeps them in final fields. The view and adapter are
 * passed to precondition checks, and each lookup result is checked before its cast.
 */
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
    // findViewById returns null when the id is absent from this view's hierarchy; the following
    // check runs before the cast.
    View iconImage = view.findViewById(R.id.icon_image_view);
    Preconditions
        .checkExpressionNotNull(iconImage, StringDecoder.decode(new byte[] { }, new byte[] { }));
    // The cast throws ClassCastException if the view under this id is not an ImageView.
    this.iconImageView = (ImageView) iconImage;
    View title = view.findViewById(R.id.title);
    Preconditions
        .checkExpressionNotNull(title, StringDecoder.decode(new byte[] { }, new byte[] { }));
    this.titleView = (TextView) title;
    View subtitle = view.findViewById(R.id.subtitle);
    Preconditions
        .checkExpressionNotNull(subtitle, StringDecoder.decode(new byte[] { }, new byte[] { }));
    this.subtitleView = (TextView) subtitle;
    View button = view.findViewById(R.id.process_button);
    Preconditions
        .checkExpressionNotNull(button, StringDecoder.decode(new byte[] { }, new byte[] { }));
    // The process button id must resolve to a Button, or the cast throws.
    this.processButton = (Button) button;
    View checkMark = view.findViewById(R.id.check_mark_image_view);
    Preconditions
        .checkExpressionNotNull(checkMark, StringDecoder.decode(new byte[] { }, new byte[] { }));
    // The check mark view must be an AppCompatImageView instance; a plain ImageView under this id
    // makes the cast throw ClassCastException.
    this.checkMarkImageView = (AppCompatImageView) checkMark;
  }
}
