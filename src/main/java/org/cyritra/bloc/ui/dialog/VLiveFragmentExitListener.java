/*
 * Runs when a LiveRoomView2 reports its exit. If the dialog's content layout has a first child
 * that is a VLiveLiveHomePageLayout, it selects the tab and room data saved in the parent
 * callback; otherwise nothing happens.
 */
package org.cyritra.bloc.ui.dialog;

import android.view.View;

import org.cyritra.bloc.fragment.VLiveLiveHomePageLayout;
import org.cyritra.bloc.interfaces.OnRoomExitListener;

class VLiveFragmentExitListener implements OnRoomExitListener
{
	final VLiveFragmentExitCallback parent;

	VLiveFragmentExitListener(VLiveFragmentExitCallback parent)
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
				((VLiveLiveHomePageLayout) selectedView).selectTabWithData(parent.index, parent.roomName, parent.roomId, parent.extra);
			}
		}
	}
}
