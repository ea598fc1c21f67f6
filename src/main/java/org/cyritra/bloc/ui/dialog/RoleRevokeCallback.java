package org.cyritra.bloc.ui.dialog;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveMcResult;

/**
 * On success, replaces the dialog's role list with the returned list and redraws all rows.
 */
class RoleRevokeCallback implements CallBack
{

	final RoleRevokeClickListener owner;

	RoleRevokeCallback(RoleRevokeClickListener owner)
	{
		this.owner = owner;
	}

	public void handleResult(VLiveMcResult result)
	{
		// A failed result keeps the current list; a null result throws.
		if (result.isSuccess())
		{
			owner.rankAdapter.dialog.roleList = result.getLiveRoleInfoResults();
			owner.rankAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCall(Object vLiveMcResult)
	{
		handleResult((VLiveMcResult) vLiveMcResult);
	}
}
