package com.zalrezo.core.handler;

import android.os.Handler;

/**
 * 
 * Handler 帮助类 ***
 *
 */
public interface IHandlerHelp {

	/** 增加Handler **/
	void addHandler(Handler h);

	/** 移除Handler **/
	void removeHandler(Handler h);

	/** 强制移除 **/
	void removeAllCallbacksAndMessages();

}
