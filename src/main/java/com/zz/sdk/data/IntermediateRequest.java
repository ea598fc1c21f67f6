/*
 * Subclass of ApiResult that adds no fields: toJson returns the parent's object unchanged and
 * fromJson forwards only non-null input, so subclasses such as PasswordRequest build on the
 * parent's fields.
 */
package com.zz.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for server request objects.
 * <p/>
 * <p/>
 *
 */
public class IntermediateRequest extends ApiResult {



    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = super.toJson();

        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            super.fromJson(jsonObject);
        }
    }
}
