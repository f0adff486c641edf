/*
 * Authenticates the SDK by fetching game configuration in a background task. On a signed reply
 * with code 1, it marks the SDK authorized and copies game id and name into PayConstants. It then
 * notifies the auth callback, updates the stored version and registers a Home-key receiver if none
 * exists. Every failure path (bad code, bad signature, exception, network failure or cancel) shows
 * a toast and calls onAuthFailed when an auth callback is registered; only network failure and
 * cancel also reset the auth flag to false.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.manager.CallbackManager;
import com.zalrezo.pay.model.response.GameInfo;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.receiver.HomeListenerReceiver;
import com.zalrezo.pay.request.ConfigGetRequest;
import com.zalrezo.pay.util.ToastUtil;

public class AuthController extends BaseResultChecker implements TaskCallback {

    public AuthController(Context context) {
        super(context);
    }


    /**
     * 开始刷新游戏信息
     */
    public void startAuth() {
        new CallbackTask(this, mContext).execute();
    }

    @Override
    public void onSuccess(Object result) {
        try {
            // The reply text is parsed and its data decoded into GameInfo before the signature is
            // checked; a parse failure lands in the catch as an auth error.
            ResultWrapper<GameInfo> wrapper = HttpToolkit.dataSwitchAndDecodeData((String) result, GameInfo.class);
            if (HttpToolkit.checkSign(wrapper, mContext)) {
                if (wrapper.getCode() == 1) {
                    // The auth flag is set before applyGameInfo, so it is true even when no auth
                    // callback is registered and the game info is then skipped.
                    BeltatoMainPay.setAuth(true, "example_sdk_made");
                    applyGameInfo(wrapper.getData());
                } else {
                    // Prefers the server message and falls back to the local auth-failure string
                    // when it is empty.
                    if (TextUtils.isEmpty(wrapper.getMsg())) {
                        ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_auth_failure"), mContext);
                    } else {
                        ToastUtil.showToast(wrapper.getMsg(), mContext);
                    }
                    if (CallbackManager.getInstance().getAuthCallBack() != null) {
                        CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
                    }
                }
            } else {
                ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_data_check_err"), mContext);
                if (CallbackManager.getInstance().getAuthCallBack() != null) {
                    CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
                }
            }
        } catch (Exception e) {
            if (CallbackManager.getInstance().getAuthCallBack() != null) {
                CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
            }
            e.printStackTrace();
            ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_auth_err_please_retry"), mContext);
        }
    }


    private void applyGameInfo(GameInfo gameInfo) {

        // Without an auth callback nothing here runs: GAME_ID and GAME_NAME keep their old values
        // and no receiver is registered.
        if (CallbackManager.getInstance().getAuthCallBack() != null) {
            // Stored before onAuthSuccess, so the callback already sees the new id and name;
            // RoleReportController later sends GAME_NAME with each report.
            PayConstants.GAME_ID = gameInfo.getGameid();
            PayConstants.GAME_NAME = gameInfo.getGamename();
            CallbackManager.getInstance().getAuthCallBack().onAuthSuccess();

            AccountManager.getInstance().updateVersion(mContext);
            //注册Home键监听
            if (HomeListenerReceiver.getHomeListenerReceiver() == null) {
                HomeListenerReceiver receiver = HomeListenerReceiver.getInstance();
                mContext.getApplicationContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            }
        }
    }

    @Override
    public void onfailure(Object result) {
        if (CallbackManager.getInstance().getAuthCallBack() != null) {
            CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
        }
        ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_connect_server_err_retry"), mContext);
        BeltatoMainPay.setAuth(false, "example_sdk_made");
    }

    @Override
    public void onCancle(Object result) {
        if (CallbackManager.getInstance().getAuthCallBack() != null) {
            CallbackManager.getInstance().getAuthCallBack().onAuthFailed();
        }
        ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_connect_server_err_retry"), mContext);
        BeltatoMainPay.setAuth(false, "example_sdk_made");
    }

    @Override
    public Object doInBackground() throws BaseException {
        ConfigGetRequest configGetRequest = new ConfigGetRequest(mContext);
        // Passes no extra parameters to the request.
        return configGetRequest.fetchWith(null);
    }

    @Override
    public void onPreExecute() {

    }

}
