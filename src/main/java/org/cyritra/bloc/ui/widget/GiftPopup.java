/*
 * Pops up a gift picker: a ViewPager with a single GiftPanelView page, two balance counters, a
 * message button that dismisses the popup, and a send button. The panel receives this popup as its
 * CallBack, and onCall stores the chosen gift. Sending checks the gift's cost against the balance
 * its type draws on, disables the send button and passes the gift to the caller's callBack. The
 * caller later applies the spend with updateBalance and turns sending back on with enableSendGift;
 * until then the send button stays disabled.
 */
package org.cyritra.bloc.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoomGiftResult;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import android.support.v4.view.ViewPager;

// 礼物弹出框
public class GiftPopup extends PopupWindow implements View.OnClickListener, CallBack {

    private Context context;

    private View contentView;

    private int extraHeight;

    private int contentHeight;

    private int offsetX;

    private int offsetY;

    private CallBack<VLiveGiftResult> callBack;

    private ViewPagerAdapter adapter;

    private List<GiftPanelView> pageList = new ArrayList<GiftPanelView>();

    private ViewPager viewPager;

    private TextView moneyText;

    private TextView rollText;

    private TextView sendMessageButton;

    private TextView sendGiftButton;

    private LinearLayout pointLayout;

    /**
     * Balance spent by type 2 gifts, shown in rollText.
     */
    private int diamond;

    /**
     * Balance spent by type 1 gifts, shown in moneyText.
     */
    private int roll;

    private VLiveRoomGiftResult roomGiftResult;

    /**
     * Null until onCall or setSelectedGift supplies a gift.
     */
    private VLiveGiftResult selectedGift;

    public GiftPopup(Context context, int style, VLiveRoomGiftResult roomGiftResult,
            CallBack<VLiveGiftResult> callBack, int width, int subExtra, int offsetX, int contentHeight, int offsetY, int extraHeight) {
        super();
        this.context = context;
        // On older Android versions, PopupWindow needs a non-null background before outside
        // touches can dismiss it; an empty BitmapDrawable gives it one without drawing anything.
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources()
                , (Bitmap)null));
        this.callBack = callBack;
        this.roomGiftResult = roomGiftResult;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取LayoutInflater实例
        contentView = inflater.inflate(ResUtils.id(this.context, R.layout.bloc_vlive_gift_dialog), null);
        // 6dp is taken off once here, and the narrowed width is used for both the popup and the
        // panel, so their widths match.
        width = width - DisplayUtils.dip2px(context, 6);

        this.offsetX = offsetX;
        this.contentHeight = contentHeight;
        this.extraHeight = extraHeight;
        this.offsetY = offsetY;

        this.setContentView(contentView);
        this.setWidth(width);
        // Height is contentHeight plus subExtra, and subExtra is not kept.
        this.setHeight(this.contentHeight + subExtra);
        this.setAnimationStyle(style);
        this.setOutsideTouchable(true);
        List<VLiveGiftResult> giftList = roomGiftResult.getGiftList();

        GiftPanelView view = new GiftPanelView(context, giftList, this, width);
        pageList.add(view);
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager)contentView.findViewById(ResUtils.id(context, R.id.viewpager_gift));
        moneyText = (TextView)contentView.findViewById(ResUtils.id(context, R.id.txt_my_money));
        rollText = (TextView)contentView.findViewById(ResUtils.id(context, R.id.txt_roll));
        sendMessageButton = (TextView)contentView.findViewById(ResUtils.id(context, R.id.txt_send_message));
        pointLayout = (LinearLayout)contentView.findViewById(ResUtils.id(context, R.id.layout_point));
        // Only one page is ever added, so the point layout stays hidden.
        pointLayout.setVisibility(View.GONE);

        sendMessageButton.setOnClickListener(this);
        sendGiftButton = (TextView)contentView.findViewById(ResUtils.id(context, R.id.txt_send_gift));
        sendGiftButton.setOnClickListener(this);

        // Both balances are copied locally, and later changes come only through updateBalance, not
        // from roomGiftResult.
        diamond = roomGiftResult.getDiamond();
        roll = roomGiftResult.getRoll();

        rollText.setText(NumberStringUtils.formatCount(diamond));
        moneyText.setText(NumberStringUtils.formatCount(roll));

        adapter = new ViewPagerAdapter(pageList);
        viewPager.setAdapter(adapter);
    }

    public void enableSendGift() {
        sendGiftButton.setEnabled(true);
    }

    //礼物弹出框 consumed 刷新余额
    public void updateBalance(VLiveGiftResult consumed) {
        // Deducts the spent gift's cost from the matching balance. Example: with roll 100, a
        // consume of 30 leaves 70 shown; a consume of 150 gives -50, so neither the text nor roll
        // changes. Other gift types change nothing.
        if (consumed.getGiftType() == 1) {//礼物type=1 --> 扣除竟比豆 type = 2-->钻石
            int restRoll = roll - consumed.getConsume();
            if (restRoll >= 0) {
                moneyText.setText(NumberStringUtils.formatCount(restRoll));
                roll = restRoll;
            }
        } else if (consumed.getGiftType() == 2) {// 如余额变成负值 禁止更新显示
            int restDiamond = diamond - consumed.getConsume();
            if (restDiamond >= 0) {
                rollText.setText(NumberStringUtils.formatCount(restDiamond));
                diamond = restDiamond;
            }
        }
    }

    public void setSelectedGift(VLiveGiftResult selectedGift) {
        this.selectedGift = selectedGift;
    }

    @Override
    public void onCall(Object param) {
        setSelectedGift((VLiveGiftResult) param);
    }

    @Override
    public void onClick(View v) {
        // The message button only dismisses the popup, and no gift is sent.
        if (v == sendMessageButton) {
            this.dismiss();
        } else if (v == sendGiftButton) {//判断竟比豆是否不够 够则发送消息
            // With no selection the checks are skipped and null is passed to callBack; gift types
            // other than 1 or 2 are also sent unchecked.
            if (selectedGift != null) {
                if (selectedGift.getGiftType() == 1) {
                    int restRoll = roll - selectedGift.getConsume();
                    // Example: with roll 20, a consume of 50 gives -30, so a toast shows and the
                    // method returns with the button still enabled.
                    if (restRoll < 0) {
                        Toast.makeText(context, context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_balance_not_enough)),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (selectedGift.getGiftType() == 2) {
                    int restDiamond = diamond - selectedGift.getConsume();
                    if (restDiamond < 0) {
                        Toast.makeText(context, context.getResources().getString(ResUtils.id(context, R.string.bloc_vlive_balance_not_enough)),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // The button is disabled before the callback so repeated taps do not send twice; only
            // enableSendGift turns it back on.
            sendGiftButton.setEnabled(false);
            callBack.onCall(selectedGift);
        }
    }
}
