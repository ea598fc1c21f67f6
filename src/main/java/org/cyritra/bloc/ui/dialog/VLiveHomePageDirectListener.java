/*
 * On exit, selects the saved tab and room data on the parent's view, cast to
 * VLiveLiveHomePageLayout. The parent installs this listener only on a view of that type.
 */
package org.cyritra.bloc.ui.dialog;

import org.cyritra.bloc.fragment.VLiveLiveHomePageLayout;
import org.cyritra.bloc.interfaces.OnRoomExitListener;

class VLiveHomePageDirectListener implements OnRoomExitListener
{

	final VLiveHomePageExitCallback parent;

	VLiveHomePageDirectListener(VLiveHomePageExitCallback parent)
	{
		this.parent = parent;

	}

	@Override
	public void onExit()
	{
		((VLiveLiveHomePageLayout) parent.view).selectTabWithData(parent.index, parent.roomName, parent.roomId, parent.extra);
	}
}
