/*
 * Loads one page of payment records and hands it to a PayRecordDialog.PayRecordCallBack.
 * loadRecords saves the callback, the paging values and the time filter in fields, then starts a
 * CallbackTask. doInBackground sends those values as string form fields through PayRecordRequest,
 * and onSuccess decodes the reply into a PayRecardResultWrapper. The callback gets onRecordLoaded
 * for a checked, signed reply with code 1. It gets onRecordFailed for any other code, a thrown
 * exception, a network failure or a cancellation.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.dialog.AfterLanding.PayRecordDialog;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.PayRecardResultWrapper;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.request.PayRecordRequest;
import com.zalrezo.pay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PayRecordTask extends BaseResultChecker implements TaskCallback {
	/**
	 * These values are copied from loadRecords and sent unchanged. For example, page 2 with size
	 * 10 becomes currentpage=2 and pagesize=10.
	 */
	private int pageSize;
	private int currentPage;
	private int timeType;
	private PayRecordDialog.PayRecordCallBack callback;

	public PayRecordTask(Context context) {
		super(context);
	}

	public void loadRecords(PayRecordDialog.PayRecordCallBack callback, int currentPage,
			int pageSize, int timeType) {
		this.callback = callback;
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		this.timeType = timeType;
		CallbackTask task = new CallbackTask(this, this.mContext);
		task.execute();
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public void onSuccess(Object o) {
		String responseJson = (String) o;
		try {
			ResultWrapper wrapper = HttpToolkit
					.dataSwitchAndDecodeData(responseJson,
							PayRecardResultWrapper.class);
			// If checkCode or checkSign fails, neither onRecordLoaded nor onRecordFailed is called
			// from here.
			if (checkCode(wrapper, mContext)) {
				if (HttpToolkit.checkSign(wrapper, mContext)) {
					if (wrapper.getCode() == 1) {
						// The data is cast to PayRecardResultWrapper, the class given to
						// dataSwitchAndDecodeData. A failed cast lands in the catch, which reports
						// failure.
						PayRecardResultWrapper recordWrapper = (PayRecardResultWrapper) wrapper
								.getData();
						callback.onRecordLoaded(recordWrapper);
					} else {
						callback.onRecordFailed();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onRecordFailed();
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString(
					"beltato_msg_get_recharge_record"), mContext);
		}
	}

	@Override
	public void onfailure(Object o) {
		// The argument is cast to BaseException, and its message is appended directly after the
		// resource text in the toast.
		BaseException excpt = (BaseException) o;
		ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString(
				"beltato_msg_response_data_err")
				+ excpt.getMessage(), mContext);
		callback.onRecordFailed();
	}

	@Override
	public void onCancle(Object o) {
		// Cancellation is reported to the callback as a failure, with no toast.
		callback.onRecordFailed();
	}

	@Override
	public Object doInBackground() throws BaseException {
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("currentpage", currentPage + ""));
		paramsList.add(new BasicNameValuePair("pagesize", pageSize + ""));
		paramsList.add(new BasicNameValuePair("timetype", timeType + ""));
		PayRecordRequest recordAdapter = new PayRecordRequest(mContext);
		return recordAdapter.fetchWith(paramsList);
	}

}
