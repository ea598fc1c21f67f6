/*
 * Shows or hides the activity's toolbar roots, chosen by toolbarPosition: an empty value means the
 * default root, otherwise "bottom", "left", "top" or "right". The flag works inverted from its
 * name. With visible false the toolbar for the position is made VISIBLE, and with visible true
 * roots are set to GONE.
 */
package org.cyritra.bloc.usercenter.general;

import android.view.View;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;

class ToolbarVisibilityTask implements Runnable {
	final boolean visible;
	final UserCenterActivity activity;

	ToolbarVisibilityTask(UserCenterActivity activity,boolean visible) {
		this.activity  = activity;
		this.visible=visible;
	}

	public void run() {
		// Only the root for the configured position is made visible, so "left" shows just the left
		// root. A position string matching none of the four shows nothing.
		if (!visible) {
			// The position is compared with equals, so it must match exactly, case included.
			if(NumberStringUtils.isEmpty(this.activity.toolbarPosition)){
				activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_default)).setVisibility(View.VISIBLE);
			}else {
				if (this.activity.toolbarPosition.equals("bottom"))
					this.activity.toolbarRoot.setVisibility(View.VISIBLE);
				if (this.activity.toolbarPosition.equals("left"))
					activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_left)).setVisibility(View.VISIBLE);
				if (this.activity.toolbarPosition.equals("top"))
					this.activity.topToolbarRoot.setVisibility(View.VISIBLE);
				if (this.activity.toolbarPosition.equals("right"))
					activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_right)).setVisibility(View.VISIBLE);
			}
		} else {
			// An empty position hides only the default root. "bottom" or "top" hides that bar and
			// both side roots. "left" or "right" hides the bottom bar, the top bar and the
			// opposite side, but leaves the named side's own root as it was.
			if(NumberStringUtils.isEmpty(this.activity.toolbarPosition)){
				activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_default)).setVisibility(View.GONE);
			}else {
				if (this.activity.toolbarPosition.equals("bottom")) {
					this.activity.toolbarRoot.setVisibility(View.GONE);
					activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_left)).setVisibility(View.GONE);
					activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_right)).setVisibility(View.GONE);
				}
				if (this.activity.toolbarPosition.equals("top")) {
					this.activity.topToolbarRoot.setVisibility(View.GONE);
					activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_left)).setVisibility(View.GONE);
					activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_right)).setVisibility(View.GONE);
				}
				if (this.activity.toolbarPosition.equals("left")) {
					this.activity.toolbarRoot.setVisibility(View.GONE);
					this.activity.topToolbarRoot.setVisibility(View.GONE);
					activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_right)).setVisibility(View.GONE);
				}
				if (this.activity.toolbarPosition.equals("right")) {
					this.activity.toolbarRoot.setVisibility(View.GONE);
					this.activity.topToolbarRoot.setVisibility(View.GONE);
					activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_left)).setVisibility(View.GONE);
				}
			}
		}
	}
}
