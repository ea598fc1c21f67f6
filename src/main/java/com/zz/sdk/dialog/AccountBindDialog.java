/*
 * A dialog where the user enters a phone or account name and a password, with stored accounts
 * offered as dropdown suggestions. initViews binds every view and prefills the current account
 * when its loginType is 0. It then loads stored accounts, and the first stored account overwrites
 * that prefill. onClick either validates the input and hands it to an asynchronous save, or opens
 * the account, phone-login or phone-bind dialogs through DialogStack. Focus and text callbacks
 * show the clear button only while the phone field is focused and non-empty.
 */
package com.zz.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlemex.gw.Android.doudou.R;
import com.zz.sdk.core.AccountManager;
import com.zz.sdk.core.AppConfig;
import com.zz.sdk.core.InputHelper;
import com.zz.sdk.core.ResourceUtil;
import com.zz.sdk.lib.widget.EditTextWithDel;
import com.zz.sdk.model.AccountStore;
import com.zz.sdk.model.RegisterRequest;
import com.zz.sdk.recharge.AccountListAdapter;

public class AccountBindDialog
  extends BaseDialog
  implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener
{
  MultiAutoCompleteTextView phoneInput;
  EditTextWithDel passwordInput;
  TextView protocolView;
  ImageView helpIcon;
  AccountManager userSession;
  AccountListAdapter accountAdapter;
  /**
   * Holds the prefilled account name at first; the register click overwrites it with the typed
   * text before validating.
   */
  private String phoneNumber;
  private String password;
  private AccountListAdapter accountAdapterCache;
  /**
   * Static, so it is shared by every instance; each loadAccountList call replaces it.
   */
  static RegisterRequest[] accounts;
  private ImageView dropdownButton;
  private boolean passwordVisible = false;
  private ImageView clearPhoneButton;
  private ImageView sendCodeButton;
  private TextView tipView;
  ImageView passwordToggle;
  /**
   * Gates the password visibility toggle; this class initialises it to false and never sets it to
   * true.
   */
  boolean passwordToggleEnabled = false;
  
  public AccountBindDialog(Activity paramActivity)
  {
    super(paramActivity);
  }
  
  /**
   * When the store returns an array, it becomes the phone field's suggestion adapter and its first
   * entry fills both fields. When the store returns null, only an empty adapter is stored in
   * accountAdapter and the phone field's adapter is left unchanged.
   */
  private void loadAccountList(Context paramContext)
  {
    accounts = AccountStore.getInstance(paramContext).getAccounts(0);
    if (accounts != null)
    {
      this.accountAdapterCache = new AccountListAdapter(paramContext, accounts);
      this.phoneInput.setAdapter(this.accountAdapterCache);
      this.phoneInput.setOnItemClickListener(new RegionItemClickListener(this));
      // An empty array still installs the adapter and click listener but leaves the typed text
      // alone.
      if (accounts.length > 0)
      {
        RegisterRequest localRegisterRequest = accounts[0];
        this.phoneInput.setText(localRegisterRequest.loginName);
        this.passwordInput.setText(localRegisterRequest.password);
      }
      this.accountAdapter = this.accountAdapterCache;
      return;
    }
    this.accountAdapter = new AccountListAdapter(paramContext, new RegisterRequest[0]);
  }
  
  protected boolean shouldShowTitle()
  {
    return true;
  }
  
  int getLayoutId()
  {
    // Every id looked up in initViews is expected to exist in this layout.
    return R.layout.jpay_loading_dialog;
  }
  
  public void onHide()
  {
    super.onHide();
  }
  
  /**
   * Re-reads the session and reloads stored accounts, so a newly saved account shows up and its
   * first entry again overwrites the fields.
   */
  public void onRefresh()
  {
    super.onRefresh();
    this.userSession = AccountManager.getInstance(this.context);
    loadAccountList(this.context);
  }
  
  void initViews()
  {
    this.userSession = AccountManager.getInstance(this.context);
    RegisterRequest localRegisterRequest = this.userSession.currentAccount;
    InputHelper.initBackButton((ImageView)findViewById(R.id.sdk_toBack));
    // Only a current account with loginType 0 supplies prefill values; otherwise phoneNumber and
    // password stay as they were, null on first open.
    if ((localRegisterRequest != null) && (localRegisterRequest.loginType == 0))
    {
      this.phoneNumber = this.userSession.getAccountName();
      this.password = this.userSession.getPassword();
    }
    this.clearPhoneButton = ((ImageView)findViewById(R.id.phone_device_clear));
    this.clearPhoneButton.setOnClickListener(this);
    this.phoneInput = ((MultiAutoCompleteTextView)findViewById(R.id.phone_report_bt));
    this.phoneInput.setOnFocusChangeListener(this);
    this.phoneInput.addTextChangedListener(this);
    this.phoneInput.setOnEditorActionListener(new PhoneEditorActionListener(this));
    this.passwordInput = ((EditTextWithDel)findViewById(R.id.phone_device_id));
    this.tipView = ((TextView)findViewById(R.id.phone_report_text));
    this.protocolView = ((TextView)findViewById(R.id.phone_item_tv_text));
    this.phoneInput.setBackgroundDrawable(null);
    if ((this.phoneNumber != null) && (this.phoneNumber.length() > 0)) {
      this.phoneInput.setText(this.phoneNumber);
    }
    this.phoneInput.setSingleLine(true);
    this.phoneInput.setDropDownBackgroundDrawable(this.context.getResources().getDrawable(ResourceUtil.getResId(this.context, R.drawable.zzsdk_dl_cursor_red)));
    this.phoneInput.clearListSelection();
    this.phoneInput.setAutoLinkMask(1);
    // With CommaTokenizer, picking a suggestion completes only the comma-separated token being
    // typed, not the whole text.
    this.phoneInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
    this.phoneInput.setOnKeyListener(new ClearKeyListener(this));
    this.passwordToggle = ((ImageView)findViewById(R.id.phone_restore_btn));
    this.passwordToggle.setOnClickListener(this);
    this.passwordInput.setOnFocusChangeListener(new InputFocusListener(this));
    if ((this.password != null) && (this.password.length() > 0)) {
      this.passwordInput.setText(this.password);
    }
    this.passwordInput.setupDeleteIcon();
    this.sendCodeButton = ((ImageView)findViewById(R.id.iv_real_name_cancel));
    this.dropdownButton = ((ImageView)findViewById(R.id.phone_gift_bt));
    this.dropdownButton.setOnClickListener(this);
    this.helpIcon = ((ImageView)findViewById(R.id.iv_real_name));
    findViewById(R.id.view_real_name).setOnClickListener(this);
    findViewById(R.id.change_account_login).setOnClickListener(this);
    findViewById(R.id.view_bind_account).setOnClickListener(this);
    findViewById(R.id.change_phone_number_login).setOnClickListener(this);
    // Runs last because it needs phoneInput and passwordInput already bound; its first stored
    // account replaces the prefill set above.
    loadAccountList(this.context);
  }
  
  /**
   * On focus gain the clear button is made visible (0) only if the trimmed text is non-empty, and
   * it is not hidden when empty; on focus loss it is always hidden (8, GONE).
   */
  private void updateClearIcon(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      if (!TextUtils.isEmpty(this.phoneInput.getText().toString().trim())) {
        this.clearPhoneButton.setVisibility(0);
      }
      return;
    }
    this.clearPhoneButton.setVisibility(8);
  }
  
  public void onClick(View paramView)
  {
    int i = getViewId(paramView);
    String str1;
    // Ids not listed return without doing anything; the two validated cases fall to break and do
    // nothing when checkEmpty returns true.
    switch (i)
    {
    default: 
      return;
    case R.id.phone_device_clear: 
      this.phoneInput.setText("");
      return;
    case R.id.phone_gift_bt: 
      this.phoneInput.showDropDown();
      return;
    case R.id.phone_restore_btn: 
      if (!this.passwordToggleEnabled) {
        return;
      }
      // togglePasswordVisible returns the new visibility, which is stored for the next tap.
      this.passwordVisible = InputHelper.togglePasswordVisible(this.passwordVisible, this.context, this.passwordInput, this.passwordToggle);
      return;
    case R.id.view_real_name: 
      if (!AppConfig.checkEmpty(this.phoneInput, getResString(R.string.zzsdk_check_phone_succeed)))
      {
        this.phoneNumber = this.phoneInput.getText().toString();
        // The account is checked before the password, and the first failing check's message is
        // toasted with no request sent. The phone text is used untrimmed while the password is
        // trimmed.
        Pair localPair1 = AccountManager.checkAccount(this.phoneNumber);
        if (!((Boolean)localPair1.first).booleanValue())
        {
          Toast.makeText(this.context, (CharSequence)localPair1.second, 0).show();
          return;
        }
        this.password = this.passwordInput.getText().toString().trim();
        Pair localPair2 = AccountManager.checkPassword(this.password);
        if (!((Boolean)localPair2.first).booleanValue())
        {
          Toast.makeText(this.context, (CharSequence)localPair2.second, 0).show();
          return;
        }
        sendRegisterRequest(this.phoneNumber, this.password);
        return;
      }
      break;
    case R.id.view_bind_account: 
      if (!AppConfig.checkEmpty(this.phoneInput, getResString(R.string.zzsdk_check_phone_succeed)))
      {
        str1 = this.phoneInput.getText().toString();
        // Values shorter than 6 characters are not passed on, so AccountDialog opens without them.
        // For example, "12345" is dropped while "123456" becomes pendingAccount. The password is
        // trimmed before its length test.
        if ((str1 != null) && (str1.length() >= 6)) {
          Router.getInstance(this.context).pendingAccount = str1;
        }
        String str2 = this.passwordInput.getText().toString().trim();
        if ((str2 != null) && (str2.length() >= 6)) {
          Router.getInstance(this.context).pendingPassword = str2;
        }
        // AccountDialog opens whether or not either pending value was set.
        DialogStack.startDialog(this.context, AccountDialog.class, getParams());
        return;
      }
      break;
    case R.id.change_account_login: 
      DialogStack.startDialog(this.context, PhoneLoginDialog.class, getParams());
      return;
    case R.id.change_phone_number_login: 
      // Started on top of this dialog, carrying this dialog's main layout under "key_layout_main".
      DialogStack.startDialog(this.context, PhoneBindDialog.class, DialogStack.newParamMap().with("key_layout_main", getMainLayout()), false);
      return;
    }
  }
  
  /**
   * Shows a loading message and returns at once; nothing in this class hides it, so clearing it is
   * left to SaveCredentialsTask.
   */
  private void sendRegisterRequest(String paramString1, String paramString2)
  {
    showLoading(R.string.zzsdk_request_err_tip);
    new SaveCredentialsTask(this, paramString1, paramString2).execute();
  }
  
  /**
   * Registered only on phoneInput, so paramBoolean is the phone field's focus. It swaps the lock
   * icon between the selected and default drawables, updates the tip view, and then updates the
   * clear button.
   */
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    InputHelper.updateFocusIcon(this.context, this.sendCodeButton, paramBoolean, this.context.getResources().getDrawable(ResourceUtil.getResId(this.context, R.drawable.zzsdk_dl_lock_selected)), this.context.getResources().getDrawable(ResourceUtil.getResId(this.context, R.drawable.zzsdk_dl_lock_default)), this.tipView);
    updateClearIcon(paramBoolean);
  }
  
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  /**
   * Fires only for phoneInput. Unlike updateClearIcon, this both shows and hides: the button is
   * visible only while the field has focus and its trimmed text is non-empty, so clearing the text
   * hides it.
   */
  public void afterTextChanged(Editable paramEditable)
  {
    if ((this.phoneInput.hasFocus()) && (!TextUtils.isEmpty(this.phoneInput.getText().toString().trim())))
    {
      this.clearPhoneButton.setVisibility(0);
      return;
    }
    this.clearPhoneButton.setVisibility(8);
  }
}
