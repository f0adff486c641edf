/*
 * Fetches a code from the server and pushes it into the register-by-name status kept by
 * DialogManager. requestCode hands this object to a CallbackTask as its TaskCallback. A network
 * failure or a reply that fails the signature check sets status 0 and shows a toast. A signed
 * reply with code 1 sets status 3, together with the "code" value read from the DES-decoded data.
 */
package com.zalrezo.pay.control;

import android.content.Context;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.request.SimpleGetRequest;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.ToastUtil;

import org.json.JSONObject;

public class CheckCodeTask extends BaseResultChecker implements TaskCallback {
	public CheckCodeTask(Context context) {
		super(context);
	}
	public void requestCode(){
		CallbackTask task = new CallbackTask(this, this.mContext);
         task.execute();
	}
	@Override
	public void onPreExecute() {
		
	}
	@Override
	public void onSuccess(Object o) {
		String responseJson = (String)o;
		try {
			ResultWrapper wrapper = (ResultWrapper) HttpToolkit.dataSwitch(responseJson, ResultWrapper.class);			
			// An unsigned reply is handled like a failure, with status 0 and a toast, and none of
			// its data is read.
			if (!HttpToolkit.checkSign(wrapper, mContext)) {
				DialogManager.getInstance().refreshRegisterByNameStatus(0,"");
				ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_data_check_err"), mContext);
				return	;				
			} 
			// Any code other than 1 leaves the dialog unchanged. The data is DES-decoded and
			// parsed as JSON. If the "code" key is missing, getString throws, and the catch below
			// prints the error without a toast.
			if(wrapper.getCode()==1){
			String json_data=new JSONObject(DesUtil.decode(wrapper.getData().toString())).getString("code");
			DialogManager.getInstance().refreshRegisterByNameStatus(3,json_data);
			}
		}
		catch (Exception e) {
		  e.printStackTrace();
		}
		
	}
	@Override
	public void onfailure(Object o) {
		DialogManager.getInstance().refreshRegisterByNameStatus(0,"");
		ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_check_get_code_failed"), mContext);
		
	}
	@Override
	public void onCancle(Object o) {
		
	}
	@Override
	public Object doInBackground() throws BaseException {
		SimpleGetRequest simpleGetRequest = new SimpleGetRequest(mContext);
        // Sends no parameters. onSuccess casts whatever this returns to a String.
        return simpleGetRequest.fetchWith(null);
	}

	
}
