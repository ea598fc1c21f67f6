package com.zz.sdk.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.joyspay.pay.JoysPay;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.unity3d.player.UnityPlayer;
import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.lib.widget.TipDialog;
import com.zz.sdk.SDKManager;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.core.ApiClient;
import com.zz.sdk.core.RechargeType;
import com.zz.sdk.core.StringRes;
import com.zz.sdk.dialog.AccountPage;
import com.zz.sdk.dialog.BaseDialog;
import com.zz.sdk.dialog.SdkFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PaymentLayoutTest {

    private final SdkFlow flow;

    public PaymentLayoutTest() throws Exception {
        UnityPlayer.received.clear();
        flow = new SdkFlow();
    }

    /** A player logs in (with a real name, unless no ID card is given). */
    private void login(String phone, final String idCard) throws Exception {
        flow.register(phone, "secret1");
        if (idCard != null) {
            ApiClient.getInstance(flow.game).verifyRealName(AccountManager.getInstance(flow.game).getUid(), "张三", idCard, phone);
        }
        BaseDialog login = flow.login();
        SdkFlow.type(login, R.id.phone_report_bt, phone);
        SdkFlow.type(login, R.id.phone_device_id, "secret1");
        flow.tap(login, R.id.view_real_name);
        gameGets("onLoginSuccess");
        SdkFlow.waitFor(new Callable<Boolean>() { // the real-name check after the login: the real-name screen, or none
            public Boolean call() {
                return idCard == null ? shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null : SDKManager.getAuthStatus() == 1;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The game pays its order (yuan) as it calls QuickSDK; the pay screen opens. */
    private PaymentLayout pay(String cpOrder, double amount) throws Exception {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cpOrder);
        order.setAmount(amount);
        QuickSDK.getInstance().pay(flow.game, order, new GameRoleInfo());
        return (PaymentLayout) flow.openSdk().findViewById(R.id.payment_layout);
    }

    /** The player picks the way to pay at that place and taps the pay button. */
    private void commit(PaymentLayout pay, int item) {
        if (item >= 0) {
            ((AdapterView) pay.findViewById(PayViewId.ACT_PAY_GRID.getValue())).performItemClick(null, item, item);
        }
        pay.findViewById(PayViewId.BT_RECHARGE_COMMIT.getValue()).performClick();
        flow.top();
    }

    private static String[] last() {
        synchronized (UnityPlayer.received) {
            return UnityPlayer.received.get(UnityPlayer.received.size() - 1);
        }
    }

    private static void gameGets(final String method) throws Exception {
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return method.equals(last()[1]);
            }
        });
    }

    /** Job 1: an order on the zz server, Alipay pays it, the game is told and the pay screen closes. */
    @Test
    public void payWithAlipay() throws Exception {
        login("13500000001", "110101199001011234");
        PaymentLayout pay = pay("cp-1", 6);
        PayTask.answerNext("9000");
        commit(pay, 0);
        gameGets("onPaySuccess");
        assertEquals("cp-1", last()[2]);
        assertTrue(flow.sdk.isFinishing());
    }

    /** Job 2: JoysPay answers unpaid (failure); paid at the next try, the same order succeeds. */
    @Test
    public void payWithJoysPay() throws Exception {
        login("13500000002", "110101199001011234");
        PaymentLayout pay = pay("cp-2", 6);
        commit(pay, 1);
        gameGets("onPayFailed");
        JoysPay.answerNext(0);
        commit(pay, 1);
        gameGets("onPaySuccess");
    }

    /** Job 3: the order's state comes to the handler; a paid order paid again ends in its state. */
    @Test
    public void orderStateAndFinish() throws Exception {
        login("13500000003", "110101199001011234");
        PaymentLayout pay = pay("cp-3", 6);
        commit(pay, 0);
        gameGets("onPayCancel");
        final Message[] state = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                state[0] = Message.obtain(msg);
            }
        };
        SDKManager.getInstance(flow.game).queryOrderState(handler, 5, pay.orderNumber);
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return state[0] != null;
            }
        });
        assertEquals(2, state[0].arg1);
        assertEquals(0, state[0].arg2);
        flow.server.setOrderState(pay.orderNumber, 1);
        assertEquals(1, SDKManager.getInstance(flow.game).queryOrderState(pay.orderNumber));
        commit(pay, 0);
        gameGets("onPaySuccess");
    }

    /** Job 3: the balance pays by an exchange on the server; without enough the server refuses. */
    @Test
    public void exchangeFromTheBalance() throws Exception {
        login("13500000004", "110101199001011234");
        PaymentLayout pay = pay("cp-4", 6);
        commit(pay, 2);
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "余额不足".equals(SdkFlow.toast());
            }
        });
        flow.server.setBalance("13500000004", 600);
        commit(pay, 2);
        gameGets("onPaySuccess");
    }

    /** Job 3: without an answer to the state check the result is kept as failed, and told on closing. */
    @Test
    public void timeoutKeepsAFailure() throws Exception {
        login("13500000005", "110101199001011234");
        PaymentLayout pay = pay("cp-5", 6);
        commit(pay, 0);
        gameGets("onPayCancel");
        flow.server.stop();
        pay.finishPay(true);
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StringRes.CC_TRY_CONNECT_SERVER_TIMEOUT.str().equals(SdkFlow.toast());
            }
        });
        pay.getHost().onBackPressed();
        gameGets("onPayFailed");
    }

    /** Job 4: no way chosen, no amount (the game gave 0; the price list gives one). */
    @Test
    public void payScreenChecks() throws Exception {
        login("13500000006", "110101199001011234");
        PaymentLayout pay = pay("cp-6", 0);
        commit(pay, -1);
        assertEquals(StringRes.CC_PAYCHANNEL_NOT_SELECTED.str(), SdkFlow.toast());
        commit(pay, 0);
        assertEquals(StringRes.CC_RECHARGE_COUNT_HINT.str(), SdkFlow.toast());
        pay.findViewById(PayViewId.BT_RECHARGE_PULL.getValue()).performClick();
        ((AdapterView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        assertEquals("30", ((TextView) pay.findViewById(PayViewId.ED_RECHARGE_COUNT.getValue())).getText().toString());
        commit(pay, 0);
        gameGets("onPayCancel");
        assertEquals(3000, pay.amount);
    }

    /**
     * Job 4: without a real name the pay screen opens the real-name page and may not close until that
     * page lets it; a minor's real name blocks the pay.
     */
    @Test
    public void realNameFromThePayScreen() throws Exception {
        login("13500000007", null);
        PaymentLayout pay = pay("cp-7", 6);
        commit(pay, 0);
        BaseDialog page = flow.top();
        assertTrue(page instanceof AccountPage);
        assertFalse(pay.isCloseEnabled());
        pay.getHost().onBackPressed();
        assertFalse(pay.getHost().isFinished());
        page.onBackPressed();
        assertTrue(pay.isCloseEnabled());

        String idCard = "110101201501011234"; // born in 2015
        SdkFlow.type(page, R.id.edit_input1, "13500000007");
        SdkFlow.type(page, R.id.edit_input2, "张小三");
        SdkFlow.type(page, R.id.edit_input3, idCard);
        flow.tap(page, R.id.fb_get_code);
        SdkFlow.waitFor(SdkFlow.toastIs(flow.sdk, R.string.zzsdk_send_register));
        SdkFlow.type(page, R.id.edit_input4, flow.server.codeSentTo(idCard));
        flow.tap(page, R.id.login_account_btn);
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() instanceof TipDialog && ShadowAlertDialog.getLatestAlertDialog().isShowing(); // not the loading box
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        flow.top();
        assertEquals(RechargeType.CC_RECHARGE_NOT_ADULT.getMessage(), SdkFlow.toast());
        ShadowToast.reset();
        commit(pay, 0);
        assertEquals(RechargeType.CC_RECHARGE_NOT_ADULT.getMessage(), SdkFlow.toast());
    }
}
