/*
 * Builds a panel for one anchor with name, charm, rate, head image, a follow button, and an
 * auto-scrolling avatar banner that has one indicator dot per image. The constructor stores the
 * anchor result and ids, inflates the layout, and lets initViews fill every view before the root
 * is attached. initViews ends by reading the comma-separated avatar list, which flows through
 * setBannerUrls into initBanner. initBanner adds each dot to both pointContainer and pointViews,
 * so the two stay index-aligned, and registers the panel as page listener, after which
 * onPageSelected moves the selected dot. toggleFollow sends the follow change with the owner and
 * room ids through CommonUtils.fetchAnchorInfo.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.AnchorRateListener;
import org.cyritra.bloc.ui.adapter.AvatarPagerAdapter;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.widget.LoopViewPager;
import android.support.v4.view.ViewPager;

public class AnchorDetailLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    private View rootView;
    Context context;
    TextView rateText;
    TextView followButton;
    AnchorRateListener rateListener;
    /**
     * A value of 0 or 1 selects one of the two follow-button styles in initViews; any other value
     * leaves the button as inflated.
     */
    int followState;
    VLiveAnchorResult anchorResult;
    private TextView nameText;
    private TextView charmText;
    private LinearLayout pointContainer;
    private LoopViewPager bannerPager;
    private AvatarPagerAdapter bannerAdapter;
    /**
     * Holds the dot views in the order they were added, so index i is the dot for image i;
     * onPageSelected indexes into this list.
     */
    private ArrayList<View> pointViews = new ArrayList<>();
    /**
     * Index in pointViews of the dot drawn as selected; onPageSelected resets this dot before
     * marking the new one.
     */
    private int currentPoint = 0;
    private String roomId;
    private String ownerId;

    public AnchorDetailLayout(Context context, VLiveAnchorResult vLiveAnchorResult, String ownerId, String roomId, int followState, AnchorRateListener anchorRateListener) {
        super(context);
        this.context = context;
        this.anchorResult = vLiveAnchorResult;
        this.ownerId = ownerId;
        this.roomId = roomId;
        this.followState = followState;
        this.rateListener = anchorRateListener;
        // The view is inflated without a parent and attached by addView at the end of the
        // constructor, after initViews has filled every field.
        this.rootView = LayoutInflater.from(this.context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_anchor_details_layout), null);
        initViews();
        addView(this.rootView);
    }

    private void initViews() {
        nameText = (TextView) this.rootView.findViewById(ResUtils.id(this.context, R.id.txt_anchor_name));
        charmText = (TextView) this.rootView.findViewById(ResUtils.id(this.context, R.id.txt_charm));
        rateText = (TextView) this.rootView.findViewById(ResUtils.id(this.context, R.id.txt_rate));
        bannerPager = (LoopViewPager) this.rootView.findViewById(ResUtils.id(context, R.id.measureviewpager_info));
        pointContainer = (LinearLayout) rootView.findViewById(ResUtils.id(context, R.id.layout_point_info_dialog));
        followButton = (TextView) rootView.findViewById(ResUtils.id(context, R.id.img_add_follow));
        followButton.setOnClickListener(new ToggleClickListener(this));


        // 0 shows the add-follow text, colour and background, and 1 shows the cancel-follow set.
        if (followState == 0) {
            followButton.setText(context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_add_follow)));
            followButton.setTextColor(context.getResources().getColor(ResUtils.id(context, R.color.bloc_vlive_10_textcolor)));
            followButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_add_follow_btn));
        } else if (followState == 1) {
            followButton.setText(context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_cancle_follow_successed)));
            followButton.setTextColor(context.getResources().getColor(ResUtils.id(context, R.color.bloc_vlive_5_textcolor)));
            followButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_cancel_follow_btn));
        }

        rootView.findViewById(ResUtils.id(this.context, R.id.make_friend_info_bg)).setOnClickListener(new CloseClickListener(this));
        rootView.findViewById(ResUtils.id(this.context, R.id.main_layout)).setOnClickListener(new EmptyClickListener(this));
        // Charm is narrowed to int before formatting, while rate goes to formatCount as returned.
        charmText.setText(NumberStringUtils.formatCount((int) anchorResult.getCharm()));
        rateText.setText(NumberStringUtils.formatCount(anchorResult.getRate()));
        nameText.setText(anchorResult.getName());
        ImageView headImg = (ImageView) rootView.findViewById(ResUtils.id(context, R.id.img_head));

        ImageLoader.loadLargeImage(anchorResult.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, headImg);

        // Runs last, so the banner is built after the text and head image are filled.
        loadAvatars();
    }


    /**
     * 在LinearLayout里添加小点
     */
    private void addPoint(int position, int count) {
        // The tag holds the image position so that dots can be found with findViewWithTag, as
        // initBanner does.
        ImageView imageView = new ImageView(this.context);
        imageView.setTag(position);
        imageView.setImageResource(ResUtils.id(this.context, R.drawable.bloc_vlive_img_point_default));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DisplayUtils.dip2px(this.context, 2), 0, DisplayUtils.dip2px(this.context, 2), 0);
        // Adding to pointViews and pointContainer in the same step keeps the list index equal to
        // the child index.
        pointViews.add(imageView);
        pointContainer.addView(imageView, layoutParams);
        updatePointImage(position, count, imageView);
    }

    /**
     * Every branch sets the same default dot image, so each new dot starts unselected whatever its
     * position.
     */
    private void updatePointImage(int position, int count, ImageView imageView) {
        if (position < count) {
            if (position == 0) {
                imageView.setImageResource(ResUtils.id(this.context, R.drawable.bloc_vlive_img_point_default));
            } else {
                imageView.setImageResource(ResUtils.id(this.context, R.drawable.bloc_vlive_img_point_default));
            }
        } else {
            imageView.setImageResource(ResUtils.id(this.context, R.drawable.bloc_vlive_img_point_default));
        }
    }


    private void initBanner(int bannerSize, String[] imageUrls) {
        // A single image gets no dots; with 3 URLs, dots tagged 0, 1 and 2 are added.
        if (bannerSize > 1) {
            for (int i = 0; i < bannerSize; i++) {
                addPoint(i, bannerSize);
            }
        }
        bannerAdapter = new AvatarPagerAdapter(this.context, Arrays.asList(imageUrls), true);

        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setBoundaryCaching(bannerSize > 1 ? true : false);
        bannerPager.addOnPageChangeListener(this);
        // Once auto scroll starts, pages advance every 5000 ms.
        bannerPager.setInterval(5000L);
        bannerPager.startAutoScroll();
        // findViewWithTag compares tags with equals, so the boxed 1 matches the dot added at
        // position 1; with one image no dots exist, the lookup returns null and nothing is marked.
        ImageView firstImageView = (ImageView) pointContainer.findViewWithTag(1);
        if (firstImageView != null) {
            firstImageView.setImageResource(ResUtils.id(this.context, R.drawable.bloc_vlive_img_point_selected));
        }
    }


    void toggleFollow(final boolean follow) {
        // The rate is read before the request, so the callback receives the value from before the
        // change.
        final int rate = anchorResult.getRate();
        // The request carries follow as the string "1" and unfollow as "0".
        final int i = follow ? 1 : 0;
        try {
            CommonUtils.fetchAnchorInfo(context, new FollowResultCallback(this, follow, rate), ownerId, roomId, i + "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setBannerUrls(String[] bannerUrls) {
        initBanner(bannerUrls.length, bannerUrls);
    }

    private void loadAvatars() {

        // The value is split on commas, so "a,b,c" yields three image URLs and three dots; a blank
        // value builds no banner and no adapter.
        String avatarJson = anchorResult.getAvatarJson();
        if (!NumberStringUtils.isBlank(avatarJson)) {
            setBannerUrls(avatarJson.split(","));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (currentPoint != -1) {
            ((ImageView) pointViews.get(currentPoint)).setImageResource(ResUtils.id(this.context, R.drawable.bloc_vlive_img_point_default));
        }
        // The modulo folds a page position into the dot range; for example, with 3 dots, position
        // 4 selects dot 1.
        int currPoint = position % pointContainer.getChildCount();
        ((ImageView) pointViews.get(currPoint)).setImageResource(ResUtils.id(this.context, R.drawable.bloc_vlive_img_point_selected));
        currentPoint = currPoint;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
