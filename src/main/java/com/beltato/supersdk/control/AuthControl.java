/*
 * Runs the authorization request and turns its reply into a callback. startAuth launches a
 * LoadTask with this object as its KPRequestCallBack, and the task later calls onSuccess with the
 * raw response text or calls onfailure. A reply must decode into GameInfo, pass the signature
 * check and carry code 1. Only then is the game id stored in KPSuperConstants.GAME_ID and
 * onAuthSuccess fired. Every other path calls onAuthFailed when an auth callback is registered.
 */
package com.beltato.supersdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.GameInfo;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.async.LoadTask;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.core.CallBackManager;

public final class AuthControl
  extends BaseControl
  implements KPRequestCallBack
{
  public AuthControl(Context paramContext)
{
  super(paramContext);
}
  
  public final void startAuth()
{
  new LoadTask(this, this.mContext).execute(new Void[0]);
}
  
  @Override
  public final void onCancle(Object paramObject) {}
 
  @Override
  public final void onSuccess(Object response){
  ResultWrapper localResultWrapper = null;
  try{
    // Decoding can throw on malformed text; the catch below then reports failure instead of
    // letting the exception escape.
    localResultWrapper = HttpToolkit.dataSwitchAndDecodeData((String)response, GameInfo.class);
    // The signature is checked against the shared TAG and IMEI before the code is read, so a bad
    // signature fails even when the code is 1.
    if(HttpToolkit.checkSignBySuper(localResultWrapper, mContext, KPSuperConstants.TAG, KPSuperConstants.IMEI)){
      if (localResultWrapper.getCode().intValue() == 1){
        GameInfo gameInfo = (GameInfo)localResultWrapper.getData();
        // The game id goes into shared static state, where other code can read it.
        KPSuperConstants.GAME_ID = gameInfo.getGameid();
        if(CallBackManager.getInstance().getAuthCallBack() != null){
          CallBackManager.getInstance().getAuthCallBack().onAuthSuccess();
        }
      } else {
        if(TextUtils.isEmpty(localResultWrapper.getMsg())){
          ToastUtil.showToast("授权失败", mContext);
        }else{
          ToastUtil.showToast(localResultWrapper.getMsg(), mContext);
        }
        if(CallBackManager.getInstance().getAuthCallBack() != null){
          CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
        }
      }
    }else{
      ToastUtil.showToast("非法签名", mContext);
      if(CallBackManager.getInstance().getAuthCallBack() != null){
        CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
      }
    }
  }catch(Exception e){
    if(CallBackManager.getInstance().getAuthCallBack() != null){
      CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
    }
    LogUtil.e("AuthControl.onSuccess:"+e.getMessage());
    ToastUtil.showToast("授权出现异常,请重试", mContext);
  }
}

  @Override
  public final void onfailure(Object paramObject)
{
  if (CallBackManager.getInstance().getAuthCallBack() != null) {
    CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
  }
  ToastUtil.showToast("授权出现异常,请重试", this.mContext);
}
}
