/*
 * Binds RecordData rows of a recorded-video list to the bloc_record_video_item layout and turns
 * the row's buttons into callbacks on an OnRecrodVideoItemListener. The base adapter calls convert
 * for each row, which casts the item and runs bindItem. bindItem resets every view a recycled row
 * may have changed, including the cover, corner tag, text fields, upload button, progress area and
 * comment button, and picks each from the item's upload and share states. Click handling lives in
 * small listener classes that keep the adapter and holder and read the adapter's listener field
 * when tapped.
 */
package org.cyritra.bloc.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.base.LayoutQuickAdapter;
import org.cyritra.bloc.db.RecordData;
import org.cyritra.bloc.interfaces.OnRecrodVideoItemListener;
import org.cyritra.bloc.ui.widget.RecordLoadMoreView;
import org.cyritra.bloc.utils.FileUtils;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.TimeUtils;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;

public class VideoRecordAdapter extends LayoutQuickAdapter {

    /**
     * Package-private so the click listener classes can read it at tap time; while it is null, all
     * row taps are ignored.
     */
    OnRecrodVideoItemListener listener;

    private RecordLoadMoreView loadMoreView = new RecordLoadMoreView();

    public VideoRecordAdapter(List data) {
        super(data);
        setLoadMoreView(loadMoreView);
    }

    @Override
    public int getLayoutResId() {
        return ResUtils.id(mContext, R.layout.bloc_record_video_item);
    }

    public void setListener(OnRecrodVideoItemListener listener) {
        this.listener = listener;
    }

    /**
     * Formats epoch milliseconds as year-month-day in the default time zone and creates a new
     * SimpleDateFormat on each call; for example, 0 in a UTC zone gives 1970-01-01.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(date));
    }

    /**
     * Shows "current/total" as human-readable sizes with the current part colored, and sets the
     * bar to an integer percentage. The division is done in float before scaling, so current 512
     * of total 2048 gives 0.25 × 100 = 25. When both values are 0, the float result is NaN, which
     * the int cast turns into 0.
     */
    public static void bindProgress(Context context, BaseViewHolder viewHolder, long current, long total) {
        String currentStr = FileUtils.formatFileSize(context, current);
        currentStr = "<font color='#FFD03F'>" + currentStr + "</font>";
        String totalStr = FileUtils.formatFileSize(context, total);

        viewHolder.setText(R.id.video_item_progress_tex, Html.fromHtml(currentStr + "/" + totalStr));
        viewHolder.setProgress(R.id.video_item_progress, (int) (current / (float) total * 100));
    }

    protected void bindItem(BaseViewHolder holder, final RecordData item) {

        // A non-blank local cover path is used in preference to the cover URL.
        if (!NumberStringUtils.isBlank(item.getCoverPath())) {
            ImageLoader.loadFile(item.getCoverPath(), (ImageView) holder.getView(R.id.video_item_cover_icon));
        } else {
            ImageLoader.loadFitImage(item.getCoverUrl(), (ImageView) holder.getView(R.id.video_item_cover_icon));
        }

        // upload state: 0 not uploaded, 1 uploading, 2 uploaded
        if (holder.getAdapterPosition() == 0) {
            // The first row always shows the corner tag, reading "already uploaded" for state 2
            // and "newest" otherwise, while later rows show it only for uploaded items. Each
            // branch sets visibility explicitly because row views are recycled.
            holder.setVisible(R.id.video_item_cover_tag, true);
            if (item.getUploadState() == 2) {
                holder.setBackgroundRes(R.id.video_item_cover_tag, ResUtils.id(mContext, R.drawable.bloc_record_tag_upload));
                holder.setText(R.id.video_item_cover_tag, ResUtils.id(mContext,R.string.bloc_record_already_upload));
            } else {
                holder.setBackgroundRes(R.id.video_item_cover_tag, ResUtils.id(mContext,R.drawable.bloc_record_tag_newest));
                holder.setText(R.id.video_item_cover_tag, ResUtils.id(mContext,R.string.bloc_record_newest));
            }
        } else {
            if (item.getUploadState() == 2) {
                holder.setVisible(R.id.video_item_cover_tag, true);
                holder.setBackgroundRes(R.id.video_item_cover_tag, ResUtils.id(mContext,R.drawable.bloc_record_tag_upload));
                holder.setText(R.id.video_item_cover_tag, ResUtils.id(mContext,R.string.bloc_record_already_upload));
            } else {
                holder.setVisible(R.id.video_item_cover_tag, false);
            }
        }

        holder.setText(R.id.video_item_title, item.getTitle());
        holder.setText(R.id.video_item_time_len, TimeUtils.formatDuration(item.getDuration()));
        holder.setText(R.id.video_item_file_len, FileUtils.formatFileSize(mContext,item.getFileSize()));
        holder.setText(R.id.video_item_date, formatDate(item.getDate().getTime()));

        // set progress touch listener, to block click event on progress bar.
        holder.getView(R.id.video_item_progress).setOnTouchListener(new VideoItemTouchListener(this));

        // set upload/cancel button status, progress bar status and video info
        if (item.getUploadState() == 0) {
            // Not uploaded: shows the upload button, info and date and hides the progress area.
            // Progress is still bound at 0 of the file size so a recycled row shows no stale
            // values.
            holder.setBackgroundRes(R.id.video_item_btn_ucs, ResUtils.id(mContext,R.drawable.bloc_record_btn_red_select));
            holder.setText(R.id.video_item_btn_ucs, ResUtils.id(mContext,R.string.bloc_record_upload));
            holder.setTextColor(R.id.video_item_btn_ucs,mContext.getResources().getColor(ResUtils.id(mContext,R.color.bloc_record_text_upload)));

            holder.setVisible(R.id.video_item_info, true);
            holder.setVisible(R.id.video_item_date, true);
            holder.setVisible(R.id.video_item_progress_layout, false);

            bindProgress(mContext, holder, 0, item.getFileSize());
        } else if (item.getUploadState() == 1) {
            // Uploading: shows the cancel button, hides info and date, and shows progress using
            // getUpdateTime() as the current amount against getFileSize().
            holder.setBackgroundRes(R.id.video_item_btn_ucs, ResUtils.id(mContext,R.drawable.bloc_record_btn_blue_select));
            holder.setText(R.id.video_item_btn_ucs, ResUtils.id(mContext,R.string.bloc_record_cancle));
            holder.setTextColor(R.id.video_item_btn_ucs, mContext.getResources().getColor(ResUtils.id(mContext,R.color.bloc_record_text_cancle)));

            holder.setVisible(R.id.video_item_info, false);
            holder.setVisible(R.id.video_item_date, false);
            holder.setVisible(R.id.video_item_progress_layout, true);

            bindProgress(mContext, holder, item.getUpdateTime(), item.getFileSize());
        } else if (item.getUploadState() == 2) {
            // Uploaded: shows the share button and leaves progress unbound because the progress
            // area is hidden. A state other than 0, 1 or 2 matches no branch and leaves these
            // views as they were.
            holder.setBackgroundRes(R.id.video_item_btn_ucs, ResUtils.id(mContext,R.drawable.bloc_record_btn_red_select));
            holder.setText(R.id.video_item_btn_ucs, ResUtils.id(mContext,R.string.bloc_record_share));
            holder.setTextColor(R.id.video_item_btn_ucs, mContext.getResources().getColor(ResUtils.id(mContext,R.color.bloc_record_text_share)));

            holder.setVisible(R.id.video_item_info, true);
            holder.setVisible(R.id.video_item_date, true);
            holder.setVisible(R.id.video_item_progress_layout, false);
        }

        // set comments count
        if (item.getShareState() != 0) {
            // The comment button appears only for shared items; its count comes from
            // getCreateTime() and is capped, so 1500, for example, is shown as 999.
            holder.setVisible(R.id.video_item_btn_comment, true);
            long count = item.getCreateTime();
            if (count > 999L) {
                count = 999L;
            }
            holder.setText(R.id.video_item_btn_comment, String.format(mContext.getString(ResUtils.id(mContext,R.string.bloc_record_see_comment)), count));
            holder.setTextColor(R.id.video_item_btn_comment, mContext.getResources().getColor(ResUtils.id(mContext,R.color.bloc_record_text_comment)));
        } else {
            holder.setVisible(R.id.video_item_btn_comment, false);
        }

        // set item click listener
        holder.setOnClickListener(R.id.video_item_title, new TitleClickListener(this, holder));
        // New listeners are created on every bind, and each one holds the holder rather than a
        // fixed position.
        holder.setOnClickListener(R.id.video_item_btn_ucs, new UploadClickListener(this, holder));
        holder.setOnClickListener(R.id.video_item_cover_play, new PlayClickListener(this, holder));
        holder.setOnClickListener(R.id.video_item_edit, new EditClickListener(this, holder));
        // The delete listener also receives the item so it can refuse deletion while the item is
        // uploading.
        holder.setOnClickListener(R.id.video_item_btn_del, new DeleteClickListener(this,item,holder));
        holder.setOnClickListener(R.id.video_item_btn_comment, new CommentClickListener(this, holder));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every data entry must be a RecordData, or the cast throws.
        bindItem(baseViewHolder, (RecordData) o);
    }
}
