/*
 * Keeps a static list of device model names, stored as one comma-joined string in private
 * SharedPreferences, and reports whether a given model is in it. init must run first: it creates
 * the list and the preferences handle, then loads the saved models or, when none are saved, seeds
 * a built-in list and saves it. Calls that reach the list or the preferences before init throw
 * NullPointerException. Each addition is saved at once.
 */
package com.prinodor.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinodor.sdk.MLog;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MobilePhoneModelCheckUtil {

    private static final String TAG = "MobilePhoneModelCheckUtil";
    private static final String MOBILE_PHONE_TYPE = "mobile_phone_type";
    private static final String SP_PHONE = "sp_phone";
    private static List<String> sPhones;
    private static SharedPreferences sSp;

    public static void init(Context context) {
        sPhones = new ArrayList<>();
        sSp = context.getSharedPreferences(MOBILE_PHONE_TYPE, Context.MODE_PRIVATE);
        String models = sSp.getString(SP_PHONE, null);
        MLog.d(TAG, "models:" + models);
        if (models != null) {
            // For example, "MI 5,MX5" gives two entries; a model name that contains a comma would
            // be split into two.
            String[] split = models.split(",");
            if (split != null && split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    sPhones.add(split[i]);
                }
            }
        } else {
            sPhones.add("Redmi Note 3");
            sPhones.add("Redmi Note 2");
            sPhones.add("MI 4LTE");
            sPhones.add("Che1-CL20");
            sPhones.add("VTR-AL00");
            sPhones.add("FRD-AL00");
            sPhones.add("MI 5");
            sPhones.add("YQ607");
            sPhones.add("MX5");
            sPhones.add("ALE-TL00");
            sPhones.add("m1 note");
            sPhones.add("OPPO R9m");
            saveToSp();
        }
        MLog.d(TAG, "models:" + sPhones.toString());
    }

    /**
     * @param phoneModel
     * @return 机型包含在model中
     */
    public static boolean checkIsNeedUseStreamMusic(String phoneModel) {
        if (phoneModel == null) {
            return false;
        }
        // The match is exact and case-sensitive, so "mi 5" does not match "MI 5".
        return sPhones.contains(phoneModel);
    }


    public static void addMobilePhone(String phoneModel) {
        if (phoneModel != null) {
            // Duplicates are not checked, so adding an existing model appends it again and saves
            // it twice.
            sPhones.add(phoneModel);
            saveToSp();
        }
    }

    public static void addMobilePhone(List<String> phoneModels) {
        if (phoneModels != null && phoneModels.size() > 0) {
            sPhones.addAll(phoneModels);
            saveToSp();
        }
    }


    /**
     * Joins with commas and no trailing comma, for example [A, B, C] gives "A,B,C"; apply() writes
     * in the background, and an empty list is never saved.
     */
    private static void saveToSp() {
        if (sPhones != null && sPhones.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < sPhones.size(); i++) {
                sb.append(sPhones.get(i));
                if (i != sPhones.size() - 1) {
                    sb.append(",");
                }
            }
            String result = sb.toString();
            MLog.d(TAG, "save:" + result);
            sSp.edit().putString(SP_PHONE, result).apply();
        }
    }
}
