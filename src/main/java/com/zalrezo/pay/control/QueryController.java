/*
 * Starts a CallbackTask that sends a ResultGetRequest with no parameters and, if checkCode accepts
 * the parsed ResultWrapper, hands it to the registered query callback; a request failure shows the
 * exception's message as a toast.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.request.ResultGetRequest;
import com.zalrezo.pay.util.ToastUtil;

public class QueryController extends BaseResultChecker implements TaskCallback {

	public QueryController(Context context) {
		super(context);
	}

	public void queryAccount(String account) {
		// Each call starts a new task; earlier ones are neither tracked nor cancelled.
		CallbackTask c = new CallbackTask(this, mContext);
		c.execute();
	}

	@Override
	public void onSuccess(Object context) {
		String json = (String) context;
		ResultWrapper w;
		try {
			w = HttpToolkit.dataSwitch(json, ResultWrapper.class);
			// A rejected code stops here and no callback is told.
			if (!checkCode(w, mContext)) {
				return;
			}
			if (CallbackManager.getInstance().getQueryMsgCallBack() != null) {
				CallbackManager.getInstance().getQueryMsgCallBack()
						.onQuerySuccess((ResultWrapper) w);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onfailure(Object context) {
		// The failure object is cast to BaseException and its message shown unchanged.
		ToastUtil.showToast(((BaseException) context).getMessage(), mContext);
	}

	@Override
	public void onCancle(Object context) {

	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public Object doInBackground() throws BaseException {
		return new ResultGetRequest(mContext).fetchWith(null);
	}

}
