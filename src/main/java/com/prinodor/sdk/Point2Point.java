/*
 * Keeps point-to-point voice state in static fields shared by the whole process: an open flag, a
 * current position byte, a per-position boolean map and a single timestamp callback. clear
 * restores the initial values, and destroy also drops the callback.
 */
package com.prinodor.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 点对点语音相关辅助
 */
public class Point2Point {
    public static boolean sIsOpen = false ;
    /**
     * -1 marks no position, and it is both the initial value and the value clear restores.
     */
    public static byte sPosition = -1 ;
    public static Map<Byte,Boolean> sMap = new HashMap<>() ;
    
    /**
     * Pairs a position with a timestamp, matching the two arguments of onTimestampCallback.
     */
    public static class Info {
        public byte    position ;
        public long timestamp ;
    }
    
    public interface TimestampCallback {
        /**
         * 时间戳回调
         * @param position 位置 {@link Info#position}
         * @param timestamp 时间戳 {@link Info#timestamp}
         */
        void onTimestampCallback(byte position , long timestamp) ;
    }
    
    public static TimestampCallback sTimestampCallback = null ;
    
    public static void clear() {
        sIsOpen = false ;
        sPosition = -1 ;
        sMap.clear() ;
    }
    
    public static void destroy() {
        clear() ;
        sTimestampCallback = null ;
    }
}
