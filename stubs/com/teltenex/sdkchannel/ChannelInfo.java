// Stand-in for the channel-info library: the channel that the package was built for, read from the
// application's "channel" meta-data in the manifest ("" when none is set or there is no context).
package com.teltenex.sdkchannel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelInfo {
    public static String GetChannel(Context context) {
        if (context == null) return "";
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object channel = meta == null ? null : meta.get("channel");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
