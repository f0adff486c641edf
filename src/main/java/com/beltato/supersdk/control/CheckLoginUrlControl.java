/*
 * Fetches a base URL from the server and appends a signed query string built from the shared
 * session values in KPSuperConstants. requestCheckLoginUrl starts a VersionTask that answers
 * through onSuccess, onfailure or onCancle. The result goes out only through the check-url
 * callback in CallBackManager: as the full URL on success, or as onGetCheckUrlFailed otherwise.
 * Unlike the other controls, it keeps no Context and runs no signature check on the reply.
 */
package com.beltato.supersdk.control;

import android.text.TextUtils;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.MD5Util;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.async.VersionTask;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.core.CallBackManager;

import java.util.Random;

import org.json.JSONObject;

public final class CheckLoginUrlControl
  implements KPRequestCallBack
{
  public final void requestCheckLoginUrl()
{
  new VersionTask(this).execute(new Void[0]);
}
  
  @Override
  public final void onCancle(Object paramObject)
{
  if(CallBackManager.getInstance().getGetCheckUrlCallBack() != null)
  CallBackManager.getInstance().getGetCheckUrlCallBack().onGetCheckUrlFailed();
}
  
  @Override
  public final void onSuccess(Object response){
  try {
    String p =(String) response;
    ResultWrapper localResultWrapper = null;
    localResultWrapper = HttpToolkit.dataSwitch(p, null);
    if(localResultWrapper.getCode().intValue() == 1){
      // The reply is parsed a second time as raw JSON; a missing data.url throws and lands in the
      // catch.
      String url = new JSONObject(p.toString()).getJSONObject("data").getString("url");
      // r is a random index into oauthkeys, from 0 to length-1, and is sent as the r parameter
      // beside the signature. An empty oauthkeys array makes nextInt throw, which also ends in the
      // catch.
      int r =new Random().nextInt(KPSuperConstants.oauthkeys.length);
      String sign = KPSuperConstants.APPID +
        KPSuperConstants.CHANNEL_KEY +
        "android" +
        KPSuperConstants.IMEI +
        KPSuperConstants.USER_OPENID +
        r+
        KPSuperConstants.TAG +
        KPSuperConstants.TAG_ID +
        KPSuperConstants.USER_TOKEN;
      // Example: with r = 2 the hashed text is APPID + CHANNEL_KEY + "android" + IMEI +
      // USER_OPENID + "2" + TAG + TAG_ID + USER_TOKEN + oauthkeys[2]. The field order matches the
      // sign built in LoginControl.
      String key = sign + KPSuperConstants.oauthkeys[r];
      sign = MD5Util.MD5(key);
      StringBuilder localStringBuilder = new StringBuilder()
      .append(url + "?")
      .append("devicetype=android")
      .append("&imei=" + KPSuperConstants.IMEI)
      .append("&r=" + r)
      .append("&tag=" + KPSuperConstants.TAG)
      .append("&tagid=" + KPSuperConstants.TAG_ID)
      .append("&appid=" + KPSuperConstants.APPID)
      .append("&channelkey=" + KPSuperConstants.CHANNEL_KEY)
      .append("&openid=" + KPSuperConstants.USER_OPENID)
      .append("&token=" + KPSuperConstants.USER_TOKEN)
      .append("&sign=" + sign);
      // The URL is built first and validated afterwards. If any shared value is null or empty
      // (TextUtils.isEmpty treats both as empty), the URL is dropped and failure is reported.
      if ((TextUtils.isEmpty(KPSuperConstants.APPID)) ||
      (TextUtils.isEmpty(KPSuperConstants.CHANNEL_KEY)) ||
      (TextUtils.isEmpty(KPSuperConstants.IMEI)) ||
      (TextUtils.isEmpty(KPSuperConstants.USER_OPENID)) ||
      (TextUtils.isEmpty(KPSuperConstants.TAG)) ||
      (TextUtils.isEmpty(KPSuperConstants.TAG_ID)) ||
      (TextUtils.isEmpty(KPSuperConstants.USER_TOKEN)) ||
      (TextUtils.isEmpty(sign))){
        if(CallBackManager.getInstance().getGetCheckUrlCallBack() != null){
         CallBackManager.getInstance().getGetCheckUrlCallBack().onGetCheckUrlFailed();
        }
      }else{
        if (CallBackManager.getInstance().getGetCheckUrlCallBack() != null){
          CallBackManager.getInstance().getGetCheckUrlCallBack().onGetCheckUrlSuccess(localStringBuilder + "");
        }
      }
    }else{
      if(CallBackManager.getInstance().getGetCheckUrlCallBack() != null){
        CallBackManager.getInstance().getGetCheckUrlCallBack().onGetCheckUrlFailed();
      }
    }
  }catch (Exception e){
    LogUtil.e("GetCheckLoginUrlControl.onSuccess:" + e.getMessage());
    if(CallBackManager.getInstance().getGetCheckUrlCallBack() != null){
      CallBackManager.getInstance().getGetCheckUrlCallBack().onGetCheckUrlFailed();
    }
  }
}
  
  @Override
  public final void onfailure(Object paramObject)
{
  if(CallBackManager.getInstance().getGetCheckUrlCallBack() != null)
  CallBackManager.getInstance().getGetCheckUrlCallBack().onGetCheckUrlFailed();
}
  
}
