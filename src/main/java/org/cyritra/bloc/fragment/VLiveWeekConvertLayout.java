/*
 * Shows a room's week list entries in a single-column recycler view and opens a WeekRankDialog
 * from them on click. Loading is a chain started in initViews: loadWeekData asks CommonUtils for a
 * token, WeekConvertStringCallback passes it with roomId to loadConvertWeek, and
 * WeekConvertResultCallback refills items and weekResult and notifies the adapter. It uses the
 * same layout resource as VLiveWeekListLayout but requests the week list with the flag false and
 * passes 0 as the dialog's last argument.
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

public class VLiveWeekConvertLayout extends LinearLayout implements View.OnClickListener {
    private Context context;
    private View contentView;
    private EasyRecyclerView recyclerView;
    /**
     * Null until the first successful load; onClick ignores the image click until then.
     */
    VLiveWeekResult weekResult;
    RankAdapter adapter;
    /**
     * Backing list given to RankAdapter; the result callback clears and refills this same instance
     * rather than replacing it.
     */
    LinkedList<VLiveWKResult> items = new LinkedList<VLiveWKResult>();
    private WeekRankDialog convertDialog;
    String roomId;

    public VLiveWeekConvertLayout(Context context, String roomId) {
        super(context);
        this.context = context;
        // Assigned before initViews because initViews starts the load chain whose string callback
        // reads roomId.
        this.roomId = roomId;
        View inflatedView = LayoutInflater.from(context).inflate(
                ResUtils.id(this.context, R.layout.bloc_vlive_week_list_layout), null);
        contentView = inflatedView;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initViews();
        addView(contentView, layoutParams);

    }

    final void loadConvertWeek(String token, String roomId) {
        // Either value blank stops the load silently, leaving the current list as it is.
        if (NumberStringUtils.isBlank(token) || NumberStringUtils.isBlank(roomId)) {
            return;
        }
        CommonUtils.fetchVLiveWeekList(context, token, roomId, false, new WeekConvertResultCallback(this));
    }

    private void initViews() {
        recyclerView = (EasyRecyclerView) contentView.findViewById(ResUtils.id(context,
                R.id.recycler_week_list));
        contentView.findViewById(ResUtils.id(context, R.id.txt_convert)).setOnClickListener(this);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(context,
                StaggeredGridLayoutManager.VERTICAL, DisplayUtils.dip2px(context, 2), 0));
        adapter = new RankAdapter(context, items);
        recyclerView.setAdapter(adapter);
        contentView.findViewById(ResUtils.id(context, R.id.img_conver)).setOnClickListener(this);
        loadWeekData();
    }


    public void loadWeekData() {
        CommonUtils.fetchToken2(context, new WeekConvertStringCallback(this));
    }

    @Override
    public void onClick(View v) {
        int currentId = v.getId();

        if (currentId == ResUtils.id(context, R.id.img_conver)) {
            if (weekResult != null) {
                // A new dialog is built on each click from the last loaded result and kept in
                // convertDialog.
                convertDialog = new WeekRankDialog(context,
                        ResUtils.id(context, R.style.bloc_vlive_dialog), weekResult, 0);
                convertDialog.show();
            }
        }
    }

}
