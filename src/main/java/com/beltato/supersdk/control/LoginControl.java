/*
 * Logs a user in with an openid and token, then builds the signed UserInfo the game receives and
 * starts session-side features. login starts a GameIdTask behind a loading dialog, cancelling one
 * that is still running, and the task answers through onSuccess or onfailure. A signed reply with
 * data updates the shared USER_OPENID and USER_TOKEN, calls onLoginSuccess, registers the
 * online-time receiver and shows the float view. Other outcomes log out or report onLoginFailed.
 * Both reply paths dismiss the dialog at the end.
 */
package com.beltato.supersdk.control;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.KPAppSetting;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.MD5Util;
import com.zalrezo.pay.util.ToastUtil;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.async.GameIdTask;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.core.CallBackManager;
import com.beltato.supersdk.core.LoadingDialog;
import com.beltato.supersdk.impl.FloatViewHelper;
import com.beltato.supersdk.impl.LoginManager;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.receiver.UserOnlineActiveReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;

public final class LoginControl extends BaseControl implements KPRequestCallBack {
  /**
   * Holds the running or last login task, so a repeated login can cancel it.
   */
  private GameIdTask loginTask;

  public LoginControl(Context context) {
    super(context);
  }
  
  /**
   * Shared by the failure paths; it does nothing when no login callback is registered.
   */
  private static void notifyLoginFailed() {
    if (CallBackManager.getInstance().getLoginCallBack() != null) {
      CallBackManager.getInstance().getLoginCallBack().onLoginFailed();
    }
  }

  public final void login(String openid, String token){
    try{
      List localList = new ArrayList();
      localList.add(new BasicNameValuePair("useropenid", openid));
      localList.add(new BasicNameValuePair("usertoken", token));
      LoadingDialog.getInstance();
      LoadingDialog.showLoading("正在登录中...");
      // Cancel a login request that is still running before starting a new one.
      if ((this.loginTask != null) && (this.loginTask.getStatus() != AsyncTask.Status.FINISHED))
      {
        this.loginTask.cancel(true);
        this.loginTask = null;
      }
      loginTask = new GameIdTask(localList, this, mContext);
      loginTask.execute(new Void[0]);
    }catch (Exception e){
      LogUtil.e("LoginControl.login:" + e.getMessage());
    }
  }
  
  @Override
  public final void onCancle(Object paramObject) {}

  @Override
  public final void onSuccess(Object response){
    ResultWrapper localResultWrapper = null;
    try{
    localResultWrapper = HttpToolkit.dataSwitchAndDecodeData((String)response, LoginResult.class);
    if(HttpToolkit.checkSignBySuper(localResultWrapper, mContext, KPSuperConstants.TAG, KPSuperConstants.IMEI)){
      if(localResultWrapper.getData() != null){
        // The shared openid and token and the UserInfo are set only when a login callback is
        // registered. The receiver and float view below run either way.
        if (CallBackManager.getInstance().getLoginCallBack() != null){
          KPSuperConstants.USER_OPENID = ((LoginResult)localResultWrapper.getData()).getOpenid();
          KPSuperConstants.USER_TOKEN = ((LoginResult)localResultWrapper.getData()).getAccesstoken();
          UserInfo userInfo = new UserInfo();
          userInfo.setAppid(KPSuperConstants.APPID);
          userInfo.setChannelKey(KPSuperConstants.CHANNEL_KEY);
          userInfo.setDevicetype("android");
          userInfo.setImei(KPSuperConstants.IMEI);
          userInfo.setOpenid(((LoginResult)localResultWrapper.getData()).getOpenid());
          // Example: if oauthkeys has 4 entries, r is 0 to 3. With r = 1, the sign is the MD5 of
          // the nine fields below joined in order with oauthkeys[1] appended, and r is stored in
          // UserInfo beside that sign.
          int r =new Random().nextInt(KPSuperConstants.oauthkeys.length);
          userInfo.setR(r);
          userInfo.setTag(KPSuperConstants.TAG);
          userInfo.setTagid(KPSuperConstants.TAG_ID);
          userInfo.setToken(((LoginResult)localResultWrapper.getData()).getAccesstoken());
          userInfo.setVersion(KPSuperConstants.APP_VERSION);
          String sign = KPSuperConstants.APPID +
          KPSuperConstants.CHANNEL_KEY +
          "android" +
          KPSuperConstants.IMEI +
          ((LoginResult)localResultWrapper.getData()).getOpenid() +
          r +
          KPSuperConstants.TAG +
          KPSuperConstants.TAG_ID +
          ((LoginResult)localResultWrapper.getData()).getAccesstoken();
          String key = sign + KPSuperConstants.oauthkeys[r];
          sign = MD5Util.MD5(key);
          userInfo.setSign(sign);
          userInfo.setUsername(((LoginResult)localResultWrapper.getData()).getUsername());
          userInfo.setUserid(((LoginResult)localResultWrapper.getData()).getUserid());
          userInfo.setIconurl(((LoginResult)localResultWrapper.getData()).getImg());
          userInfo.setDescription(((LoginResult)localResultWrapper.getData()).getDescription());
          CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(userInfo);
        }
        // Registration is skipped while the static receiver exists. Before registering, the start
        // time is saved and the end-time and status keys are cleared.
        if(UserOnlineActiveReceiver.getUserOnlineActiveReceiver()==null){
          KPAppSetting.getInstance(mContext).saveLongKey("status_time_star", System.currentTimeMillis());
          KPAppSetting.getInstance(mContext).removeKey("status_time_end");
          KPAppSetting.getInstance(mContext).removeKey("analys_status");
          UserOnlineActiveReceiver localUserOnlineActiveReceiver = UserOnlineActiveReceiver.getInstance();
          // The receiver is registered on the application context rather than the caller's;
          // TIME_TICK is broadcast once a minute.
          mContext.getApplicationContext().registerReceiver(localUserOnlineActiveReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
        }
        FloatViewHelper.getInstance().showFloatView(mContext);
      }else{
        // A signed reply without data is treated as a failed login: the account is logged out and
        // the server message is shown.
        LoginManager.getInstance().logoutAccount();
        ToastUtil.showToast(localResultWrapper.getMsg(), mContext);
        this.notifyLoginFailed();
      }
    }else{
      if(CallBackManager.getInstance().getLoginCallBack() != null){
        CallBackManager.getInstance().getLoginCallBack().onLoginFailed();
      }
      ToastUtil.showToast("非法签名！", mContext);
    }
    }catch(Exception e){
      LogUtil.e("LoginControl.onSuccess:"+e.getMessage());
      ToastUtil.showToast("登录出错了！", mContext);
      this.notifyLoginFailed();
    }
    // These lines run after the try and catch, so every onSuccess outcome hides the loading
    // dialog.
    LoadingDialog.getInstance();
    LoadingDialog.dismissLoading();
  }
  
  @Override
  public final void onfailure(Object paramObject){
    ToastUtil.showToast("登录请求异常！", mContext);
    this.notifyLoginFailed();
    LoadingDialog.getInstance();
    LoadingDialog.dismissLoading();
  }
  
}
