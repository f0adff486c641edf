/*
 * Reports a player's role (name, level, openid) for one server and relays the outcome to the
 * game-role callback. reportGameRole packs these fields, together with the shared GAME_NAME, into
 * name/value pairs. It hands them with the server id to a GameServerTask, which answers through
 * onSuccess or onfailure.
 */
package com.beltato.supersdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.ToastUtil;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.async.GameServerTask;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.core.CallBackManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class GameRoleControl
  extends BaseControl
  implements KPRequestCallBack
{
   public GameRoleControl(Context paramContext)
{
  super(paramContext);
}
  
  public final void reportGameRole(String serverid, String rolename, String useropenid, int rolelevel){
    List localList = new ArrayList();
    localList.add(new BasicNameValuePair("rolename", rolename));
    localList.add(new BasicNameValuePair("uopenid", useropenid));
    // The level is sent as its decimal text; for example, 12 becomes "12".
    localList.add(new BasicNameValuePair("rolelevel", String.valueOf(rolelevel)));
    localList.add(new BasicNameValuePair("gamename", KPSuperConstants.GAME_NAME));
    new GameServerTask(localList, serverid, this, mContext).execute(new Void[0]);
  }
  
  @Override
  public final void onCancle(Object paramObject) {}
  
  @Override
  public final void onSuccess(Object response)
{
  ResultWrapper localResultWrapper = null;
    // No try block surrounds this method, so an exception from dataSwitch passes up to the calling
    // task.
    localResultWrapper = HttpToolkit.dataSwitch((String)response, null);
    // On codes 201 or 202, checkSessionValid logs the account out, and no game-role callback fires
    // at all.
    if(super.checkSessionValid(localResultWrapper)){
      // Only the signature decides success here; the result code is not examined any further.
      if(HttpToolkit.checkSignBySuper(localResultWrapper, mContext, KPSuperConstants.TAG, KPSuperConstants.IMEI)){
       if(CallBackManager.getInstance().getUserGameRoleCallBack() != null){
          CallBackManager.getInstance().getUserGameRoleCallBack().onGameRoleSuccess();
        }
      }else{
        // A fixed toast is shown instead when the server sent no message.
        if(TextUtils.isEmpty(localResultWrapper.getMsg())){
         ToastUtil.showToast("采集数据返回非法信息", mContext);
        }else{
          ToastUtil.showToast(localResultWrapper.getMsg(), mContext);
        }
        if(CallBackManager.getInstance().getUserGameRoleCallBack() != null){
          CallBackManager.getInstance().getUserGameRoleCallBack().onGameRoleFailed();
        }
      }
    }
}
  
  @Override
  public final void onfailure(Object paramObject){
    ToastUtil.showToast("采集数据 Error", mContext);
    if(CallBackManager.getInstance().getUserGameRoleCallBack() != null){
      CallBackManager.getInstance().getUserGameRoleCallBack().onGameRoleFailed();
    }
  }
  
}
