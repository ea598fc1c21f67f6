/*
 * Raw HashMap with a chainable put: with stores one entry and returns this map.
 */
package com.zz.sdk.dialog;

import java.util.HashMap;

public class ParamMap extends HashMap {

    /**
     * 使用参数列表填充
     */
    public ParamMap with(Object key, Object value) {
        super.put(key, value);
        return this;
    }
}
