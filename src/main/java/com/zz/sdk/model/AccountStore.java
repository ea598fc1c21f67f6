/*
 * Keeps the device's logged-in accounts as one JSON array string in private SharedPreferences.
 * save rewrites the array with the given account first and drops any older entry of the same name,
 * so the entries run from the most recent. getAccounts parses the array and returns the entries of
 * one login type in that order.
 */
package com.zz.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that logged in on this device, the last one first.
 */
public class AccountStore {

    private static final String KEY = "accounts";

    private final SharedPreferences prefs;

    private AccountStore(Context context) {
        prefs = context.getSharedPreferences("zzsdk_accounts", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper, and the preferences file is the state the wrappers share.
     */
    public static AccountStore getInstance(Context context) {
        return new AccountStore(context);
    }

    /**
     * The stored accounts of the login type.
     */
    public RegisterRequest[] getAccounts(int type) {
        List<RegisterRequest> list = new ArrayList<RegisterRequest>();
        try {
            // A missing key reads as an empty array. On a parse error the error is logged and the
            // entries collected so far are returned, so the result is never null.
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                if (o.optInt("type") == type) {
                    RegisterRequest r = new RegisterRequest();
                    r.loginName = o.optString("name");
                    r.password = o.optString("password");
                    r.loginType = type;
                    list.add(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list.toArray(new RegisterRequest[list.size()]);
    }

    public synchronized void save(RegisterRequest account) {
        try {
            JSONArray old = new JSONArray(prefs.getString(KEY, "[]"));
            JSONArray array = new JSONArray().put(new JSONObject().put("name", account.loginName)
                    .put("password", account.password).put("type", account.loginType));
            for (int i = 0; i < old.length(); i++) {
                // For example, stored [b, a] with a saved again becomes [a, b].
                if (!old.getJSONObject(i).optString("name").equals(account.loginName)) {
                    array.put(old.get(i));
                }
            }
            prefs.edit().putString(KEY, array.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
