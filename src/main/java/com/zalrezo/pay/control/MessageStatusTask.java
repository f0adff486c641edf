/*
 * Marks a user message as read on the server. On a confirmed reply, it sets the matching adapter
 * item's status to 1. markRead stores the message id, adapter and position in fields, then starts
 * a CallbackTask. doInBackground reads the id to build the POST fields, and onSuccess uses the
 * adapter and position. A second markRead on the same instance before the first finishes
 * overwrites all three.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.adapter.UserMsgAdapter;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UserMsgResult;
import com.zalrezo.pay.request.DefaultPostRequest;
import com.zalrezo.pay.util.ToastUtil;
import com.zalrezo.pay.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageStatusTask extends BaseResultChecker implements TaskCallback { 
	private String msgid;
	private int position;
	private UserMsgAdapter adapter;
	public MessageStatusTask(Context context) {
		super(context);
	}
	
	public void markRead(String msgid,UserMsgAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
		this.msgid=msgid;
		CallbackTask task = new CallbackTask(this, this.mContext);
        // From Honeycomb on, the task runs on AsyncTask.THREAD_POOL_EXECUTOR, so it runs in
        // parallel instead of queueing behind other tasks on the default serial executor.
        if (Utils.hasHoneycomb())
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
	}
	
	@Override
	public void onPreExecute() {
		
	}

	@Override
	public void onSuccess(Object o) {
		String responseJson = (String) o;
		ResultWrapper result = HttpToolkit.dataSwitch(responseJson, null);
		// The item is updated only when both the code check and the signature check pass.
		// Otherwise this method leaves the adapter unchanged.
		if (checkCode(result, mContext)) {
			if(HttpToolkit.checkSign(result, mContext)){
				((UserMsgResult)adapter.getItems().get(position)).setMstatus(1);
			}
		}
	}

	@Override
	public void onfailure(Object o) {
		ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_response_data_err"), mContext);
	}

	@Override
	public void onCancle(Object o) {
		
	}

	@Override
	public Object doInBackground() throws BaseException {
		// Sends msgtype "1" with the id saved by markRead.
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        paramsList.add(new BasicNameValuePair("msgtype", "1"));
        paramsList.add(new BasicNameValuePair("msgid", msgid));
        DefaultPostRequest postRequest = new DefaultPostRequest(mContext);
        return postRequest.fetchWith(paramsList);

	}

}
