package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class LayoutCursorAdapter extends CursorAdapter {

    public int layout;

    public LayoutInflater inflater;

    public int defaultLayout;

    /**
     * Constructor.
     *
     * @param context
     *     The current context.
     * @param layout
     *     The resource ID for an XML layout resource to use when
     *     instantiating views.
     * @param cursor
     *     Not handed to the base adapter, which starts without a cursor.
     * @param autoRequery
     *     Passed on to the base adapter.
     */
    @Deprecated
    public LayoutCursorAdapter(final Context context, final int layout, final Cursor cursor,
                         @SuppressWarnings("deprecation") final boolean autoRequery) {
        super(context, null, autoRequery);
        this.defaultLayout = layout;
        this.layout = layout;
        this.inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        return this.inflater.inflate(layout, parent, false);
    }

}
