/*
 * Shows one room's week list entries in a single-column recycler view, loaded by a token-then-list
 * chain: initViews calls loadWeekData, WeekListStringCallback passes the token and roomId to
 * loadLiveWeek, and WeekListResultCallback refills items and weekResult. It matches
 * VLiveWeekConvertLayout except that it requests the list with the flag true, passes 1 as the
 * dialog's last argument and keeps no dialog field.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;

import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.widget.RankAdapter;
import org.cyritra.bloc.usercenter.entry.VLiveWKResult;
import org.cyritra.bloc.usercenter.entry.VLiveWeekResult;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.widget.decorator.RecycleViewDivider;
import org.cyritra.bloc.widget.easyrecyclerview.EasyRecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class VLiveWeekListLayout extends LinearLayout implements View.OnClickListener {
    private Context context;

    private View contentView;

    private EasyRecyclerView recyclerView;
    RankAdapter adapter;
    LinkedList<VLiveWKResult> items = new LinkedList<VLiveWKResult>();
    /**
     * Stays null until a successful reply; until then the image click opens nothing.
     */
    VLiveWeekResult weekResult;
    String roomId;

    public VLiveWeekListLayout(Context context, String roomId) {
        super(context);
        this.context = context;
        // Assigned before initViews, which starts the load whose string callback reads roomId.
        this.roomId = roomId;
        contentView = LayoutInflater.from(context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_week_list_layout), null);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initViews();
        addView(contentView, linearParams);
    }

    final void loadLiveWeek(String token, String roomId) {
        // A blank token or roomId returns without fetching, so the adapter keeps whatever it last
        // showed.
        if (NumberStringUtils.isBlank(token) || NumberStringUtils.isBlank(roomId)) {
            return;
        }
        CommonUtils.fetchVLiveWeekList(context, token, roomId, true, new WeekListResultCallback(this));
    }

    private void initViews() {
        recyclerView = (EasyRecyclerView) contentView.findViewById(ResUtils.id(context, R.id.recycler_week_list));
        // A single span in vertical orientation gives a one-column list; the divider is sized at 2
        // dip converted to pixels.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(context,
                StaggeredGridLayoutManager.VERTICAL, DisplayUtils.dip2px(context, 2), 0));
        contentView.findViewById(ResUtils.id(context, R.id.img_conver)).setOnClickListener(this);
        // The adapter wraps items, which the result callback clears and refills in place before
        // notifying it.
        adapter = new RankAdapter(context, items);
        recyclerView.setAdapter(adapter);
        loadWeekData();
    }

    public void loadWeekData() {
        CommonUtils.fetchToken2(context, new WeekListStringCallback(this));
    }

    @Override
    public void onClick(View v) {
        int currentId = v.getId();

        // Resource ids are resolved through ResUtils at click time and compared with the clicked
        // view's id.
        if (currentId == ResUtils.id(context, R.id.img_conver)) {
            if (weekResult != null) {
                WeekRankDialog weekRankDialog = new WeekRankDialog(context,
                        ResUtils.id(context, R.style.bloc_vlive_dialog), weekResult, 1);
                weekRankDialog.show();
            }
        }
    }

}
