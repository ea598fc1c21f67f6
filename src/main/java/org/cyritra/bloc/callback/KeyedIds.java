/*
 * Mutable holder pairing a string key with one id and an id list.
 */
package org.cyritra.bloc.callback;

import java.util.ArrayList;

public class KeyedIds {

    public KeyedIds() {
        this.ids = new ArrayList<>();
    }
    public String key;
    public long id;
    public ArrayList<Long> ids;

}
