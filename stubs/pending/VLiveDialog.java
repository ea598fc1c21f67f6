// Temporary stand-in for the live panel org.cyritra.bloc.ui.dialog.VLiveDialog (issue 8), only
// until issue 8 brings the real src/main/java/org/cyritra/bloc/ui/dialog/VLiveDialog.java into the
// build: delete this file then. It holds the members the live float and BlocManager call.
package org.cyritra.bloc.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

public final class VLiveDialog extends Dialog {
    private static VLiveDialog instance;

    public VLiveDialog(Activity context) {
        super(context);
    }

    public static VLiveDialog getOrCreate(Activity context) {
        if (instance == null) {
            instance = new VLiveDialog(context);
        }
        return instance;
    }

    public void handleAction(int type, String webSite, String fromSite, String fromSource) {
    }
}
