package com.oh.app.modules.gameboost;

import java.util.Comparator;

import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.ShellRunner;

// Orders packages contained in ShellRunner.ENTRIES before the others.
public final class GameSortComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        String first = (String) a;
        Integer firstRank = !ShellRunner.ENTRIES.contains(first) ? 1 : 0;
        String second = (String) b;
        return ConfigReader2.compareInts(firstRank, !ShellRunner.ENTRIES.contains(second) ? 1 : 0);
    }
}
