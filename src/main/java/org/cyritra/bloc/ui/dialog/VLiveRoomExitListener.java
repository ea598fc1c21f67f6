/*
 * Runs when a LiveRoomView reports its exit. If the first child of the dialog's content layout is
 * a VLiveLiveHomePageLayout, it selects the tab with the index and room data held by the parent
 * callback; otherwise nothing happens.
 */
package org.cyritra.bloc.ui.dialog;

import android.view.View;

import org.cyritra.bloc.fragment.VLiveLiveHomePageLayout;
import org.cyritra.bloc.interfaces.OnRoomExitListener;

class VLiveRoomExitListener implements OnRoomExitListener
{
	final VLiveRoomExitCallback parent;

	VLiveRoomExitListener(VLiveRoomExitCallback parent)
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
				((VLiveLiveHomePageLayout) selectedView).selectTabWithData(parent.index, parent.roomName,parent.roomId,
						parent.extra);
			}
		}
	}
}
