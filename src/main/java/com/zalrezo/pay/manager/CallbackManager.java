/*
 * Holds the listener the SDK caller registered for each account and payment outcome in one lazily
 * created singleton, so code that finishes a request can look up where to report. Each kind has a
 * single slot: a setter replaces the previous listener and a getter returns the current one, or
 * null if none was set or reset has run. reset clears twelve of the thirteen slots; the
 * query-message listener survives it.
 */
package com.zalrezo.pay.manager;

import com.zalrezo.pay.callback.AuthCallBack;
import com.zalrezo.pay.callback.BindTelCallBack;
import com.zalrezo.pay.callback.CheckEmailChangeTelValidCallBack;
import com.zalrezo.pay.callback.CheckPhoneNumCallBack;
import com.zalrezo.pay.callback.LoginCallBack;
import com.zalrezo.pay.callback.LogoutCallBack;
import com.zalrezo.pay.callback.ModifyPwdCallBack;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.callback.QueryMsgCallBack;
import com.zalrezo.pay.callback.RegisterCallBack;
import com.zalrezo.pay.callback.RequestBindingInfoCallBack;
import com.zalrezo.pay.callback.UCPasswordCheckCallBack;
import com.zalrezo.pay.callback.UCSendEmaillCallBack;

public class CallbackManager {
	/**
	 * Created on the first getInstance call; the private constructor leaves every slot null.
	 */
	private static CallbackManager instance;

	public static CallbackManager getInstance() {
		if (instance == null) {
			instance = new CallbackManager();
		}
		return instance;
	}

	private CallbackManager() {
	}

	/**
	 * One slot per callback type; setting a new listener replaces the old one without notice.
	 */
	private LoginCallBack loginCallBack;
	private AuthCallBack authCallBack;
	private RegisterCallBack registerCallBack;
	private PayCallBack payCallBack;
	private LogoutCallBack logoutCallBack;
	private RequestBindingInfoCallBack requestBindingInfoCallBack;
	private UCPasswordCheckCallBack ucPasswordCheckCallBack;
	private CheckPhoneNumCallBack checkPhoneNumCallBack;
	private UCSendEmaillCallBack ucSendEmailCallBack;
	private BindTelCallBack bindTelCallBack;
	private CheckEmailChangeTelValidCallBack checkEmailChangeTelValidCallBack;
	private ModifyPwdCallBack modifyPwdCallBack;
	private QueryMsgCallBack queryMsgCallBack;

	/**
	 * A null return means no login listener is registered, either because none was set or because
	 * reset ran.
	 */
	public LoginCallBack getLoginCallBack() {
		return loginCallBack;
	}

	public void setLoginCallBack(LoginCallBack loginCallBack) {
		this.loginCallBack = loginCallBack;
	}

	public AuthCallBack getAuthCallBack() {
		return authCallBack;
	}

	public void setAuthCallBack(AuthCallBack authCallBack) {
		this.authCallBack = authCallBack;
	}

	public RegisterCallBack getRegisterCallBack() {
		return registerCallBack;
	}

	public void setRegisterCallBack(RegisterCallBack registerCallBack) {
		this.registerCallBack = registerCallBack;
	}

	public PayCallBack getPayCallBack() {
		return payCallBack;
	}

	public void setPayCallBack(PayCallBack payCallBack) {
		this.payCallBack = payCallBack;
	}

	public LogoutCallBack getLogoutCallBack() {
		return logoutCallBack;
	}

	public void setLogoutCallBack(LogoutCallBack logoutCallBack) {
		this.logoutCallBack = logoutCallBack;
	}

	/**
	 * Sets every slot to null except queryMsgCallBack, which keeps its value until
	 * setQueryMsgCallBack is called again. Some slots are cleared through their setters and others
	 * directly; the effect is the same because those setters only assign.
	 */
	public void reset() {
		this.loginCallBack = null;
		this.payCallBack = null;
		this.registerCallBack = null;
		this.authCallBack = null;
		this.logoutCallBack = null;
		this.requestBindingInfoCallBack=null;
		this.setUcPasswordCheckCallBack(null);
		this.checkPhoneNumCallBack=null;
		this.ucSendEmailCallBack=null;
		this.bindTelCallBack=null;
		this.setCheckEmailChangeTelValidCallBack(null);
		this.setModifyPwdCallBack(null);
	}

	/**
	 * Not touched by reset, so it can still return a listener registered before the reset.
	 */
	public QueryMsgCallBack getQueryMsgCallBack() {
		return queryMsgCallBack;
	}

	public void setQueryMsgCallBack(QueryMsgCallBack queryMsgCallBack) {
		this.queryMsgCallBack = queryMsgCallBack;
	}

	public RequestBindingInfoCallBack getRequestBindingInfoCallBack() {
		return requestBindingInfoCallBack;
	}

	public void setRequestBindingInfoCallBack(RequestBindingInfoCallBack requestBindingInfoCallBack) {
		this.requestBindingInfoCallBack = requestBindingInfoCallBack;
	}

	public UCPasswordCheckCallBack getUcPasswordCheckCallBack() {
		return ucPasswordCheckCallBack;
	}

	public void setUcPasswordCheckCallBack(UCPasswordCheckCallBack ucPasswordCheckCallBack) {
		this.ucPasswordCheckCallBack = ucPasswordCheckCallBack;
	}

	public CheckPhoneNumCallBack getCheckPhoneNumCallBack() {
		return checkPhoneNumCallBack;
	}

	public void setCheckPhoneNumCallBack(CheckPhoneNumCallBack checkPhoneNumCallBack) {
		this.checkPhoneNumCallBack = checkPhoneNumCallBack;
	}

	public UCSendEmaillCallBack getUcSendEmailCallBack() {
		return ucSendEmailCallBack;
	}

	public void setUcSendEmailCallBack(UCSendEmaillCallBack ucSendEmailCallBack) {
		this.ucSendEmailCallBack = ucSendEmailCallBack;
	}

	public BindTelCallBack getBindTelCallBack() {
		return bindTelCallBack;
	}

	public void setBindTelCallBack(BindTelCallBack bindTelCallBack) {
		this.bindTelCallBack = bindTelCallBack;
	}

	public CheckEmailChangeTelValidCallBack getCheckEmailChangeTelValidCallBack() {
		return checkEmailChangeTelValidCallBack;
	}

	public void setCheckEmailChangeTelValidCallBack(CheckEmailChangeTelValidCallBack checkEmailChangeTelValidCallBack) {
		this.checkEmailChangeTelValidCallBack = checkEmailChangeTelValidCallBack;
	}

	public ModifyPwdCallBack getModifyPwdCallBack() {
		return modifyPwdCallBack;
	}

	public void setModifyPwdCallBack(ModifyPwdCallBack modifyPwdCallBack) {
		this.modifyPwdCallBack = modifyPwdCallBack;
	}
}
