/*
 * Walks the SMS-code login on PhoneLoginDialog for a phone not yet registered. Sending a code
 * starts the button's countdown and disables the button. A wrong code is refused with nothing sent
 * to the game. The right code together with a new password logs in and passes the phone to
 * onLoginSuccess.
 */
package com.zz.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;
import com.zenlemex.gw.Android.doudou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginDialogTest {

    /** Job 3: phone, SMS code with its countdown, a new password -> logged in; a wrong code is refused. */
    @Test
    public void logsInWithPhoneAndSmsCode() throws Exception {
        SdkFlow flow = new SdkFlow();
        UnityPlayer.received.clear();
        final PhoneLoginDialog dialog = (PhoneLoginDialog) flow.tap(flow.login(), R.id.change_account_login);
        SdkFlow.type(dialog, R.id.phoneEdit, "13900000003");
        flow.tap(dialog, R.id.sendCodeButton);
        // The countdown label appears later, so the test polls until the button text ends with the
        // countdown suffix.
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialog.sendCodeButton.getText().toString().endsWith("秒后重发");
            }
        });
        assertFalse(dialog.sendCodeButton.isEnabled());
        String code = flow.server.codeSentTo("13900000003");

        // Picks a code that cannot equal the real one: 111111 if the server's code is 000000,
        // otherwise 000000.
        SdkFlow.type(dialog, R.id.codeEdit, "000000".equals(code) ? "111111" : "000000");
        SdkFlow.type(dialog, R.id.newPasswordEdit, "secret3");
        flow.tap(dialog, R.id.confirmButton);
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "短信验证码错误".equals(SdkFlow.toast());
            }
        });
        assertTrue(UnityPlayer.received.isEmpty());

        SdkFlow.type(dialog, R.id.codeEdit, code);
        flow.tap(dialog, R.id.confirmButton);
        SdkFlow.waitFor(AccountLoginDialogTest.gameGot("onLoginSuccess"));
        assertEquals("10000,13900000003", UnityPlayer.received.get(UnityPlayer.received.size() - 1)[2]);
    }
}
