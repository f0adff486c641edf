/*
 * Creates a payment order on the server and passes its id and time back through the create-order
 * callback. createOrder shows a loading dialog and starts a PayTask with the given PayParams; the
 * task then calls onSuccess or onfailure, and both hide the dialog again. A reply counts as
 * created only when its signature checks out and its data object holds orderid and ordertime.
 */
package com.beltato.supersdk.control;

import android.app.Activity;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.ToastUtil;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.async.PayTask;
import com.beltato.supersdk.callback.KPRequestCallBack;
import com.beltato.supersdk.core.CallBackManager;
import com.beltato.supersdk.core.LoadingDialog;
import com.beltato.supersdk.model.params.PayParams;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public final class CreateOrderControl
  extends BaseControl
  implements KPRequestCallBack
{
  /**
   * Holds the most recent PayTask; a new call replaces it without cancelling the old one.
   */
  private PayTask orderTask;

  public CreateOrderControl(Activity paramActivity)
  {
    super(paramActivity);
  }
  
  public final void createOrder(PayParams params){
    LoadingDialog.getInstance();
    LoadingDialog.showLoading("正在跳转支付页面...");
    try{
      // A throw here is only logged, and no callback fires.
      orderTask = new PayTask(this, mContext, params);
      orderTask.execute(new Void[0]);
    }catch(Exception e){
      LogUtil.e("AuthControl.createOrder:"+e.getMessage());
    }
  }

  @Override
  public final void onCancle(Object paramObject) {}
  
  @Override
  public final void onSuccess(Object response){
    LoadingDialog.getInstance();
    LoadingDialog.dismissLoading();
    String result = (String) response;
    ObjectMapper objectMapper = new ObjectMapper();
    try{
      // Jackson reads the body into a ResultWrapper that is used only for the signature check; the
      // code field is not tested here.
      ResultWrapper resultWrapper = objectMapper.readValue(result.getBytes(), ResultWrapper.class);
       if(HttpToolkit.checkSignBySuper(resultWrapper, mContext, KPSuperConstants.TAG, KPSuperConstants.IMEI)){
         // orderid and ordertime are read from the raw JSON. If either is missing, getString
         // throws and the catch reports onCreateFailed.
         JSONObject jSONObject = new JSONObject(result.toString());
         jSONObject = jSONObject.getJSONObject("data");
         String orderId = jSONObject.getString("orderid");
         String ordertime = jSONObject.getString("ordertime");
         if(CallBackManager.getInstance().getCreateOrderCallBack() != null){
           CallBackManager.getInstance().getCreateOrderCallBack().onCreateSuccess(orderId,ordertime);
         }
       } else {
         ToastUtil.showToast("非法签名！", mContext);
         if(CallBackManager.getInstance().getCreateOrderCallBack() != null){
           CallBackManager.getInstance().getCreateOrderCallBack().onCreateFailed();
         }
       }
    }catch(Exception e){
      LogUtil.e("AuthControl.onSuccess:"+e.getMessage());
      if(CallBackManager.getInstance().getCreateOrderCallBack() != null){
        CallBackManager.getInstance().getCreateOrderCallBack().onCreateFailed();
      }
      ToastUtil.showToast("创建订单异常", mContext);
    }
    // The dialog is dismissed again after the try, so it is hidden whichever branch ran.
    LoadingDialog.getInstance();
    LoadingDialog.dismissLoading();
  }
  
  @Override
  public final void onfailure(Object paramObject)
{
  LoadingDialog.getInstance();
  LoadingDialog.dismissLoading();
  ToastUtil.showToast("创建订单异常", this.mContext);
  if (CallBackManager.getInstance().getCreateOrderCallBack() != null) {
    CallBackManager.getInstance().getCreateOrderCallBack().onCreateFailed();
  }
  LoadingDialog.getInstance();
  LoadingDialog.dismissLoading();
}
}
