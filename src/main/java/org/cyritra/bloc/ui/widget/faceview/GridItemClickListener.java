/*
 * Forwards a tapped grid cell's face to its page view's selection listener, and does nothing when
 * no listener is set. The face is read back from the grid's adapter by position.
 */
package org.cyritra.bloc.ui.widget.faceview;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final VLivePageView pageView;

    GridItemClickListener(VLivePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FaceItem face = (FaceItem) parent.getAdapter().getItem(position);
        if (pageView.itemListener != null) {
            pageView.itemListener.onFaceSelected(face);
        }
    }
}
