/*
 * Drives the account-and-password login end to end through SdkFlow. A phone already registered on
 * the server is typed on the phone-login screen, goLoginButton opens AccountLoginDialog, and its
 * form is filled and submitted. Success is judged by UnityPlayer.received, the messages the game
 * got, whose entries hold the method name at index 1 and its argument at index 2. Failure is
 * judged by the toast text and by the dialog staying on top with nothing sent to the game. gameGot
 * is shared with the other dialog tests.
 */
package com.zz.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;
import com.zenlemex.gw.Android.doudou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginDialogTest {

    /**
     * Builds a waitFor condition that is true once any received message names the given method.
     * The list is locked while it is read because it is shared with code that answers while the
     * main looper idles.
     */
    static Callable<Boolean> gameGot(final String method) {
        return new Callable<Boolean>() {
            public Boolean call() {
                synchronized (UnityPlayer.received) {
                    for (String[] m : UnityPlayer.received) {
                        if (m[1].equals(method)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        };
    }

    /** Job 2: account, password and captcha -> server -> SdkAdapter -> login check -> the game. */
    @Test
    public void logsInWithAccountPasswordAndCaptcha() throws Exception {
        SdkFlow flow = new SdkFlow();
        flow.register("13800000001", "secret1");
        // Cleared here so that the last entry read after login comes from this test's login.
        UnityPlayer.received.clear();
        BaseDialog phoneLogin = flow.tap(flow.login(), R.id.change_account_login);
        SdkFlow.type(phoneLogin, R.id.phoneEdit, "13800000001");
        final AccountLoginDialog dialog = (AccountLoginDialog) flow.tap(phoneLogin, R.id.goLoginButton);
        // The captcha view fills in later, so the test waits until it is enabled and shows four
        // characters before typing and submitting.
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialog.verificationCodeView.isEnabled() && dialog.verificationCodeView.getText().length() == 4;
            }
        });
        SdkFlow.type(dialog, R.id.phone_input, "13800000001");
        SdkFlow.type(dialog, R.id.account_input, "13800000001");
        SdkFlow.type(dialog, R.id.password_input, "secret1");
        flow.tap(dialog, R.id.login_button);
        SdkFlow.waitFor(gameGot("onLoginSuccess"));

        // The last entry is the onLoginSuccess message. Its argument ends with the phone that was
        // used as the account.
        String[] got = UnityPlayer.received.get(UnityPlayer.received.size() - 1);
        assertEquals("10000,13800000001", got[2]);
        assertTrue(flow.sdk.isFinishing());
    }

    /** A wrong password or an empty field shows the dialog's message and logs nobody in. */
    @Test
    public void wrongPasswordOrEmptyFieldLogsNobodyIn() throws Exception {
        SdkFlow flow = new SdkFlow();
        flow.register("13800000002", "secret2");
        UnityPlayer.received.clear();
        BaseDialog phoneLogin = flow.tap(flow.login(), R.id.change_account_login);
        SdkFlow.type(phoneLogin, R.id.phoneEdit, "13800000002");
        final AccountLoginDialog dialog = (AccountLoginDialog) flow.tap(phoneLogin, R.id.goLoginButton);

        // First tap with every field empty. It is asserted right after the tap, without waitFor,
        // so this check finishes on the main thread.
        flow.tap(dialog, R.id.login_button);
        assertEquals(flow.sdk.getString(R.string.zzsdk_check_phone_succeed), SdkFlow.toast());

        SdkFlow.type(dialog, R.id.phone_input, "13800000002");
        SdkFlow.type(dialog, R.id.account_input, "13800000002");
        flow.tap(dialog, R.id.login_button);
        assertEquals(flow.sdk.getString(R.string.zzsdk_hint_edit_phone_code), SdkFlow.toast());

        SdkFlow.type(dialog, R.id.password_input, "wrong-password");
        flow.tap(dialog, R.id.login_button);
        // A wrong password needs the server's answer, so its toast is polled rather than read at
        // once.
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "账号或密码错误".equals(SdkFlow.toast());
            }
        });
        assertEquals(dialog, flow.top());
        assertTrue(UnityPlayer.received.isEmpty());
    }
}
