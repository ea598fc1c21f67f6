/*
 * Keeps the page indicator in step with the pager. On each page change it resets the previous
 * page's dot, highlights the new page's dot and records the new index in the face view.
 */
package org.cyritra.bloc.ui.widget.faceview;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;
import android.support.v4.view.ViewPager;

class FacePageChangeListener implements ViewPager.OnPageChangeListener {
    final VLiveFaceView faceView;

    FacePageChangeListener(VLiveFaceView faceView) {
        this.faceView = faceView;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Relies on currentIndex still holding the old page, so the index update must stay last.
        faceView.dots.get(faceView.currentIndex).setDotBackground(
            ResUtils.id(faceView.activity, R.drawable.bloc_vlive_img_point_default)
        );
        faceView.dots.get(position).setDotBackground(
            ResUtils.id(faceView.activity, R.drawable.bloc_vlive_img_point_selected)
        );
        faceView.currentIndex = position;
    }
}
