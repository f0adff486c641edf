/*
 * Base for the request controls. It holds the Context they pass to tasks and toasts, and offers a
 * shared check that ends the session on session-error codes.
 */
package com.beltato.supersdk.control;

import android.content.Context;

import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.ToastUtil;
import com.beltato.supersdk.impl.LoginManager;

public abstract class BaseControl {
  /**
   * Subclasses use it for toasts and for starting their tasks.
   */
  protected Context mContext;
  
  public BaseControl(Context context)
  {
    this.mContext = context;
  }
  
  // Codes 201 and 202 show the message, log the account out and return false.
  public final boolean checkSessionValid(ResultWrapper result)
  {
    if ((result.getCode().intValue() == 201) || (result.getCode().intValue() == 202))
    {
      ToastUtil.showToast(result.getMsg(), mContext);
      LoginManager.getInstance().logoutAccount();
      return false;
    }
    return true;
  }
}
