/*
 * Holds a single public, mutable RecyclerView reference, null until assigned.
 */
package nc.renaelcrepus.tna.cleaner;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerHost {

    public RecyclerView recyclerView;
}
