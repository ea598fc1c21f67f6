package com.zz.sdk.recharge;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.joyspay.pay.JoysPay;
import com.zz.sdk.CallerKeys;
import com.zz.sdk.GlobalKeys;
import com.zz.sdk.ParamChain;
import com.zz.sdk.PaymentCallbackInfo;
import com.zz.sdk.SDKManager;
import com.zz.sdk.callback.DialogCallback;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.core.DensityUtil;
import com.zz.sdk.core.RechargeType;
import com.zz.sdk.core.StringRes;
import com.zz.sdk.core.TextStyle;
import com.zz.sdk.data.ApiResult;
import com.zz.sdk.data.OrderResult;
import com.zz.sdk.dialog.AccountPage;
import com.zz.sdk.dialog.BaseDialog;
import com.zz.sdk.dialog.DialogStack;
import com.zz.sdk.model.PayItem;

/**
 * The pay screen (in PaymentDialog): the amount, the ways to pay (PayGridAdapter over PayItem) and the
 * pay button. A pay is checked (a way chosen, an amount, not blocked, the real name asked for), goes as
 * an order to the zz server, then the chosen channel pays it: Alipay (AliPayRunnable), JoysPay
 * (JoyPayResultListener) or the account's balance (an exchange on the server). The result is kept
 * (savePayResult) and told to the caller's handler (notifyPayResult): the what given, arg1 1, arg2 0
 * paid, 1 failed, 2 cancelled, 3 left the pay screen; obj PaymentCallbackInfo. The caller's values are
 * the pay environment (CallerKeys) that SDKManager.showPaymentView made.
 */
public class PaymentLayout extends LinearLayout implements PayLayout, PayCallback, DialogCallback, View.OnClickListener {

    static final int PAY_ALIPAY = 1;

    static final int PAY_JOYSPAY = 2;

    static final int PAY_BALANCE = 7;

    /**
     * The price list (yuan), when the caller gave no amount.
     */
    private static final Integer[] AMOUNTS = {6, 30, 68, 128, 328, 648};

    final Handler handler = new ChargeHandler(this);

    int selectedPayIndex = -1;

    String cpOrder;

    /**
     * The amount of the pay under way, in fen.
     */
    int amount;

    String orderNumber;

    private final PayItem[] items = {new PayItem(PAY_ALIPAY, "支付宝", 1), new PayItem(PAY_JOYSPAY, "聚合", 0),
            new PayItem(PAY_BALANCE, "余额", 0)};

    private final PayGridAdapter grid;

    private BaseDialog host;

    private ParamChain env;

    private AsyncTask currentTask;

    private PopupWindow popup;

    private boolean closeEnabled = true;

    private boolean blocked;

    private boolean realNameAsked;

    public PaymentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DensityUtil.dp(12);
        setPadding(padding, padding, padding, padding);
        TextView cost = new TextView(context);
        cost.setId(PayViewId.TV_RECHARGE_COST.getValue());
        TextStyle.CC_RECHARGE_COST.apply(cost);
        addView(cost);
        LinearLayout count = new LinearLayout(context);
        count.setId(PayViewId.CHARGE_COUNT.getValue());
        EditText edit = new EditText(context);
        edit.setId(PayViewId.ED_RECHARGE_COUNT.getValue());
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setHint(StringRes.CC_RECHARGE_COUNT_HINT.str());
        count.addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        count.addView(button(PayViewId.BT_RECHARGE_PULL, "▼"));
        addView(count);
        GridView gridView = new GridView(context);
        gridView.setId(PayViewId.ACT_PAY_GRID.getValue());
        gridView.setNumColumns(2);
        grid = new PayGridAdapter(context, items);
        gridView.setAdapter(grid);
        gridView.setOnItemClickListener(new SelectItemListener(this));
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, 2 * DensityUtil.CC_GRIDVIEW_ITEM_HEIGHT.get()));
        addView(button(PayViewId.BT_RECHARGE_COMMIT, StringRes.CC_RECHARGE_COMMIT.str()));
    }

    private Button button(PayViewId id, String text) {
        Button button = new Button(getContext());
        button.setId(id.getValue());
        button.setText(text);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * Shown in its window: the pay's values are read and the screen filled.
     */
    public void start(BaseDialog host) {
        this.host = host;
        env = SDKManager.getInstance(getContext()).getPaymentEnv();
        cpOrder = (String) env.get(CallerKeys.CP_ORDER);
        handler.post(new RefreshRunnable(this));
    }

    public Activity getActivity() {
        return (Activity) getContext();
    }

    BaseDialog getHost() {
        return host;
    }

    ParamChain getEnv() {
        return env;
    }

    private int callerAmount() {
        return (Integer) env.get(CallerKeys.AMOUNT);
    }

    /**
     * The player types the amount (or picks it from the price list) when the caller gave none.
     */
    boolean isCountEditable() {
        return callerAmount() == 0;
    }

    void setViewText(PayViewId id, String text) {
        ((TextView) findViewById(id.getValue())).setText(text);
    }

    void resetState() {
        currentTask = null;
        orderNumber = null;
        hideWaiting();
    }

    void refresh() {
        grid.setItems(items);
        handler.post(new ShowItemRunnable(this, selectedPayIndex));
    }

    void selectPayItem(int position) {
        grid.setSelectedIndex(position);
    }

    /**
     * The amount beside the ways to pay: the caller's, or the field for the player's.
     */
    void updateSelectionViews() {
        boolean editable = isCountEditable();
        findViewById(PayViewId.TV_RECHARGE_COST.getValue()).setVisibility(editable ? GONE : VISIBLE);
        findViewById(PayViewId.CHARGE_COUNT.getValue()).setVisibility(editable ? VISIBLE : GONE);
        setViewText(PayViewId.TV_RECHARGE_COST, String.format(StringRes.CC_RECHARGE_COST.str(), callerAmount() / 100.0));
    }

    public void onClick(View view) {
        if (view.getId() == PayViewId.BT_RECHARGE_PULL.getValue()) {
            ListView list = new ListView(getContext());
            list.setAdapter(new ItemAdapter(getContext(), AMOUNTS));
            list.setOnItemClickListener(new ItemClickListener(this));
            popup = new PopupWindow(list, DensityUtil.dp(160), LayoutParams.WRAP_CONTENT, true);
            popup.showAsDropDown(view);
        } else if (selectedPayIndex < 0) {
            showToast(StringRes.CC_PAYCHANNEL_NOT_SELECTED);
        } else {
            handler.sendEmptyMessage(0x1_0000 + selectedPayIndex);
        }
    }

    void dismissPopup() {
        popup.dismiss();
    }

    /**
     * A pay with the way at that place: the checks, then the order on the zz server.
     */
    void handlePayMessage(int payIndex) {
        String count = ((TextView) findViewById(PayViewId.ED_RECHARGE_COUNT.getValue())).getText().toString();
        amount = !isCountEditable() ? callerAmount() : count.matches("\\d{1,6}") ? Integer.parseInt(count) * 100 : 0;
        if (amount <= 0) {
            showToast(StringRes.CC_RECHARGE_COUNT_HINT);
        } else if (blocked) {
            host.showToast(RechargeType.CC_RECHARGE_NOT_ADULT.getMessage());
        } else if (!realNameAsked && AccountManager.getInstance(getContext()).getRealNameState() == 1) {
            // the real name first; this screen stays open until the real-name screens let it close
            realNameAsked = true;
            setCloseEnabled(false);
            DialogStack.startDialog(getActivity(), AccountPage.class, DialogStack.newParamMap().with("payLayout", this)
                    .with("payIcValidate", 2).with("key_entry_type", 1).with("key_callback", this));
        } else {
            host.showLoading();
            run(new ServerTask(this, ServerTask.ORDER, grid.getItemAt(payIndex), new RepeatOrderCallback(this), new ConnectFailedCallback(this)));
        }
    }

    private void run(ServerTask task) {
        currentTask = task;
        task.execute();
    }

    boolean isCurrentTask(AsyncTask task) {
        return task == currentTask;
    }

    void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    void handleOrderResult(ApiResult result) {
        hideWaiting();
        processOrder(host, grid.getItemAt(selectedPayIndex), result);
    }

    /**
     * An order's answer: the chosen channel pays the order, or the server's refusal is shown.
     */
    void processOrder(BaseDialog host, PayItem item, ApiResult result) {
        if (!result.isSuccess()) {
            host.showToast(result.getErrorMessage());
            return;
        }
        setOrderNumber(result.getOrderNumber());
        String payInfo = ((OrderResult) result).getMsg();
        if (item.payType == PAY_ALIPAY) {
            new Thread(new AliPayRunnable(this, payInfo)).start();
        } else if (item.payType == PAY_JOYSPAY) {
            JoysPay.pay(getActivity(), payInfo, new JoyPayResultListener(this));
        } else {
            host.showLoading();
            run(new ServerTask(this, ServerTask.EXCHANGE, item, new ExchangeResultCallback(this), new ConnectFailedCallback(this)));
        }
    }

    void handleExchangeResult(ApiResult result) {
        hideWaiting();
        if (result.isSuccess()) {
            savePayResult(env, 0);
            notifyPayResult(env, 0);
        } else {
            host.showToast(result.getErrorMessage());
        }
    }

    /**
     * The pay of the order set is over: with checkState the order's state on the zz server decides the
     * result (handlePayFinish); else the screen closes, when the caller asked for that.
     */
    void finishPay(boolean checkState) {
        if (checkState) {
            host.showLoading();
            run(new ServerTask(this, ServerTask.STATE, null, new PayFinishCallback(this), new TimeoutCallback(this)));
        } else if (Boolean.TRUE.equals(env.get(CallerKeys.IS_CLOSE_WINDOW))) {
            DialogStack.clearAll(getActivity());
        }
    }

    void handlePayFinish(ApiResult result) {
        hideWaiting();
        int code = ((OrderResult) result).isSynSuccess() ? 0 : 1;
        savePayResult(env, code);
        notifyPayResult(env, code);
    }

    /**
     * Keeps the pay's result; the caller gets a kept result that was not told when the screen closes.
     */
    void savePayResult(ParamChain env, int code) {
        env.put(GlobalKeys.CALLER_RET, code);
    }

    /**
     * Tells the caller's handler the pay's result; a paid order ends the pay.
     */
    void notifyPayResult(ParamChain env, int code) {
        env.remove(GlobalKeys.CALLER_RET);
        PaymentCallbackInfo info = new PaymentCallbackInfo();
        info.cmgeOrderNumber = orderNumber;
        ((Handler) env.get(CallerKeys.MSG_HANDLER)).obtainMessage((Integer) env.get(CallerKeys.MSG_WHAT), 1, code, info).sendToTarget();
        if (code == 0) {
            finishPay(false);
        }
    }

    /**
     * The screen closed: the caller gets the kept result, else 3 (left the pay screen).
     */
    public void exit() {
        Object kept = env.get(GlobalKeys.CALLER_RET);
        notifyPayResult(env, kept == null ? 3 : (Integer) kept);
    }

    void hideWaiting() {
        host.hideLoading();
    }

    void showToast(StringRes text) {
        host.showToast(text.str());
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

    public void setCloseEnabled(boolean enabled) {
        closeEnabled = enabled;
        host.setCloseButtonVisible(enabled);
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * A screen opened from here is done: this one is filled anew.
     */
    public void onResult(Object result) {
        handler.post(new RefreshRunnable(this));
    }
}
