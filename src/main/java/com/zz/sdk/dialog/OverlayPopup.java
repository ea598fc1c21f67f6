/*
 * Dialog variant that takes its overlay flag and previous view from its parameter map. applyParams
 * reads key_overlay, which defaults to true, and getOldView returns whatever is stored under
 * key_old_view.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public class OverlayPopup extends BaseDialog {
    private boolean overlay;

    public OverlayPopup(Activity activity) {
        super(activity);
    }

    public OverlayPopup(Activity activity, int i) {
        super(activity, i);
    }

    @Override
    void prepare() {
    }

    @Override
    public void applyParams(Map map) {
        super.applyParams(map);
        // isOverlay returns false until applyParams has run, since the field starts out false.
        this.overlay = ((Boolean) getParam("key_overlay", Boolean.valueOf(true))).booleanValue();
    }

    @Override
    protected boolean isOverlay() {
        return this.overlay;
    }

    @Override
    int getStyle() {
        return 0;
    }

    @Override
    protected View getOldView() {
        return (View) getParam("key_old_view");
    }
}
