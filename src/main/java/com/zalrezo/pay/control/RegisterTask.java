/*
 * Registers an account by username, by phone number or with neither, then acts on the server's
 * result code. register stores the inputs in fields and starts a CallbackTask. doInBackground
 * chooses the key string and the name or phone field from whichever input is non-empty, and
 * onSuccess decodes the DES-encoded data into a RegisterResult. Result code 1 notifies the
 * register callback and logs in with the same credentials, while other codes reset the name or
 * phone status. A reply that fails the signature check, has a code other than 1 or has no data
 * falls through to a generic failure toast.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.RegisterResult;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.request.DefaultKeyGetRequest;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegisterTask implements TaskCallback {
	private Context mContext;
	/**
	 * Saved by register for use in doInBackground and onSuccess. When both username and tel are
	 * set, the request and the error paths use username.
	 */
	private String pwd;
	private String code;
	private String tel;
	private String username;
	private String account;
	public RegisterTask(Context context)
    {
        this.mContext = context;
    }
	public void register(String username,String tel,String pwd,String code){
		this.pwd=pwd;
		this.code=code;
		this.username=username;
		this.tel=tel;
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

		if (HttpToolkit.checkSign(wrapper, mContext)) {
			if (wrapper.getCode() == 1) {
				if(wrapper.getData() != null){
					RegisterResult mregisterResult=new  RegisterResult();
					// The data is decoded once for the log line and again for parsing.
					LogUtil.out("注册返回： "+ DesUtil.decode(wrapper.getData().toString()));
						JSONObject json_data = new JSONObject(DesUtil.decode(wrapper.getData().toString()));

						// optInt and optString return 0 and "" for missing keys. So a reply
						// without resultcode matches no case, and only the description toast can
						// appear.
						mregisterResult.setResultcode(json_data.optInt("resultcode"));
						mregisterResult.setDescription(json_data.optString("description"));
						mregisterResult.setUsername(json_data.optString("username"));
						mregisterResult.setUserid(json_data.optString("userid"));
						mregisterResult.setCode(json_data.optString("code"));
						
						int resultcode = mregisterResult.getResultcode();
						// For any code except 1, the description is shown whenever it is
						// non-empty. This happens before the switch, and case 7 adds a second
						// toast.
						if(resultcode!=1&&(!TextUtils.isEmpty(mregisterResult.getDescription()))){  
							ToastUtil.showToast(mregisterResult.getDescription(), mContext);
						}
						switch (resultcode)
						{
							case 1:
								// 注册成功
								if(CallbackManager.getInstance().getRegisterCallBack()!=null)
								{
                                    CallbackManager.getInstance().getRegisterCallBack().onRegisterSuccess(mregisterResult);
								}	
								account = mregisterResult.getUsername();
								// Login runs only when exactly one of username and tel was given:
								// a name logs in with type 2, a phone with type 1. If both or
								// neither were given, only the callback runs and account is set.
								if(!TextUtils.isEmpty(username)&&TextUtils.isEmpty(tel)){
									DialogManager.getInstance().refreshRegisterByNameStatus(2,"");
									AccountManager.getInstance().login(mContext,username,pwd, 2);
								}else if(TextUtils.isEmpty(username)&&!TextUtils.isEmpty(tel)){
									DialogManager.getInstance().refreshRegisterByTelStatus(2);
									AccountManager.getInstance().login(mContext,tel,pwd, 1);
								}
								break;		
							// Codes 2 to 5 reset status 0 for whichever input was used. The inner
							// breaks end the switch just like the trailing one does.
							case 2:
							case 3:
							case 4:
							case 5:
								if(!TextUtils.isEmpty(username)){
									DialogManager.getInstance().refreshRegisterByNameStatus(0,"");
									break;
								}
								else if(!TextUtils.isEmpty(tel)){
									DialogManager.getInstance().refreshRegisterByTelStatus(0);
									break;
								}
								break;
							case 6:
								// Code 6 always sets name status 3 with the code from the reply,
								// whichever input was used.
								DialogManager.getInstance().refreshRegisterByNameStatus(3,mregisterResult.getCode());
								break;
							case 7:
								if(!TextUtils.isEmpty(username)){
									DialogManager.getInstance().refreshRegisterByNameStatus(0,"");
								}
								else if(!TextUtils.isEmpty(tel)){
									DialogManager.getInstance().refreshRegisterByTelStatus(0);
								}
								ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_check_code_failed"), mContext);
								break;
						}

					// Any signed reply with code 1 and non-null data returns here. The generic
					// handling below runs only when the signature fails, the code is not 1 or the
					// data is null.
					return	;
				}
			} 
		}
		if(!TextUtils.isEmpty(username)){
			DialogManager.getInstance().refreshRegisterByNameStatus(0,"");
		}
		else if(!TextUtils.isEmpty(tel)){
			DialogManager.getInstance().refreshRegisterByTelStatus(0);
		}
		// The server's message is preferred, and the resource text is used when it is empty.
		if(TextUtils.isEmpty(wrapper.getMsg())){
		

				ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_register_failed"), mContext);
				

		}else
		{

				 ToastUtil.showToast(wrapper.getMsg(), mContext);

		}
		} catch (Exception e) {
			// Exceptions, including JSON parse errors, reset the status without a toast or a
			// callback.
			e.printStackTrace();
			if(!TextUtils.isEmpty(username)){
				DialogManager.getInstance().refreshRegisterByNameStatus(0,"");
			}
			else if(!TextUtils.isEmpty(tel)){
				DialogManager.getInstance().refreshRegisterByTelStatus(0);
			}
		}		
	}
	@Override
	public void onfailure(Object o) {
		// Unlike the paths in onSuccess, a network failure also tells the register callback and
		// closes the progress dialog.
		if(CallbackManager.getInstance().getRegisterCallBack()!=null)
		{
			CallbackManager.getInstance().getRegisterCallBack().onRegisterFailed();
		}	
		if(!TextUtils.isEmpty(username)){
			DialogManager.getInstance().refreshRegisterByNameStatus(0,"");
		}
		else if(!TextUtils.isEmpty(tel)){
			DialogManager.getInstance().refreshRegisterByTelStatus(0);
		}
		
		 ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_register_failed"), mContext);
		 DialogManager.getInstance().closeProgressDialog();
	}
	@Override
	public void onCancle(Object o) {
		
	}
	@Override
	public Object doInBackground() throws BaseException {
		try {
            List<NameValuePair> paramsList = new ArrayList<NameValuePair>();   
            // A null code is sent as an empty string, so the code field is always present.
            if (code==null) {
				code="";
			}
			paramsList.add(new BasicNameValuePair("code", code));
			// The password is DES-encoded before sending. Any exception in this block, including a
			// failed encoding, is rethrown as a BaseException with a fixed message.
			paramsList.add(new BasicNameValuePair("pwd",DesUtil.encode(pwd)));
			DefaultKeyGetRequest defaultKeyGetRequest = new DefaultKeyGetRequest(mContext);
			String key="";
			// A username adds the username field with key "28". Otherwise a phone number adds the
			// phone field with key "29". With neither, key "26" is used and only code and pwd are
			// sent.
			if(!TextUtils.isEmpty(username)){
				paramsList.add(new BasicNameValuePair("username",username ));
				key="28";
			}	
			else if(!TextUtils.isEmpty(tel)){
				paramsList.add(new BasicNameValuePair("phone",tel));
				key="29";
			}	
			else{
				key="26";
			}
			defaultKeyGetRequest.setKey(key);
			return defaultKeyGetRequest.fetchWith(paramsList); 
        } catch (Exception e) {
  		   throw new BaseException("加密失败");
		}    
	}
}
