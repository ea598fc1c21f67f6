/*
 * Builds a three-tab home screen whose tab buttons switch a pager the user cannot swipe, so the
 * page changes only through onClick. The pages list is filled once in initView in a fixed order:
 * friend hall at index 0, anchor room list at 1 and the main list page at 2. Every method that
 * reads that list relies on this order. Callers drive the first two pages through
 * selectTabWithData, setFriendHallKeyword and setRoomExitListener, each of which catches and
 * prints any Throwable. Choosing the third tab also asks that page to reload the ranking it is
 * showing.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.cyritra.bloc.R;
import org.cyritra.bloc.base.ViewPagerAdapter;
import org.cyritra.bloc.interfaces.OnRoomExitListener;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.widget.CustomViewPager;

public class VLiveLiveHomePageLayout extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private CustomViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private ArrayList<View> pages = new ArrayList<>();
    private Context context;

    private LinearLayout makeFriendHallButton;
    private LinearLayout liveRoomButton;
    private LinearLayout charmRankButton;

    /**
     * All three constructors do the same setup: the context is stored before initView, because
     * initView inflates the layout and resolves every resource through it.
     */
    public VLiveLiveHomePageLayout(Context context, AttributeSet attributeSet, int param) {
        super(context, attributeSet, param);
        this.context = context;
        initView();
        setOnClickListener(null);
    }

    public VLiveLiveHomePageLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
        setOnClickListener(null);
    }

    public VLiveLiveHomePageLayout(Context context) {
        super(context);
        this.context = context;
        initView();
        setOnClickListener(null);
    }

    private void initView() {
        // The layout is inflated with a null parent, so layout attributes on the XML root are not
        // applied; addView attaches it at the end of initView.
        rootView = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_home_page_layout), null);
        viewPager = (CustomViewPager) rootView.findViewById(ResUtils.id(context, R.id.viewpager));
        viewPager.setCanScroll(false);
        ((TextView) rootView.findViewById(ResUtils.id(context, R.id.txt_charm_btn))).setTextColor(getResources().getColorStateList(ResUtils.id(context, R.color.bloc_vlive_home_page_text_color)));
        ((TextView) rootView.findViewById(ResUtils.id(context, R.id.txt_room_btn))).setTextColor(getResources().getColorStateList(ResUtils.id(context, R.color.bloc_vlive_home_page_text_color)));
        ((TextView) rootView.findViewById(ResUtils.id(context, R.id.txt_make_friend_hall))).setTextColor(getResources().getColorStateList(ResUtils.id(context, R.color.bloc_vlive_home_page_text_color)));

        liveRoomButton = (LinearLayout) rootView.findViewById(ResUtils.id(context, R.id.btn_live_room));
        charmRankButton = (LinearLayout) rootView.findViewById(ResUtils.id(context, R.id.btn_charm_rank));
        makeFriendHallButton = (LinearLayout) rootView.findViewById(ResUtils.id(context, R.id.btn_make_friend_hall));
        charmRankButton.setOnClickListener(this);
        liveRoomButton.setOnClickListener(this);
        makeFriendHallButton.setOnClickListener(this);

        // This order fixes the indexes that onClick, selectTabWithData and the casts depend on.
        pages.add(new VLiveMakeFriendHallLayout(context));
        pages.add(new VLiveAnchorRoomListLayout(context));
        // Building this page starts its own role info request from its constructor, so that
        // request runs when the home layout is created.
        pages.add(new VLiveMainListPageLayout(context));

        // The adapter must be set before onClick, which calls setCurrentItem; the first onClick
        // marks the friend hall tab and shows page 0.
        initPager();
        onClick(makeFriendHallButton);
        addView(rootView);
    }

    private void initPager() {
        pagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * @param tabName    1、交友大厅  2、主播房间
     * @param keywordVal 1、进入指定房间号  2、进入指定主播房间
     */
    public void selectTabWithData(int tabName, String keywordVal, String detailVal, String extraVal) {
        try {
            // At least two pages are needed because tab 2 reads index 1. tabName 1 passes all
            // three strings to joinRoomWithInfo, tabName 2 passes only keywordVal and detailVal to
            // startLive, and any other value changes nothing.
            if (null != pages && pages.size() >= 2) {
                if (tabName == 1) {
                    // The tab is switched first, so the target page is already showing when it
                    // receives the data.
                    onClick(makeFriendHallButton);
                    View view = pages.get(0);
                    if (null != view && view instanceof VLiveMakeFriendHallLayout) {
                        ((VLiveMakeFriendHallLayout) view).joinRoomWithInfo(keywordVal, detailVal, extraVal);
                    }

                } else if (tabName == 2) {
                    onClick(liveRoomButton);

                    View secondView = pages.get(1);
                    if (null != secondView && secondView instanceof VLiveAnchorRoomListLayout) {
                        ((VLiveAnchorRoomListLayout) secondView).startLive(keywordVal, detailVal);
                    }

                }
            }
        } catch (Throwable e) {
            // Failures are only printed; the caller gets no signal, and the tab may already have
            // switched.
            e.printStackTrace();
        }
    }

    public void setFriendHallKeyword(String keywordVal) {
        try {
            // Only index 0 is read, so one page is enough; a null entry fails instanceof and is
            // skipped.
            if (null != pages && pages.size() > 0) {
                View view = pages.get(0);
                if (view instanceof VLiveMakeFriendHallLayout) {
                    ((VLiveMakeFriendHallLayout) view).dispatchRoomId(keywordVal);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setRoomExitListener(OnRoomExitListener listener) {
        try {
            // Two pages are required even though only index 0 is used, so with fewer than two
            // pages no listener is set.
            if (null != pages && pages.size() >= 2) {
                View view = pages.get(0);
                if (null != view && view instanceof VLiveMakeFriendHallLayout) {
                    ((VLiveMakeFriendHallLayout) view).setRoomExitListener(listener);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // This check runs on every tab switch, including the calls from initView and
        // selectTabWithData.
        if (CommonUtils.isBusy()) {
            CommonUtils.notifyCloseKeyBoard();
        }
        // Each branch sets one pressed background and two default backgrounds, marks one label
        // selected and moves the pager to the matching index; any other view changes nothing.
        if (charmRankButton == view) {
            charmRankButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_main_right_btn_pressed));
            liveRoomButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_main_center_btn_default));
            makeFriendHallButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_main_left_btn_default));
            rootView.findViewById(ResUtils.id(context, R.id.txt_charm_btn)).setSelected(true);
            rootView.findViewById(ResUtils.id(context, R.id.txt_room_btn)).setSelected(false);
            rootView.findViewById(ResUtils.id(context, R.id.txt_make_friend_hall)).setSelected(false);

            // The cast depends on index 2 holding a VLiveMainListPageLayout, which then reloads
            // the ranking for its own current sub-tab.
            viewPager.setCurrentItem(2);
            VLiveMainListPageLayout liveContentPage = (VLiveMainListPageLayout) pages.get(2);
            liveContentPage.refreshCurrentPage();
        } else if (liveRoomButton == view) {
            charmRankButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_main_right_btn_default));
            liveRoomButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_main_center_btn_pressed));
            makeFriendHallButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_main_left_btn_default));

            rootView.findViewById(ResUtils.id(context, R.id.txt_room_btn)).setSelected(true);
            rootView.findViewById(ResUtils.id(context, R.id.txt_charm_btn)).setSelected(false);
            rootView.findViewById(ResUtils.id(context, R.id.txt_make_friend_hall)).setSelected(false);
            viewPager.setCurrentItem(1);
        } else if (makeFriendHallButton == view) {
            charmRankButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_main_right_btn_default));
            liveRoomButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_main_center_btn_default));
            makeFriendHallButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_main_left_btn_pressed));

            rootView.findViewById(ResUtils.id(context, R.id.txt_room_btn)).setSelected(false);
            rootView.findViewById(ResUtils.id(context, R.id.txt_charm_btn)).setSelected(false);
            rootView.findViewById(ResUtils.id(context, R.id.txt_make_friend_hall)).setSelected(true);
            viewPager.setCurrentItem(0);
        }
    }

}
