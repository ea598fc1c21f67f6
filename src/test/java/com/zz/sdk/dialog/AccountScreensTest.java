/*
 * Covers the account screens reached from the login screen once an account exists on the server.
 * Each test registers a phone through SdkFlow and drives the screens by tapping view ids. Results
 * are checked in two ways: through AccountManager.bind, whose isSuccess shows which password is
 * currently accepted, and through the game's onLoginSuccess message. Every test uses its own phone
 * number, and each new SdkFlow resets the SDK's singletons.
 */
package com.zz.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;
import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /** Job 5: the login screen offers the stored accounts; the first is filled in and logs in. */
    @Test
    public void storedAccountLogsIn() throws Exception {
        SdkFlow flow = new SdkFlow();
        flow.register("13500000005", "secret5");
        // The account bound here is the one the login screen then lists at position 0 and fills
        // into phoneInput.
        assertTrue(AccountManager.getInstance(flow.game).bind("13500000005", "secret5").isSuccess());
        UnityPlayer.received.clear();
        AccountBindDialog dialog = (AccountBindDialog) flow.login();
        assertEquals("13500000005", dialog.accountAdapter.getAccount(0));
        assertEquals("13500000005", dialog.phoneInput.getText().toString());
        flow.tap(dialog, R.id.view_real_name);
        SdkFlow.waitFor(AccountLoginDialogTest.gameGot("onLoginSuccess"));
    }

    /** Job 5: from the phone screen to change password, then forgotten password logs in with a new one. */
    @Test
    public void changeAndForgottenPassword() throws Exception {
        final SdkFlow flow = new SdkFlow();
        flow.register("13500000006", "secret6");
        assertTrue(AccountManager.getInstance(flow.game).bind("13500000006", "secret6").isSuccess());
        // Chained taps: change_phone_number_login leads to a screen whose backButton opens
        // ModifyPasswordDialog, with the bound account already filled in.
        BaseDialog modify = flow.tap(flow.tap(flow.login(), R.id.change_phone_number_login), R.id.backButton);
        assertTrue(modify instanceof ModifyPasswordDialog);
        assertEquals("13500000006", ((android.widget.TextView) modify.findViewById(R.id.account_input)).getText().toString());
        SdkFlow.type(modify, R.id.password_input, "changed6");
        flow.tap(modify, R.id.account_submit_btn);
        SdkFlow.waitFor(SdkFlow.toastIs(flow.sdk, R.string.zzsdk_modify_success));
        // The old password now failing shows that the change took effect for later binds.
        assertFalse(AccountManager.getInstance(flow.game).bind("13500000006", "secret6").isSuccess());

        UnityPlayer.received.clear();
        final BaseDialog forget = flow.tap(modify, R.id.zz_forget_pd_btn);
        assertTrue(forget instanceof ForgetPwdDialog);
        SdkFlow.type(forget, R.id.phoneEdit, "13500000006");
        // On the forgotten-password form the new password goes into codeEdit. Confirming logs the
        // game in, and afterwards that password binds.
        SdkFlow.type(forget, R.id.codeEdit, "again66");
        flow.tap(forget, R.id.confirmButton);
        SdkFlow.waitFor(AccountLoginDialogTest.gameGot("onLoginSuccess"));
        assertTrue(AccountManager.getInstance(flow.game).bind("13500000006", "again66").isSuccess());
    }

    /** Job 5: find a password by account: a code to the account's phone sets the new password. */
    @Test
    public void findPasswordByAccount() throws Exception {
        final SdkFlow flow = new SdkFlow();
        flow.register("13500000008", "secret8");
        BaseDialog login = flow.login();
        // The account is typed into phone_report_bt before view_bind_account opens AccountDialog
        // for it.
        SdkFlow.type(login, R.id.phone_report_bt, "13500000008");
        final BaseDialog find = flow.tap(login, R.id.view_bind_account);
        assertTrue(find instanceof AccountDialog);
        SdkFlow.type(find, R.id.password_input, "found88");
        flow.tap(find, R.id.sendCodeButton);
        SdkFlow.waitFor(SdkFlow.toastIs(flow.sdk, R.string.zzsdk_send_register));
        // The code is read back from the server for the account's phone, as the player would read
        // it from an SMS.
        SdkFlow.type(find, R.id.codeEdit, flow.server.codeSentTo("13500000008"));
        flow.tap(find, R.id.confirmButton);
        // Completion is detected by the zzsdk_register_failed toast. After it, the dialog is
        // closed and found88 binds.
        SdkFlow.waitFor(SdkFlow.toastIs(flow.sdk, R.string.zzsdk_register_failed));
        assertFalse(find.isShowing());
        assertTrue(AccountManager.getInstance(flow.game).bind("13500000008", "found88").isSuccess());
    }
}
