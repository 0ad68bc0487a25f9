/*
 * Ranks package-name strings by membership in the static ShellRunner.ENTRIES set and in the list
 * given to the constructor, and compares only those ranks.
 */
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
    /**
     * Read on every comparison, so ranks follow its contents at sort time.
     */
    public final List list;

    // Orders packages contained in ShellRunner.ENTRIES before the others.
    public GameSortComparator() {
        this(new ArrayList());
    }

    public GameSortComparator(List list) {
        this.list = list;
    }

    @Override
    public final int compare(Object first, Object second) {
        int firstRank;
        String firstName = (String) first;
        if (ShellRunner.ENTRIES.contains(firstName) && this.list.contains(firstName)) {
            firstRank = 2;
        } else if (ShellRunner.ENTRIES.contains(firstName)) {
            firstRank = 0;
        } else {
            firstRank = this.list.contains(firstName) ? 3 : 1;
        }
        Integer firstValue = Integer.valueOf(firstRank);
        String secondName = (String) second;
        // The second name is ranked by the same rules inline. Example: ENTRIES {x, y} and list {y,
        // z} rank x 0, w 1, y 2, z 3, so sorting yields x, w, y, z; equal ranks compare as 0.
        return ComparisonsKt.compareValues(firstValue, Integer.valueOf(ShellRunner.ENTRIES.contains(secondName) && this.list.contains(secondName) ? 2 : ShellRunner.ENTRIES.contains(secondName) ? 0 : this.list.contains(secondName) ? 3 : 1));
    }
}
