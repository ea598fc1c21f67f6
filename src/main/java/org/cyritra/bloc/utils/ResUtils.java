package org.cyritra.bloc.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Maps an id of the SDK's R to the id of the same resource in the app it runs in.
 */
public class ResUtils {
    public static int id(Context context, int id) {
        Resources res = context.getResources();
        return res.getIdentifier(res.getResourceEntryName(id), res.getResourceTypeName(id), context.getPackageName());
    }
}
