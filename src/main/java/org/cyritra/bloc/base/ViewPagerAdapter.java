/*
 * PagerAdapter over a fixed list of prebuilt views. Each page is the view at its list position,
 * and that view is also the page's key object, so isViewFromObject only needs an identity check.
 */
package org.cyritra.bloc.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import android.support.v4.view.PagerAdapter;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Detaches the view from any earlier parent first, because addView throws if the child
        // already has a parent.
        ViewGroup parent = (ViewGroup) views.get(position).getParent();
        if (parent != null)
            parent.removeView(views.get(position));
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
