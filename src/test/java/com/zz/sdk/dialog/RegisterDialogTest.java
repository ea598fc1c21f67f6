/*
 * Exercises phone registration through to login. openRegister taps change_phone_number_login,
 * sends the SMS code, types the code the server recorded for the phone and waits until
 * RegisterDialog is on top. From there, one test sets a password and logs in. The other takes
 * LaterDialog's route, which logs in with no password set.
 */
package com.zz.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;
import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class RegisterDialogTest {

    /** Phone registration up to the password screen: phone and SMS code (PhoneBindDialog). */
    static RegisterDialog openRegister(final SdkFlow flow, String phone) throws Exception {
        final BaseDialog bind = flow.tap(flow.login(), R.id.change_phone_number_login);
        SdkFlow.type(bind, R.id.phoneEdit, phone);
        flow.tap(bind, R.id.sendCodeButton);
        // Waiting for this toast means the server has a code for the phone before codeSentTo reads
        // it.
        SdkFlow.waitFor(SdkFlow.toastIs(flow.sdk, R.string.zzsdk_send_register));
        SdkFlow.type(bind, R.id.codeEdit, flow.server.codeSentTo(phone));
        flow.tap(bind, R.id.confirmButton);
        // The switch to RegisterDialog follows the server's answer to the code, so the top of the
        // stack is polled.
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return flow.top() instanceof RegisterDialog;
            }
        });
        return (RegisterDialog) flow.top();
    }

    /** Job 4: the new account sets its password and logs in; it can log in with it later. */
    @Test
    public void registersAndLogsIn() throws Exception {
        SdkFlow flow = new SdkFlow();
        UnityPlayer.received.clear();
        RegisterDialog dialog = openRegister(flow, "13700000004");
        SdkFlow.type(dialog, R.id.et_reg_name, "abc");
        flow.tap(dialog, R.id.btn_register);
        // Compared with validateName's own message for the same input, so the rule's wording is
        // not fixed here.
        assertEquals(AccountManager.validateName("abc").second, SdkFlow.toast());

        // On this screen et_reg_name holds the password. secret4 is then both kept by
        // AccountManager and accepted by bind.
        SdkFlow.type(dialog, R.id.et_reg_name, "secret4");
        flow.tap(dialog, R.id.btn_register);
        SdkFlow.waitFor(AccountLoginDialogTest.gameGot("onLoginSuccess"));
        assertEquals("10000,13700000004", UnityPlayer.received.get(UnityPlayer.received.size() - 1)[2]);
        assertEquals("secret4", AccountManager.getInstance(flow.game).getPassword());
        assertTrue(AccountManager.getInstance(flow.game).bind("13700000004", "secret4").isSuccess());
    }

    /** "Later" (LaterDialog) logs the new account in without a password. */
    @Test
    public void laterLogsInWithoutPassword() throws Exception {
        SdkFlow flow = new SdkFlow();
        UnityPlayer.received.clear();
        BaseDialog later = flow.tap(openRegister(flow, "13700000005"), R.id.btn_open_later);
        assertTrue(later instanceof LaterDialog);
        flow.tap(later, R.id.btn_confirm);
        SdkFlow.waitFor(AccountLoginDialogTest.gameGot("onLoginSuccess"));
        // The SDK activity finishing marks the end of the later path, as after a normal login.
        assertTrue(flow.sdk.isFinishing());
    }
}
