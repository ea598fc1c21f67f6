/*
 * Item click handler for AccountBindDialog's account list. It fills the phone and password inputs
 * from the adapter entry at the clicked position, then refreshes the password input.
 */
package com.zz.sdk.dialog;

import android.view.View;
import android.widget.AdapterView;

class RegionItemClickListener implements AdapterView.OnItemClickListener
{
	final AccountBindDialog owner;

	RegionItemClickListener(AccountBindDialog dialog)
	{
		owner = dialog;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		owner.phoneInput.setText(owner.accountAdapter.getAccount(position));
		owner.passwordInput.setText(owner.accountAdapter.getPassword(position));
		owner.passwordInput.refresh();
	}
}
