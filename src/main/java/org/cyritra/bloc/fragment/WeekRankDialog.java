/*
 * Dialog that shows a ranking from a VLiveWeekResult. The constructor builds all views through
 * initViews, so the result must be non-null when the dialog is created. The title depends on
 * rankType, a line above the list shows the viewer's own rank, and RankAdapter binds each
 * VLiveWKResult to a row showing rank, avatar, name and points. Every resource ID is resolved
 * through ResUtils.id, and tapping the close icon dismisses the dialog.
 */
package org.cyritra.bloc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.entry.VLiveWKResult;
import org.cyritra.bloc.usercenter.entry.VLiveWeekResult;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import org.cyritra.bloc.widget.decorator.RecycleViewDivider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class WeekRankDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RecyclerView rankList;
    private VLiveWeekResult weekResult;
    private TextView onListText;
    private RankAdapter adapter;
    /**
     * 0 selects the week-list title and 1 the all-list title; any other value leaves the layout's
     * own title text.
     */
    private int rankType;

    public WeekRankDialog(Context context, int theme,
                          VLiveWeekResult weekResult, int rankType) {
        super(context, theme);
        this.context = context;
        this.rankType = rankType;
        this.weekResult = weekResult;
        // Called last, because initViews reads context, rankType and weekResult, which must
        // already be assigned.
        initViews();
    }

    private void initViews() {
        setContentView(ResUtils.id(context,
                R.layout.bloc_vlive_charm_offer_rank_layout));

        rankList = (RecyclerView) findViewById(ResUtils.id(
                context, R.id.recyclerview_rank_in_room));
        // This two-column staggered manager is replaced by the LinearLayoutManager set a little
        // further down, so the list ends up as one vertical column.
        rankList.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        // The divider is transparent and sized by DisplayUtils.dip2px(context, 2), so it adds
        // spacing between rows but no visible line.
        rankList.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL,
                DisplayUtils.dip2px(context, 2), Color.TRANSPARENT));
        findViewById(ResUtils.id(context, R.id.img_close_room_rank))
                .setOnClickListener(this);
        rankList.setLayoutManager(new LinearLayoutManager(context));
        onListText = (TextView) findViewById(ResUtils.id(context,
                R.id.txt_is_on_list));
        TextView titleText = (TextView) findViewById(ResUtils.id(
                context, R.id.txt_dialog_title));
        if (rankType == 0) {
            titleText.setText(context.getResources().getString(
                    ResUtils.id(context, R.string.bloc_vlive_charm_week_list)));
        } else if (rankType == 1) {
            titleText.setText(context.getResources().getString(
                    ResUtils.id(context, R.string.bloc_vlive_charm_all_list_difference)));
        }


        // A rank of 0 shows the not-on-list text. Any other rank is passed as the format argument
        // of bloc_vlive_list_rank, so rank 7 is filled into that string.
        if (weekResult.getRank() == 0) {
            onListText.setText(context.getResources().getString(
                    ResUtils.id(context, R.string.bloc_vlive_no_onlist)));
        } else {
            onListText.setText(String.format(
                    context.getResources().getString(ResUtils.id(
                            context, R.string.bloc_vlive_list_rank)
                    ), weekResult.getRank()));
        }

        // Created after the header text is set. The adapter reads weekResult's list on each call
        // rather than holding its own copy of the entries.
        adapter = new RankAdapter();
        rankList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The close icon's ID is resolved at click time and compared with the clicked view; any
        // other view leaves the dialog open.
        if (v.getId() == ResUtils.id(context,
                R.id.img_close_room_rank)) {
            this.dismiss();
        }
    }

    /**
     * Adapter over weekResult's entry list. onCreateViewHolder and onBindViewHolder delegate to
     * createItemView and bindItem.
     */
    class RankAdapter
            extends
            android.support.v7.widget.RecyclerView.Adapter<org.cyritra.bloc.fragment.WeekRankDialog.RankAdapter.RankViewHolder> {

        /**
         * Looks up the row's child views once per inflated row, so binding does not search the
         * view tree again.
         */
        class RankViewHolder extends
                android.support.v7.widget.RecyclerView.ViewHolder {

            CircleImageView avatar;
            TextView rankText;
            TextView nameText;
            TextView charmText;
            FrameLayout rootLayout;

            public RankViewHolder(View view) {
                super(view);
                rankText = (TextView) view.findViewById(ResUtils.id(
                        context, R.id.usercenter_txt_rank_charm));
                avatar = (CircleImageView) view.findViewById(ResUtils
                        .id(context, R.id.usercenter_live_image_charm_head));
                nameText = (TextView) view.findViewById(ResUtils
                        .id(context, R.id.usercenter_live_txt_nickname));
                charmText = (TextView) view
                        .findViewById(ResUtils.id(context,
                                R.id.usercenter_live_txt_charm_value));
                rootLayout = (FrameLayout) view
                        .findViewById(ResUtils.id(context,
                                R.id.layout_rank_root));
            }
        }

        public RankViewHolder createItemView(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(context).inflate(
                    ResUtils.id(context,
                            R.layout.bloc_vlive_charm_item), parent,
                    false);
            RankViewHolder rankViewHolder = new RankViewHolder(view);
            return rankViewHolder;
        }

        /**
         * position indexes the same list that getItemCount measures, so it is always in range for
         * that list.
         */
        public void bindItem(RankViewHolder viewHolder, int position) {
            final VLiveWKResult rankResult = weekResult.getvLiveWKResults().get(
                    position);
            // A null entry leaves the reused row's previous contents on screen.
            if (rankResult != null) {
                // The placeholder is set before the avatar load starts, so a reused row begins
                // from the default head instead of the previous entry's picture.
                viewHolder.avatar.setImageResource(ResUtils.id(context,
                        R.drawable.bloc_vlive_avatar_defalut_head));
                // Both branches render the rank as plain text, so 3 shows "3" and 12 shows "12".
                if (rankResult.getRank() < 10) {
                    viewHolder.rankText.setText("" + rankResult.getRank());
                } else {
                    viewHolder.rankText.setText("" + rankResult.getRank());
                }
                ImageLoader.loadImage(rankResult.getAvatar(),
                        R.drawable.bloc_vlive_avatar_defalut_head,
                        viewHolder.avatar);
                // Points are formatted with NumberStringUtils.formatCount, the same formatter used
                // for values in ChartResultCallBack2.
                int toolCountText = rankResult.getPoint();
                viewHolder.charmText.setText(NumberStringUtils
                        .formatCount(toolCountText));
                viewHolder.nameText.setText(rankResult.getName());
            }
        }

        @Override
        public int getItemCount() {
            // The entry list is read on every call, so getvLiveWKResults() must never return null.
            return weekResult.getvLiveWKResults().size();
        }

        @Override
        public void onBindViewHolder(RankViewHolder viewHolder, int position) {
            bindItem(viewHolder, position);
        }

        @Override
        public org.cyritra.bloc.fragment.WeekRankDialog.RankAdapter.RankViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }
    }
}
