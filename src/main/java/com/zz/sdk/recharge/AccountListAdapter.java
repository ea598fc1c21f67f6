package com.zz.sdk.recharge;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zz.sdk.model.RegisterRequest;

/**
 * The stored accounts' names for a dropdown; the filter matches the typed start of a name.
 */
public class AccountListAdapter extends ArrayAdapter<String> {

    private final RegisterRequest[] accounts;

    public AccountListAdapter(Context context, RegisterRequest[] accounts) {
        super(context, android.R.layout.simple_dropdown_item_1line, names(accounts));
        this.accounts = accounts;
    }

    private static String[] names(RegisterRequest[] accounts) {
        String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].loginName;
        }
        return names;
    }

    public String getAccount(int position) {
        return getItem(position);
    }

    /**
     * The password stored with the account at that place of the (filtered) list.
     */
    public String getPassword(int position) {
        String name = getItem(position);
        for (RegisterRequest account : accounts) {
            if (account.loginName.equals(name)) {
                return account.password;
            }
        }
        return null;
    }
}
