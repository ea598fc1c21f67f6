/*
 * Caches paged RecordData lists per string key in three static maps: primary items, secondary
 * items, and a merged list that the UI reads by position. mergeLists rebuilds a merged list from
 * the other two, but only after replaceMerged has installed a merged list for that key. addItem
 * and appendSecondary also change the merged list directly, so it stays current without a full
 * merge. The removals and demoteItem change only the source lists, so the merged view shows them
 * only after the next mergeLists. Because the maps are static, every instance shares the same
 * data, and clearAll empties it for all of them.
 */
package org.cyritra.bloc.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import org.cyritra.bloc.db.RecordData;

/**
* 分页数据缓存：primary 与 secondary 两组数据按 key 存储，合并后放入 merged 用于展示
*/
public class ItemCache {
    /**
     * Cleared by clearAll, so the next getInstance creates a new instance.
     */
    private static ItemCache instance;

    /**
     * 所有数据，分两个set存储，支持动态添加
     */
    private static final HashMap<String, LinkedList<RecordData>> primaryMap = new HashMap<String, LinkedList<RecordData>>();
    private static final HashMap<String, LinkedList<RecordData>> secondaryMap = new HashMap<String, LinkedList<RecordData>>();

    private static final HashMap<String, LinkedList<RecordData>> mergedMap = new HashMap<String, LinkedList<RecordData>>();

    private ItemCache() {

    }

    public static ItemCache getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ItemCache.class) {
            instance = new ItemCache();
        }
        return instance;
    }

    public static void clearAll() {
        if (primaryMap != null) {
            primaryMap.clear();
        }
        if (secondaryMap != null) {
            secondaryMap.clear();
        }
        if (mergedMap != null) {
            mergedMap.clear();
        }
        instance = null;
    }

    /**
     * @param flag 1：secondary 在前；其他：primary 在前
     */
    public void mergeLists(String key, int flag) {

        // A blank key, or a key with no merged list, leaves everything unchanged. The merged list
        // object is cleared and refilled rather than replaced, so callers holding it see the new
        // order. Example: primary [a,b] and secondary [c] give [c,a,b] with flag 1 and [a,b,c]
        // otherwise.
        if (!NumberStringUtils.isBlank(key)) {
            LinkedList<RecordData> showList = mergedMap.get(key);
            if (showList != null) {
                LinkedList<RecordData> normalDatas = primaryMap.get(key);
                LinkedList<RecordData> levelDatas = secondaryMap.get(key);
                showList.clear();
                if (flag == 1) {
                    if (levelDatas != null) {
                        showList.addAll(levelDatas);
                    }
                    if (normalDatas != null) {
                        showList.addAll(normalDatas);
                    }
                } else {
                    if (normalDatas != null) {
                        showList.addAll(normalDatas);
                    }
                    if (levelDatas != null) {
                        showList.addAll(levelDatas);
                    }
                }
            }
        }
    }

    /**
     * The first call for a key stores the caller's list object itself. Later calls clear that
     * stored list and copy into it, so the first list passed in keeps changing with later calls.
     */
    public void setPrimary(String key, LinkedList<RecordData> datas) {
        if (!NumberStringUtils.isBlank(key) && datas != null) {
            LinkedList<RecordData> oldDatas = primaryMap.get(key);
            if (oldDatas == null) {
                primaryMap.put(key, datas);
            } else {
                oldDatas.clear();
                oldDatas.addAll(datas);
            }
        }
    }

    public void addItem(String key, RecordData item) {
        if (!NumberStringUtils.isBlank(key) && item != null) {
            LinkedList<RecordData> dataList = primaryMap.get(key);
            if (dataList == null) {
                dataList = new LinkedList<RecordData>();
                primaryMap.put(key, dataList);
            }
            // Index 0 puts the newest item first in primary. The merged list also gets it at index
            // 0, but only if that key already has one.
            dataList.add(0, item);
            LinkedList<RecordData> merged = mergedMap.get(key);
            if (merged != null) {
                merged.add(0, item);
            }
        }
    }

    /**
     * Returns null for a blank key, a key with no merged list, or a position at or beyond the list
     * size.
     */
    public RecordData getItem(String key, int position) {
        if (NumberStringUtils.isBlank(key)) {
            return null;
        }
        LinkedList<RecordData> dataList = mergedMap.get(key);
        if (dataList != null && dataList.size() > position) {
            return dataList.get(position);
        }
        return null;
    }

    /**
     * Same ownership rule as setPrimary: the first list passed in is stored and later refilled in
     * place.
     */
    public void setSecondary(String key, LinkedList<RecordData> dataList) {
        if (!NumberStringUtils.isBlank(key) && dataList != null) {
            LinkedList<RecordData> oldList = secondaryMap.get(key);
            if (oldList == null) {
                secondaryMap.put(key, dataList);
            } else {
                oldList.clear();
                oldList.addAll(dataList);
            }
        }
    }

    public void removePrimaryItem(String key, RecordData item) {
        //删除当前item
        if (!NumberStringUtils.isBlank(key) && item != null) {
            LinkedList<RecordData> currentDatas = primaryMap.get(key);
            if (currentDatas != null) {
                // LinkedList.remove uses equals and removes only the first match; the merged list
                // keeps the item until the next merge.
                currentDatas.remove(item);
            }
        }
    }

    /**
     * Sorts the merged list in place, newest first; a key with no merged list is ignored.
     */
    public void sortItems(String typeKey, int type) {
        LinkedList<RecordData> recordDatas = mergedMap.get(typeKey);
        if (recordDatas != null) {
            Collections.sort(recordDatas, new ItemComparator(this, type));
        }
    }

    /**
     * Adds the new items to the end of both secondary and merged, so paging appends after the
     * existing rows. On the first call for a key, the caller's list becomes the stored secondary
     * list.
     */
    public void appendSecondary(String key, LinkedList<RecordData> dataList) {
        if (!NumberStringUtils.isBlank(key) && dataList != null) {
            LinkedList<RecordData> oldList = secondaryMap.get(key);
            if (oldList == null) {
                secondaryMap.put(key, dataList);
            } else {
                oldList.addAll(dataList);
            }
            LinkedList<RecordData> merged = mergedMap.get(key);
            if (merged != null) {
                merged.addAll(dataList);
            }
        }
    }

    public void removeSecondaryItem(String key, RecordData item) {
        //删除当前item
        if (!NumberStringUtils.isBlank(key) && item != null) {
            LinkedList<RecordData> currentDatas = secondaryMap.get(key);
            if (currentDatas != null) {
                currentDatas.remove(item);
            }
        }
    }

    /**
     * The given list object becomes the merged list for the key. Installing it here is what lets
     * mergeLists, addItem and appendSecondary act on that key.
     */
    public void replaceMerged(String key, LinkedList<RecordData> oldDatas) {
        LinkedList<RecordData> cachedList = mergedMap.get(key);
        if (cachedList != null) {
            mergedMap.remove(key);
        }
        mergedMap.put(key, oldDatas);
    }

    /**
     * Moves the item from primary to the end of secondary. If the key has no secondary list, the
     * item is only removed from primary. The merged list is not changed.
     */
    public void demoteItem(String key, RecordData item) {
        LinkedList<RecordData> normal = primaryMap.get(key);
        if (normal != null) {
            normal.remove(item);
        }
        LinkedList<RecordData> level = secondaryMap.get(key);
        if (level != null) {
            level.add(item);
        }
    }
}
