/*
 * Fetches the server's address table with a SignedAddressRequest, DES-decodes the data, saves each
 * interface number with its address in NetAddressUriSetting, then starts authentication through
 * AccountManager. Every failure, whether a code other than 1, an exception, a request failure or a
 * cancellation, calls onAuthFailed on the auth callback when one is set.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.request.SignedAddressRequest;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerAddressController extends BaseResultChecker implements
		TaskCallback {

	public ServerAddressController(Context context) {
		super(context);
	}

	public void fetchServerAddresses() {
		CallbackTask task = new CallbackTask(this, mContext);
		task.execute();
	}

	@Override
	public void onSuccess(Object context) {
		String json = (String) context;
		ResultWrapper w;
		try {
			w = HttpToolkit.dataSwitch(json, ResultWrapper.class);

			// Code 1 is success; the data field holds DES-encoded JSON text with an rdata array.
			if (w.getCode() == 1) {
				// The data is decoded once for this log line and again below for parsing.
				LogUtil.out("服务器返回地址："
						+ "　"
						+ DesUtil.decode(w.getData().toString().trim()));
				JSONObject jsonObject = new JSONObject(DesUtil.decode(w
						.getData().toString().trim()));
				JSONArray jsonArray = jsonObject.getJSONArray("rdata");
				// Each entry is saved under its interenum as a string: an entry with interenum 5
				// is stored under the key "5".
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jobj = jsonArray.getJSONObject(i);
					NetAddressUriSetting.getInstance(mContext).saveKey(
							jobj.getInt("interenum") + "",
							jobj.getString("interaddress"));
				}
				// Runs only after every entry is saved; a malformed entry throws into the catch,
				// which skips authentication and reports auth failure.
				AccountManager.getInstance().startAuth(mContext);
			} else {
				// The server's message is preferred; an empty one falls back to a resource string.
				if (!TextUtils.isEmpty(w.getMsg()))
					ToastUtil.showToast(w.getMsg(), mContext);
				else
					ToastUtil.showToast(ResourceHelper.getInstance(mContext)
							.getString("beltato_geturl_network_err"), mContext);

				if (CallbackManager.getInstance().getAuthCallBack() != null) {
					CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (CallbackManager.getInstance().getAuthCallBack() != null) {
				CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
			}
		}

	}

	@Override
	public void onfailure(Object context) {
		if (CallbackManager.getInstance().getAuthCallBack() != null) {
			CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
		}

	}

	@Override
	public void onCancle(Object context) {
		if (CallbackManager.getInstance().getAuthCallBack() != null) {
			CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
		}
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public Object doInBackground() throws BaseException {
		SignedAddressRequest request = new SignedAddressRequest(mContext);
		return request.fetchWith(null);
	}

}
