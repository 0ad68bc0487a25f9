/*
 * Writes received clip content into a TextView's Editable text, choosing how by the payload's
 * source. Source 2 is handed back unhandled. Source 3 joins every item's text and replaces the
 * selection once. Any other source replaces the selection with the first usable item and appends
 * each later one after a newline. Returning null reports the content as consumed.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * Inserts received clip content as text into a TextView.
 */
public final class ContentReceiver implements WindowInsetsListener {

    /**
     * Flag bit 1 asks for plain text, so any spans are dropped by converting to String; without it
     * the styled text keeps its spans. Callers skip null results.
     */
    public static CharSequence getItemText(Context context, ClipData.Item item, int flags) {
        CharSequence text;
        // flag 1: plain text only
        if ((flags & 1) != 0) {
            text = item.coerceToText(context);
            text = (text instanceof Spanned) ? text.toString() : text;
        } else {
            text = item.coerceToStyledText(context);
        }
        return text;
    }

    @Override
    public InsetsCompat onApplyInsets(View v, InsetsCompat queue) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            String str = "onReceive: " + queue;
        }
        if (queue.source == 2) {
            return queue;
        } else if (queue.source == 3) {
            TextView editText = (TextView) v;
            ClipData clip = queue.clip;
            Context context = editText.getContext();
            int flags = queue.flags;
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            for (int i = 0; i < clip.getItemCount(); i++) {
                CharSequence text = getItemText(context, clip.getItemAt(i), flags);
                if (text != null) {
                    ssb.append(text);
                }
            }
            replaceSelection((Editable) editText.getText(), ssb);
            // handled.
            return null;
        } else {
            ClipData clip = queue.clip;
            int flags = queue.flags;
            TextView editText = (TextView) v;;
            Editable editable = (Editable) editText.getText();
            Context context = editText.getContext();
            boolean hasLazyPrefix = false;
            for (int i = 0; i < clip.getItemCount(); i++) {
                CharSequence text = getItemText(context, clip.getItemAt(i), flags);
                if (text != null) {
                    // The first non-null item replaces the selection, and each later one goes in
                    // at the selection end behind a newline, so items A and B read A, newline, B.
                    if (!hasLazyPrefix) {
                        replaceSelection(editable, text);
                        hasLazyPrefix = true;
                    } else {
                        editable.insert(Selection.getSelectionEnd(editable), "\n");
                        editable.insert(Selection.getSelectionEnd(editable), text);
                    }
                }
            }
            // handled.
            return null;
        }
    }

    public static void replaceSelection(Editable editable, CharSequence str) {
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // Ordering and clamping to 0 makes a backwards or absent selection (getSelectionStart
        // gives -1) a valid range; start 7 and end 3 give the range 3 to 7, and -1 with -1 gives 0
        // to 0.
        int start = Math.max(0, Math.min(selectionStart, selectionEnd));
        int end = Math.max(0, Math.max(selectionStart, selectionEnd));
        // fix cursor
        Selection.setSelection(editable, end);
        // replace selection into range string.
        editable.replace(start, end, str);
    }

}
