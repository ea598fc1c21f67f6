package org.cyritra.bloc.ui.dialog;

import java.util.Comparator;

import org.cyritra.bloc.callback.KeyedIds;
import org.cyritra.bloc.third.domain.ShareContent2;

/**
 * Orders KeyedIds by id from highest to lowest, and share items by ascending progress value,
 * comparing them as Integer objects.
 */
class RecordSortComparator implements Comparator {
    
    final WltDialog owner;
    final RecordShareDialog dialog;
    
    RecordSortComparator(WltDialog dialog) {
        super();
        owner = dialog;
        this.dialog = null;
    }

    RecordSortComparator(RecordShareDialog dialog) {
        this.dialog = dialog;
        owner = null;
    }
    
    public int compareItems(KeyedIds one, KeyedIds another) {
        // The arguments are swapped to get descending order, e.g. ids 5 and 9 sort as 9, 5.
        return Long.valueOf(another.id).compareTo(Long.valueOf(one.id));
    }

    public int compareItems(ShareContent2 share1, ShareContent2 share2) {
        return ((Integer) share1.getProgress()).compareTo(share2.getProgress());
    }
    
    @Override
    public int compare(Object lhs, Object rhs) {
        // A share dialog's comparator takes ShareContent2, a WLT dialog's KeyedIds; any other
        // element throws ClassCastException.
        if (dialog != null) {
            return compareItems((ShareContent2) lhs, (ShareContent2) rhs);
        }
        return compareItems((KeyedIds) lhs, (KeyedIds) rhs);
    }
}
