/*
 * Tests the real-name screens the SDK opens after a login by an account with no real name on
 * record. loginWithoutRealName registers the phone, logs in, waits for the SDK to request a new
 * activity and builds it to obtain RealNameDialog. From there, one test follows fab_realname,
 * checking the saved picture and the phone bind against the server. A second follows AliasPage and
 * its ID-card check. A third starts AccountPage directly and waits for its TipDialog. Each test
 * uses its own phone number so that server accounts do not collide.
 */
package com.zz.sdk.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Environment;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.lib.widget.TipDialog;
import com.zz.sdk.core.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import server.zz.ZzServer;

@RunWith(RobolectricTestRunner.class)
public class RealNameDialogTest {

    /** A login of an account without a real name; the SDK then opens its real-name screen. */
    static RealNameDialog loginWithoutRealName(final SdkFlow flow, String phone) throws Exception {
        flow.register(phone, "secret9");
        BaseDialog login = flow.login();
        SdkFlow.type(login, R.id.phone_report_bt, phone);
        SdkFlow.type(login, R.id.phone_device_id, "secret9");
        flow.tap(login, R.id.view_real_name);
        // Polls because the request for the real-name activity comes only after the login's reply.
        // peekNextStartedActivity leaves the intent pending, so openSdk can still take it.
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return (RealNameDialog) flow.openSdk();
    }

    /**
     * Job 6: after login, the real-name screen saves the account's picture from the server to the camera
     * folder and goes on to BindPhoneDialog, which binds the phone.
     */
    @Test
    public void realNameScreenBindsThePhone() throws Exception {
        final SdkFlow flow = new SdkFlow();
        RealNameDialog realName = loginWithoutRealName(flow, "13300000009");
        // Granted and mounted before the tap so that the picture can be written to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        flow.tap(realName, R.id.fab_realname);
        SdkFlow.waitFor(SdkFlow.toastIs(flow.sdk, R.string.zzsdk_account_failed_tip));
        // Only the first listed file is compared, so the camera folder is expected to hold just
        // this picture. Its bytes must equal the server's picture for this phone and uid.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertArrayEquals(ZzServer.picture("13300000009", realName.accountManager.getUid()), Files.readAllBytes(saved[0].toPath()));
        final BaseDialog bind = flow.top();
        assertTrue(bind instanceof BindPhoneDialog);
        // edit_input1 takes a new phone to bind. A wrong password in edit_input2 is refused first;
        // then secret9, the account's password, completes the bind and finishes the SDK activity.
        SdkFlow.type(bind, R.id.edit_input1, "13300000010");
        SdkFlow.type(bind, R.id.edit_input2, "wrong99");
        flow.tap(bind, R.id.login_account_btn);
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "账号或密码错误".equals(SdkFlow.toast());
            }
        });
        SdkFlow.type(bind, R.id.edit_input2, "secret9");
        flow.tap(bind, R.id.login_account_btn);
        SdkFlow.waitFor(SdkFlow.toastIs(flow.sdk, R.string.zzsdk_account_save_album));
        assertTrue(flow.sdk.isFinishing());
    }

    /** Job 6: AliasPage checks name and ID card, then the phone binding follows. */
    @Test
    public void aliasPageChecksNameAndIdCard() throws Exception {
        final SdkFlow flow = new SdkFlow();
        BaseDialog alias = flow.tap(loginWithoutRealName(flow, "13300000011"), R.id.fab_alias);
        assertTrue(alias instanceof AliasPage);
        SdkFlow.type(alias, R.id.gift_realname_name, "张三");
        SdkFlow.type(alias, R.id.gift_realname_idcard, "1234");
        flow.tap(alias, R.id.gift_realname_commit);
        // The expected toast is validateIdCard's own message for the same four-digit input, so the
        // test does not fix its wording.
        assertEquals(AccountManager.validateIdCard("1234").second, SdkFlow.toast());
        SdkFlow.type(alias, R.id.gift_realname_idcard, "110101199001011234");
        flow.tap(alias, R.id.gift_realname_commit);
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return flow.top() instanceof BindPhoneDialog;
            }
        });
        // After the alias path the real-name state reads 0, and the alias page's phone field shows
        // the logged-in phone.
        assertEquals(0, AccountManager.getInstance(flow.game).getRealNameState());
        assertEquals("13300000011", ((AliasPage) alias).phoneEdit.getText().toString());
    }

    /** Job 6: AccountPage checks name, ID card, phone and code; its tip's title is the SDK table's id. */
    @Test
    public void accountPageShowsTheSuccessTip() throws Exception {
        final SdkFlow flow = new SdkFlow();
        loginWithoutRealName(flow, "13300000012");
        // AccountPage is pushed straight onto the dialog stack rather than reached by tapping.
        DialogStack.startDialog(flow.sdk, AccountPage.class, new ParamMap());
        BaseDialog page = flow.top();
        SdkFlow.type(page, R.id.edit_input1, "13300000012");
        SdkFlow.type(page, R.id.edit_input2, "张三");
        SdkFlow.type(page, R.id.edit_input3, "110101199001011234");
        flow.tap(page, R.id.fb_get_code);
        SdkFlow.waitFor(SdkFlow.toastIs(flow.sdk, R.string.zzsdk_send_register));
        // On this page the code is looked up on the server by the ID-card number, not by the
        // phone.
        SdkFlow.type(page, R.id.edit_input4, flow.server.codeSentTo("110101199001011234"));
        flow.tap(page, R.id.login_account_btn);
        SdkFlow.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() instanceof TipDialog && ShadowAlertDialog.getLatestAlertDialog().isShowing(); // not the loading box
            }
        });
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(flow.sdk.getString(R.string.zzsdk_gift_realname_success_tip), shadowOf(tip).getTitle().toString());
        // Dismissing the tip and idling the looper lets the page finish the SDK activity.
        tip.dismiss();
        flow.top();
        assertTrue(flow.sdk.isFinishing());
    }
}
