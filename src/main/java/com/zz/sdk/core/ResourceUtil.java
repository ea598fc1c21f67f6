package com.zz.sdk.core;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

/**
 * Turns a resource number into the app's: a number the app has stays; a number of the zz SDK's own
 * compile-time tables (com.zz.sdk.R$string ...) is looked up there by name and found in the app.
 */
public class ResourceUtil {

    private static final String[] TYPES = {"anim", "attr", "color", "dimen", "drawable", "id", "layout", "menu", "string", "style"};

    public static int getResId(Context context, int id) {
        Resources res = context.getResources();
        try {
            res.getResourceName(id);
            return id;
        } catch (Resources.NotFoundException e) {
            // not the app's number: one of the SDK's tables
        }
        for (String type : TYPES) {
            try {
                for (Field field : Class.forName("com.zz.sdk.R$" + type).getFields()) {
                    if (field.getType() == int.class && field.getInt(null) == id) {
                        return res.getIdentifier(field.getName(), type, context.getPackageName());
                    }
                }
            } catch (Exception e) {
                Logger.log("ResourceUtil " + type + ": " + e);
            }
        }
        return id;
    }

    public static int resolve(Context context, int id) {
        return getResId(context, id);
    }
}
