/*
 * Fetches the logged-in user's coin balance and shows it in the account-center dialog. queryCoin
 * keeps the running ApiTask in coinTask and cancels it if it is still unfinished before starting a
 * new one. onSuccess reads Success and Data.Coin from the JSON reply. A failed request or
 * malformed JSON refreshes the dialog with false and an empty value.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrezo.pay.base.ApiTask;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinController extends BaseResultChecker implements TaskCallback{

	ApiTask coinTask;
	
	public CoinController(Context context) {
		super(context);
	}
	
	public void queryCoin(){
		//如果之前的任务未完成，则取消之前的任务
		if (coinTask!=null&&coinTask.getStatus()!=AsyncTask.Status.FINISHED) {
			// A task whose status is anything but FINISHED is cancelled before a new task replaces
			// it in coinTask.
			coinTask.onCancel();
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This needs a cached login result, because the user's id comes from it.
		params.add(new BasicNameValuePair("Ucid", UserUtil.getLoginResult().getUcuid()));
		params.add(new BasicNameValuePair("Logintype", "3"));
		coinTask = new ApiTask(params, this, mContext, "68", true);
		coinTask.execute();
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
		try {
			JSONObject json = new JSONObject((String)object);
			boolean result = json.getBoolean("Success");
			// If Success, Data or Coin is missing, a JSONException is thrown and the catch
			// refreshes the dialog with false and "".
			String coin = json.getJSONObject("Data").getString("Coin");
			DialogManager.getInstance().refershAccountCenterDialogCoinValue(result, coin);
		} catch (JSONException e) {
			DialogManager.getInstance().refershAccountCenterDialogCoinValue(false, "");
		}
	}

	@Override
	public void onfailure(Object object) {
		DialogManager.getInstance().refershAccountCenterDialogCoinValue(false, "");
	}

	@Override
	public void onCancle(Object object) {
		
	}

}
