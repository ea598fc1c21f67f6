package com.zz.sdk;

import java.util.HashMap;

/**
 * Named levels of values, each level a child of the one before; a value not found in a level is
 * looked up in its parents.
 */
public class ParamChain extends HashMap {

    private final ParamChain parent;

    private final String name;

    public ParamChain(ParamChain parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    public ParamChain child(String name) {
        return new ParamChain(this, name);
    }

    public String getName() {
        return name;
    }

    /**
     * This level or the nearest parent with that name, or null.
     */
    public ParamChain getParent(String name) {
        for (ParamChain p = this; p != null; p = p.parent) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public Object get(Object key) {
        return containsKey(key) || parent == null ? super.get(key) : parent.get(key);
    }
}
