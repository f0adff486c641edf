/*
 * Shows the login-by-account-name screen and drives its flow. onCreateView reads a cancel flag
 * from a properties asset, builds the views and loads saved accounts, then applies any account and
 * password preset through setAccount and setPwd. Those setters therefore only take effect if they
 * are called before the view is created. onClick routes taps to login, registration, recovery,
 * phone login, the password visibility toggle and the saved-account popup. onItemClick fills the
 * fields from the chosen saved account and closes the popup.
 */
package com.zalrezo.pay.dialog.BeforeLanding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.adapter.AccountAdapter;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.ScreenUtils;
import com.zalrezo.pay.util.UserUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * 通过用户名登录界面
 */
@SuppressLint("NewApi")
public class LoginByNameDialog extends BaseDialog implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener {
	private View contentView;
	private EditText accountEdit;//用户名
	private EditText passwordEdit;//密码
	private TextView telLoginButton;//手机登录
	private TextView loginButton;//登录
	private TextView registerButton;//注册
	private TextView forgetPwdButton;//忘记密码
	private TextView forgetAccountButton;//忘记用户名
	private ImageView passwordToggle;
	private ImageView moreAccountButton;//更多用户名
	/**
	 * Created lazily on the first showAccountPopup and reused on every later show.
	 */
	private PopupWindow accountPopup;
	/**
	 * Starts as an empty ArrayList and, after loading, becomes a fixed-size list backed by the
	 * split array; it is the same list given to the adapter, so list positions and indices agree.
	 */
	private List<String> accountList;
	private ListView accountListView;
	private View accountListLayout;
	private LinearLayout accountLayout;
	private LinearLayout passwordLayout;
	private LinearLayout loginButtonLayout;
	private AccountAdapter accountAdapter;
	/**
	 * Presets from setAccount and setPwd, applied once in onCreateView; a null value leaves the
	 * field untouched.
	 */
	private String account;
	private String pwd;
	/**
	 * Stays false unless the asset says otherwise; it drives setCancelable and whether onCancel
	 * reports a cancelled login.
	 */
	private boolean loginCancelEnabled = false;

	public LoginByNameDialog(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = ResourceHelper.getInstance(context).inflateLayout("pay_login_layout");
		InputStream in = null;
		try {
			Properties p = new Properties();
			in = getResources().getAssets().open("KPFLB.ini");
			p.load(in);
			// A missing key makes p.get return null, so toString throws and the catch leaves the
			// flag false; parseBoolean gives true only for "true" in any case, e.g. "TRUE" gives
			// true and "yes" gives false.
			String cancel = p.get("LoginDialogCancleEnable").toString();
			loginCancelEnabled = Boolean.parseBoolean(cancel);
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtil.e(e.getMessage());
				}
			}
		}
		this.setCancelable(loginCancelEnabled);
		initViews();
		initAccountList();
		// This runs after initAccountList, so a preset account replaces the last-used account that
		// was filled in there.
		if (account != null) {
			accountEdit.setText(account);
		}
		if (pwd != null) {
			passwordEdit.setText(pwd);
		}
		return contentView;
	}



	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Both conditions must hold; if the flag is false or no login callback is registered,
		// nothing beyond the base cancel handling happens.
		if (loginCancelEnabled && CallbackManager.getInstance().getLoginCallBack() != null) {
			DialogManager.getInstance().closeLoginByNameDialog();
			CallbackManager.getInstance().getLoginCallBack().onLoginCanceled();
		}
	}

	/**
	 *初始化View
	 */
	protected void initViews() {
		// The list layout is inflated separately because it is shown inside the popup, not in
		// contentView, and accountListView is looked up within it.
		accountListLayout = ResourceHelper.getInstance(context).inflateLayout("pay_account_list_layout");
		accountLayout = (LinearLayout) ResourceHelper.getInstance(context).findView(contentView, "pay_account_layout");
		passwordLayout = (LinearLayout) ResourceHelper.getInstance(context).findView(contentView, "pay_account_passwd");
		loginButtonLayout = (LinearLayout) ResourceHelper.getInstance(context).findView(contentView, "pay_account_login_layout");
		accountEdit = (EditText) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_accout_ed");
		passwordEdit = (EditText) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_pwd_ed");
		//获取查看密码图片
		passwordToggle = (ImageView) ResourceHelper.getInstance(context).findView(contentView,"beltato_pay_change_passwd_status");
		registerButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_register_bt");
		loginButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_login_bt");
		telLoginButton =(TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_textview_tel");
		forgetAccountButton =(TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_forget_account_bt");
		forgetPwdButton = (TextView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_forget_pwd_bt");
		moreAccountButton = (ImageView) ResourceHelper.getInstance(context).findView(contentView, "beltato_pay_login_moreaccount_bt");
		accountListView = (ListView) ResourceHelper.getInstance(context).findView(accountListLayout, "pay_account_listview");
		//设置不能输入空格
		CheckUtil.inputFilterSpace(accountEdit);
		CheckUtil.inputFilterSpace(passwordEdit);
		disableSelection(accountEdit);
		disableSelection(passwordEdit);
	}

	/**
	 * 注册监听
	 */
	@Override
	public void initListener() {
		super.initListener();
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		telLoginButton.setOnClickListener(this);
		forgetAccountButton.setOnClickListener(this);
		forgetPwdButton.setOnClickListener(this);
		moreAccountButton.setOnClickListener(this);
		accountListView.setOnItemClickListener(this);
		passwordToggle.setOnClickListener(this);
	}

	/**
	 * 移除监听
	 */
	@Override
	public void removeListeners() {
		super.removeListeners();
		registerButton.setOnClickListener(null);
		loginButton.setOnClickListener(null);
		telLoginButton.setOnClickListener(null);
		forgetAccountButton.setOnClickListener(null);
		forgetPwdButton.setOnClickListener(null);
		moreAccountButton.setOnClickListener(null);
		accountListView.setOnItemClickListener(null);
		passwordToggle.setOnClickListener(null);
	}

	/**
	 * 禁止输入框长按、选择和复制
	 * @param view 输入框
	 */
	public void disableSelection(EditText view) {
		// setTextIsSelectable and setCustomSelectionActionModeCallback exist from API level 11, so
		// on older versions the field is left unchanged.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			view.setLongClickable(false);
			// Keeps the keyboard from opening its full-screen extract editor, which would
			// otherwise present the text in a separate editing view.
			view.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			view.setTextIsSelectable(false);
			view.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				public void onDestroyActionMode(ActionMode mode) {
				}

				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					return false;
				}
			});
		}

	}

	/**
	 * 登录
	 */
	private void login() {
		// The fields are read at tap time, after the progress dialog is shown; the value 2 is
		// passed to login as given.
		DialogManager.getInstance().showProgressDialog("", context);
		String acc=accountEdit.getText().toString();
		String pwd=passwordEdit.getText().toString();
		AccountManager.getInstance().login(getActivity(), acc, pwd, 2);

	}

	/**
	 * 初始化账号
	 */
	private void initAccountList() {
		accountList = new ArrayList<String>();
		// Without saved accounts the list stays empty, so the more-accounts button does nothing
		// and no adapter is set.
		loadSavedAccounts();
	}

	/**
	 * 加载储存的账号
	 */
	private void loadSavedAccounts() {
		String accounts = com.zalrezo.pay.database.AccountManager.getAccounts(context);
		// Saved accounts come back as one string joined by "&", e.g. "alice&bob" becomes ["alice",
		// "bob"]; an empty string skips building the adapter.
		if (!accounts.equals("")) {
			accountList = Arrays.asList(accounts.split("&"));
			accountAdapter = new AccountAdapter(context, accountList, "login_from_name");
			accountListView.setAdapter(accountAdapter);
		}
		// A single saved account goes into the field with the cursor at its end, but
		// fillLastAccount runs right after and sets the field again from the stored last account.
		if (accountList.size() == 1) {
			accountEdit.setText(accountList.get(0));
			Selection.setSelection(accountEdit.getText(), accountEdit.getText().toString().length());
		}
		fillLastAccount();
	}

	/**
	 * 填充上次账号信息
	 */
	public void fillLastAccount() {
		String account = com.zalrezo.pay.database.AccountManager.getLastAccount(context);
		accountEdit.setText(account);
	}

	/**
	 * 账号与当前输入一致时清空账号和密码
	 * @param name accountName
	 */
	public void clearAccountIfMatches(String name) {
		// The match is exact and case-sensitive; any other name leaves both fields as they are.
		if (name.equals(accountEdit.getText().toString())) {
			accountEdit.setText("");
			passwordEdit.setText("");
		}
	}

	/**
	 * 显示pop
	 */
	private void showAccountPopup() {
		// INVISIBLE keeps their space, so the layout doesn't shift while the popup covers them.
		passwordLayout.setVisibility(View.INVISIBLE);
		loginButtonLayout.setVisibility(View.INVISIBLE);
		if (accountPopup == null) {
			// The width is taken from the account row at the first show, and the height is 123dp
			// converted to pixels; later shows reuse this window with that size.
			accountPopup = new PopupWindow(accountListLayout, accountLayout.getWidth(), ScreenUtils.dip2px(context, 123), true);
			accountPopup.setOutsideTouchable(true);
			// The background drawable together with outside-touchable lets a tap outside the popup
			// dismiss it.
			accountPopup.setBackgroundDrawable(ResourceHelper.getInstance(context).getDrawable("kp_bg_transparent"));
			accountPopup.setFocusable(true);
		}
		accountPopup.showAsDropDown(accountLayout, 0, 0);
		// The listener is replaced on each show and restores the two layouts hidden above once the
		// popup closes.
		accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				passwordLayout.setVisibility(View.VISIBLE);
				loginButtonLayout.setVisibility(View.VISIBLE);
			}
		});
		// Refreshes the rows so a selection index set by an earlier item tap is shown.
		accountAdapter.notifyDataSetChanged();
	}
	

	/**
	 * 关闭pop
	 */
	private void dismissAccountPopup() {
		if (accountPopup != null)
			accountPopup.dismiss();
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		int buttonId = v.getId();
		if (buttonId == registerButton.getId())
			DialogManager.getInstance().showRegisterByTelDialog(context,false);
		else if (buttonId == loginButton.getId())
			login();
		else if (buttonId == passwordToggle.getId()) {
			// Only an input type of exactly text plus password switches to plain text with the
			// open icon; any other type, including plain text, goes back to masked input.
			if(passwordEdit.getInputType()==(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
				passwordToggle.setImageDrawable(ResourceHelper.getInstance(context).getDrawable("kp_login_icon_pswd_open"));
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			}else {
				passwordToggle.setImageDrawable(ResourceHelper.getInstance(context).getDrawable("kp_login_icon_pswd"));
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		} else if (buttonId == forgetAccountButton.getId())
			DialogManager.getInstance().showFindAccountToEmailDialog(context);
		else if (buttonId == forgetPwdButton.getId())
			DialogManager.getInstance().showFindPwdByNameDialog(context);
		else if (buttonId == moreAccountButton.getId()) {
			// The popup only opens with two or more saved accounts, which also guarantees the
			// adapter has been created.
			if (accountList.size() >= 2)
				showAccountPopup();
		} else if (buttonId == telLoginButton.getId())
			UserUtil.userloginByTel(context);

	}

	/**
	 * 账号列表点击监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes accountList directly, because that is the list the adapter was built
		// from.
		accountAdapter.setSelectedIndex(position);
		String acc = accountList.get(position);
		accountEdit.setText(acc);
		Selection.setSelection(accountEdit.getText(), acc.length());

		// The stored value is decoded with DesUtil; if decoding throws, the password field is
		// cleared rather than showing the raw stored text.
		String pwd = com.zalrezo.pay.database.AccountManager.getAccountValue(acc, context);
		try {
			passwordEdit.setText(DesUtil.decode(pwd));
		} catch (Exception e) {
			passwordEdit.setText("");
			e.printStackTrace();
		}
		dismissAccountPopup();
	}

	/**
	 * Stores a preset read by onCreateView; calling this after the view exists does not change the
	 * field.
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

}
