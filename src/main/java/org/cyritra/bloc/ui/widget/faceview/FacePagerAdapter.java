/*
 * Feeds face pages to a ViewPager. A new grid page view is built for each position the pager asks
 * for and removed when the pager drops it. Every page gets the same selection listener.
 */
package org.cyritra.bloc.ui.widget.faceview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public class FacePagerAdapter extends PagerAdapter {
    private List<FacePage> faces;
    private Context context;
    private VLivePageView.FaceSelectListener listener;

    public FacePagerAdapter(Context context, List<FacePage> faces, VLivePageView.FaceSelectListener listener) {
        this.context = context;
        this.faces = faces;
        this.listener = listener;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((VLivePageView) object);
    }

    @Override
    public int getCount() {
        // There is one pager page per face page.
        return faces.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        FacePage facePage = faces.get(position);
        // Pages are not cached, so a page that scrolls back into range is built again.
        VLivePageView gridView = new VLivePageView(context);
        gridView.setPageView(facePage);
        gridView.setFaceItemListener(listener);
        view.addView(gridView);
        return gridView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page view itself is the key object returned by instantiateItem, so an identity check
        // is enough.
        return arg0 == arg1;
    }
}
