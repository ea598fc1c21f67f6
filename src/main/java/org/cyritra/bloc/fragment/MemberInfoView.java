/*
 * Builds a member card from a VLiveMfRoleModel. It inflates the layout and shows avatar, name,
 * charm and point. When requested, it adds a row of action buttons whose labels come from one of
 * three string arrays, chosen by manageMode and handleMode. Button taps go through
 * MemberHandleClickListener, and taps on the gift, add and background views go through onClick;
 * both paths end in closeCard, which removes the card and reports onDismiss. The room view pushes
 * live changes through startTalkAnim and updateScores. A listener set through
 * setOnMemberHandleListener receives the actions.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.ui.widget.FrameAnimationDrawable;
import org.cyritra.bloc.usercenter.entry.VLiveMfRoleModel;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;

public class MemberInfoView extends LinearLayout implements View.OnClickListener {
    private View infoBackground;
    private TextView nameView;
    private TextView charmView;
    private TextView pointView;
    private TextView sendGiftView;
    private TextView addButton;
    private LinearLayout handleLayout;
    private LinearLayout buttonLayout;
    private Context context;
    /**
     * The running one-shot talk animation. MemberHeadAnimCallback nulls it when the animation
     * ends.
     */
    FrameAnimationDrawable headAnim;
    private ImageView headView;
    FrameLayout headAnimLayout;
    /**
     * Chooses the manage action set. MemberHandleClickListener reads it again to map button
     * indices to actions.
     */
    boolean manageMode;
    /**
     * 0 selects the forbid labels and a mute request of 1. Any other value selects the relieve
     * labels and 0.
     */
    int handleMode;
    /**
     * May stay null. Every use checks it first, so taps then only close the card.
     */
    MemberHandleListener handleListener;
    VLiveMfRoleModel role;
    private boolean showHandles;
    private LayoutInflater inflater;

    public MemberInfoView(Context context, VLiveMfRoleModel model, boolean showHandle, boolean manageMode, int handleMode) {
        super(context);
        this.context = context;
        this.role = model;
        this.showHandles = showHandle;
        this.manageMode = manageMode;
        this.handleMode = handleMode;
        this.inflater = LayoutInflater.from(this.context);
        // Inflated into this LinearLayout itself, so the findViewById calls below search the
        // card's own children.
        this.inflater.inflate(
                ResUtils.id(this.context, R.layout.bloc_vlive_make_friend_member_info_layout), this);

        // initViews must run before bindData, which writes into the views that initViews looks up.
        // Both depend on the fields set above.
        initViews();
        bindData();
    }

    private void initViews() {
        this.infoBackground = findViewById(ResUtils.id(this.context, R.id.make_friend_info_bg));
        this.infoBackground.setOnClickListener(this);
        this.headView = (ImageView) findViewById(ResUtils.id(this.context, R.id.make_friend_info_head));
        this.nameView = (TextView) findViewById(ResUtils.id(this.context, R.id.make_friend_info_name));
        this.charmView = (TextView) findViewById(ResUtils.id(this.context, R.id.make_friend_info_charm));
        this.pointView = (TextView) findViewById(ResUtils.id(this.context, R.id.make_friend_info_point));
        this.sendGiftView = (TextView) findViewById(ResUtils.id(this.context, R.id.make_friend_info_send_gift));
        this.sendGiftView.setOnClickListener(this);
        this.addButton = (TextView) findViewById(ResUtils.id(this.context, R.id.make_friend_info_add));
        this.addButton.setOnClickListener(this);
        this.handleLayout = (LinearLayout) findViewById(ResUtils.id(this.context, R.id.make_friend_info_handle_layout));
        this.buttonLayout = (LinearLayout) findViewById(ResUtils.id(this.context, R.id.make_friend_info_btn_layout));
        this.headAnimLayout = (FrameLayout) findViewById(ResUtils.id(this.context, R.id.make_friend_info_head_anim));
        Resources res = getResources();
        String[] forbidHandles = res.getStringArray(ResUtils.id(this.context, R.array.wheat_handles_forbid));
        String[] relieveHandles = res.getStringArray(ResUtils.id(this.context, R.array.wheat_handles_relieve));
        String[] commonHandles = res.getStringArray(ResUtils.id(this.context, R.array.ordinary_handles));
        // Each button's index equals its array position, and MemberHandleClickListener turns that
        // index back into an action. Reordering an array therefore changes which action a label
        // triggers.
        if (this.showHandles) {
            this.handleLayout.setVisibility(View.VISIBLE);
            if (this.manageMode) {
                int i;
                // handleMode 0 shows the forbid labels and any other value shows the relieve
                // labels. Both share the same index-to-action mapping.
                if (this.handleMode == 0) {
                    for (i = 0; i < forbidHandles.length; i++) {
                        this.buttonLayout.addView(createHandleButton(i, forbidHandles[i]));
                    }
                } else {
                    for (i = 0; i < relieveHandles.length; i++) {
                        this.buttonLayout.addView(createHandleButton(i, relieveHandles[i]));
                    }
                }
            } else {
                for (int i = 0; i < commonHandles.length; i++) {
                    this.buttonLayout.addView(createHandleButton(i, commonHandles[i]));
                }
            }
        } else {
            this.handleLayout.setVisibility(View.GONE);
        }
        // Taps on the content root hit an empty listener, so they do not close the card the way
        // taps on the background do.
        findViewById(ResUtils.id(this.context, R.id.make_friend_content_root)).setOnClickListener(new MemberContentClickListener(this));
    }

    private TextView createHandleButton(int index, String text) {
        // Width 0 with weight 1 splits the row evenly, so four buttons each take a quarter of the
        // width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
        params.weight = 1.0f;
        TextView button = new TextView(this.context);
        button.setTextSize(12.0f);
        button.setTextColor(getResources().getColor(
                ResUtils.id(this.context, R.color.bloc_vlive_member_info_btn_text)));
        button.setLayoutParams(params);
        // The tag carries the index that MemberHandleClickListener reads back.
        button.setTag(Integer.valueOf(index));
        button.setText(text);
        button.setGravity(17);
        button.setPadding(0, DisplayUtils.dip2px(this.context, 10), 0, DisplayUtils.dip2px(this.context, 10));
        button.setClickable(true);
        button.setOnClickListener(new MemberHandleClickListener(this));
        return button;
    }

    private void bindData() {
        ImageLoader.loadImage(this.role.avatar, R.drawable.bloc_vlive_avatar_defalut_head, this.headView);
        this.nameView.setText(this.role.name);
        // Charm and point use NumberStringUtils.formatCount, the same formatting that updateScores
        // applies.
        this.charmView.setText(NumberStringUtils.formatCount(this.role.charm));
        this.pointView.setText(NumberStringUtils.formatCount(this.role.point));
    }

    /**
     * Removes the card first, then reports onDismiss with the member rid. It runs after every
     * handled tap.
     */
    final void closeCard() {
        VLiveDialog.removeExtraView(this);
        if (this.handleListener != null) {
            this.handleListener.onDismiss(this.role.rid);
        }
    }

    @SuppressWarnings("deprecation")
    public void startTalkAnim(int volume, String userId) {
        // Starts only for this card's member, only when volume is exactly 1, and only if no
        // animation is running, so repeated events while talking do not restart it. For example,
        // volume 1 for the shown rid starts it, while volume 0 or another rid does nothing.
        if (userId.equals(this.role.rid) && this.headAnimLayout != null && volume == 1 && (this.headAnim == null || !this.headAnim.isRunning())) {
            AnimationDrawable drawable = (AnimationDrawable) this.context.getResources()
                    .getDrawable(ResUtils.id(this.context, R.drawable.bloc_vlive_talk_anim_blue_oneshot));
            // The one-shot drawable is wrapped so its end can be observed; MemberHeadAnimCallback
            // then clears it.
            this.headAnim = new FrameAnimationDrawable(drawable);
            this.headAnim.setListener(new MemberHeadAnimCallback(this));
            this.headAnimLayout.setBackgroundDrawable(this.headAnim);
            this.headAnim.start();
        }
    }

    public void updateScores(String userId, int i, int j) {
        // i becomes the charm and j the point value. Updates for other members are ignored.
        if (this.role.rid.equals(userId)) {
            this.charmView.setText(NumberStringUtils.formatCount(i));
            this.pointView.setText(NumberStringUtils.formatCount(j));
        }
    }

    @Override
    public void onClick(View view) {
        // The background, gift and add views all reach closeCard; only gift and add notify the
        // listener first.
        if (view != this.infoBackground) {
            if (view == this.sendGiftView) {
                if (this.handleListener != null) {
                    this.handleListener.onSendGift(this.role.rid);
                }
            } else if (view == this.addButton && this.handleListener != null) {
                this.handleListener.onAddFriend(this.role.rid);
            }
        }
        closeCard();
    }

    public void setOnMemberHandleListener(MemberHandleListener listener) {
        this.handleListener = listener;
    }

    /**
     * Each callback receives the member rid. onMuteChanged also gets the value derived from
     * handleMode.
     */
    public interface MemberHandleListener {
        void onAddFriend(String str);

        void onDismiss(String str);

        void onKickOut(String str);

        void onMuteChanged(String str, int i);

        void onProfileView(String str);

        void onSendGift(String str);

        void onSetManager(String str);

        void onSetRole(String str);
    }
}
