// Stand-in for the wuwansdk mini-game runtime's GameMsgReceiver (com.h5pk.wuwansdk), which no registry
// serves: the receiver of a game's messages (extras "flag", "type", "msg"). The stand-in runs no game:
// a run sends a game's end itself as this broadcast, e.g. with the start's command
// "broadcast com.h5pk.wuwansdk.GAME_MSG --ei flag GAMEID --es msg SCORE".
package com.h5pk.wuwansdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public abstract class GameMsgReceiver extends BroadcastReceiver {

	private static final String ACTION_GAME_MSG = "com.h5pk.wuwansdk.GAME_MSG";

	public static void RegisterReceiver(Context context, GameMsgReceiver receiver) {
		context.registerReceiver(receiver, new IntentFilter(ACTION_GAME_MSG));
	}

	public static void UnregisterReceiver(Context context, GameMsgReceiver receiver) {
		context.unregisterReceiver(receiver);
	}
}
