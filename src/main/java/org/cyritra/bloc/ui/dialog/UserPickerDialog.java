package org.cyritra.bloc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.adapter.RoleListAdapter;
import org.cyritra.bloc.usercenter.entry.VLiveMfRoleModel;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.widget.decorator.RecycleViewDivider;
import org.cyritra.bloc.widget.easyrecyclerview.EasyRecyclerView;
import android.support.v7.widget.GridLayoutManager;

/**
 * @Description: 交友房间成员列表的对话窗口
 */
public class UserPickerDialog extends BaseSystemDialog implements View.OnClickListener {
    
    /**
     * Shown in the grid as given; this dialog does not copy the list.
     */
    private ArrayList<VLiveMfRoleModel> roles;
    
    private EasyRecyclerView memberGrid;
    
    OnMemberSelectListener listener;
    
    /**
     * The listener may be null, in which case tapping a member does nothing.
     */
    public UserPickerDialog(Context context, ArrayList<VLiveMfRoleModel> roles, OnMemberSelectListener listener) {
        super(context);
        this.roles = roles;
        this.listener = listener;
        // Views are built here, so the roles and listener must be set before this call.
        initWindow();
    }
    
    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
    
    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }
    
    @Override
    public int getDialogWidth() {
        // Sized against the longer screen side so the width is the same in either orientation,
        // e.g. 1920x1080 gives 960 px.
        return (int)((float)Math.max(metrics.widthPixels, metrics.heightPixels) * 0.5);
    }
    
    @Override
    public int getDialogHeight() {
        // Uses the shorter side, e.g. 1080 px gives a height of 648 px.
        return (int)((float)Math.min(metrics.widthPixels, metrics.heightPixels) * 0.6);
    }
    
    protected void initWindow() {
        View contentView = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_make_friend_room_member_dialog), null);
        setContentView(contentView);
        
        memberGrid = (EasyRecyclerView)contentView.findViewById(ResUtils.id(context, R.id.make_friend_room_member_gridview));
        // Four members per row.
        memberGrid.setLayoutManager(new GridLayoutManager(context, 4));
        memberGrid.addItemDecoration(new RecycleViewDivider(context, 0, DisplayUtils.dip2px(context, 5), 0));
        
        RoleListAdapter adapter = new RoleListAdapter(ResUtils.id(context, R.layout.bloc_vlive_make_friend_member_item));
        adapter.setOnRoleClickListener(new MemberItemClickListener(this));
        memberGrid.setAdapter(adapter);
        // The adapter and click listener are attached before the data is set, so the first rows
        // can already be tapped.
        adapter.setNewData(this.roles);
        
        findViewById(ResUtils.id(context, R.id.img_close_info)).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtils.id(context, R.id.img_close_info)) {
            dismiss();
        }
    }
    
    public interface OnMemberSelectListener {
        void onMemberSelected(Dialog dialog, String roleCode);
    }
}
