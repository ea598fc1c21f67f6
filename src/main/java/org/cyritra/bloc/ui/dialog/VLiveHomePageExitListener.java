/*
 * Runs when a MakeFriendRoomView reports its exit. If the dialog's content layout has a
 * VLiveLiveHomePageLayout as its first child, it selects the saved tab index with the saved room
 * name, room id and extra; otherwise nothing happens.
 */
package org.cyritra.bloc.ui.dialog;

import android.view.View;

import org.cyritra.bloc.fragment.VLiveLiveHomePageLayout;
import org.cyritra.bloc.interfaces.OnRoomExitListener;

class VLiveHomePageExitListener implements OnRoomExitListener
{
	final VLiveHomePageExitCallback parent;

	VLiveHomePageExitListener(VLiveHomePageExitCallback parent)
	{
		this.parent = parent;
	}

	@Override
	public void onExit()
	{
		if (parent.dialog.contentLayout.getChildCount() > 0)
		{
			View selectedView = parent.dialog.contentLayout.getChildAt(0);
			if (selectedView != null && selectedView instanceof VLiveLiveHomePageLayout)
			{
				((VLiveLiveHomePageLayout) selectedView).selectTabWithData(parent.index, parent.roomName, parent.roomId,
						parent.extra);
			}
		}
	}
}
