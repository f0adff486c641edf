/*
 * Validates credentials, sends a login or registration request for phone (type 1), name (type 2)
 * or a third type tied to the UcPasswordCheck callback, and turns a signed response into a
 * UserInfo handed to the login callback. login and register store the type, username and encoded
 * password in fields and build the request and params before starting a CallbackTask, whose
 * doInBackground sends them and whose onSuccess checks the signature before handleLoginResult.
 * Type 3 reports only to the UcPasswordCheck callback when one is registered; the other types
 * drive dialogs, a push service and a floating window.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager2;
import com.zalrezo.pay.model.UserInfo;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.request.DynamicKeyGetRequest;
import com.zalrezo.pay.service.PushMsgService;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.MD5Util;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginController extends BaseResultChecker implements TaskCallback {

	private DynamicKeyGetRequest request;

	private CallbackTask httpTask;

	private List<NameValuePair> params;

	/**
	 * -1 until validateInput runs; every branch tests only 1, 2 and 3, so any other value takes no
	 * type-specific path.
	 */
	private int loginType = -1;

	private String username;

	/**
	 * Holds the DES-encoded password, not the typed text; this is what saveAccount stores.
	 */
	private String pwd;

	/**
	 * Set by login and never cleared, so register reopens a dialog after a rejected response only
	 * if login ran earlier on this instance.
	 */
	private boolean showDialogOnFailure = false;

	public LoginController(Context context) {
		super(context);
	}

	/**
	 * Stores the username and type even when validation fails, so later callbacks see the latest
	 * attempt. Type 1 needs a valid phone number, any other type a non-zero CheckUtil.length; the
	 * password must be non-empty and pass checkpwdValid. Each failure shows one toast and returns
	 * false.
	 */
	private boolean validateInput(final String username, final String pwd,
			final int loginType) {
		this.username = username;
		this.loginType = loginType;
		boolean ret = false;

		if (username.equals("")) {
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString(
					"beltato_msg_account_is_null"), mContext);
		} else {
			if (loginType == 1) {
				if (!CheckUtil.isPhoneNumberValid(username)) {
					ToastUtil.showToast(ResourceHelper.getInstance(mContext)
							.getString("beltato_check_tel_valid"), mContext);
					return ret;
				}
			} else {
				if (CheckUtil.length(username) == 0) {
					ToastUtil
							.showToast(
									ResourceHelper.getInstance(mContext)
											.getString(
													"beltato_check_username_valid"),
									mContext);
					return ret;
				}
			}

			if (pwd.equals("")) {
				ToastUtil.showToast(ResourceHelper.getInstance(mContext)
						.getString("beltato_msg_password_is_null"), mContext);
			} else if (!CheckUtil.checkpwdValid(pwd)) {
				ToastUtil.showToast("密码长度为6-29位", mContext);
			} else {
				ret = true;
			}
		}

		return ret;
	}

	/**
	 * Non-null data means the server accepted the credentials. For type 3 with a UcPasswordCheck
	 * callback only that callback is told; otherwise a signed UserInfo is built, the account saved
	 * and the login callback notified.
	 */
	public void handleLoginResult(ResultWrapper<LoginResult> w) {
		if (w.getData() != null) {
			if (loginType == 3
					&& CallbackManager.getInstance().getUcPasswordCheckCallBack() != null) {
				CallbackManager.getInstance().getUcPasswordCheckCallBack().onCheckSuccess();
			} else {
				UserInfo userInfo = new UserInfo();
				userInfo.setAppid(PayConstants.APPID);
				userInfo.setChannelKey(PayConstants.CHANNEL_KEY);
				userInfo.setDevicetype("android");
				userInfo.setImei(PayConstants.IMEI);
				userInfo.setOpenid(w.getData().getOpenid());

				// r picks one of the oauthkeys at random and is stored in UserInfo next to the
				// sign, naming which key was appended.
				int r = new Random().nextInt(PayConstants.oauthkeys.length);
				userInfo.setR(r);
				userInfo.setTag(PayConstants.TAG);
				userInfo.setTagid(PayConstants.TAG_ID);
				userInfo.setToken(w.getData().getAccesstoken());
				userInfo.setVersion(PayConstants.APP_VERSION);

				// Fields are joined in a fixed order with r as decimal digits: for r = 2 the text
				// "2" sits between the openid and TAG, and the MD5 is taken of this string
				// followed by oauthkeys[2].
				String str = PayConstants.APPID + PayConstants.CHANNEL_KEY
						+ "android" + PayConstants.IMEI
						+ w.getData().getOpenid() + r + PayConstants.TAG
						+ PayConstants.TAG_ID + w.getData().getAccesstoken();
				userInfo.setSign(MD5Util.MD5(str
						+ PayConstants.oauthkeys[r]));
				userInfo.setUsername(w.getData().getUsername());
				userInfo.setUserid(w.getData().getUserid());
				userInfo.setIconurl(w.getData().getImg());
				userInfo.setDescription(w.getData().getDescription());

				// Set before saveAccount and setTelLogin, because setTelLogin acts on
				// UserUtil.getLoginResult().
				UserUtil.setLoginResult(w.getData());

				if (loginType == 1) {
					com.zalrezo.pay.database.AccountManager.saveAccount(mContext, "login_from_tel",
							username, pwd);
					UserUtil.getLoginResult().setTelLogin(true);
				} else if (loginType == 2 || loginType == 3) {
					com.zalrezo.pay.database.AccountManager.saveAccount(mContext, "login_from_name",
							username, pwd);
					UserUtil.getLoginResult().setTelLogin(false);
				}

				if (CallbackManager.getInstance().getLoginCallBack() != null)

				{
					CallbackManager.getInstance().getLoginCallBack().onLoginSuccess(userInfo);
				}
				// The push service is started after every successful login that takes this branch.
				Intent intent = new Intent(mContext, PushMsgService.class);
				mContext.startService(intent);

				// In the background the floating views are removed and the state set to 1 instead
				// of being shown.
				if (Utils.isAppOnForeground(mContext)) {
					FloatWindowManager2.getInstance().showFloatView(mContext);
				} else {
					FloatWindowManager2.getInstance().removeAllViews();
					FloatWindowManager2.getInstance().setState(1);
				}

				// Type 3 closes no dialog and refreshes no register status.
				if (loginType == 1) {
					DialogManager.getInstance().closeLoginDialog();
					DialogManager.getInstance()
							.refreshRegisterByTelStatus(1);
				} else if (loginType == 2) {
					DialogManager.getInstance().closeLoginByNameDialog();
					DialogManager.getInstance().refreshRegisterByNameStatus(
							1, "");
				}

				AccountManager.getInstance().loadAdverts(mContext, 2);
			}
		} else {
			// Types 1 and 2 toast the server message, close the progress dialog, report login
			// failure and optionally reopen their own dialog. Type 3 with a check callback returns
			// before the floating window is cleared; every other case reaches removeAllViews.
			if (loginType == 1) {
				ToastUtil.showToast(w.getMsg(), mContext);
				DialogManager.getInstance().closeProgressDialog();
				if (CallbackManager.getInstance().getLoginCallBack() != null) {
					CallbackManager.getInstance().getLoginCallBack().onLoginFailed();
				}
				if (showDialogOnFailure) {
					DialogManager.getInstance().showLoginDialog(mContext);
				}
			} else if (loginType == 2) {
				ToastUtil.showToast(w.getMsg(), mContext);
				DialogManager.getInstance().closeProgressDialog();
				if (CallbackManager.getInstance().getLoginCallBack() != null) {
					CallbackManager.getInstance().getLoginCallBack().onLoginFailed();
				}
				if (showDialogOnFailure) {
					DialogManager.getInstance().showLoginByNameDialog(mContext);
				}
			} else if (loginType == 3
					&& CallbackManager.getInstance().getUcPasswordCheckCallBack() != null) {
				CallbackManager.getInstance().getUcPasswordCheckCallBack().onCheckFailed(w.getMsg());
				return;
			}
			FloatWindowManager2.getInstance().removeAllViews();
		}
	}

	/**
	 * Exceptions are only printed, so an error while building the request reaches no callback.
	 */
	public void login(String username, String pwd, int loginType) {
		try {
			showDialogOnFailure = true;
			if (!validateInput(username, pwd, loginType)) {
				// Only types 1 and 2 use the progress dialog, so only they close it on invalid
				// input.
				if (loginType == 1 || loginType == 2) {
					DialogManager.getInstance().closeProgressDialog();
				}
			} else {
				// An unfinished earlier task is cancelled so its response cannot be handled
				// against the new fields.
				if (httpTask != null
						&& httpTask.getStatus() != AsyncTask.Status.FINISHED) {
					httpTask.cancel(true);
					httpTask = null;
				}

				request = new DynamicKeyGetRequest(mContext);

				params = new ArrayList<NameValuePair>();
				if (loginType == 2 || loginType == 3) {
					params.add(new BasicNameValuePair("username", username));
				} else if (loginType == 1) {
					params.add(new BasicNameValuePair("phone", username));
				}
				// The password is encoded once for the request and again for the field that
				// saveAccount later stores.
				params.add(new BasicNameValuePair("pwd", DesUtil.encode(pwd)));
				this.pwd = DesUtil.encode(pwd);
				httpTask = new CallbackTask(this, mContext);
				// Only types 1 and 2 set a key here; type 3 sets none.
				if (loginType == 1) {
					request.setKey("30");
				} else if (loginType == 2) {
					request.setKey("1");
				}
				httpTask.execute();
				// The register dialog is closed right after the task starts, for every type.
				DialogManager.getInstance().closeRegisterDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same flow as login without setting showDialogOnFailure. Type 3 sets key "1", starts the task
	 * and returns without closing the register dialog; a type outside 1 to 3 starts no task yet
	 * still closes it.
	 */
	public void register(String username, String pwd, int registerType) {
		try {
			if (!validateInput(username, pwd, registerType)) {
				if (registerType == 1 || registerType == 2) {
					DialogManager.getInstance().closeProgressDialog();
				}
			} else {
				if (httpTask != null
						&& httpTask.getStatus() != AsyncTask.Status.FINISHED) {
					httpTask.cancel(true);
					httpTask = null;
				}

				request = new DynamicKeyGetRequest(mContext);

				params = new ArrayList<NameValuePair>();
				if (registerType == 2 || registerType == 3) {
					params.add(new BasicNameValuePair("username", username));
				} else if (registerType == 1) {
					params.add(new BasicNameValuePair("phone", username));
				}
				params.add(new BasicNameValuePair("pwd", DesUtil.encode(pwd)));
				this.pwd = DesUtil.encode(pwd);
				httpTask = new CallbackTask(this, mContext);
				if (registerType == 1) {
					request.setKey("30");
					httpTask.execute();
				} else if (registerType == 2) {
					request.setKey("1");
					httpTask.execute();
				} else if (registerType == 3) {
					request.setKey("1");
					httpTask.execute();
					return;
				}
				DialogManager.getInstance().closeRegisterDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public Object doInBackground() throws BaseException {
		// Uses the request and params built by the most recent login or register call.
		return request.fetchWith(params);
	}

	@Override
	public void onSuccess(Object context) {
		// Closed first for types 1 and 2 so every later path starts without the progress dialog.
		if (loginType == 1 || loginType == 2) {
			DialogManager.getInstance().closeProgressDialog();
		}

		String result = (String) context;
		try {
			ResultWrapper<LoginResult> w = (ResultWrapper<LoginResult>) HttpToolkit
					.dataSwitchAndDecodeData(result, LoginResult.class);
			// On a bad signature, type 3 with a check callback gets the server message; otherwise
			// a toast is shown, login failure reported for types other than 3, and the floating
			// window cleared.
			if (!HttpToolkit.checkSign(w, mContext)) {
				if (CallbackManager.getInstance().getUcPasswordCheckCallBack() != null
						&& loginType == 3) {
					CallbackManager.getInstance().getUcPasswordCheckCallBack().onCheckFailed(w.getMsg());
				} else {
					ToastUtil.showToast(
							ResourceHelper.getInstance(mContext).getString(
									"beltato_msg_data_check_err"), mContext);
					if (CallbackManager.getInstance().getLoginCallBack() != null
							&& loginType != 3) {
						CallbackManager.getInstance().getLoginCallBack().onLoginFailed();
					}
					FloatWindowManager2.getInstance().removeAllViews();
				}
			} else {
				handleLoginResult(w);
			}
		} catch (Exception e) {
			// Parse or cast errors give the check callback an empty message, or otherwise a
			// login-error toast and login failure.
			e.printStackTrace();

			if (CallbackManager.getInstance().getUcPasswordCheckCallBack() != null
					&& loginType == 3) {
				CallbackManager.getInstance().getUcPasswordCheckCallBack().onCheckFailed("");
			} else {
				if (CallbackManager.getInstance().getLoginCallBack() != null
						&& loginType != 3) {
					CallbackManager.getInstance().getLoginCallBack().onLoginFailed();
				}
				FloatWindowManager2.getInstance().removeAllViews();
				ToastUtil.showToast(ResourceHelper.getInstance(mContext)
						.getString("beltato_msg_login_err"), mContext);
			}
		}
	}

	@Override
	public void onfailure(Object context) {
		// The request-error toast is shown for every type, including type 3; the rest follows the
		// same split as onSuccess's error path.
		ToastUtil.showToast(
				ResourceHelper.getInstance(mContext).getString(
						"beltato_msg_request_err"), mContext);
		if (CallbackManager.getInstance().getUcPasswordCheckCallBack() != null
				&& loginType == 3) {
			CallbackManager.getInstance().getUcPasswordCheckCallBack().onCheckFailed("");
		} else {
			if (CallbackManager.getInstance().getLoginCallBack() != null
					&& loginType != 3) {
				CallbackManager.getInstance().getLoginCallBack().onLoginFailed();
			}

			if (loginType == 1 || loginType == 2) {
				DialogManager.getInstance().closeProgressDialog();
			}
			FloatWindowManager2.getInstance().removeAllViews();
		}
	}

	@Override
	public void onCancle(Object context) {
		// Like onfailure but with no toast, and the non-check branch also calls
		// UserUtil.userlogin.
		if (CallbackManager.getInstance().getUcPasswordCheckCallBack() != null
				&& loginType == 3) {
			CallbackManager.getInstance().getUcPasswordCheckCallBack().onCheckFailed("");
		} else {
			if (CallbackManager.getInstance().getLoginCallBack() != null
					&& loginType != 3) {
				CallbackManager.getInstance().getLoginCallBack().onLoginFailed();
			}
			FloatWindowManager2.getInstance().removeAllViews();
			UserUtil.userlogin(mContext);
		}
	}

	@Override
	public void onPreExecute() {

	}
}
