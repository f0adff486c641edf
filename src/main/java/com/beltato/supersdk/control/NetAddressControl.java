/*
 * Downloads the table of service addresses, stores it, and then starts the SDK session.
 * requestNetAddress runs a LoginTask that answers through onSuccess or onfailure. On code 1,
 * DesUtil decodes the data field into JSON, each rdata entry is saved in NetAddressUriSetting, and
 * then ServiceManager.startSession runs. Every failure is reported through the auth callback
 * rather than a callback of its own.
 */
package com.beltato.supersdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.ToastUtil;
import com.beltato.supersdk.async.LoginTask;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.core.CallBackManager;
import com.beltato.supersdk.core.ServiceManager;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public final class NetAddressControl extends BaseControl implements KPRequestCallBack {
  public NetAddressControl(Context context) {
    super(context);
  }

  public final void requestNetAddress() {
    new LoginTask(this, mContext).execute(new Void[0]);
  }
  
  @Override
  public final void onCancle(Object paramObject) {}
  
  @Override
  public final void onSuccess(Object response)
  {
    String response2 = (String)response;
    ObjectMapper objectMapper = new ObjectMapper();
    try
    {
      ResultWrapper result = (ResultWrapper)objectMapper.readValue(response2.getBytes(), ResultWrapper.class);
      if (result.getCode().intValue() == 1)
      {
        // The data is decoded twice: once for this log line and once for parsing.
        LogUtil.out("服务器返回地址：　" + DesUtil.decode(result.getData().toString().trim()));
        Object localObject1 = new JSONObject(DesUtil.decode(result.getData().toString().trim()));
        JSONArray localJSONArray = ((JSONObject)localObject1).getJSONArray("rdata");
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          localObject1 = localJSONArray.getJSONObject(i);
          Object localObject2 = NetAddressUriSetting.getInstance(mContext);
          // Keys are the integer interenum turned into text, so an entry with interenum 3 is saved
          // under key "3". getInt throws on a missing or non-numeric field, which ends the loop in
          // the catch with earlier entries already saved.
          String str = "" + ((JSONObject)localObject1).getInt("interenum");
          localObject1 = ((JSONObject)localObject1).getString("interaddress");
          ((NetAddressUriSetting)localObject2).saveKey(str, (String)localObject1);
        }
        // This runs even when rdata is empty, because the loop then simply does nothing.
        ServiceManager.getInstance().startSession(mContext);
      }else if(!TextUtils.isEmpty(result.getMsg())){
        ToastUtil.showToast(result.getMsg(), mContext);
        if(CallBackManager.getInstance().getAuthCallBack() != null)
        CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
      }else{
        ToastUtil.showToast("获取网络地址出错", mContext);
        if(CallBackManager.getInstance().getAuthCallBack() != null)
        CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
      }
    }
    catch (Exception localException)
    {
      LogUtil.e("GetNetAddressControl.onSuccess:" + localException.getMessage());
      if(CallBackManager.getInstance().getAuthCallBack() != null)
      CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
    }
  }
  
  @Override
  public final void onfailure(Object paramObject)
{
  if(CallBackManager.getInstance().getAuthCallBack() != null)
  CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
}
}
