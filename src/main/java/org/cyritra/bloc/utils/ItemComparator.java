/*
 * Orders RecordData newest first for ItemCache.sortItems: sort type 1 compares creation times as
 * longs, and any other type compares dates, with the arguments swapped to get descending order.
 */
package org.cyritra.bloc.utils;

import java.util.Comparator;

import org.cyritra.bloc.db.RecordData;

class ItemComparator implements Comparator<RecordData> {
    final ItemCache owner;
    final int sortMethod;

    ItemComparator(ItemCache itemCache, int sortType) {
        owner = itemCache;
        sortMethod = sortType;
    }

    public int compareItems(RecordData o1, RecordData o2) {
        if (sortMethod == 1) {
            return Long.valueOf(o2.getCreateTime()).compareTo(Long.valueOf(o1.getCreateTime()));
        }
        return o2.getDate().compareTo(o1.getDate());
    }

    @Override
    public int compare(RecordData lhs, RecordData rhs) {
        return compareItems(lhs, rhs);
    }
}
