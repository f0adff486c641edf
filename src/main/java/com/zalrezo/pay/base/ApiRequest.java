/*
 * Builds one request to a server endpoint, signs it, sends it, and returns the raw response text.
 * The endpoint address is looked up by a key. postRequest and getRequest both fill the shared
 * params list and then call sendRequest. For GET, sendRequest builds a query string through
 * buildSignedUrl and buildQuery. For POST, it signs the list through signParams or
 * signEncryptedData and sends it as a form. The params list is never cleared, so a second call on
 * the same instance would send the first call's pairs again.
 */
package com.zalrezo.pay.base;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.util.DesUtil;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.MD5Util;
import com.zalrezo.pay.util.NetAddressUriSetting;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 接口请求方法
 *
 */
public class ApiRequest {
    protected Context mContext;
    /**
     * Every step appends to this list or rewrites it in place. The sign and Data pairs are added
     * only after hashing, so they never feed their own signature.
     */
    public List<NameValuePair> params = new ArrayList<NameValuePair>();
    /**
     * Key handed to NetAddressUriSetting.loadKey to get the endpoint address.
     */
    private String urlKey;
    private String imei = PayConstants.IMEI;
    private String sign;
    /**
     * These pairs are left out of the plain value concatenation. Instead they are written as JSON
     * and DES-encoded into the Data pair. On POST they are also appended unencoded after signing.
     */
    private List<NameValuePair> noSignParams;

    public ApiRequest(Context context) {
        this.mContext = context;
    }

    public ApiRequest(Context context, String urlKey) {
        this.mContext = context;
        this.urlKey = urlKey;
    }

    /**
     * The signed flag does two jobs here. It adds SourceIdentity, and it is passed on as
     * isPostRequset, where true picks signParams and false picks signEncryptedData. Arguments that
     * are not lists fail the casts, and a null params list makes addAll throw
     * NullPointerException.
     */
    public String postRequest(Object params, Object noSignParams, boolean signed) throws BaseException {
        if (signed) {
            addSourceIdentity();
        }
        this.noSignParams = (List<NameValuePair>) noSignParams;
        this.params.addAll((List<NameValuePair>) params);
        return sendRequest(signed, false, null);
    }

    /**
     * Unlike postRequest, the params are not added to the list here but handed to buildSignedUrl.
     * The signed flag only decides whether SourceIdentity is added; GET always uses the Data-style
     * signature.
     */
    public String getRequest(Object params, Object noSignParams, boolean signed) throws BaseException {
        if (signed) {
            addSourceIdentity();
        }
        this.noSignParams =  (List<NameValuePair>) noSignParams;
        final List<NameValuePair> valueParams = (List<NameValuePair>) params;

        LogUtil.out("params: "+this.params.size());

        return sendRequest(signed, true, valueParams);
    }

    /**
     * 构建请求链接
     *
     * @param params
     * @return
     * @throws BaseException
     */
    public String buildSignedUrl(List<NameValuePair> params, List<NameValuePair> noSignParams)
            throws BaseException {
        try {
            this.noSignParams = noSignParams;
            this.params.addAll(params);
            String key = PayConstants.UC_KEY;
            StringBuilder sb = new StringBuilder();
            JSONObject json = new JSONObject();
            for (int i = 0; i < this.params.size(); i++) {
                // 遍历拼接字符串进行加密
                sb.append(this.params.get(i).getValue());
            }
            for (int i = 0; noSignParams != null && i < noSignParams.size(); i++) {
                json.put(noSignParams.get(i).getName(), noSignParams.get(i).getValue());
            }
            String value3 = DesUtil.encodeUC(json.toString());
            // The signature is MD5(MD5(values in list order + encoded JSON) + UC_KEY). For
            // example, values "10" and "abc" with encoded JSON "Q" first hash "10abcQ". There is
            // no sort here, so insertion order changes the result.
            sign = MD5Util.MD5(MD5Util.MD5((sb.append(value3)).toString()) + key);
            // sign is appended, then Data. Data is URL-encoded here because it goes into a query
            // string; signEncryptedData puts the same value raw into the POST body.
            this.params.add(new BasicNameValuePair("sign", sign));
            // Data加密
            this.params.add(new BasicNameValuePair("Data", URLEncoder.encode(value3)));

            if (noSignParams != null && noSignParams.size() > 0) {
                LogUtil.out("========== noSignParams ==========");
                for (int i = 0; i < noSignParams.size(); i++) {
                    LogUtil.out(noSignParams.get(i).getName());
                }
            }
            // Rewrites each value with spaces as %20. The pairs are immutable, so each old pair is
            // removed and a new one is inserted at the same index, which keeps the order and the
            // loop index valid.
            for (int i = 0; i < this.params.size(); i++) {
                String value = this.params.get(i).getName();
                String value2 = this.params.get(i).getValue();
                String replaced = value2.replaceAll(" ", "%20");
                this.params.remove(i);
                this.params.add(i, new BasicNameValuePair(value, replaced));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildQuery();
    }

    /**
     * 发送请求
     *
     * @param isPostRequset
     * @param params
     * @return
     * @throws BaseException
     */
    public String sendRequest(boolean isPostRequset, boolean isGetFunc, List<NameValuePair> params)
            throws BaseException {
        String result;
        // isPostRequset is read only on the POST branch; the GET branch ignores it.
        if (isGetFunc) {

            String getUrl = NetAddressUriSetting.getInstance(mContext).loadKey(urlKey);
            String buildParams = buildSignedUrl(params, noSignParams);
            String getReqUrl = getUrl + buildParams;
            result = HttpToolkit.getInstance().doGet(getReqUrl);

        } else {
            try {
                if (isPostRequset) {
                    signParams();
                } else {
                    signEncryptedData();
                }
                if (noSignParams != null && noSignParams.size() > 0) {
                    LogUtil.out("========== noSignParams ==========");
                    for (int i = 0; i < noSignParams.size(); i++) {
                        LogUtil.out(noSignParams.get(i).getName());
                    }
                    // These raw pairs are appended after signing, so they are sent but not covered
                    // by sign.
                    this.params.addAll(noSignParams);
                }
                for (int i = 0; i < this.params.size(); i++) {
                    String value = this.params.get(i).getName();
                    String value2 = this.params.get(i).getValue();
                    String value3 = value2.replace(" ", "%20");
                    this.params.remove(i);
                    this.params.add(i, new BasicNameValuePair(value, value3));
                }
            } catch (Exception e) {
                throw new BaseException(e);
            }
            String postUrl = NetAddressUriSetting.getInstance(mContext).loadKey(urlKey);
            result = HttpToolkit.getInstance().doPost(postUrl, this.params);
        }
        // A response equal to the literal text "timeout" becomes a BaseException that carries a
        // user-facing network message.
        if (!TextUtils.isEmpty(result) && result.equals("timeout")) {
            throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
        }
        return postProcess(result);
    }

    /**
     * Hook for subclasses; this base version returns the response unchanged.
     */
    public String postProcess(String response) {
        return response;
    }

    private void addSourceIdentity() {
        params.add(new BasicNameValuePair("SourceIdentity", imei));
    }

    /**
     * Sorts the pairs by name before hashing, so the signature does not depend on insertion order.
     * For example, b=2 then a=1 sorts to a, b and gives MD5(MD5("12") + UC_KEY). sign is appended
     * after the sort, so it ends up last.
     */
    private void signParams() {
        String key = PayConstants.UC_KEY;
        Collections.sort(params, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByName((NameValuePair) lhs, (NameValuePair) rhs);
            }

            public int compareByName(NameValuePair name1, NameValuePair name2) {
                return name1.getName().compareTo(name2.getName());
            }
        });

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getValue());
        }
        LogUtil.out("sign加密之前:" + sb.length());
        sign = MD5Util.MD5(MD5Util.MD5(sb.toString()) + key);
        params.add(new BasicNameValuePair("sign", sign));
    }

    /**
     * Uses the same hash as buildSignedUrl, but without URL-encoding Data; this is the path for an
     * unsigned POST. Exceptions are printed and swallowed, which can leave the list without sign
     * or Data.
     */
    private void signEncryptedData() {
        try {

            String key = PayConstants.UC_KEY;
            StringBuilder sb = new StringBuilder();
            JSONObject json = new JSONObject();
            for (int i = 0; i < params.size(); i++) {
                // 遍历拼接字符串进行加密
                sb.append(params.get(i).getValue());
            }
            for (int i = 0; noSignParams != null && i < noSignParams.size(); i++) {
                json.put(noSignParams.get(i).getName(), noSignParams.get(i).getValue());
            }
            String value3 = DesUtil.encodeUC(json.toString());
            sign = MD5Util.MD5(MD5Util.MD5((sb.append(value3)).toString()) + key);
            params.add(new BasicNameValuePair("sign", sign));
            // Data加密
            params.add(new BasicNameValuePair("Data", value3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建URL
     *
     * @return
     */
    public String buildQuery() {
        // Each pair becomes name=value& and the final character is dropped, so [a=1, b=2] gives
        // "?a=1&b=2". An empty list leaves "?", and dropping it returns "".
        StringBuilder sb = new StringBuilder();
        sb.append("?");

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName() + "=" + params.get(i).getValue() + "&");
        }
        return sb.substring(0, sb.length() - 1);
    }
}
