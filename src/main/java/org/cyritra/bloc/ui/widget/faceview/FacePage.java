/*
 * Groups the faces shown together on one pager page. The list stays unset until setFaces is
 * called.
 */
package org.cyritra.bloc.ui.widget.faceview;

import java.util.List;

public class FacePage {
	private List<FaceItem> faces;

	public List<FaceItem> getFaces() {
		return faces;
	}

	public void setFaces(List<FaceItem> faces) {
		this.faces = faces;
	}
}
