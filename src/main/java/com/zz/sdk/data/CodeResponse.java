/*
 * Reads a Base64-encoded "code" value from the JSON response and keeps its decoded text.
 */
package com.zz.sdk.data;

import org.apache.commons.codec.binary.Base64;

import org.json.JSONObject;

public class CodeResponse extends ApiResult {

	private String code;

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
        super.fromJson(jsonObject);
        String coder = jsonObject.optString("code");

        try {
        	// The bytes decode with the platform default charset, and an absent key gives an empty
        	// code; if decoding throws, code keeps its previous value.
        	code=new String(Base64.decodeBase64(coder.getBytes()));
        } catch (Exception e) {

        }

    }



	public String getCode() {
		return code;
	}

}
