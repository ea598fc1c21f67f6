package org.cyritra.bloc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import org.cyritra.bloc.ISDKCallBack;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ModelTimeRecorder;

/**
 * Hands the user center's "org.cyritra.bloc" broadcasts to the game's ISDKCallBack, by their
 * "type": 1 a redirect to the game, 2 a purchase, 3 the start of a live show, 4 the user center
 * opened (0) or closed (1), 5 a share's result, 6 a contacts report, which the page is answered
 * on "org.cyritra.bloc.contact" (result 0 handed to the game, 1 no game to take it).
 */
public class ISDKReceiver extends BroadcastReceiver {
    private static long startTime;
    private static int startTarget;
    private static String startModule;

    /**
     * Registered at the SDK's start on the app's context; the page's broadcasts come from the app
     * itself only.
     */
    public static void register(Context context) {
        IntentFilter filter = new IntentFilter("org.cyritra.bloc");
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(new ISDKReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new ISDKReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ISDKCallBack callBack = CommonUtils.getSdkCallBack();
        int type = intent.getIntExtra("type", 0);
        if (callBack != null) {
            switch (type) {
                case 1:
                    callBack.onGameRedirect(intent.getStringExtra("action"), intent.getStringExtra("data"));
                    break;
                case 2:
                    callBack.onRecharge(intent.getStringExtra("recharge"));
                    break;
                case 3:
                    callBack.onStartLive();
                    break;
                case 4:
                    callBack.onEntranceStatus(intent.getIntExtra("data", 0));
                    break;
                case 5:
                    callBack.onShareResult(intent.getIntExtra("share_result", 1), intent.getIntExtra("shareType", 0));
                    break;
                case 6:
                    callBack.onReportContacts();
                    break;
                default:
                    break;
            }
        }
        if (type == 6) {
            context.sendBroadcast(new Intent("org.cyritra.bloc.contact").putExtra("result", callBack == null ? 1 : 0));
        }
    }

    /**
     * Times an entrance opened with the load-time record on: from its start to the end of its
     * first page load, whose end time ModelTimeRecorder keeps under the entrance's target and
     * module.
     */
    public static synchronized void sendRecordState(Context context, boolean start, int target, String module, String action, long time) {
        if (start) {
            startTime = time;
            startTarget = target;
            startModule = module;
        } else if (startTime > 0) {
            ModelTimeRecorder.getInstance().setType(startTarget).setModule(startModule).setTimestamp(startTime).addTime(time);
            startTime = 0;
        }
    }
}
