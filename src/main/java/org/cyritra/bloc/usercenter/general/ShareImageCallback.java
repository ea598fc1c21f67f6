/*
 * Stores the loaded image path in the pending ShareContent, then runs the share task.
 */
package org.cyritra.bloc.usercenter.general;

import android.os.Looper;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.third.domain.ShareContent;

class ShareImageCallback implements CallBack {
	final ShareContent content;
	final Runnable runnable;
	final ShareResultCallback callback;

	ShareImageCallback(ShareResultCallback callback,ShareContent content,Runnable runnable) {
		this.callback = callback;
		this.content = content;
		this.runnable = runnable;
	}

	public void onImageReady(String imagePath){
		this.content.setImagePath(imagePath);
		// On the main thread the task runs at once. From any other thread it is posted to the
		// controller's main handler, so the share UI always starts on the main thread.
		if(Looper.getMainLooper()==Looper.myLooper()){
			runnable.run();
		}else {
            this.callback.task.controller.mainHandler.post(this.runnable);
		}
	}
	@Override
	public void onCall(Object o) {
		onImageReady((String) o);
	}
}
