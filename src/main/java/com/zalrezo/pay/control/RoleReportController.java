/*
 * Sends a game role's name, level, server and open id to the server in a background task and
 * reports the outcome only by toast. reportRole stores the values in fields that doInBackground
 * reads, together with the game name stored during authorization. The reply goes through the base
 * class's code check before the signature check. A signed reply toasts the server message only
 * when IS_SHOW_TOAST is on.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.ResourceLoader.ResourceHelper;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseResultChecker;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.TaskCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.request.RoleReportRequest;
import com.zalrezo.pay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 采集结果提交中转层，连接UI层和网络数据层
 */
public class RoleReportController extends BaseResultChecker implements TaskCallback {


    private String rolename;
    private String uopenid;
    private int roleLevel;
    private String gameServer;

    public RoleReportController(Context context) {
        super(context);
    }

    /**
     * 开始角色信息收集
     */
    public void reportRole(String serverName, String roleName, String openId, int roleLevel) {
        this.gameServer = serverName;
        this.rolename = roleName;
        this.uopenid = openId;
        this.roleLevel = roleLevel;
        new CallbackTask(this, mContext).execute();
    }


    @Override
    public void onSuccess(Object result) {
        // Parsed with a null data type; only the code, message and signature of the reply are
        // used.
        final ResultWrapper<Object> wrapper = HttpToolkit.dataSwitch((String) result, null);
        // When checkCode returns false, this handler stops without showing anything of its own.
        if (!checkCode(wrapper, mContext)) {
            return;
        }
        if (HttpToolkit.checkSign(wrapper, mContext)) {
            // configType is CONFIG_TYPE_OUT, which leaves this flag false, so a successful report
            // is silent.
            if (PayConstants.IS_SHOW_TOAST) {
                ToastUtil.showToast(wrapper.getMsg(), mContext);
            }
        } else {
            // Falls back to the local check-error string when the server gave no message.
            if (TextUtils.isEmpty(wrapper.getMsg())) {
                ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_pick_data_check_err"), mContext);
            } else {
                ToastUtil.showToast(wrapper.getMsg(), mContext);
            }
        }
    }


    @Override
    public void onfailure(Object result) {
        ToastUtil.showToast(ResourceHelper.getInstance(mContext).getString("beltato_msg_pick_data_err"), mContext);
    }

    @Override
    public void onCancle(Object result) {

    }


    @Override
    public Object doInBackground() throws BaseException {


        //保存在Server
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("rolename", rolename));
        list.add(new BasicNameValuePair("uopenid", uopenid));
        // The level goes as a decimal string, e.g. 35 becomes "35".
        list.add(new BasicNameValuePair("rolelevel", roleLevel + ""));
        // GAME_NAME stays null until a successful authorization with an auth callback stores it.
        list.add(new BasicNameValuePair("gamename", PayConstants.GAME_NAME));
        RoleReportRequest generateRoleInfoRequest = new RoleReportRequest(mContext);
        // The server name is given to the request object rather than added to the pair list.
        generateRoleInfoRequest.setGameserver(gameServer);
        return generateRoleInfoRequest.fetchWith(list);
    }

    @Override
    public void onPreExecute() {

    }

}
