package org.cyritra.bloc.ui.dialog;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveMcResult;

/**
 * On success, replaces the dialog's role list with the server's list and redraws every row.
 */
class RoleAssignCallback implements CallBack
{

	final RoleAssignClickListener owner;

	RoleAssignCallback(RoleAssignClickListener owner)
	{
		this.owner = owner;
	}

	public void handleResult(VLiveMcResult result)
	{
		// A failed result leaves the list as it was; a null result throws.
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
