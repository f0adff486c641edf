// Stand-in for the wuwansdk mini-game runtime's ProgressCallBack (com.h5pk.wuwansdk), which no registry
// serves: how wuwansdk reports a fetch, on the main thread: start, percentages ("0".."100"), then the result.
package com.h5pk.wuwansdk;

public interface ProgressCallBack {

	void start();

	void onProgressUpdate(String... values);

	void onPostExecute(Boolean result);
}
