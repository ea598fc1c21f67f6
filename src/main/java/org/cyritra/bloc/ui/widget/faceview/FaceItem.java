/*
 * Holds the single text a face shows and inserts when it is chosen.
 */
package org.cyritra.bloc.ui.widget.faceview;

public class FaceItem {
	/**
	 * display text
	 */
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
