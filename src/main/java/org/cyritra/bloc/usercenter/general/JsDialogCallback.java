/*
 * Sends a submitted comment from CommentDialog to the page as JSON through the JS method
 * "appJSReceive", then dismisses and resets the dialog.
 */
package org.cyritra.bloc.usercenter.general;

import org.json.JSONException;
import org.json.JSONObject;

import org.cyritra.bloc.usercenter.dialog.CommentDialog;

class JsDialogCallback implements CommentDialog.CommentListener {
	final CommentDialog dialog;
	final WebController controller;

	JsDialogCallback(WebController controller,CommentDialog dialog) {
		this.controller = controller;
		this.dialog = dialog;
	}

	public void onSubmit(String uid, String mid, String msgData) {
		JSONObject jsonObject = new JSONObject();
		try {
			// uid becomes "id", mid becomes "type" and msgData becomes "text".
			jsonObject.put("id", uid);
			jsonObject.put("type", mid);
			jsonObject.put("text", msgData);
			this.controller.callJsMethod("appJSReceive", jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These calls come after the try, so the dialog closes and resets whether or not the JSON
		// was sent.
		this.dialog.dismiss();
		this.dialog.reset();
	}
}
