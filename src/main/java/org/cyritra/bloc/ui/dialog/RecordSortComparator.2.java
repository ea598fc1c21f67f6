package org.cyritra.bloc.ui.dialog;

import java.util.Comparator;

import org.cyritra.bloc.third.domain.ShareContent2;

/**
 * Orders share items by ascending progress value, comparing them as Integer objects.
 */
class RecordSortComparator implements Comparator {
    final RecordShareDialog dialog;

    RecordSortComparator(RecordShareDialog dialog) {
        this.dialog = dialog;
    }

    public int compareItems(ShareContent2 share1, ShareContent2 share2) {
        return ((Integer) share1.getProgress()).compareTo(share2.getProgress());
    }

    @Override
    public int compare(Object object1, Object object2) {
        // Both arguments must be ShareContent2; anything else throws ClassCastException.
        return compareItems((ShareContent2) object1, (ShareContent2) object2);
    }
}
