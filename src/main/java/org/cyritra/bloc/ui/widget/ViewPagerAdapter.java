/*
 * Pager adapter that serves a fixed list of GiftPanelView pages, using each view itself as its
 * page key.
 */
package org.cyritra.bloc.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import android.support.v4.view.PagerAdapter;

public class ViewPagerAdapter extends PagerAdapter {
	private List<GiftPanelView> pages;

	public ViewPagerAdapter(List<GiftPanelView> pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A View can have only one parent, and addView throws if one is still attached, so a page
		// held by another container is detached first.
		ViewGroup parent = (ViewGroup) pages.get(position).getParent();
		if (parent != null) {
			parent.removeView(pages.get(position));
		}
		container.addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the right match.
		return view == object;
	}

}
