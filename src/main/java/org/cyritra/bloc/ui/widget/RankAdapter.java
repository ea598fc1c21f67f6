/*
 * Shows at most the first three entries of a ranking list in a RecyclerView, each row with a rank,
 * a name, formatted points and a circular avatar. The RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which delegate to createRankViewHolder and bindViewHolder. RankViewHolder
 * looks up its views once by id, so binding only sets values.
 */
package org.cyritra.bloc.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;

import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.entry.VLiveWKResult;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import android.support.v7.widget.RecyclerView;

public class RankAdapter extends RecyclerView.Adapter {

    private LinkedList<VLiveWKResult> items = new LinkedList<>();
    private Context context;

    /**
     * The list passed in replaces the empty default and is used as given, so changes the caller
     * makes later show up on the next notify.
     */
    public RankAdapter(Context context, LinkedList<VLiveWKResult> items) {
        this.context = context;
        this.items = items;
    }

    public RankViewHolder createRankViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(
        		LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_devote_rank_item), parent, false));
    }

    /**
     * A null entry leaves the recycled holder as it is, still showing whatever row it displayed
     * before. Rank and points both pass through NumberStringUtils.formatCount.
     */
    public void bindViewHolder(RankViewHolder holder, int position) {
        VLiveWKResult data = items.get(position);
        if (data != null) {
        	
            holder.nameView.setText(data.getName());
            holder.offerView.setText(NumberStringUtils.formatCount(data.getPoint()));
            holder.rankView.setText(NumberStringUtils.formatCount(data.getRank()));
            
            // The default head is set before any remote load so that a recycled holder never keeps
            // the previous row's avatar while the new one loads.
            holder.avatarView.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_default_head));
            
            String avatarUrl = data.getAvatar();
            // Loading is skipped for blank URLs, which keeps the default image set just above.
            if(!NumberStringUtils.isBlank(avatarUrl)) {
            	
            	ImageLoader.loadImage(avatarUrl, R.drawable.bloc_vlive_avatar_defalut_head, holder.avatarView);
            }
            
            holder.avatarView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
    	
    	// Caps the count at three. With five items, rows 0 to 2 are bound and the rest are never
    	// requested.
    	if (items.size() <= 3) {
    		return items.size();
    	} else {
    		return 3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RankViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRankViewHolder(parent, viewType);
    }

    /**
     * The class is non-static so it can use the adapter's context to resolve view ids.
     */
    class RankViewHolder extends RecyclerView.ViewHolder {
    	
    	private CircleImageView avatarView;
        private TextView nameView;
        private TextView offerView;
        private TextView rankView;
    	
        public RankViewHolder(View itemView) {
            super(itemView);
            
            rankView = (TextView) itemView.findViewById(ResUtils.id(context, R.id.txt_room_rank));
            
            avatarView = (CircleImageView) itemView.findViewById(ResUtils.id(context, R.id.img_rank_head));
            
            nameView = (TextView) itemView.findViewById(ResUtils.id(context, R.id.txt_rank_name));
            offerView = (TextView) itemView.findViewById(ResUtils.id(context, R.id.txt_rank_offer_num));
        }
    }

}
