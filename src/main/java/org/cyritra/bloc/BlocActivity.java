package org.cyritra.bloc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ConnectionUtil;
import org.cyritra.bloc.utils.ItemCache;
import org.cyritra.bloc.utils.RecordShareUtil;

/**
 * The SDK's own screen over the game for the pages of the record list: page 6 is an uploaded
 * record, by its position in the list ("postion"), offered to share at once. The screen closes
 * when the share is done; the share apps' answers come back to it and go on to the share.
 */
public class BlocActivity extends Activity implements RecordShareUtil.ResultListener2 {

    public static void start(Activity activity, int type, Bundle bundle) {
        activity.startActivity(new Intent(activity, BlocActivity.class).putExtra("type", type).putExtras(bundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecordData record = ItemCache.getInstance().getItem(CommonUtils.getUserKey(this), getIntent().getIntExtra("postion", -1));
        if (getIntent().getIntExtra("type", 0) != 6 || record == null) {
            finish();
            return;
        }
        RecordShareUtil.getInstance().showShareDialog(this, record, this, null, null, null, ConnectionUtil.commonParams,
                null, null, null, CommonUtils.getCachedInfo());
    }

    /**
     * False while a share waits for its app's answer here, true when the share is over.
     */
    @Override
    public void onCompleted(boolean done) {
        if (done) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RecordShareUtil.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RecordShareUtil.getInstance().handleIntent(intent);
    }
}
