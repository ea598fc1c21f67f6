/*
 * Float that inflates its own layout through ResUtils and opens a new WltDialog each time
 * onClickView is called.
 */
package org.cyritra.bloc.service.floatview;

import android.app.Activity;
import android.view.View;

import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.dialog.WltDialog;
import org.cyritra.bloc.utils.ResUtils;

public class WltFloatView extends BaseFloat {

    public WltFloatView(Activity context) {
        super(context);
    }

    @Override
    protected void onClickView(View v) {
        new WltDialog(activity).show();
    }

    @Override
    View createView() {
        return View.inflate(activity, ResUtils.id(activity, R.layout.bloc_sdk_wlt_float_view), null);
    }

}
