/*
 * Receives a file path through CallBack.onCall, saves that file to the device album through
 * CacheUtil, and then shows the localized save-album string as a toast.
 */
package org.cyritra.bloc.usercenter.general;

import java.io.File;
import java.io.IOException;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.util.CacheUtil;
import org.cyritra.bloc.utils.ResUtils;

class SaveAlbumCallback implements CallBack {
	final WebController.JsBridge bridge;

	SaveAlbumCallback(WebController.JsBridge bridge) {
		this.bridge = bridge;
	}

	public void saveToAlbum(String srcFilePATH) {
		try {
			// If saving throws IOException, the error is printed and no toast is shown.
			CacheUtil.saveToAlbum(this.bridge.controller.activity, new File(srcFilePATH));
			this.bridge.controller.showToast(this.bridge.controller.activity.getString(ResUtils.id(bridge.controller.activity, R.string.bloc_web_save_album)));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCall(Object o) {
		saveToAlbum((String) o);
	}
}
