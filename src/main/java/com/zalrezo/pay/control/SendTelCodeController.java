/*
 * Asks the server to send an SMS verification code and reports the result to the dialog named by
 * dialogTag. sendCode stores the tag and puts the phone number in the main parameters and the
 * business type in a separate extra list. It then starts an ApiTask with this controller as its
 * callback. On success, the binding and check dialogs are updated with true. On a server failure,
 * a parse error or a request error, they get false and the register-by-phone dialog gets status 3.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.ApiTask;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCResultWrapper;
import com.zalrezo.pay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求发送验证码
 */
public class SendTelCodeController extends BaseResultChecker implements TaskCallback{
	
	/**
	 * 要更新的Dialog的Tag
	 */
	private String dialogTag;

	public SendTelCodeController(Context context) {
		super(context);
	}
	
	/**
	 * @param tel   要发送验证码的手机号码
	 * @param busType 业务类型
	 * @param dialogTag  要更新的Dialog的Tag
	 */
	public void sendCode(String tel,int busType,String dialogTag){
		// The tag is stored before the task starts, because every callback calls equals on it.
		this.dialogTag = dialogTag;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Mobile", tel));
		params.add(new BasicNameValuePair("Logintype","3"));
		List<NameValuePair> extraParam = new ArrayList<NameValuePair>();
		// busType is sent as a decimal string, so 2 becomes "2".
		extraParam.add(new BasicNameValuePair("BusType",busType+""));
		ApiTask task = new ApiTask(params, extraParam, this, mContext, "43", true);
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
		String result = (String) object;
		UCResultWrapper wrapper;
		try {
			wrapper = HttpToolkit.ucDataSwitch(result, UCResultWrapper.class);
			if(wrapper.getErrorCode()==0&&wrapper.getSuccess()){
				// These are two separate ifs, not one chain. Any tag other than "CheckTelDialog",
				// including "BindingTelDialog", also gets the success toast.
				if (dialogTag.equals("BindingTelDialog")) {
					DialogManager.getInstance().updataBindingTelDialog(true);
				}
				if (dialogTag.equals("CheckTelDialog")) {
					DialogManager.getInstance().updataCheckTelDialog(true);
				} else {
					ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_get_code_success"), mContext);
				}
			}else{
				// Each tag triggers only its own update, and a tag matching none of them gets just
				// the toast.
				if (dialogTag.equals("BindingTelDialog")) {
					DialogManager.getInstance().updataBindingTelDialog(false);
				}
				if (dialogTag.equals("CheckTelDialog")) {
					DialogManager.getInstance().updataCheckTelDialog(false);
				}
				if(dialogTag.equals("RegisterByTelDialog")){
					DialogManager.getInstance().refreshRegisterByTelStatus(3);
				}
				if(TextUtils.isEmpty(wrapper.getErrorMessage())){
					ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_get_check_code_err"), mContext);
				}else{
					ToastUtil.showToast(wrapper.getErrorMessage(), mContext);
				}
			}

		} catch (Exception e) {
			// 数据解析异常
			if (dialogTag.equals("BindingTelDialog")) {
				DialogManager.getInstance().updataBindingTelDialog(false);
			}
			if (dialogTag.equals("CheckTelDialog")) {
				DialogManager.getInstance().updataCheckTelDialog(false);
			}
			if(dialogTag.equals("RegisterByTelDialog")){
				DialogManager.getInstance().refreshRegisterByTelStatus(3);
			}
			// Because the wrapper failed to parse, this toast can never show a server message.
			ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_get_check_code_err_sdk"), mContext);
			e.printStackTrace();
		}
	}

	@Override
	public void onfailure(Object object) {
		// 请求异常
		if (dialogTag.equals("BindingTelDialog")) {
			DialogManager.getInstance().updataBindingTelDialog(false);
		}
		if (dialogTag.equals("CheckTelDialog")) {
			DialogManager.getInstance().updataCheckTelDialog(false);
		}
		if(dialogTag.equals("RegisterByTelDialog")){
			DialogManager.getInstance().refreshRegisterByTelStatus(3);
		}
		// A request error updates the same dialogs and shows the same text as a parse error.
		ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_get_check_code_err_sdk"),mContext);
	}

	@Override
	public void onCancle(Object object) {
		
	}

}
