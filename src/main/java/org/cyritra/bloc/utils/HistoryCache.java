/*
 * Keeps chat messages in memory per room and user, keyed by the room id followed by the user id,
 * and serves them in pages of up to 20. The map is static, so every instance shares it. Each list
 * keeps messages in the order addHistory received them.
 */
package org.cyritra.bloc.utils;

import org.cyritra.bloc.callback.ChatMessage;

import java.util.HashMap;
import java.util.LinkedList;

public class HistoryCache {
    private static HistoryCache historyCache = null;
    private static HashMap<String, LinkedList<ChatMessage>> cacheMap = new HashMap<>();

    public static HistoryCache getInstance() {
        if (historyCache != null) {
            return historyCache;
        }
        synchronized (HistoryCache.class) {
            historyCache = new HistoryCache();
        }
        return historyCache;
    }

    /**
     * Returns null when uid is null and an empty list for an unknown key. Otherwise it copies up
     * to 20 entries starting at startNum. With 45 stored messages, startNum 40 returns entries 40
     * to 44, and a startNum of 45 or more returns an empty list.
     */
    public LinkedList<ChatMessage> getHistory(String uid, String roomId, int startNum) {
        LinkedList<ChatMessage> emptyList = new LinkedList<>();
        if (uid == null) {
            return null;
        }
        LinkedList<ChatMessage> historyList = cacheMap.get(roomId + uid);
        if (historyList == null || historyList.size() == 0) {
            return new LinkedList<>();
        }
        int i;
        if (historyList.size() >= startNum + 20) {
            i = startNum + 20;
        } else {
            i = historyList.size();
        }
        LinkedList<ChatMessage> result = emptyList;
        int index = startNum;
        while (index < i) {
            result.add(historyList.get(index));
            index++;
        }
        return result;
    }

    public void addHistory(String uid, ChatMessage entity, String roomId) {
        if (entity != null) {
            LinkedList<ChatMessage> historyList = cacheMap.get(roomId + uid);
            if (historyList == null) {
                historyList = new LinkedList<>();
            }
            // Once 1000 entries are held, the tail entry is removed before the new message is
            // appended.
            if (historyList.size() >= 1000) {
                ChatMessage end = historyList.removeLast();
                if (end != null) {
                    historyList.remove(end);
                }
            }
            historyList.add(entity);
            // The list is put back each time so that a newly created list gets stored.
            cacheMap.put(roomId + uid, historyList);
        }
    }
}
