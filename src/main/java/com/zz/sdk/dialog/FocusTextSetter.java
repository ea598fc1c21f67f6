/*
 * Runnable that writes a given text into the phone field of the dialog held by a
 * `LoadCachedNameThread`, then makes that field focusable (including in touch mode) and selected.
 */
package com.zz.sdk.dialog;

class FocusTextSetter implements Runnable {

	final String text;
	final LoadCachedNameThread holder;

	FocusTextSetter(LoadCachedNameThread holder, String text) {
		this.holder = holder;
		this.text = text;
	}

	@Override
	public void run() {
		this.holder.owner.phoneEdit.setText(this.text);
		this.holder.owner.phoneEdit.setFocusable(true);
		this.holder.owner.phoneEdit.setFocusableInTouchMode(true);
		this.holder.owner.phoneEdit.setSelected(true);
	}

}
