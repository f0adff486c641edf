/*
 * Maps each State to one DownloadState, built once in the static block and indexed by ordinal. A
 * DownloadState turns a click or display request into the matching method of the click or display
 * helper, which keeps the per-state branching here. Neither switch has a default, so a new State
 * without a case in both does nothing on click or display.
 */
package com.beltato.download;

import com.beltato.download.abst.ADownloadDisplayHelper;

/**
 * 下载状态工厂：每种状态一个共享的状态对象，由状态决定点击和显示的走向。
 */
public class BaseDownloadStateFactory {
	/**
	 * Sized from values(), so every constant has a slot.
	 */
	private static final DownloadState[] STATES = new DownloadState[State
			.values().length];

	static {
		for (State state : State.values()) {
			STATES[state.ordinal()] = new DownloadState(state);
		}
	}

	public static DownloadState getState(State state) {
		return STATES[state.ordinal()];
	}

	/** 已下载完成 */
	public static DownloadState getDownloadedState() {
		return getState(State.DOWNLOADED);
	}

	/**
	 * mIntValue equals the ordinal for each constant as declared, 0 to 9. STATES is indexed by
	 * ordinal, not by this value, so reordering the constants changes ordinals but not int values.
	 */
	public enum State {
		DOWNLOAD_NONE(0) /* 无 */, DOWNLOAD_NEW(1) /* 未下载 */, DOWNLOAD_WAIT(2) /* 等待中 */,
		DOWNLOAD_CONNECTING(3) /* 连接中 */, DOWNLOADING(4) /* 下载中 */,
		DOWNLOAD_PAUSING(5) /* 暂停中 */, DOWNLOAD_PAUSED(6) /* 已暂停 */,
		DOWNLOAD_CANCELING(7) /* 取消中 */, DOWNLOADED(8) /* 已完成 */,
		DOWNLOAD_FAILED(9) /* 失败 */;

		private final int mIntValue;

		State(int intValue) {
			mIntValue = intValue;
		}

		public int getIntValue() {
			return mIntValue;
		}
	}

	public static class DownloadState {
		private final State mState;

		/**
		 * Only the outer static block calls this, so exactly one instance exists per State and
		 * instances can be compared by identity.
		 */
		private DownloadState(State state) {
			mState = state;
		}

		public State getState() {
			return mState;
		}

		/** 按状态分发点击事件 */
		public void onClick(BaseDownloadClickHelper<?> helper) {
			switch (mState) {
			case DOWNLOAD_NONE:
				helper.onDownloadNoneClick();
				break;
			case DOWNLOAD_NEW:
				helper.onDownloadNewClick();
				break;
			case DOWNLOAD_WAIT:
				helper.onDownloadWaitClick();
				break;
			case DOWNLOAD_CONNECTING:
				helper.onDownloadConnectingClick();
				break;
			case DOWNLOADING:
				helper.onDownloadingClick();
				break;
			case DOWNLOAD_PAUSING:
				helper.onDownloadPausingClick();
				break;
			case DOWNLOAD_PAUSED:
				helper.onDownloadPausedClick();
				break;
			case DOWNLOAD_CANCELING:
				helper.onDownloadCancelingClick();
				break;
			case DOWNLOADED:
				helper.onDownloadedClick();
				break;
			case DOWNLOAD_FAILED:
				helper.onDownloadFailedClick();
				break;
			}
		}

		/** 按状态刷新界面 */
		public void display(ADownloadDisplayHelper<?> helper) {
			switch (mState) {
			case DOWNLOAD_NONE:
				helper.onDownloadNoneDisplay();
				break;
			case DOWNLOAD_NEW:
				helper.onDownloadNewDisplay();
				break;
			case DOWNLOAD_WAIT:
				helper.onDownloadWaitDisplay();
				break;
			case DOWNLOAD_CONNECTING:
				helper.onDownloadConnectDisplay();
				break;
			case DOWNLOADING:
				helper.onDownloadingDisplay();
				break;
			case DOWNLOAD_PAUSING:
				helper.onDownloadPausingDisplay();
				break;
			case DOWNLOAD_PAUSED:
				helper.onDownloadPausedDisplay();
				break;
			case DOWNLOAD_CANCELING:
				helper.onDownloadCancelingDisplay();
				break;
			case DOWNLOADED:
				helper.onDownloadedDisplay();
				break;
			case DOWNLOAD_FAILED:
				helper.onDownloadFailedDisplay();
				break;
			}
		}
	}
}
