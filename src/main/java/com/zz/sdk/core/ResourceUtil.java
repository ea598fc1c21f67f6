package com.zz.sdk.core;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Turns a resource number into the app's: a number of the app's R stays; a number of the zz SDK's own
 * compile-time tables (com.zz.sdk.R$string ...) is looked up there by name and found in the app.
 */
public class ResourceUtil {

    private static final String[] TYPES = {"anim", "attr", "color", "dimen", "drawable", "id", "layout", "menu", "string", "style"};

    public static int getResId(Context context, int id) {
        if (find(context.getPackageName() + ".R$", id) != null) {
            return id;
        }
        Field field = find("com.zz.sdk.R$", id);
        if (field == null) {
            return id;
        }
        String type = field.getDeclaringClass().getName().substring("com.zz.sdk.R$".length());
        return context.getResources().getIdentifier(field.getName(), type, context.getPackageName());
    }

    /** The field of one of the given R's tables that holds this number, or null. */
    private static Field find(String tables, int id) {
        for (String type : TYPES) {
            try {
                for (Field field : Class.forName(tables + type).getFields()) {
                    if (field.getType() == int.class && field.getInt(null) == id) {
                        return field;
                    }
                }
            } catch (Exception e) {
                Logger.log("ResourceUtil " + tables + type + ": " + e);
            }
        }
        return null;
    }

    public static int resolve(Context context, int id) {
        return getResId(context, id);
    }
}
