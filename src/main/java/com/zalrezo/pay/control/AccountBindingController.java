/*
 * Asks the server for an account's phone and email binding status and routes the reply by the
 * dialogType set beforehand. queryAccountBinding builds the request and starts an ApiTask with
 * this controller as its TaskCallback. On a good reply, onSuccess copies the returned phone and
 * email into the cached login result. For dialog types 12 and 13 it then opens one of two dialogs,
 * and for type 2 it passes the data to the registered binding-info callback. On a request failure
 * or a parse error, the type-2 callback is told of the failure; cancelling only closes the
 * progress dialog for types 12 and 13.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.ApiTask;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AccountBindingController extends BaseResultChecker implements
		TaskCallback {
	/**
	 * With the default of -1, none of the dialog-type branches match. A good reply then still
	 * updates the cached login data, but it opens no dialog and calls no callback.
	 */
	private int dialogType = -1;

	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}

	public AccountBindingController(Context context) {
		super(context);
	}

	/**
	 * accountType is sent as its decimal string (for example, 1 becomes "1"), and account is sent
	 * unchanged.
	 */
	public void queryAccountBinding(int accountType,String account) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("AccountType", accountType+""));
		params.add(new BasicNameValuePair("Account", account));
		params.add(new BasicNameValuePair("Logintype", "3"));
		ApiTask task = new ApiTask(params, this, mContext, "41", true);
		task.execute();
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public Object doInBackground() throws BaseException {
		return null;
	}

	@Override
	public void onSuccess(Object object) {
		// Both types close the progress dialog before parsing, so it closes even when parsing
		// later throws.
		if(dialogType == 12){
			DialogManager.getInstance().closeProgressDialog();
		} else if (dialogType == 13) {
			DialogManager.getInstance().closeProgressDialog();
		}

		String result = (String) object;
		UCResultWrapper wrapper;
		try {
			wrapper = HttpToolkit.ucDataSwitch(result,UCAccountBindingStatusResult.class);
			// The reply counts as good only when the success flag is set and the error code is 0;
			// anything else takes the toast branch below.
			if (wrapper.getSuccess()&&wrapper.getErrorCode()==0) {
				
				// This update is skipped when no login result is cached, and the dialogs below are
				// still shown in that case.
				if (UserUtil.getLoginResult()!=null) {
					// 更新UserUtil
					UserUtil.getLoginResult().setTele(((UCAccountBindingStatusResult)wrapper.getData()).getTel());
					UserUtil.getLoginResult().setEmail(((UCAccountBindingStatusResult)wrapper.getData()).getEmail());
				}
				
				if (dialogType == 12
						|| dialogType == 13) {
				
					// When both valid fields are 0, the alternative dialog opens in place of the
					// check dialog.
					if (((UCAccountBindingStatusResult)wrapper.getData()).getValidTel()==0&&((UCAccountBindingStatusResult)wrapper.getData()).getValidEmail()==0) {
						// 什么也没有绑定
						DialogManager.getInstance().showFindPasswdOtherDialog(mContext);
					}else {
						// The check dialog receives dialogType and the whole parsed result.
						DialogManager
						.getInstance()
						.showCheckHomeDialog(
								mContext,
								dialogType,
								(UCAccountBindingStatusResult)wrapper.getData());
					}
				
				} else if (dialogType == 2){
					// 返回结果
					if (CallbackManager.getInstance().getRequestBindingInfoCallBack() != null) {
						CallbackManager.getInstance().getRequestBindingInfoCallBack().onRequestSuccess((UCAccountBindingStatusResult)wrapper.getData());
					}
				}
				
			} else {
				// failed
				if (TextUtils.isEmpty(wrapper.getErrorMessage())) {
					// A null or empty server message falls back to a fixed text, because
					// TextUtils.isEmpty treats null as empty.
					ToastUtil.showToast("服务端账号绑定获取失败", mContext);
				}else {
					ToastUtil.showToast(wrapper.getErrorMessage(), mContext);
				}
				
				if (dialogType == 2) {
					if (CallbackManager.getInstance().getRequestBindingInfoCallBack() != null) {
						CallbackManager.getInstance().getRequestBindingInfoCallBack().onRequetFailed();
					}
				}
			}
		} catch (Exception e) {
			// Parse and cast errors show no toast; only the type-2 callback hears of them.
			e.printStackTrace();
			if (dialogType == 2) {
				if (CallbackManager.getInstance().getRequestBindingInfoCallBack() != null) {
					CallbackManager.getInstance().getRequestBindingInfoCallBack().onRequetFailed();
				}
			}
			
			LogUtil.e(e.toString());
		}
		
	}

	@Override
	public void onCancle(Object object) {
		if (dialogType == 12
				|| dialogType == 13) {
			DialogManager.getInstance().closeProgressDialog();
		}

	}

	@Override
	public void onfailure(Object object) {
		
		ToastUtil.showToast("请求用户绑定数据失败!", mContext);
		if (dialogType == 12
				|| dialogType == 13) {
			DialogManager.getInstance().closeProgressDialog();
		}

		if (dialogType == 2) {
			if (CallbackManager.getInstance().getRequestBindingInfoCallBack() != null) {
				CallbackManager.getInstance().getRequestBindingInfoCallBack().onRequetFailed();
			}
		}

		// object may be null here, so an empty string is logged in its place.
		LogUtil.e(object==null?"":object.toString());
	}

}
