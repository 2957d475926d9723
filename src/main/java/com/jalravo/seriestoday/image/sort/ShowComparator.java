/*
 * Orders Show objects for list sorting. In both sort modes, followed shows come before unfollowed
 * ones, and only shows with the same followed state are then compared by title or by votes. As a
 * raw Comparator, it casts each argument to Show, so any other type throws ClassCastException.
 */
package com.jalravo.seriestoday.image.sort;

import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import java.util.Comparator;

public class ShowComparator implements Comparator {

    private SortType sortType;

    public ShowComparator(SortType sortType) {
        this.sortType = sortType;
    }

    private int compareByTitle(Show m, Show m2) {
        // Followed maps to 0 and unfollowed to 1, so followed shows sort first.
        int result = ((Integer) (m.isFollowed() ? 0:1)).compareTo(m2.isFollowed() ? 0:1);
        if (result != 0) return result;

        // Lowercasing both titles makes the comparison case-insensitive, so "alpha" sorts before
        // "Beta".
        return m.getTitle().toLowerCase().compareTo(m2.getTitle().toLowerCase());
    }

    private int compareByPopularity(Show m, Show m2) {
        int result = ((Integer) (m.isFollowed() ? 0:1)).compareTo(m2.isFollowed() ? 0:1);
        if (result != 0) return result;

        long value = m.getVotes();
        long value2 = m2.getVotes();

        // Descending by votes: 500 against 200 returns -1, putting the 500-vote show first.
        if (value < value2) {
            return 1;
        }

        if(value > value2){
            return -1;
        }

        return 0;
    }

    public int compareShows(Show m, Show m2) {
        switch (sortType) {
            case TITLE:
                return compareByTitle(m, m2);

            case POPULARITY:
                return compareByPopularity(m, m2);

            default:
                // Reached only for a constant without a case here; a null sortType throws
                // NullPointerException at the switch.
                throw new RuntimeException("SortType unknown");
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Callers must pass Show instances only.
        return compareShows((Show) lhs, (Show) rhs);
    }

}
