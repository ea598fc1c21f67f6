/*
 * Response that reads a required "label" string after the base fields are parsed.
 */
package org.cyritra.bloc.callback;

import java.io.Serializable;

import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelResponse extends BaseResponse implements Serializable {
    //标签
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        try{
            super.parseJson(jsonObject);
            // getString throws JSONException when "label" is absent; the catch prints it and
            // leaves label unchanged (null on a fresh object).
            label = jsonObject.getString("label");
        }catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
