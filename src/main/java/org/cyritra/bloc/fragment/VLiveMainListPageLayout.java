/*
 * Shows two ranking pages behind two tab buttons on a pager that cannot be swiped. initView
 * inflates the layout, creates VLiveLeftRankLayout at index 0 and VLiveRightRankLayout at index 1,
 * and selects page 0. Each constructor then starts a token fetch through CommonUtils with a
 * ChartNameCallBack that holds this layout. onClick keeps the button backgrounds, label selection,
 * label icons and pager index in step. A parent can call refreshCurrentPage to reload whichever
 * page is shown.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;

import org.cyritra.bloc.R;
import org.cyritra.bloc.base.ViewPagerAdapter;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoleInfoResult;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.widget.CustomViewPager;

public class VLiveMainListPageLayout extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private CustomViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    ArrayList<View> pages = new ArrayList<>();
    Context context;
    VLiveRoleInfoResult roleInfo;
    TextView roomTabText;
    TextView friendHallTabText;
    private LinearLayout makeFriendButton; //交友大厅
    private LinearLayout liveRoomButton;  //主播房间
    LinkedList<VLiveAnchorResult> anchorList = new LinkedList<>();

    /**
     * Every constructor runs initView before requestRoleInfo, so the views exist before the
     * callback is created.
     */
    public VLiveMainListPageLayout(Context context, AttributeSet attributeSet, int param) {
        super(context, attributeSet, param);
        this.context = context;
        initView();
        setOnClickListener(null);
        requestRoleInfo();
    }

    public VLiveMainListPageLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView();
        setOnClickListener(null);
        requestRoleInfo();
    }

    public VLiveMainListPageLayout(Context context) {
        super(context);
        this.context = context;
        initView();
        setOnClickListener(null);
        requestRoleInfo();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_main_list_layout), null);
        viewPager = (CustomViewPager) rootView.findViewById(ResUtils.id(context, R.id.viewpager));
        // Swiping is off, so only onClick changes the page.
        viewPager.setCanScroll(false);

        makeFriendButton = (LinearLayout) rootView.findViewById(ResUtils.id(context, R.id.btn_make_friend_hall));
        liveRoomButton = (LinearLayout) rootView.findViewById(ResUtils.id(context, R.id.btn_live_room));
        roomTabText = (TextView) rootView.findViewById(ResUtils.id(context, R.id.txt_room_btn));
        friendHallTabText = (TextView) rootView.findViewById(ResUtils.id(context, R.id.txt_make_friend_hall));
        liveRoomButton.setOnClickListener(this);
        makeFriendButton.setOnClickListener(this);

        // onClick and refreshCurrentPage cast by index, so they depend on this order.
        pages.add(new VLiveLeftRankLayout(context));
        pages.add(new VLiveRightRankLayout(context));

        initPagerAdapter();
        // The first selection of page 0 runs before addView. It takes the makeFriendButton branch,
        // so it makes no list request.
        onClick(makeFriendButton);

        addView(rootView);
    }

    private void initPagerAdapter() {
        pagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View view) {
        // liveRoomButton drives roomTabText and page 1, and makeFriendButton drives
        // friendHallTabText and page 0. Choosing page 1 fetches its rank list on every click.
        // Choosing page 0 here requests nothing, so page 0 data loads only through
        // refreshCurrentPage.
        if (liveRoomButton == view) {
            VLiveRightRankLayout liveContentPage = (VLiveRightRankLayout) pages.get(1);
            liveContentPage.fetchRankList();
            liveRoomButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_n_charm_pressed));
            makeFriendButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_n_right_default));
            Drawable drawable = getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_right_icon_default));
            // setCompoundDrawables draws with the bounds already set on the drawable, so without
            // setBounds the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            friendHallTabText.setCompoundDrawables(drawable, null, null, null);
            // the selected icon takes the bounds of the default icon above
            Drawable selectedDrawable = getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_left_icon_selected));
            selectedDrawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            roomTabText.setCompoundDrawables(selectedDrawable, null, null, null);
            roomTabText.setSelected(true);
            friendHallTabText.setSelected(false);
            viewPager.setCurrentItem(1);
        } else if (makeFriendButton == view) {
            liveRoomButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_n_charm_default));
            makeFriendButton.setBackgroundResource(ResUtils.id(context, R.drawable.bloc_vlive_n_right_pressed));
            roomTabText.setSelected(false);
            friendHallTabText.setSelected(true);
            // Each label gets a freshly loaded drawable whose bounds come from its own minimum
            // width and height.
            Drawable drawable = getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_left_icon_default));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            roomTabText.setCompoundDrawables(drawable, null, null, null);
            drawable = getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_right_icon_selected));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            friendHallTabText.setCompoundDrawables(drawable, null, null, null);
            viewPager.setCurrentItem(0);
        }
    }


    private void requestRoleInfo() {
        // The request starts from the constructor, so it runs when the layout is created, not when
        // it is first shown.
        CommonUtils.fetchToken2(context, new ChartNameCallBack(this));
    }

    /**
     * Only the page currently shown is reloaded: index 0 calls requestCharmList, index 1 calls
     * fetchRankList, and any other index does nothing.
     */
    public void refreshCurrentPage() {
        int current = viewPager.getCurrentItem();
        if (current == 0) {
            VLiveLeftRankLayout layout = (VLiveLeftRankLayout) pages.get(0);
            layout.requestCharmList();
        } else if (current == 1) {
            VLiveRightRankLayout layout = (VLiveRightRankLayout) pages.get(1);
            layout.fetchRankList();
        }
    }
}
