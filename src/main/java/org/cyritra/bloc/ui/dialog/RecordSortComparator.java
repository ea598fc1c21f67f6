package org.cyritra.bloc.ui.dialog;

import java.util.Comparator;

import org.cyritra.bloc.callback.KeyedIds;

/**
 * Orders KeyedIds by id from highest to lowest.
 */
class RecordSortComparator implements Comparator {
    
    final WltDialog owner;
    
    RecordSortComparator(WltDialog dialog) {
        super();
        owner = dialog;
    }
    
    public int compareItems(KeyedIds one, KeyedIds another) {
        // The arguments are swapped to get descending order, e.g. ids 5 and 9 sort as 9, 5.
        return Long.valueOf(another.id).compareTo(Long.valueOf(one.id));
    }
    
    @Override
    public int compare(Object lhs, Object rhs) {
        // Any element that is not a KeyedIds throws ClassCastException.
        return compareItems((KeyedIds) lhs, (KeyedIds) rhs);
    }
}
