/*
 * When the user picks a share target, looks up that target's JSON config in the task's map by
 * share type. It builds a ShareContent from the config and runs a ThirdShareTask, loading the
 * named image first if there is one.
 */
package org.cyritra.bloc.usercenter.general;

import android.os.Looper;

import org.cyritra.bloc.third.BaseThird;
import org.cyritra.bloc.third.ShareDialog2;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.json.JSONObject;

class ShareResultCallback implements ShareDialog2.OnSelectListener {
	final ShareDialogTask task;

	ShareResultCallback(ShareDialogTask task) {
		this.task = task;
	}

	//回调
	public void onSelected(BaseThird thirdParty, int position) {
		int shareType = thirdParty.getShareType();
		// The map is looked up with the boxed int share type. If there is no entry, nothing is
		// shared.
		JSONObject shareObj = (JSONObject) this.task.map.get(shareType);
		String title=null,url=null,text=null,imageName=null;
		if (shareObj != null) {
			int dataType = shareObj.optInt("type");
			// Type 0 shares only an image. Type 1 shares title, link, description and image. Any
			// other type returns without sharing.
			switch (dataType) {
				case 0:
					imageName = shareObj.optString("image_url");
					break;
				case 1:
					title = shareObj.optString("title");
					url = shareObj.optString("link");
					text = shareObj.optString("desc");
					imageName = shareObj.optString("image_url");
					break;
				default:
					return;
			}
			ShareContent shareContent=new ShareContent();
			shareContent.setText(text);
			shareContent.setTitle(title);
			shareContent.setUrl(url);
			Runnable r=new ThirdShareTask(this,thirdParty,shareContent);
			// With an image name, the task runs only once loadImage calls back with the path, and
			// an exception while starting the load is printed, with nothing shared. Without an
			// image name, the task runs now on the main thread or is posted there.
			if (!NumberStringUtils.isEmpty(imageName)) {
				try {
					this.task.controller.loadImage(imageName, new ShareImageCallback(this,shareContent,r));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				if(Looper.getMainLooper()==Looper.myLooper()){
					r.run();
				}else {
					this.task.controller.mainHandler.post(r);
				}
			}
		}
	}
}
