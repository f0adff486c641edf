/*
 * Hooks called by CallbackTask and ApiTask: doInBackground runs on the worker thread and the
 * others run on the UI thread.
 */
package com.zalrezo.pay.base;

public interface TaskCallback {
    public Object doInBackground() throws BaseException;

    public void onSuccess(Object v);

    public void onCancle(Object v);

    public void onPreExecute();

    public void onfailure(Object v);

}
