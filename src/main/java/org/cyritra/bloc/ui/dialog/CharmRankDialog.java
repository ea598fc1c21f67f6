/*
 * Dialog listing room roles in a RecyclerView, each row with avatar, name, formatted value and two
 * action buttons. The constructor stores the list and room identifiers, then builds the views.
 * RankAdapter binds rows from roleList. Its row buttons get assign and revoke click listeners,
 * which call CommonUtils.fetchMcRoomInfo with ownerId, roomId and selectedRid. Their callbacks
 * replace roleList with the returned roles and refresh the adapter, so the adapter always reads
 * whatever list roleList currently holds.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.entry.VLiveRoleInfoResult;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class CharmRankDialog extends Dialog implements View.OnClickListener
{
	/**
	 * Read by index in bindRankViewHolder and by size in getItemCount. When a role callback
	 * assigns a new list, notifyDataSetChanged must follow so the rows match it.
	 */
	LinkedList<VLiveRoleInfoResult> roleList = new LinkedList<VLiveRoleInfoResult>();
	private RecyclerView recyclerView;
	private RankAdapter adapter;
	private Context context;
	private TextView titleView;
	/**
	 * Holds the rid of the row bound most recently, and both row listeners read it when clicked.
	 */
	String selectedRid;
	String roomId;
	String ownerId;

	public CharmRankDialog(Context context, int themeResId, LinkedList<VLiveRoleInfoResult> roleList, String roomId, String myRid, String ownerId)
	{
		super(context, themeResId);
		this.context = context;
		this.roleList = roleList;
		this.roomId = roomId;
		this.ownerId = ownerId;
		initViews();
	}

	private void initViews()
	{
		// Layout, view and string ids all pass through ResUtils.id before use, as everywhere in
		// this dialog.
		setContentView(ResUtils.id(context, R.layout.bloc_vlive_charm_offer_rank_layout));

		recyclerView = (RecyclerView) findViewById(ResUtils.id(context, R.id.recyclerview_rank_in_room));
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		TextView txt_dialog_name = (TextView) findViewById(ResUtils.id(context, R.id.txt_dialog_title));
		txt_dialog_name.setText(context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_linamai_application)));
		// The personal rank row is hidden here, and so is the on-list title below.
		findViewById(ResUtils.id(context, R.id.layout_rank_me)).setVisibility(View.GONE);

		findViewById(ResUtils.id(context, R.id.img_close_room_rank)).setOnClickListener(this);

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		titleView = (TextView) findViewById(ResUtils.id(context, R.id.txt_is_on_list));
		titleView.setVisibility(View.GONE);

		adapter = new RankAdapter();
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v)
	{
		// The close icon is the only view given this dialog as listener, and the id check limits
		// dismissal to it.
		int id = ResUtils.id(context, R.id.img_close_room_rank);
		if (v.getId() == id)
		{
			this.dismiss();
		}
	}

	class RankAdapter extends RecyclerView.Adapter
	{
		// Owning dialog, read by the row button listeners
		final CharmRankDialog dialog = CharmRankDialog.this;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			return createRankViewHolder(parent, viewType);
		}

		public RankViewHolder createRankViewHolder(ViewGroup parent, int viewType)
		{
			View root = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_mic_online_layout), parent, false);
			RankViewHolder holder = new RankViewHolder(root);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			bindRankViewHolder((RankViewHolder) holder, position);
		}

		public void bindRankViewHolder(RankViewHolder holder, int position)
		{
			final VLiveRoleInfoResult roleInfoResult = roleList.get(position);
			if (roleInfoResult != null)
			{
				// The default head is set first, so a recycled row does not keep its old avatar
				// while loadImage fetches the new one.
				holder.avatar.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_avatar_defalut_head));
				ImageLoader.loadImage(roleInfoResult.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, holder.avatar);
				holder.nameView.setText(roleInfoResult.getRoleName());
				// The value is cast to int before formatting, which drops any fractional part.
				holder.valueView.setText(NumberStringUtils.formatCount((int) roleInfoResult.getValue()));
				selectedRid = roleInfoResult.getRid();
			}

			// Fresh listeners are attached on every bind. They hold only this adapter and read the
			// dialog's ids when clicked.
			holder.focusButton.setOnClickListener(new RoleAssignClickListener(this));

			holder.agreeButton.setOnClickListener(new RoleRevokeClickListener(this));
		}

		@Override
		public int getItemCount()
		{
			return roleList.size();
		}

		class RankViewHolder extends RecyclerView.ViewHolder
		{
			CircleImageView avatar;
			TextView nameView;
			TextView valueView;
			ImageView focusButton, agreeButton;

			public RankViewHolder(View itemView)
			{
				super(itemView);
				avatar = (CircleImageView) itemView.findViewById(ResUtils.id(context, R.id.usercenter_live_image_charm_head));
				nameView = (TextView) itemView.findViewById(ResUtils.id(context, R.id.usercenter_live_txt_nickname));
				valueView = (TextView) itemView.findViewById(ResUtils.id(context, R.id.usercenter_live_txt_charm_value));
				focusButton = (ImageView) itemView.findViewById(ResUtils.id(context, R.id.img_frush));
				agreeButton = (ImageView) itemView.findViewById(ResUtils.id(context, R.id.img_agree));
			}
		}
	}
}
