package org.cyritra.bloc.ui.dialog;

/**
 * Sets the dialog's touchActive flag to true once; running it again has no effect.
 */
class ShowFlagRunnable implements Runnable
{
	final VLiveDialog dialog;

	ShowFlagRunnable(VLiveDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		if (!dialog.touchActive)
		{
			dialog.touchActive = true;
		}
	}
}
