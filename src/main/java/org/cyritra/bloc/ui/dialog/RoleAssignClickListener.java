package org.cyritra.bloc.ui.dialog;

import android.view.View;

import org.cyritra.bloc.utils.CommonUtils;

/**
 * Sends action "3" for the current selectedRid in this room and owner, and refreshes the list when
 * the call succeeds.
 */
class RoleAssignClickListener implements View.OnClickListener
{

	final CharmRankDialog.RankAdapter rankAdapter;

	RoleAssignClickListener(CharmRankDialog.RankAdapter rankAdapter)
	{
		this.rankAdapter = rankAdapter;
	}

	@Override
	public void onClick(View view)
	{
		CommonUtils.fetchMcRoomInfo(rankAdapter.dialog.ownerId, rankAdapter.dialog.roomId,
				rankAdapter.dialog.selectedRid, "3", new RoleAssignCallback(this));
	}
}
