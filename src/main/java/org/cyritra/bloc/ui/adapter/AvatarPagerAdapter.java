/*
 * Pages through a list of image URLs, building each page on demand as a centered LinearLayout that
 * holds one full-size, center-cropped ImageView loaded from the URL at that position. The page
 * view is itself the key object returned to ViewPager, so isViewFromObject compares by identity
 * and destroyItem removes that object as a view. The useAvatar flag only decides whether a bundled
 * avatar drawable is shown before the load starts.
 */
package org.cyritra.bloc.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.ResUtils;
import android.support.v4.view.PagerAdapter;

public class AvatarPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> urls;
    private boolean useAvatar = false;

    public AvatarPagerAdapter(Context context, List<String> urls, boolean useAvatar) {
        this.urls = urls;
        this.context = context;
        this.useAvatar = useAvatar;
    }

    @Override
    public int getCount() {
        // The list must be non-null, and the page count follows its current size.
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LinearLayout groupView = new LinearLayout(context);
        groupView.setTag(position);
        groupView.setGravity(Gravity.CENTER);

        if (useAvatar) {
            ImageView imageView = new ImageView(context);
            // Shows the bundled avatar image until the loader replaces it, while the other branch
            // starts with an empty view.
            imageView.setImageResource(ResUtils.id(context, R.drawable.bloc_img_live_entry_avatar_ic));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            groupView.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.loadLargeImage(urls.get(position), R.drawable.bloc_vlive_avatar_defalut_head,
                    imageView);
            container.addView(groupView);
        } else {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            groupView.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.loadLargeImage(urls.get(position), R.drawable.bloc_vlive_avatar_defalut_head,
                    imageView);
            container.addView(groupView);
        }

        return groupView;
    }
}
