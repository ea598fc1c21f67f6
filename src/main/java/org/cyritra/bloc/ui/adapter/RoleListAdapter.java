/*
 * Lists roles through BaseQuickAdapter, binding each VLiveMfRoleModel to an avatar, a name, and a
 * click handler. The handler reports the role's rid to an optional OnRoleClickListener.
 */
package org.cyritra.bloc.ui.adapter;

import android.widget.ImageView;

import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.entry.VLiveMfRoleModel;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;

public class RoleListAdapter extends BaseQuickAdapter {
	OnRoleClickListener listener;

	public RoleListAdapter(int layoutResId) {
		super(layoutResId);
	}

	public void setRoles(List<VLiveMfRoleModel> models) {
		// A null list is ignored, and the data already shown stays.
		if (models != null)
			setNewData(models);
	}

	public void setOnRoleClickListener(OnRoleClickListener l) {
		listener = l;
	}

	protected void bindRole(BaseViewHolder helper, VLiveMfRoleModel model) {
		ImageLoader.loadImage(model.avatar,
				R.drawable.bloc_vlive_avatar_defalut_head,
				(ImageView) helper.getView(R.id.make_friend_member_icon));
		helper.setText(R.id.make_friend_member_name, model.name);
		// A new handler is made on each bind, tying the click to the model now in the row, because
		// holders are reused for other roles.
		helper.getConvertView().setOnClickListener(
				new RoleClickListener(this, model));
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		bindRole(helper, (VLiveMfRoleModel) item);
	}

	public interface OnRoleClickListener {
		public void onRoleSelected(String rid);
	}
}
