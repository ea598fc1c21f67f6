package org.cyritra.bloc.callback;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Where the user center shows its tool bar ("top", "left", "right") and in which colour.
 */
public class ColorInfo implements Serializable {
    private String position;
    private String color;

    public void parseJson(JSONObject json) {
        position = json.optString("position");
        color = json.optString("color");
    }

    public String getPosition() {
        return position;
    }

    public String getColor() {
        return color;
    }
}
