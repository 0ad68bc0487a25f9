package com.oh.app.modules.gameboost;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;
import nc.renaelcrepus.tna.cleaner.ShellRunner;

/**
 * Orders package names by rank: running only, neither, running and listed, listed only.
 */
public final class GameSortComparator<T> implements Comparator {
    public final List list;

    // Orders packages contained in ShellRunner.ENTRIES before the others.
    public GameSortComparator() {
        this(new ArrayList());
    }

    public GameSortComparator(List list2) {
        this.list = list2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i;
        String str = (String) obj;
        if (ShellRunner.ENTRIES.contains(str) && this.list.contains(str)) {
            i = 2;
        } else if (ShellRunner.ENTRIES.contains(str)) {
            i = 0;
        } else {
            i = this.list.contains(str) ? 3 : 1;
        }
        Integer valueOf = Integer.valueOf(i);
        String str2 = (String) obj2;
        return ComparisonsKt.compareValues(valueOf, Integer.valueOf(ShellRunner.ENTRIES.contains(str2) && this.list.contains(str2) ? 2 : ShellRunner.ENTRIES.contains(str2) ? 0 : this.list.contains(str2) ? 3 : 1));
    }
}
