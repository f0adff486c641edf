package com.beltato.dkp;

import android.app.Activity;
import android.content.Context;

import com.zalrezo.pay.callback.AuthCallBack;
import com.zalrezo.pay.callback.LoginCallBack;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.callback.RegisterCallBack;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.UserInfo;
import com.zalrezo.pay.model.response.RegisterResult;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.params.PayParams;

/**
 * Bridge from the super SDK interfaces to BeltatoMainPay. One shared instance is created on the
 * first getInstance call.
 */
public class DKPSDK {

	private static DKPSDK instance;

	public static DKPSDK getInstance() {
		if (null == instance) {
			instance = new DKPSDK();
		}
		return instance;
	}

	/**
	 * 
	 * <br>
	 * <br>
	 * 接口说明：授权<br>
	 * 读取渠道、自定义参数和游戏名后，向支付SDK发起授权
	 * <br>
	 */
	public void auth(Context context, final KPAuthCallBack callBack) {
		String channel = KPSuperSDK.getNextChannel();
		String other = KPSuperSDK.getOtherParam();
		String gameCode = KPSuperSDK.getGameName();
		// Channel, extra param, game name and screen settings are read fresh on each call, not
		// cached.
		BeltatoMainPay.authorization(context, channel, KPSuperSDK.getScreenType(), KPSuperSDK.getFullScreen(), gameCode,
				other, new AuthCallBack() {

					@Override
					public void onAuthSuccess() {
						callBack.onAuthSuccess();
					}

					@Override
					public void onAuthFailed() {
						callBack.onAuthFailed();
					}
				});
	}

	/**
	 * 
	 * <br>
	 * <br>
	 * 接口说明：关闭悬浮框<br>
	 * 关闭悬浮框
	 * <br>
	 * 
	 * @param context
	 */
	public void closeFloatView(Context context) {
		BeltatoMainPay.closeSdkFloatWindow(context, null);
	}

	/**
	 * 
	 * <br>
	 * <br>
	 * 接口说明：是否有用户登录<br>
	 * 是否有用户登录
	 * <br>
	 * 
	 * @param context
	 */
	public boolean isLogged(Context context) {
		return BeltatoMainPay.isLogged(context);
	}

	/**
	 * 
	 * <br>
	 * <br>
	 * 接口说明：是否有用户登录<br>
	 * 是否有用户登录
	 * <br>
	 */
	public boolean isLogin() {
		return BeltatoMainPay.isLogin();
	}

	/**
	 * 
	 * <br>
	 * <br>
	 * 接口说明：登录传入Activity和传入登录接口回调<br>
	 * 登录，传入Activity和传入登录接口回调
	 * <br>
	 * 
	 * @param activity
	 * @param callBack
	 */
	public void login(Activity activity, final KPLoginCallBack callBack) {
		BeltatoMainPay.login(activity, new LoginCallBack() {
			@Override
			public void onLoginCanceled() {
				callBack.onLoginCanceled();
			}

			@Override
			public void onLoginFailed() {
				callBack.onLoginFailed();
			}

			@Override
			public void onLoginSuccess(UserInfo userinfo) {
				// Copies each field of the pay SDK's UserInfo into the super SDK's UserInfo. A
				// field added to one class must be copied here and in loginDefault too.
				com.beltato.supersdk.model.UserInfo tmp = new com.beltato.supersdk.model.UserInfo();
				tmp.setAppid(userinfo.getAppid());
				tmp.setChannelKey(userinfo.getChannelKey());
				tmp.setDescription(userinfo.getDescription());
				tmp.setDevicetype(userinfo.getDevicetype());
				tmp.setIconurl(userinfo.getIconurl());
				tmp.setImei(userinfo.getImei());
				tmp.setOpenid(userinfo.getOpenid());
				tmp.setR(userinfo.getR());
				tmp.setSign(userinfo.getSign());
				tmp.setTag(userinfo.getTag());
				tmp.setTagid(userinfo.getTagid());
				tmp.setToken(userinfo.getToken());
				tmp.setUserid(userinfo.getUserid());
				tmp.setUsername(userinfo.getUsername());
				tmp.setVersion(userinfo.getVersion());
				callBack.onLoginSuccess(tmp);
			}
		}, new RegisterCallBack() {
			// A registration logs the new account in, and that login reaches callBack. Logout from
			// the pay SDK goes to the callback stored by registerLogoutCallBack.
			@Override
			public void onRegisterSuccess(RegisterResult result) {
			}

			@Override
			public void onRegisterFailed() {
			}
		});
	}

	/**
	 * 
	 * <br>
	 * <br>
	 * 接口说明：默认登录<br>
	 * 默认登录，传入Activity和传入登录接口回调
	 * <br>
	 * 
	 * @param activity
	 * @param callBack
	 */
	public void loginDefault(Activity activity, final KPLoginCallBack callBack) {
		BeltatoMainPay.loginDefault(activity, new LoginCallBack() {
			@Override
			public void onLoginCanceled() {
				callBack.onLoginCanceled();
			}

			@Override
			public void onLoginFailed() {
				callBack.onLoginFailed();
			}

			@Override
			public void onLoginSuccess(UserInfo userinfo) {
				// Same field copy as in login; keep both lists in step.
				com.beltato.supersdk.model.UserInfo tmp = new com.beltato.supersdk.model.UserInfo();
				tmp.setAppid(userinfo.getAppid());
				tmp.setChannelKey(userinfo.getChannelKey());
				tmp.setDescription(userinfo.getDescription());
				tmp.setDevicetype(userinfo.getDevicetype());
				tmp.setIconurl(userinfo.getIconurl());
				tmp.setImei(userinfo.getImei());
				tmp.setOpenid(userinfo.getOpenid());
				tmp.setR(userinfo.getR());
				tmp.setSign(userinfo.getSign());
				tmp.setTag(userinfo.getTag());
				tmp.setTagid(userinfo.getTagid());
				tmp.setToken(userinfo.getToken());
				tmp.setUserid(userinfo.getUserid());
				tmp.setUsername(userinfo.getUsername());
				tmp.setVersion(userinfo.getVersion());
				callBack.onLoginSuccess(tmp);
			}
		}, new RegisterCallBack() {
			// Same as in login: the login after a registration reaches callBack.
			@Override
			public void onRegisterSuccess(RegisterResult result) {
			}

			@Override
			public void onRegisterFailed() {
			}
		});
	}

	/**
	 * 
	 * <br>
	 * <br>
	 * 接口说明：注销账号<br>
	 * 注销账号
	 * <br>
	 * 
	 * @param activity
	 */
	public void logoutAccount(Activity activity) {
		BeltatoMainPay.logoutAccount(activity);
	}

	/**
	 * 
	 * <br>
	 * <br>
	 * 接口说明：支付<br>
	 * 支付接口，由PayParams生成PayOrder和PaySetting后发起支付
	 * <br>
	 * 
	 * @param activity
	 *            要传入Activity，支付sdk需要
	 * @param payParams
	 *            支付参数
	 * @param payCallBack
	 *            支付接口回调
	 */
	public void pay(Activity activity, PayParams payParams, final KPPayCallBack payCallBack) {
		// Amount, game, server, role and order id go into the PayOrder. Currency, proportion and
		// custom-price settings go into the PaySetting. Nothing is checked here, so the values
		// reach the pay SDK exactly as PayParams holds them.
		PayOrder payOrder = new PayOrder();
		payOrder.setAmount(payParams.getAmount());
		payOrder.setGamename(payParams.getGamename());
		payOrder.setGameserver(payParams.getGameserver());
		payOrder.setRolename(payParams.getRolename());
		payOrder.setOrderid(payParams.getOrderid());

		PaySetting paySetting = new PaySetting();
		paySetting.setCurrencyname(payParams.getCurrencyname());
		paySetting.setProportion(payParams.getProportion());
		paySetting.setCustomPrice(payParams.isCustomPrice());
		paySetting.setCustomText(payParams.getCustomText());

		BeltatoMainPay.pay(activity, payOrder, paySetting, new PayCallBack() {

			@Override
			public void onPayCancel() {
				// The super SDK's cancel method is spelled onPayCancle; the pay SDK's is
				// onPayCancel.
				payCallBack.onPayCancle();
			}

			// 支付失败
			@Override
			public void onPayFailed() {
				payCallBack.onPayFailed();
			}

			// 支付成功
			@Override
			public void onPaySuccess() {
				payCallBack.onPaySuccess();
			}
		});

	}

	/**
	 * 
	 * <br>
	 * <br>
	 * 接口说明：注册注销回调<br>
	 * 保存注销回调，并向支付SDK注册注销回调
	 * <br>
	 * 
	 * @param kpLogoutCallBack
	 */
	public void registerLogoutCallBack(final KPLogoutCallBack kpLogoutCallBack) {
		// The game's callback is stored first. The callback registered with the pay SDK comes from
		// DeepCallBackManager, not from the argument itself.
		KPSuperCallBackManager.getIncetance().setKPLogoutCallBack(kpLogoutCallBack);
		BeltatoMainPay.registerLogoutCallBack(DeepCallBackManager.getIncetance().getLogoutCallBack());
	}

	/**
	 * 
	 * <br>
	 * <br>
	 * 接口说明：Sdk释放资源<br>
	 * Sdk释放资源
	 * <br>
	 */
	public void release() {
		BeltatoMainPay.release();
	}

	/**
	 * 
	 * <br>
	 * <br>
	 * 接口说明：设置用户游戏角色<br>
	 * 设置用户游戏角色
	 * <br>
	 * 
	 * @param context
	 * @param gameServer
	 * @param rolename
	 * @param roleId
	 * @param roleLevel
	 */
	public void setUserGameRole(Context context, String gameServer, String rolename, String roleId, int roleLevel) {
		BeltatoMainPay.setUserGameRole(context, rolename, roleId, gameServer, roleLevel);
	}

	/**
	 * 
	 * <br>
	 * <br>
	 * 接口说明：显示悬浮框<br>
	 * 显示悬浮框
	 * <br>
	 * 
	 * @param context
	 */
	public void showFloatView(Context context) {
		BeltatoMainPay.showSdkFloatWindow(context, null);
	}

}
